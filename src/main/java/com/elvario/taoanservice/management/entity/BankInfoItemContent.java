/*
 * Carries a BankInfoPageData payload in data alongside the fields inherited from ErrorModel.
 */
package com.elvario.taoanservice.management.entity;

public class BankInfoItemContent extends ErrorModel {
    private BankInfoPageData data;

    public BankInfoPageData getData() {
        return data;
    }

    public void setData(BankInfoPageData data) {
        this.data = data;
    }
}
