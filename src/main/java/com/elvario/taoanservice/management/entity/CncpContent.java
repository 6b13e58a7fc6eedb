/*
 * Adds a CncpModel data payload to whatever ErrorModel already carries.
 */
package com.elvario.taoanservice.management.entity;

public class CncpContent extends ErrorModel {
    private CncpModel data;

    public CncpModel getData() {
        return data;
    }

    public void setData(CncpModel data) {
        this.data = data;
    }
}
