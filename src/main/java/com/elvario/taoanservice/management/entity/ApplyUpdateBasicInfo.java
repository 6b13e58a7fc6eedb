/*
 * Holds twelve text values and carries them through an Android Parcel: several document image
 * URLs, an address split into province, city and district, a telephone, and a legal person's name
 * and ID number. Callers fill it through the setters after the no-argument constructor.
 * writeToParcel then writes the twelve strings in one fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in the same order, so the two lists must
 * always change together.
 */
package com.elvario.taoanservice.management.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a String, and there are no numbers, flags, dates or lists, so each value is a
 * single writeString and readString pair, and a null field comes back as null.
 */
public class ApplyUpdateBasicInfo implements Parcelable {

    private String companyAuthorizationLetterUrl;
    private String address;
    private String province;
    private String companyBusinessLicenseUrl;
    private String legalPersonIdcardFrontUrl;
    private String city;
    private String district;
    private String legalPersonIdcardBackUrl;
    private String telephone;
    private String legalPersonIdcardNo;
    private String legalPersonName;
    private String legalPersonIdcardInhandUrl;

    /**
     * Leaves all twelve fields null until the setters fill them.
     */
    public ApplyUpdateBasicInfo() {
    }

    public String getCompanyAuthorizationLetterUrl() {
        return companyAuthorizationLetterUrl;
    }

    public void setCompanyAuthorizationLetterUrl(String companyAuthorizationLetterUrl) {
        this.companyAuthorizationLetterUrl = companyAuthorizationLetterUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCompanyBusinessLicenseUrl() {
        return companyBusinessLicenseUrl;
    }

    public void setCompanyBusinessLicenseUrl(String companyBusinessLicenseUrl) {
        this.companyBusinessLicenseUrl = companyBusinessLicenseUrl;
    }

    public String getLegalPersonIdcardFrontUrl() {
        return legalPersonIdcardFrontUrl;
    }

    public void setLegalPersonIdcardFrontUrl(String legalPersonIdcardFrontUrl) {
        this.legalPersonIdcardFrontUrl = legalPersonIdcardFrontUrl;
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

    public String getLegalPersonIdcardBackUrl() {
        return legalPersonIdcardBackUrl;
    }

    public void setLegalPersonIdcardBackUrl(String legalPersonIdcardBackUrl) {
        this.legalPersonIdcardBackUrl = legalPersonIdcardBackUrl;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getLegalPersonIdcardNo() {
        return legalPersonIdcardNo;
    }

    public void setLegalPersonIdcardNo(String legalPersonIdcardNo) {
        this.legalPersonIdcardNo = legalPersonIdcardNo;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public String getLegalPersonIdcardInhandUrl() {
        return legalPersonIdcardInhandUrl;
    }

    public void setLegalPersonIdcardInhandUrl(String legalPersonIdcardInhandUrl) {
        this.legalPersonIdcardInhandUrl = legalPersonIdcardInhandUrl;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order matches the field declarations rather than grouping the address or document
        // fields; the Parcel constructor must read exactly this order, or each string lands in a
        // neighbouring field.
        dest.writeString(this.companyAuthorizationLetterUrl);
        dest.writeString(this.address);
        dest.writeString(this.province);
        dest.writeString(this.companyBusinessLicenseUrl);
        dest.writeString(this.legalPersonIdcardFrontUrl);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.legalPersonIdcardBackUrl);
        dest.writeString(this.telephone);
        dest.writeString(this.legalPersonIdcardNo);
        dest.writeString(this.legalPersonName);
        dest.writeString(this.legalPersonIdcardInhandUrl);
    }

    /**
     * Protected so that outside code rebuilds instances through CREATOR; its twelve reads mirror
     * the writes above one for one.
     */
    protected ApplyUpdateBasicInfo(Parcel in) {
        this.companyAuthorizationLetterUrl = in.readString();
        this.address = in.readString();
        this.province = in.readString();
        this.companyBusinessLicenseUrl = in.readString();
        this.legalPersonIdcardFrontUrl = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.legalPersonIdcardBackUrl = in.readString();
        this.telephone = in.readString();
        this.legalPersonIdcardNo = in.readString();
        this.legalPersonName = in.readString();
        this.legalPersonIdcardInhandUrl = in.readString();
    }

    /**
     * The framework finds this field by the exact name CREATOR, and newArray returns an array of
     * nulls of the requested size for the framework to fill.
     */
    public static final Parcelable.Creator<ApplyUpdateBasicInfo> CREATOR = new Parcelable.Creator<ApplyUpdateBasicInfo>() {
        @Override
        public ApplyUpdateBasicInfo createFromParcel(Parcel source) {
            return new ApplyUpdateBasicInfo(source);
        }

        @Override
        public ApplyUpdateBasicInfo[] newArray(int size) {
            return new ApplyUpdateBasicInfo[size];
        }
    };
}
