/*
 * Adds a CompanyEmployeesListData payload, set and read through data, to the ErrorModel base.
 */
package com.elvario.taoanservice.management.entity;

public class CompanyEmployeesListContent extends ErrorModel {
    private CompanyEmployeesListData data;

    public CompanyEmployeesListData getData() {
        return data;
    }

    public void setData(CompanyEmployeesListData data) {
        this.data = data;
    }
}
