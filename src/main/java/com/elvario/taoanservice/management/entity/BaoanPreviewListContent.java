/*
 * Carries a BaoanPreviewListData payload in data on top of the fields it inherits from ErrorModel.
 */
package com.elvario.taoanservice.management.entity;

public class BaoanPreviewListContent extends ErrorModel {
    private BaoanPreviewListData data;

    public BaoanPreviewListData getData() {
        return data;
    }

    public void setData(BaoanPreviewListData data) {
        this.data = data;
    }
}
