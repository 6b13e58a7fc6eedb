/*
 * Holds the filters for the company worker search. id, workerTypeId and companyId can only be
 * read, while lineState, enabled, keywords, orderTimeType and orderStates also have setters. Int
 * fields default to 0 and strings to null.
 */
package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

/**
 * Filters of the company worker search; empty or 0 values are not sent.
 */
public class CompanySearchWorkerConditionModel {
    private int id;
    private int workerTypeId;
    private String lineState;
    private int companyId;
    /** "true", "false" or "null" */
    private String enabled;
    private String keywords;
    private String orderTimeType;
    private ArrayList<String> orderStates;

    public int getId() {
        return id;
    }

    public int getWorkerTypeId() {
        return workerTypeId;
    }

    public String getLineState() {
        return lineState;
    }

    public void setLineState(String lineState) {
        this.lineState = lineState;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getOrderTimeType() {
        return orderTimeType;
    }

    public void setOrderTimeType(String orderTimeType) {
        this.orderTimeType = orderTimeType;
    }

    public ArrayList<String> getOrderStates() {
        return orderStates;
    }

    /**
     * Keeps the caller's list by reference, so changes the caller makes afterwards show up here.
     */
    public void setOrderStates(ArrayList<String> orderStates) {
        this.orderStates = orderStates;
    }
}
