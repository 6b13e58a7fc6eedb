/*
 * Holds a sample order filled only through setters: id, name, address, belongType, type and status
 * as Strings and an accept time as a Date.
 */
package com.elvario.taoanservice.management.entity;

import java.util.Date;

/**
 * A sample order built locally.
 */
public class OrderModel {
    private String id;
    private String name;
    private String address;
    private String belongType;
    private String type;
    private String status;
    private Date acceptTime;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBelongType(String belongType) {
        this.belongType = belongType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Stores the Date reference passed in, so if the caller later changes that Date, this order's
     * accept time changes too.
     */
    public void setAcceptTime(Date acceptTime) {
        this.acceptTime = acceptTime;
    }
}
