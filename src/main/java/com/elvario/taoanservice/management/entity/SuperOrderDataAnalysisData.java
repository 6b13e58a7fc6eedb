/*
 * Holds order statistics as plain fields with getters and setters: a total order count, a summed
 * fee, and a per-month order figure.
 */
package com.elvario.taoanservice.management.entity;

public class SuperOrderDataAnalysisData {
    private int orderNum;
    private int sumReceiveFee;
    //每个月订单数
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
