/*
 * Adds a CompanyOrderDataAnalysisData payload, set and read through data, to the ErrorModel base.
 */
package com.elvario.taoanservice.management.entity;

public class CompanyOrderDataAnalysisContent extends ErrorModel {
    private CompanyOrderDataAnalysisData data;

    public CompanyOrderDataAnalysisData getData() {
        return data;
    }

    public void setData(CompanyOrderDataAnalysisData data) {
        this.data = data;
    }
}
