/*
 * Pairs the ErrorModel base with one WalletInfo value held in data.
 */
package com.elvario.taoanservice.management.entity;

public class WalletInfoContent extends ErrorModel {
    private WalletInfo data;

    public WalletInfo getData() {
        return data;
    }

    public void setData(WalletInfo data) {
        this.data = data;
    }
}
