/*
 * Holds enterprise summary figures and the list of companies behind them as a mutable bean with
 * one getter and setter per field; nothing is derived or checked here.
 */
package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

public class EnterpriseInfoModel {
    /**
     * 企业数量
     */
    private int enterpriseNum;
    /**
     * 估算收入
     */
    private float inCome;
    /**
     * 平均派单数量
     */
    private int avgOrderNum;
    /**
     * 等待审核人数
     */
    private int waitCheckNum;

    /**
     * Has no descriptive comment, unlike the fields around it, and defaults to 0 when never set.
     */
    private int activeNum;

    /**
     * 所有公司数据
     */
    private ArrayList<CompanyModel> companyModels;

    public int getEnterpriseNum() {
        return enterpriseNum;
    }

    public void setEnterpriseNum(int enterpriseNum) {
        this.enterpriseNum = enterpriseNum;
    }

    /**
     * Returns a float, so large income figures keep only about seven significant digits.
     */
    public float getInCome() {
        return inCome;
    }

    public void setInCome(float inCome) {
        this.inCome = inCome;
    }

    public int getAvgOrderNum() {
        return avgOrderNum;
    }

    public void setAvgOrderNum(int avgOrderNum) {
        this.avgOrderNum = avgOrderNum;
    }

    public int getWaitCheckNum() {
        return waitCheckNum;
    }

    public void setWaitCheckNum(int waitCheckNum) {
        this.waitCheckNum = waitCheckNum;
    }

    public ArrayList<CompanyModel> getCompanyModels() {
        return companyModels;
    }

    /**
     * Stores the given list reference, null included, so later changes to that list show through
     * getCompanyModels.
     */
    public void setCompanyModels(ArrayList<CompanyModel> companyModels) {
        this.companyModels = companyModels;
    }

    public int getActiveNum() {
        return activeNum;
    }

    public void setActiveNum(int activeNum) {
        this.activeNum = activeNum;
    }
}
