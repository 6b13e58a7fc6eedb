/*
 * Carries the higher-level home screen figures and icon list as a mutable bean. Each getter
 * returns what its setter last stored, and the int and float fields default to 0 when never set.
 */
package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

public class SuperHomeModel {
    /**
     * 员工总数
     */
    private int employeeNum;

    /**
     * 上月订单数目
     */
    private int lastMonthOrdersNum;
    /**
     * 等待审核订单数
     */
    private int waitCheckNum;

    /**
     * 在线保安数量
     */
    private int onLineNum;

    /**
     * 包安费用
     */
    private float baoanNum;
    /**
     * 在线志愿者数量
     */
    private int onLineVolunteerNum;

    /**
     * service的图标列表
     */
    private ArrayList<IconModel> iconModelArrayList;

    public int getEmployeeNum() {
        return employeeNum;
    }

    public void setEmployeeNum(int employeeNum) {
        this.employeeNum = employeeNum;
    }

    public int getLastMonthOrdersNum() {
        return lastMonthOrdersNum;
    }

    public void setLastMonthOrdersNum(int lastMonthOrdersNum) {
        this.lastMonthOrdersNum = lastMonthOrdersNum;
    }

    public int getWaitCheckNum() {
        return waitCheckNum;
    }

    public void setWaitCheckNum(int waitCheckNum) {
        this.waitCheckNum = waitCheckNum;
    }

    public ArrayList<IconModel> getIconModelArrayList() {
        return iconModelArrayList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getIconModelArrayList.
     */
    public void setIconModelArrayList(ArrayList<IconModel> iconModelArrayList) {
        this.iconModelArrayList = iconModelArrayList;
    }

    public int getOnLineNum() {
        return onLineNum;
    }

    public void setOnLineNum(int onLineNum) {
        this.onLineNum = onLineNum;
    }

    /**
     * Returns a float, unlike the int count getters, so fractional amounts are kept to about seven
     * significant digits.
     */
    public float getBaoanNum() {
        return baoanNum;
    }

    public void setBaoanNum(float baoanNum) {
        this.baoanNum = baoanNum;
    }

    /**
     * Kept separate from onLineNum; neither is derived from the other.
     */
    public int getOnLineVolunteerNum() {
        return onLineVolunteerNum;
    }

    public void setOnLineVolunteerNum(int onLineVolunteerNum) {
        this.onLineVolunteerNum = onLineVolunteerNum;
    }
}
