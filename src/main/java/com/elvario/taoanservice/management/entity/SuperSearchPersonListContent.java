/*
 * Pairs the ErrorModel base with one SuperSearchPersonListData value in data, which is null until
 * setData is called.
 */
package com.elvario.taoanservice.management.entity;

public class SuperSearchPersonListContent extends ErrorModel {
    private SuperSearchPersonListData data;

    public SuperSearchPersonListData getData() {
        return data;
    }

    public void setData(SuperSearchPersonListData data) {
        this.data = data;
    }
}
