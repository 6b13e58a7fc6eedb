/*
 * Adds a CompanyTypeData payload, set and read through data, to the ErrorModel base.
 */
package com.elvario.taoanservice.management.entity;

public class CompanyTypesContent extends ErrorModel {
    private CompanyTypeData data;

    public CompanyTypeData getData() {
        return data;
    }

    public void setData(CompanyTypeData data) {
        this.data = data;
    }
}
