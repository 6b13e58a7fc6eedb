/*
 * Holds a single summaryOrder flag with bean accessors; a new instance reads false.
 */
package com.elvario.taoanservice.management.entity;

public class CompaniesDetailSearchCondition {
    private boolean summaryOrder;

    public boolean isSummaryOrder() {
        return summaryOrder;
    }

    public void setSummaryOrder(boolean summaryOrder) {
        this.summaryOrder = summaryOrder;
    }
}
