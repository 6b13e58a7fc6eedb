package com.elvario.taoanservice.management.entity;

/**
 * Reply with the company's count of unread messages.
 */
public class UnReadMessageCountContent extends ErrorModel {
    /**
     * Reads 0 both when nothing is unread and when the reply has no data.
     */
    private int data;

    public int getData() {
        return data;
    }
}
