/*
 * Carries the home screen figures and its icon list as a mutable bean; each getter returns what
 * its setter last stored, and the numeric fields default to 0.
 */
package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

public class HomeModel {
    /**
     * 员工数目
     */
    private int employeeNum;
    /**
     * 上月收入
     */
    private float income;

    /**
     * 上月订单数目
     */
    private int lastMonthOrdersNum;
    /**
     * 等待审核订单数目
     */
    private int waitCheckNum;

    /**
     * 在线保安数量
     */
    private int onLineNum;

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

    public float getIncome() {
        return income;
    }

    /**
     * income is a float, so fractional amounts are kept, but only to about seven significant
     * digits.
     */
    public void setIncome(float income) {
        this.income = income;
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
     * Stores the caller's list reference directly; null is accepted, and it is also the value
     * before any call.
     */
    public void setIconModelArrayList(ArrayList<IconModel> iconModelArrayList) {
        this.iconModelArrayList = iconModelArrayList;
    }

    /**
     * These onLineNum accessors sit after the list accessors rather than in field order; they read
     * and write only onLineNum.
     */
    public int getOnLineNum() {
        return onLineNum;
    }

    public void setOnLineNum(int onLineNum) {
        this.onLineNum = onLineNum;
    }
}
