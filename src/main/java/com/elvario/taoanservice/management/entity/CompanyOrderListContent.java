/*
 * Adds a CompanyOrderListData payload, set and read through data, to the ErrorModel base.
 */
package com.elvario.taoanservice.management.entity;

public class CompanyOrderListContent extends ErrorModel {
    private CompanyOrderListData data;

    public CompanyOrderListData getData() {
        return data;
    }

    public void setData(CompanyOrderListData data) {
        this.data = data;
    }
}
