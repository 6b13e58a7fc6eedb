/*
 * Carries one BaoAnInfoModel in data alongside the fields inherited from ErrorModel.
 */
package com.elvario.taoanservice.management.entity;

public class BaoAnInfoContent extends ErrorModel {
    private BaoAnInfoModel data;

    public BaoAnInfoModel getData() {
        return data;
    }

    public void setData(BaoAnInfoModel data) {
        this.data = data;
    }
}
