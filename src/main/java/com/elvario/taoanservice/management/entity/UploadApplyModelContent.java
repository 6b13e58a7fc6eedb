/*
 * Pairs the ErrorModel base with one UploadApplyModel value held in data.
 */
package com.elvario.taoanservice.management.entity;

public class UploadApplyModelContent extends ErrorModel{
    private UploadApplyModel data;

    public UploadApplyModel getData() {
        return data;
    }

    public void setData(UploadApplyModel data) {
        this.data = data;
    }
}
