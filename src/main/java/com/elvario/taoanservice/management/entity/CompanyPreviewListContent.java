/*
 * Adds a CompanyPreviewListData payload, set and read through data, to the ErrorModel base.
 */
package com.elvario.taoanservice.management.entity;

public class CompanyPreviewListContent extends ErrorModel {
    private CompanyPreviewListData data;

    public CompanyPreviewListData getData() {
        return data;
    }

    public void setData(CompanyPreviewListData data) {
        this.data = data;
    }
}
