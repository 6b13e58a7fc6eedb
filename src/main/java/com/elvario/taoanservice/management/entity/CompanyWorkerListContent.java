/*
 * Adds a CompanyWorkerListData payload, set and read through data, to the ErrorModel base.
 */
package com.elvario.taoanservice.management.entity;

public class CompanyWorkerListContent extends ErrorModel {
    private CompanyWorkerListData data;

    public CompanyWorkerListData getData() {
        return data;
    }

    public void setData(CompanyWorkerListData data) {
        this.data = data;
    }
}
