/*
 * Collects the filters for a company search as mutable fields with getters and setters. Every
 * filter except superOrderId is a String, so an unset one reads as null. superOrderId is an int
 * and reads as 0 when it was never set.
 */
package com.elvario.taoanservice.management.entity;

public class SuperSearchCompanyConditionModel {
    private String keywords;
    private String companyTypeId;
    private String enabled;
    private String orderNumberSort;
    private String fromDate;
    private String toDate;
    /**
     * A primitive int, so a reader cannot tell an unset value apart from an id of 0.
     */
    private int superOrderId;
    private String isInAreas;
    /**
     * A single String rather than a collection, so any several ids arrive packed into one value by
     * the caller.
     */
    private String serviceAreaIds;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getCompanyTypeId() {
        return companyTypeId;
    }

    public void setCompanyTypeId(String companyTypeId) {
        this.companyTypeId = companyTypeId;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getOrderNumberSort() {
        return orderNumberSort;
    }

    public void setOrderNumberSort(String orderNumberSort) {
        this.orderNumberSort = orderNumberSort;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public int getSuperOrderId() {
        return superOrderId;
    }

    public void setSuperOrderId(int superOrderId) {
        this.superOrderId = superOrderId;
    }

    /**
     * Returns the String held in isInAreas; this is-prefixed method reads it and setInAreas writes
     * it.
     */
    public String isInAreas() {
        return isInAreas;
    }

    public void setInAreas(String inAreas) {
        isInAreas = inAreas;
    }


    public String getServiceAreaIds() {
        return serviceAreaIds;
    }

    public void setServiceAreaIds(String serviceAreaIds) {
        this.serviceAreaIds = serviceAreaIds;
    }
}
