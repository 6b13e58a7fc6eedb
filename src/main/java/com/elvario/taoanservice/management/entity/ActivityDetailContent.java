/*
 * Response envelope adding an activity detail payload to the fields inherited from ErrorModel.
 */
package com.elvario.taoanservice.management.entity;

public class ActivityDetailContent extends ErrorModel{

    private ActivityDetailModel data;

    public ActivityDetailModel getData() {
        return data;
    }

    public void setData(ActivityDetailModel data) {
        this.data = data;
    }
}
