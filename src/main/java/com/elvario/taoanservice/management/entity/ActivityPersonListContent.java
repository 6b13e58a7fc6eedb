/*
 * Response envelope adding an activity person list payload to the fields inherited from
 * ErrorModel.
 */
package com.elvario.taoanservice.management.entity;

public class ActivityPersonListContent extends ErrorModel {
    private ActivityPersonListDataContent data;

    public ActivityPersonListDataContent getData() {
        return data;
    }

    public void setData(ActivityPersonListDataContent data) {
        this.data = data;
    }
}
