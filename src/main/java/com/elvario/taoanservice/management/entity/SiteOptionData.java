/*
 * Extends ErrorModel with a SiteOptionSubData data field, null until setData runs.
 */
package com.elvario.taoanservice.management.entity;

public class SiteOptionData extends ErrorModel {

    private SiteOptionSubData data;

    public SiteOptionSubData getData() {
        return data;
    }

    public void setData(SiteOptionSubData data) {
        this.data = data;
    }
}
