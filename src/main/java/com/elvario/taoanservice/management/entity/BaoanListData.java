/*
 * One page of worker tickets as BaoanUploadApplyModelContent items, with the server's total across
 * all pages.
 */
package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

/**
 * One page of worker tickets.
 */
public class BaoanListData {
    private ArrayList<BaoanUploadApplyModelContent> list;
    private int total;

    public ArrayList<BaoanUploadApplyModelContent> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
