/*
 * Extends ErrorModel with one SignHistoryListData data field, which is null until setData runs.
 */
package com.elvario.taoanservice.management.entity;

public class SignHistoryListContent extends ErrorModel {

    private SignHistoryListData data;

    public SignHistoryListData getData() {
        return data;
    }

    public void setData(SignHistoryListData data) {
        this.data = data;
    }
}
