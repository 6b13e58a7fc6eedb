package com.elvario.taoanservice.management.entity;

/**
 * Reply with the super admin's count of unread messages.
 */
public class SuperUnReadMessageCountContent extends ErrorModel {
    /**
     * Reads 0 both when nothing is unread and when the reply has no data.
     */
    private int data;

    public int getData() {
        return data;
    }
}
