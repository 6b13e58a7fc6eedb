package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

/**
 * Preview of pending worker tickets, with the counts per type in extra.
 */
public class BaoanPreviewListData {
    private ArrayList<BaoanUploadApplyModelContent> list;
    /**
     * All pending tickets; extra splits this count by type.
     */
    private int total;
    private BaoanPreviewExtraModel extra;

    public ArrayList<BaoanUploadApplyModelContent> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public BaoanPreviewExtraModel getExtra() {
        return extra;
    }
}
