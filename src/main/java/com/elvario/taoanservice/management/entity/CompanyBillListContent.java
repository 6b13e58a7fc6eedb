/*
 * Adds a CompanyBillListData payload, set and read through data, to the ErrorModel base.
 */
package com.elvario.taoanservice.management.entity;

public class CompanyBillListContent extends ErrorModel {
    private CompanyBillListData data;

    public CompanyBillListData getData() {
        return data;
    }

    public void setData(CompanyBillListData data) {
        this.data = data;
    }
}
