/*
 * One page of activity items plus the server's count of all matching items.
 */
package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

/**
 * One page of activities.
 */
public class ActivityListData {
    private ArrayList<ActivityItem> list;
    private int total;

    public ArrayList<ActivityItem> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
