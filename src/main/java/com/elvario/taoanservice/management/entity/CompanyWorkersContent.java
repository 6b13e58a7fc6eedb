/*
 * Adds a CompanyWorkersData payload, set and read through data, to the ErrorModel base.
 */
package com.elvario.taoanservice.management.entity;

public class CompanyWorkersContent extends ErrorModel {
    private CompanyWorkersData data;

    public CompanyWorkersData getData() {
        return data;
    }

    public void setData(CompanyWorkersData data) {
        this.data = data;
    }
}
