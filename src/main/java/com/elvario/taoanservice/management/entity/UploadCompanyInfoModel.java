/*
 * Collects a company info change as twelve strings, each written by its own setter with no checks
 * or defaults, so a field never set stays null. The location is split into province, city,
 * district and a free-text address line. The business licence, the three ID card photos and the
 * authorisation letter are held only as URL strings, not as image data. The class has no getters.
 */
package com.elvario.taoanservice.management.entity;

/**
 * Body of a company's basic-info change request.
 */
public class UploadCompanyInfoModel {
    /**
     * The three region fields and the address line are independent values; nothing here checks
     * that the city belongs to the province or the district to the city.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    private String telephone;
    private String companyBusinessLicenseUrl;
    private String legalPersonName;
    /**
     * The ID number is kept as text, so leading zeros and its full length survive unchanged.
     */
    private String legalPersonIdcardNo;
    private String legalPersonIdcardFrontUrl;
    private String legalPersonIdcardBackUrl;
    private String legalPersonIdcardInhandUrl;
    private String companyAuthorizationLetterUrl;

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setCompanyBusinessLicenseUrl(String companyBusinessLicenseUrl) {
        this.companyBusinessLicenseUrl = companyBusinessLicenseUrl;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public void setLegalPersonIdcardNo(String legalPersonIdcardNo) {
        this.legalPersonIdcardNo = legalPersonIdcardNo;
    }

    public void setLegalPersonIdcardFrontUrl(String legalPersonIdcardFrontUrl) {
        this.legalPersonIdcardFrontUrl = legalPersonIdcardFrontUrl;
    }

    public void setLegalPersonIdcardBackUrl(String legalPersonIdcardBackUrl) {
        this.legalPersonIdcardBackUrl = legalPersonIdcardBackUrl;
    }

    public void setLegalPersonIdcardInhandUrl(String legalPersonIdcardInhandUrl) {
        this.legalPersonIdcardInhandUrl = legalPersonIdcardInhandUrl;
    }

    public void setCompanyAuthorizationLetterUrl(String companyAuthorizationLetterUrl) {
        this.companyAuthorizationLetterUrl = companyAuthorizationLetterUrl;
    }
}
