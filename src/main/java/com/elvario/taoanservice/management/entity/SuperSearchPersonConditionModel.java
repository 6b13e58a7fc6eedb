/*
 * Holds the filters for listing people, each as a mutable field with a getter and a setter. Most
 * filters are Strings and read as null when unset. workerTypeId and companyId are ints and read as
 * 0, and orderStates is a list, so several states can be given at once.
 */
package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

/**
 * 超级管理员搜索人员列表条件
 */
public class SuperSearchPersonConditionModel {
    private String workerType;
    private String orderTimeType;
    /**
     * The setter stores the given list reference, so changes the caller later makes to that list
     * show up here.
     */
    private ArrayList<String> orderStates;
    private String state;
    private String keywords;
    private String enabled;
    private String lineState;
    /**
     * A String here, unlike the int workerTypeId and companyId below, so an unset orderId is null
     * rather than 0.
     */
    private String orderId;
    private int workerTypeId;
    private int companyId;

    public String getWorkerType() {
        return workerType;
    }

    public void setWorkerType(String workerType) {
        this.workerType = workerType;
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

    public void setOrderStates(ArrayList<String> orderStates) {
        this.orderStates = orderStates;
    }

    /**
     * The keywords field is exposed under the capitalised name KeyWords, and getKeyWords and
     * setKeyWords are its only accessors.
     */
    public String getKeyWords() {
        return keywords;
    }

    public void setKeyWords(String keyWords) {
        this.keywords = keyWords;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getWorkerTypeId() {
        return workerTypeId;
    }

    public void setWorkerTypeId(int workerTypeId) {
        this.workerTypeId = workerTypeId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getLineState() {
        return lineState;
    }

    public void setLineState(String lineState) {
        this.lineState = lineState;
    }
}
