package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

/**
 * Preview of pending company tickets, with the counts per type in extra.
 */
public class CompanyPreviewListData {
    /**
     * Neither field has a setter, so both read null unless filled by something other than these
     * methods.
     */
    private ArrayList<CompanyReviewModel> list;
    private BaoanPreviewExtraModel extra;

    public ArrayList<CompanyReviewModel> getList() {
        return list;
    }

    public BaoanPreviewExtraModel getExtra() {
        return extra;
    }
}
