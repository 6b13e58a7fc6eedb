/*
 * Extends ErrorModel with one IdModel data field, null until setData runs.
 */
package com.elvario.taoanservice.management.entity;

public class IdContent extends ErrorModel {

    private IdModel data;

    public IdModel getData() {
        return data;
    }

    public void setData(IdModel data) {
        this.data = data;
    }
}
