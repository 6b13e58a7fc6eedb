package com.elvario.taoanservice.management.entity;

/**
 * One sign record: its kind (签到/签退), time and place.
 */
public class SignHistoryModel {
    /**
     * state and createdTime are strings as received; nothing here parses or checks them.
     */
    private String state;
    private String createdTime;
    private String address;

    public String getState() {
        return state;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getAddress() {
        return address;
    }
}
