/*
 * Holds one staff member's profile as flat fields: identity and contact, company, ID card,
 * certificate and driving license image URLs, skill, service type, area and worker type names,
 * working province and city, and submit, enroll and audit times. Every field is reached only
 * through a plain getter and setter pair with no checks or conversion, so values come back exactly
 * as stored. States, flags, levels and times are kept as strings rather than enums, booleans or
 * dates; only id, companyId and hasEbike use primitive types.
 */
package com.elvario.taoanservice.management.entity;

/**
 * No constructor is declared, so the implicit no-argument one creates instances with null strings,
 * zero ints and false for hasEbike.
 */
public class BaoAnInfoModel {
    //在线状态
    private String onlineState;
    //工作状态
    private String workingState;
    /**
     * A primitive int, so an unset id reads as 0 rather than null and cannot be told apart from a
     * real 0.
     */
    private int id;
    //工号
    private String no;
    //名称
    private String fullName;
    /**
     * Same as id: an unset company reads as 0.
     */
    private int companyId;
    //公司名
    private String companyName;
    private String gender;
    private String mobile;


    /**
     * Kept as a String, not a boolean, so callers must compare its text rather than test it as a
     * flag.
     */
    private String isVeteran;
    private String veteranImageUrl;
    /**
     * Kept as text, so any letters or leading zeros in the number survive unchanged.
     */
    private String idcardNo;
    private String idcardFrontImageUrl;
    //技能
    private String skillName;
    //分类
    private String serviceTypeName;
    //工种
    private String wokerTypeName;
    private String serviceAreaName;
    /**
     * Defaults to false when never set, so a missing value looks the same as an explicit false.
     */
    private boolean hasEbike;
    //证件号码
    private String certificatesNumber;
    //证件图片
    private String certificatesImageUrl;
    //保安级别
    private String staffLevel;
    /**
     * Held separately from staffLevel; nothing here derives one from the other.
     */
    private String staffLevelImageUrl;
    //工作人员类型
    private String workerTypeName;
    /**
     * This and the following image fields hold URL strings only; no image data is loaded or
     * checked here.
     */
    private String idcardBackImageUrl;
    private String idcardInHandImageUrl;
    private String personIdImageUrl;
    private String idFaceUrl;
    private String driverLicenseImageUrl;
    private String driverLicenseSideImageUrl;
    /**
     * Province and city are separate free strings with no check that they belong together.
     */
    private String workingProvince;
    private String workingCity;

    //提交审核时间
    private String submitTime;
    //入住时间
    private String enrollingTime;
    //审核时间
    private String auditTime;


    /**
     * Returns the stored text as is; onlineState and workingState are independent and never
     * updated from each other.
     */
    public String getWorkingState() {
        return workingState;
    }

    public void setWorkingState(String workingState) {
        this.workingState = workingState;
    }

    /**
     * Returns 0 when the id was never set.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Reads workerTypeName, which is a separate field from wokerTypeName behind getWokerTypeName;
     * the two are not linked, so each holds only what its own setter or source sets.
     */
    public String getWorkerTypeName() {
        return workerTypeName;
    }

    public void setWorkerTypeName(String workerTypeName) {
        this.workerTypeName = workerTypeName;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getIdcardFrontImageUrl() {
        return idcardFrontImageUrl;
    }

    public void setIdcardFrontImageUrl(String idcardFrontImageUrl) {
        this.idcardFrontImageUrl = idcardFrontImageUrl;
    }

    public String getIdcardBackImageUrl() {
        return idcardBackImageUrl;
    }

    public void setIdcardBackImageUrl(String idcardBackImageUrl) {
        this.idcardBackImageUrl = idcardBackImageUrl;
    }

    public String getIdcardInHandImageUrl() {
        return idcardInHandImageUrl;
    }

    public void setIdcardInHandImageUrl(String idcardInHandImageUrl) {
        this.idcardInHandImageUrl = idcardInHandImageUrl;
    }

    public String getPersonIdImageUrl() {
        return personIdImageUrl;
    }

    public void setPersonIdImageUrl(String personIdImageUrl) {
        this.personIdImageUrl = personIdImageUrl;
    }

    public String getIdFaceUrl() {
        return idFaceUrl;
    }

    public void setIdFaceUrl(String idFaceUrl) {
        this.idFaceUrl = idFaceUrl;
    }

    public String getIsVeteran() {
        return isVeteran;
    }

    public void setIsVeteran(String isVeteran) {
        this.isVeteran = isVeteran;
    }

    public String getVeteranImageUrl() {
        return veteranImageUrl;
    }

    public void setVeteranImageUrl(String veteranImageUrl) {
        this.veteranImageUrl = veteranImageUrl;
    }

    public String getDriverLicenseImageUrl() {
        return driverLicenseImageUrl;
    }

    public void setDriverLicenseImageUrl(String driverLicenseImageUrl) {
        this.driverLicenseImageUrl = driverLicenseImageUrl;
    }

    public String getDriverLicenseSideImageUrl() {
        return driverLicenseSideImageUrl;
    }

    public void setDriverLicenseSideImageUrl(String driverLicenseSideImageUrl) {
        this.driverLicenseSideImageUrl = driverLicenseSideImageUrl;
    }

    /**
     * Named isHasEbike, the usual getter form for a primitive boolean, rather than getHasEbike.
     */
    public boolean isHasEbike() {
        return hasEbike;
    }

    public void setHasEbike(boolean hasEbike) {
        this.hasEbike = hasEbike;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getWorkingProvince() {
        return workingProvince;
    }

    public void setWorkingProvince(String workingProvince) {
        this.workingProvince = workingProvince;
    }

    public String getWorkingCity() {
        return workingCity;
    }

    public void setWorkingCity(String workingCity) {
        this.workingCity = workingCity;
    }

    public String getCertificatesNumber() {
        return certificatesNumber;
    }

    public void setCertificatesNumber(String certificatesNumber) {
        this.certificatesNumber = certificatesNumber;
    }

    public String getCertificatesImageUrl() {
        return certificatesImageUrl;
    }

    public void setCertificatesImageUrl(String certificatesImageUrl) {
        this.certificatesImageUrl = certificatesImageUrl;
    }

    public String getStaffLevel() {
        return staffLevel;
    }

    public void setStaffLevel(String staffLevel) {
        this.staffLevel = staffLevel;
    }

    /**
     * Submit, enrolling and audit times come back as the raw stored strings; no parsing or format
     * check happens here.
     */
    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getEnrollingTime() {
        return enrollingTime;
    }

    public void setEnrollingTime(String enrollingTime) {
        this.enrollingTime = enrollingTime;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Returns wokerTypeName, not workerTypeName; a caller wanting the other value must use
     * getWorkerTypeName.
     */
    public String getWokerTypeName() {
        return wokerTypeName;
    }

    public void setWokerTypeName(String wokerTypeName) {
        this.wokerTypeName = wokerTypeName;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public String getServiceAreaName() {
        return serviceAreaName;
    }

    public void setServiceAreaName(String serviceAreaName) {
        this.serviceAreaName = serviceAreaName;
    }

    public String getStaffLevelImageUrl() {
        return staffLevelImageUrl;
    }

    public void setStaffLevelImageUrl(String staffLevelImageUrl) {
        this.staffLevelImageUrl = staffLevelImageUrl;
    }
}
