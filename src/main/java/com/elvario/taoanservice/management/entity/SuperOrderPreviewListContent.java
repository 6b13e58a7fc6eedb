/*
 * Pairs the ErrorModel base with one SuperOrderPreviewListData value in data, which stays null
 * until setData is called.
 */
package com.elvario.taoanservice.management.entity;

public class SuperOrderPreviewListContent extends ErrorModel {
    private SuperOrderPreviewListData data;

    public SuperOrderPreviewListData getData() {
        return data;
    }

    public void setData(SuperOrderPreviewListData data) {
        this.data = data;
    }
}
