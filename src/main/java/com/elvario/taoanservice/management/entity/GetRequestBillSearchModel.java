/*
 * Holds three String search filters for a bill query. Each setter stores its value unchanged and
 * each field stays null until set, so a caller can leave any filter out.
 */
package com.elvario.taoanservice.management.entity;

public class GetRequestBillSearchModel {
    /**
     * 姓名或手机号
     */
    private String nameOrMobile;
    /**
     * 年月
     */
    private String yearAndMonth;
    /**
     * 类型
     */
    private String type;

    public String getNameOrMobile() {
        return nameOrMobile;
    }

    public void setNameOrMobile(String nameOrMobile) {
        this.nameOrMobile = nameOrMobile;
    }

    public String getYearAndMonth() {
        return yearAndMonth;
    }

    public void setYearAndMonth(String yearAndMonth) {
        this.yearAndMonth = yearAndMonth;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
