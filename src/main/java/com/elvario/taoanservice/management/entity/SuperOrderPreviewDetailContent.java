/*
 * Pairs the ErrorModel base with one SuperOrderPreviewDetailData value in data, which stays null
 * until setData is called.
 */
package com.elvario.taoanservice.management.entity;

public class SuperOrderPreviewDetailContent extends ErrorModel {

    private SuperOrderPreviewDetailData data;

    public SuperOrderPreviewDetailData getData() {
        return data;
    }

    public void setData(SuperOrderPreviewDetailData data) {
        this.data = data;
    }
}
