/*
 * Pairs the ErrorModel base with one WorkerDataStatsData value held in data.
 */
package com.elvario.taoanservice.management.entity;

public class WorkerDataStatsContent extends ErrorModel {
    private WorkerDataStatsData data;

    public WorkerDataStatsData getData() {
        return data;
    }

    public void setData(WorkerDataStatsData data) {
        this.data = data;
    }
}
