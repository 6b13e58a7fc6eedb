/*
 * Holds one activity for the sample lists: name, address, type, two status strings, an
 * on-time-close flag, start and end Date values and five counts. Name, address, both times and
 * four of the counts can be read back. id, type, the two statuses, the flag and joinNum are only
 * written.
 */
package com.elvario.taoanservice.management.entity;

import java.util.Date;

/**
 * An activity (临保) in the sample (mock) data.
 */
public class LinBaoModel {
    private String id;
    private String name;
    private String address;
    private String type;
    private String status;
    private String huodongStatus;
    private boolean onTimeClose;
    /**
     * The Date fields are stored as references, and java.util.Date is mutable, so a caller that
     * later changes the Date it passed changes this model too.
     */
    private Date startTime;
    private Date endTime;
    /**
     * The counts are independent ints. Nothing here keeps, say, passNum plus waitCheckNum at or
     * below applyNum, so a sample with totalNum 50 and applyNum 30 is consistent only if whoever
     * builds it makes it so.
     */
    private int totalNum;
    private int applyNum;
    private int passNum;
    private int waitCheckNum;
    private int joinNum;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setHuodongStatus(String huodongStatus) {
        this.huodongStatus = huodongStatus;
    }

    public void setOnTimeClose(boolean onTimeClose) {
        this.onTimeClose = onTimeClose;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public int getPassNum() {
        return passNum;
    }

    public void setPassNum(int passNum) {
        this.passNum = passNum;
    }

    public int getWaitCheckNum() {
        return waitCheckNum;
    }

    public void setWaitCheckNum(int waitCheckNum) {
        this.waitCheckNum = waitCheckNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }
}
