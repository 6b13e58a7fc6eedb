/*
 * Company profile record used in both directions. Setters fill the form fields that are sent,
 * while fields with only getters, such as companyTypeName, enabled, the submit and enrolling
 * times, currentServiceAreas, orderSummary and applyUpdateBasicInfo, can be read but not set
 * through this class. It nests the register account, two zone lists and a summary bean, and it
 * does no validation, so any value passed to a setter is stored as given.
 */
package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

/**
 * A company's profile: the registration form sent to the server and the profile it returns.
 */
public class UploadApplyModel {
    private String name;
    /**
     * A primitive int, so an unset type reads as 0. companyTypeName sits beside it with no setter,
     * and the two are not kept in step here.
     */
    private int companyTypeId;
    private String companyTypeName;
    private String organizationCode;
    /**
     * province, city and district are three separate strings with no check that they nest;
     * province can be set but is not read back through this class.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    private String telephone;
    private String email;
    private String legalPersonName;
    private String legalPersonIdcardNo;
    /**
     * The three ID-card URLs (front, back and in hand) and the licence and authorization letter
     * URLs are plain strings. This class uploads no files; it only holds their addresses.
     */
    private String legalPersonIdcardFrontUrl;
    private String legalPersonIdcardBackUrl;
    private String legalPersonIdcardInhandUrl;
    private String companyBusinessLicenseUrl;
    private String companyAuthorizationLetterUrl;
    /**
     * applyServiceAreas is the settable list of requested zones, while currentServiceAreas has
     * only a getter. Both getters return the stored lists themselves, so a caller who edits one
     * changes this model.
     */
    private ArrayList<ZoneModel> applyServiceAreas;
    private ArrayList<ZoneModel> currentServiceAreas;
    /**
     * Null unless setRegister is called or a value is otherwise assigned.
     */
    private CompanyRegisterModel register;
    /**
     * Reads as false when never assigned.
     */
    private boolean enabled;
    private String submitTimeString;
    private String enrollingTimeString;
    private OrderSummaryBean orderSummary;
    private ApplyUpdateBasicInfo applyUpdateBasicInfo;
    private String draft;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCompanyTypeId() {
        return companyTypeId;
    }

    public void setCompanyTypeId(int companyTypeId) {
        this.companyTypeId = companyTypeId;
    }

    public String getCompanyTypeName() {
        return companyTypeName;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public String getLegalPersonIdcardNo() {
        return legalPersonIdcardNo;
    }

    public void setLegalPersonIdcardNo(String legalPersonIdcardNo) {
        this.legalPersonIdcardNo = legalPersonIdcardNo;
    }

    public String getLegalPersonIdcardFrontUrl() {
        return legalPersonIdcardFrontUrl;
    }

    public void setLegalPersonIdcardFrontUrl(String legalPersonIdcardFrontUrl) {
        this.legalPersonIdcardFrontUrl = legalPersonIdcardFrontUrl;
    }

    public String getLegalPersonIdcardBackUrl() {
        return legalPersonIdcardBackUrl;
    }

    public void setLegalPersonIdcardBackUrl(String legalPersonIdcardBackUrl) {
        this.legalPersonIdcardBackUrl = legalPersonIdcardBackUrl;
    }

    public String getLegalPersonIdcardInhandUrl() {
        return legalPersonIdcardInhandUrl;
    }

    public void setLegalPersonIdcardInhandUrl(String legalPersonIdcardInhandUrl) {
        this.legalPersonIdcardInhandUrl = legalPersonIdcardInhandUrl;
    }

    public String getCompanyBusinessLicenseUrl() {
        return companyBusinessLicenseUrl;
    }

    public void setCompanyBusinessLicenseUrl(String companyBusinessLicenseUrl) {
        this.companyBusinessLicenseUrl = companyBusinessLicenseUrl;
    }

    public String getCompanyAuthorizationLetterUrl() {
        return companyAuthorizationLetterUrl;
    }

    public void setCompanyAuthorizationLetterUrl(String companyAuthorizationLetterUrl) {
        this.companyAuthorizationLetterUrl = companyAuthorizationLetterUrl;
    }

    public ArrayList<ZoneModel> getApplyServiceAreas() {
        return applyServiceAreas;
    }

    public void setApplyServiceAreas(ArrayList<ZoneModel> applyServiceAreas) {
        this.applyServiceAreas = applyServiceAreas;
    }

    public ArrayList<ZoneModel> getCurrentServiceAreas() {
        return currentServiceAreas;
    }

    public CompanyRegisterModel getRegister() {
        return register;
    }

    public void setRegister(CompanyRegisterModel register) {
        this.register = register;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getSubmitTimeString() {
        return submitTimeString;
    }

    public String getEnrollingTimeString() {
        return enrollingTimeString;
    }

    public OrderSummaryBean getOrderSummary() {
        return orderSummary;
    }

    public ApplyUpdateBasicInfo getApplyUpdateBasicInfo() {
        return applyUpdateBasicInfo;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    /**
     * The company's totals: members, income (in fen) and orders.
     */
    public static class OrderSummaryBean {
        /**
         * memberTotal and orderTotal are ints, but incomeTotal is a long. That gives the income
         * sum room past the int limit of 2,147,483,647 fen, which is about 21.47 million yuan.
         */
        private int memberTotal;
        private long incomeTotal;
        private int orderTotal;

        public int getMemberTotal() {
            return memberTotal;
        }

        public long getIncomeTotal() {
            return incomeTotal;
        }

        public int getOrderTotal() {
            return orderTotal;
        }
    }
}
