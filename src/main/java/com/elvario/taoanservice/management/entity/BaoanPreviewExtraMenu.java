package com.elvario.taoanservice.management.entity;

/**
 * Number of pending tickets of one type.
 */
public class BaoanPreviewExtraMenu {
    private String type;
    /**
     * How many tickets of this type are pending.
     */
    private int count;

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
