/*
 * Wraps one SuperOrderDataAnalysisData value in its data field, next to whatever the ErrorModel
 * base class carries.
 */
package com.elvario.taoanservice.management.entity;

public class SuperOrderDataAnalysisContent extends ErrorModel {
    private SuperOrderDataAnalysisData data;

    public SuperOrderDataAnalysisData getData() {
        return data;
    }

    public void setData(SuperOrderDataAnalysisData data) {
        this.data = data;
    }
}
