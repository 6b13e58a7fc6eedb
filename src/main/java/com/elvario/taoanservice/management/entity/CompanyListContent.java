/*
 * Adds a CompanyListData payload, set and read through data, to the ErrorModel base.
 */
package com.elvario.taoanservice.management.entity;

public class CompanyListContent extends ErrorModel {
    private CompanyListData data;

    public CompanyListData getData() {
        return data;
    }

    public void setData(CompanyListData data) {
        this.data = data;
    }
}
