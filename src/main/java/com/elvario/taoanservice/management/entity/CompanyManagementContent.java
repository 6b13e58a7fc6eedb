/*
 * Adds a CompanyManagementData payload, set and read through data, to the ErrorModel base.
 */
package com.elvario.taoanservice.management.entity;

public class CompanyManagementContent extends ErrorModel {
    private CompanyManagementData data;

    public CompanyManagementData getData() {
        return data;
    }

    public void setData(CompanyManagementData data) {
        this.data = data;
    }
}
