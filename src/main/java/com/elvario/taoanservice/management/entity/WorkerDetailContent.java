/*
 * Pairs the ErrorModel base with one WorkerDetailData value held in data.
 */
package com.elvario.taoanservice.management.entity;

public class WorkerDetailContent extends ErrorModel {
    private WorkerDetailData data;

    public WorkerDetailData getData() {
        return data;
    }

    public void setData(WorkerDetailData data) {
        this.data = data;
    }
}
