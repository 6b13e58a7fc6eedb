/*
 * Pairs the ErrorModel base with one ZoneModelData value held in data.
 */
package com.elvario.taoanservice.management.entity;

public class ZoneModelContent extends ErrorModel {
    private ZoneModelData data;

    public ZoneModelData getData() {
        return data;
    }

    public void setData(ZoneModelData data) {
        this.data = data;
    }
}
