/*
 * Carries a list of SuperOrderSendOrderPreviewData directly in data rather than a wrapper object,
 * and the getter returns the same list instance that was set.
 */
package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

public class SuperOrderSendOrderPreviewContent extends ErrorModel {
    private ArrayList<SuperOrderSendOrderPreviewData> data;

    public ArrayList<SuperOrderSendOrderPreviewData> getData() {
        return data;
    }

    public void setData(ArrayList<SuperOrderSendOrderPreviewData> data) {
        this.data = data;
    }
}
