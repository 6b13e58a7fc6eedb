/*
 * Adds a CompanyOrderDetailData payload, set and read through data, to the ErrorModel base.
 */
package com.elvario.taoanservice.management.entity;

public class CompanyOrderDetailContent extends ErrorModel {
    private CompanyOrderDetailData data;

    public CompanyOrderDetailData getData() {
        return data;
    }

    public void setData(CompanyOrderDetailData data) {
        this.data = data;
    }
}
