/*
 * Holds three figures with bean accessors: orderNum and sumReceiveFee as ints, and monthOrderNum
 * as a double, so it can hold fractional values. All three read 0 until set.
 */
package com.elvario.taoanservice.management.entity;

public class CompanyOrderDataAnalysisData {
    private int orderNum;
    private int sumReceiveFee;
    private double monthOrderNum;

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getSumReceiveFee() {
        return sumReceiveFee;
    }

    public void setSumReceiveFee(int sumReceiveFee) {
        this.sumReceiveFee = sumReceiveFee;
    }

    public double getMonthOrderNum() {
        return monthOrderNum;
    }

    public void setMonthOrderNum(double monthOrderNum) {
        this.monthOrderNum = monthOrderNum;
    }
}
