/*
 * Holds the executant ids as boxed Integer values, and the setter keeps the caller's list
 * reference without copying it.
 */
package com.elvario.taoanservice.management.entity;

import java.util.List;

public class SuperOrderSendOrderRequestModel {
    private List<Integer> executantIds;

    public List<Integer> getExecutantIds() {
        return executantIds;
    }

    public void setExecutantIds(List<Integer> executantIds) {
        this.executantIds = executantIds;
    }
}
