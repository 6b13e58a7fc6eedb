/*
 * Holds one company record for the sample lists: contact and location strings, type and
 * identifiers, staff, income and order counts, two service area lists, a forbidden flag, two time
 * stamps, the applicant's details and several image links. Every field is written through its own
 * setter, and getName is the only accessor, so values flow in one direction from whoever builds
 * the sample entry. No setter checks or converts its argument, so null, empty strings and zero are
 * stored as given.
 */
package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

/**
 * A company as the sample (mock) lists show it.
 */
public class CompanyInfoModel {
    private String id;
    private String name;
    private String phone;
    private String address;
    private String city;
    private String district;
    private String email;
    private String companyType;
    private String companyName;
    private String companySku;
    private int employeeNum;
    /**
     * A float keeps about seven significant digits, so an income of 12345678.9 is stored as
     * 12345679.0, and whole numbers stay exact only up to 16777216.
     */
    private float inComing;
    private int orderNum;
    private ArrayList<String> serviceAreas;
    private ArrayList<String> newServiceAreas;
    private boolean forbidden;
    /**
     * Both times are plain longs with no unit fixed here; an entry whose setter was never called
     * holds 0.
     */
    private long submmitTime;
    private long ruZhuTime;
    private String applyName;
    private String applyRole;
    private String applyIdCard;
    private String applyPhone;
    private String idCardNum;
    private String companyPermissionUrl;
    private String personFrontUrl;
    private String personBackUrl;
    private String personHandUrl;
    private String authUrl;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanySku(String companySku) {
        this.companySku = companySku;
    }

    public void setEmployeeNum(int employeeNum) {
        this.employeeNum = employeeNum;
    }

    public void setInComing(float inComing) {
        this.inComing = inComing;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Stores the caller's list itself, not a copy, so adds or removes the caller makes later show
     * up in this model; setNewServiceAreas works the same way.
     */
    public void setServiceAreas(ArrayList<String> serviceAreas) {
        this.serviceAreas = serviceAreas;
    }

    public void setNewServiceAreas(ArrayList<String> newServiceAreas) {
        this.newServiceAreas = newServiceAreas;
    }

    /**
     * forbidden is false until this setter is called.
     */
    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    public void setSubmmitTime(long submmitTime) {
        this.submmitTime = submmitTime;
    }

    public void setRuZhuTime(long ruZhuTime) {
        this.ruZhuTime = ruZhuTime;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public void setApplyRole(String applyRole) {
        this.applyRole = applyRole;
    }

    public void setApplyIdCard(String applyIdCard) {
        this.applyIdCard = applyIdCard;
    }

    public void setApplyPhone(String applyPhone) {
        this.applyPhone = applyPhone;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public void setCompanyPermissionUrl(String companyPermissionUrl) {
        this.companyPermissionUrl = companyPermissionUrl;
    }

    public void setPersonFrontUrl(String personFrontUrl) {
        this.personFrontUrl = personFrontUrl;
    }

    public void setPersonBackUrl(String personBackUrl) {
        this.personBackUrl = personBackUrl;
    }

    public void setPersonHandUrl(String personHandUrl) {
        this.personHandUrl = personHandUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }
}
