/*
 * Carries a BaoanListData payload in data alongside the fields inherited from ErrorModel.
 */
package com.elvario.taoanservice.management.entity;

public class BaoanListContent extends ErrorModel {
    private BaoanListData data;

    public BaoanListData getData() {
        return data;
    }

    public void setData(BaoanListData data) {
        this.data = data;
    }
}
