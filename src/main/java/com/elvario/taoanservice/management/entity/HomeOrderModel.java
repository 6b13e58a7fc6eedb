/*
 * Groups last month's order figures with two detail lists, one of OrderModel and one of
 * LinBaoModel, in a mutable bean with plain accessors. Nothing here derives the counts from the
 * lists, so the two can disagree.
 */
package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

public class HomeOrderModel {
    /**
     * 上月订单数量
     */
    private int lastOrderNum;

    /**
     * 上月所有收入
     */
    private float lastAllIncome;


    /**
     * 上月平均派单人数
     */
    private int avgOrderNum;
    /**
     * 等待派单
     */
    private int waitOrderNum;
    /**
     * 领包人数
     */
    private int linBaoNum;
    /**
     * 订单数据
     */
    private ArrayList<OrderModel> orderModels;

    /**
     * 领包数据
     */
    private ArrayList<LinBaoModel> linBaoModels;

    public int getLastOrderNum() {
        return lastOrderNum;
    }

    public void setLastOrderNum(int lastOrderNum) {
        this.lastOrderNum = lastOrderNum;
    }

    /**
     * Returns a float, so large totals keep only about seven significant digits.
     */
    public float getLastAllIncome() {
        return lastAllIncome;
    }

    public void setLastAllIncome(float lastAllIncome) {
        this.lastAllIncome = lastAllIncome;
    }

    public int getAvgOrderNum() {
        return avgOrderNum;
    }

    public void setAvgOrderNum(int avgOrderNum) {
        this.avgOrderNum = avgOrderNum;
    }

    public int getWaitOrderNum() {
        return waitOrderNum;
    }

    public void setWaitOrderNum(int waitOrderNum) {
        this.waitOrderNum = waitOrderNum;
    }

    public int getLinBaoNum() {
        return linBaoNum;
    }

    public void setLinBaoNum(int linBaoNum) {
        this.linBaoNum = linBaoNum;
    }

    public ArrayList<OrderModel> getOrderModels() {
        return orderModels;
    }

    /**
     * Stores the given list reference as is, and null is allowed; later changes to that list
     * appear in getOrderModels.
     */
    public void setOrderModels(ArrayList<OrderModel> orderModels) {
        this.orderModels = orderModels;
    }

    public ArrayList<LinBaoModel> getLinBaoModels() {
        return linBaoModels;
    }

    /**
     * Same rule as setOrderModels: the reference is kept, not copied.
     */
    public void setLinBaoModels(ArrayList<LinBaoModel> linBaoModels) {
        this.linBaoModels = linBaoModels;
    }
}
