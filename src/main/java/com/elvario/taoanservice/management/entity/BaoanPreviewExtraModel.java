/*
 * Pairs a pending count with a list of BaoanPreviewExtraMenu entries for preview data.
 */
package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

public class BaoanPreviewExtraModel {
    /**
     * Set separately from pending; nothing here derives the count from the list size or checks the
     * two against each other.
     */
    private int pendingTotal;
    private ArrayList<BaoanPreviewExtraMenu> pending;

    public int getPendingTotal() {
        return pendingTotal;
    }

    public void setPendingTotal(int pendingTotal) {
        this.pendingTotal = pendingTotal;
    }

    public ArrayList<BaoanPreviewExtraMenu> getPending() {
        return pending;
    }

    public void setPending(ArrayList<BaoanPreviewExtraMenu> pending) {
        this.pending = pending;
    }
}
