/*
 * Extends ErrorModel with one SuperOrderCompanyListData data field, null until setData runs.
 */
package com.elvario.taoanservice.management.entity;

public class SuperOrderCompanyListContent extends ErrorModel {


    private SuperOrderCompanyListData data;

    public SuperOrderCompanyListData getData() {
        return data;
    }

    public void setData(SuperOrderCompanyListData data) {
        this.data = data;
    }
}
