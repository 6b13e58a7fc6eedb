/*
 * Holds five String fields for an account opening request, with a getter and setter each and no
 * checks. The same five names and types also appear in CreateWalletAccountRequestModel, so a
 * caller can copy them field by field.
 */
package com.elvario.taoanservice.management.entity;

public class OpenAccountRequestModel {
    
    /**
     * Null until set; the setters accept null and empty strings alike.
     */
    private String companyIdCardNo;
    
    private String companyName;

    private String faRenIdCardNo;
    
    private String faRenMobile;
    
    private String faRenName;

    public String getCompanyIdCardNo() {
        return companyIdCardNo;
    }

    public void setCompanyIdCardNo(String companyIdCardNo) {
        this.companyIdCardNo = companyIdCardNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getFaRenIdCardNo() {
        return faRenIdCardNo;
    }

    public void setFaRenIdCardNo(String faRenIdCardNo) {
        this.faRenIdCardNo = faRenIdCardNo;
    }

    public String getFaRenMobile() {
        return faRenMobile;
    }

    public void setFaRenMobile(String faRenMobile) {
        this.faRenMobile = faRenMobile;
    }

    public String getFaRenName() {
        return faRenName;
    }

    public void setFaRenName(String faRenName) {
        this.faRenName = faRenName;
    }
}
