package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

/**
 * One page of activity applicants; auditTotal counts those waiting for review.
 */
public class ActivityPersonListDataContent {
    private ArrayList<ActivityPersonItem> list;
    private int total;
    /**
     * Counted by the server, independent of how many rows list holds.
     */
    private int auditTotal;

    public ArrayList<ActivityPersonItem> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public int getAuditTotal() {
        return auditTotal;
    }
}
