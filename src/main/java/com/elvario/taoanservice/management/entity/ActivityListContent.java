/*
 * Response envelope adding activity list data to the fields inherited from ErrorModel.
 */
package com.elvario.taoanservice.management.entity;

public class ActivityListContent extends ErrorModel {

    private ActivityListData data;

    public ActivityListData getData() {
        return data;
    }

    public void setData(ActivityListData data) {
        this.data = data;
    }
}
