/*
 * Adds a CompanyStatusModel payload, set and read through data, to the ErrorModel base.
 */
package com.elvario.taoanservice.management.entity;

public class CompanyStatusContent extends ErrorModel {
    private CompanyStatusModel data;

    public CompanyStatusModel getData() {
        return data;
    }

    public void setData(CompanyStatusModel data) {
        this.data = data;
    }


}
