/*
 * Carries a list of Integer executantIds. The list is stored and returned as the same reference
 * and stays null until set.
 */
package com.elvario.taoanservice.management.entity;

import java.util.List;

public class CompanyOrderSendOrderRequestModel {
    private List<Integer> executantIds;

    public List<Integer> getExecutantIds() {
        return executantIds;
    }

    public void setExecutantIds(List<Integer> executantIds) {
        this.executantIds = executantIds;
    }
}
