/*
 * Holds the detail of one sample activity and is filled only through setters: name, address,
 * picture link, description, content and a skills list. Dates are kept as Date and times of day as
 * String.
 */
package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;
import java.util.Date;

/**
 * Detail of an activity (临保) in the sample (mock) data.
 */
public class LinbaoDetailModel {
    private String name;
    private Date startDate;
    private Date endDate;
    /**
     * startTime and endTime are Strings beside the startDate and endDate Date fields, so a full
     * start moment needs both combined by the reader.
     */
    private String startTime;
    private String endTime;
    /**
     * baoMingStartDate and baoMingEndDate are a second Date pair, separate from startDate and
     * endDate.
     */
    private Date baoMingStartDate;
    private Date baoMingEndDate;
    private String address;
    private String imageUrl;
    private String des;
    private ArrayList<String> skills;
    private String content;

    public void setName(String name) {
        this.name = name;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setBaoMingStartDate(Date baoMingStartDate) {
        this.baoMingStartDate = baoMingStartDate;
    }

    public void setBaoMingEndDate(Date baoMingEndDate) {
        this.baoMingEndDate = baoMingEndDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setSkills(ArrayList<String> skills) {
        // Stores the caller's list itself, not a copy.
        this.skills = skills;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
