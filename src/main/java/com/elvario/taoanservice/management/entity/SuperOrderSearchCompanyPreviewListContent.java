/*
 * Pairs the ErrorModel base with one SuperOrderSearchCompanyPreviewListData value in data, which
 * is null until setData is called.
 */
package com.elvario.taoanservice.management.entity;

public class SuperOrderSearchCompanyPreviewListContent extends ErrorModel {
    private SuperOrderSearchCompanyPreviewListData data;

    public SuperOrderSearchCompanyPreviewListData getData() {
        return data;
    }

    public void setData(SuperOrderSearchCompanyPreviewListData data) {
        this.data = data;
    }
}
