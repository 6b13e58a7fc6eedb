/*
 * Holds the order list filter: a state, an executant type, an order type, date range strings,
 * keywords, a worker id and a list of states. The three constructors chain: the four-argument one
 * sets state and executantType through the two-argument one, then adds title and imgRes. Being
 * Serializable, a whole condition can be passed wherever Java serialization is required.
 */
package com.elvario.taoanservice.management.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Order list filter, sent as query parameters. title and imgRes only label the entry on screen.
 */
public class OrderSearchConditionModel implements Serializable {
    private ArrayList<String> inStates;
    private String title;
    /**
     * imgRes is an int, so it stays 0 when a constructor without it is used.
     */
    private int imgRes;
    private String state;
    private String executantType;
    private String type;
    private String fromDate;
    private String toDate;
    private String keywords;
    /**
     * workerId is an int and holds 0 when never set.
     */
    private int workerId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getExecutantType() {
        return executantType;
    }

    public void setExecutantType(String executantType) {
        this.executantType = executantType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getWorkerId() {
        return workerId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

    public OrderSearchConditionModel() {
    }

    public OrderSearchConditionModel(String state, String executantType) {
        this.state = state;
        this.executantType = executantType;
    }

    public OrderSearchConditionModel(String title, String state, String executantType, int imgRes) {
        // Delegating keeps the state and executantType assignments in one place; e.g. new
        // OrderSearchConditionModel("T", "s", "e", 5) sets state s and executantType e, then title
        // T and imgRes 5.
        this(state, executantType);
        this.title = title;
        this.imgRes = imgRes;
    }

    public ArrayList<String> getInStates() {
        return inStates;
    }

    /**
     * Callers pass ArrayLists, some typed as List.
     */
    public void setInStates(List<String> inStates) {
        // The argument must be an ArrayList or null. Any other List, such as one from
        // Arrays.asList, fails this cast with a ClassCastException.
        this.inStates = (ArrayList<String>) inStates;
    }
}
