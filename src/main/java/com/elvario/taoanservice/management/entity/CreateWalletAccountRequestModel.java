/*
 * Carries the input for a wallet account creation request as a plain mutable bean: twenty-one
 * String fields, one list of nested file entries, and a getter and setter for each. None of the
 * methods validate, trim or convert. Each setter stores exactly the value passed, null included,
 * and each getter returns it unchanged. Nothing is set at construction, so every field reads null
 * until its setter runs, and a caller may fill the fields in any order before handing the object
 * on.
 */
package com.elvario.taoanservice.management.entity;

import java.util.List;

public class CreateWalletAccountRequestModel {

    
    /**
     * Stored as a String rather than a numeric type, so no amount parsing or range check happens
     * in this class.
     */
    private String authCapital;
    
    private String basicAcctNo;
    
    private String busiScope;
    
    private String cdNo;
    
    private String cityCd;
    
    private String induCode;

    /**
     * The five fields from here through faRenName match the fields of OpenAccountRequestModel by
     * name and type, so values can be copied across one setter at a time.
     */
    private String companyIdCardNo;
    
    private String companyName;

    private String faRenIdCardNo;
    
    private String faRenMobile;
    
    private String faRenName;

    private String mobNo;
    
    private String nm;
    
    private String scale;
    
    /**
     * The three fields ending in Dt are Strings and no date format is enforced here, so whatever
     * text the caller sets is what is carried on.
     */
    private String cdIsDt;
    
    private String cdExDt;
    
    private String uscExDt;
    
    /**
     * A second mobile field alongside mobNo and faRenMobile; the class keeps all three independent
     * and never copies one into another.
     */
    private String mobile;

    private String account;

    private String bankCode;

    private String bankBranchName;

    /**
     * Null until setFleInfos runs; a null list and an empty list are both possible states, and
     * this class does not tell them apart.
     */
    private List<FleInfosBean> fleInfos;

    public String getAuthCapital() {
        return authCapital;
    }

    public void setAuthCapital(String authCapital) {
        this.authCapital = authCapital;
    }

    public String getBasicAcctNo() {
        return basicAcctNo;
    }

    public void setBasicAcctNo(String basicAcctNo) {
        this.basicAcctNo = basicAcctNo;
    }

    public String getBusiScope() {
        return busiScope;
    }

    public void setBusiScope(String busiScope) {
        this.busiScope = busiScope;
    }

    public String getCdNo() {
        return cdNo;
    }

    public void setCdNo(String cdNo) {
        this.cdNo = cdNo;
    }

    public String getCityCd() {
        return cityCd;
    }

    public void setCityCd(String cityCd) {
        this.cityCd = cityCd;
    }

    public String getInduCode() {
        return induCode;
    }

    public void setInduCode(String induCode) {
        this.induCode = induCode;
    }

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

    public String getMobNo() {
        return mobNo;
    }

    public void setMobNo(String mobNo) {
        this.mobNo = mobNo;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getCdIsDt() {
        return cdIsDt;
    }

    public void setCdIsDt(String cdIsDt) {
        this.cdIsDt = cdIsDt;
    }

    public String getCdExDt() {
        return cdExDt;
    }

    public void setCdExDt(String cdExDt) {
        this.cdExDt = cdExDt;
    }

    public String getUscExDt() {
        return uscExDt;
    }

    public void setUscExDt(String uscExDt) {
        this.uscExDt = uscExDt;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public List<FleInfosBean> getFleInfos() {
        return fleInfos;
    }

    /**
     * Keeps the caller's list reference itself, so later adds or removes on that list change what
     * this model holds, and getFleInfos hands the same reference back out.
     */
    public void setFleInfos(List<FleInfosBean> fleInfos) {
        this.fleInfos = fleInfos;
    }

    /**
     * One entry of fleInfos: five String fields with plain accessors and no checks, static so it
     * can be built without an outer instance.
     */
    public static class FleInfosBean {

        private String bsity;
        private String flecont;
        private String flenm;
        private String fletheme;
        private String flety;

        public String getBsity() {
            return bsity;
        }

        public void setBsity(String bsity) {
            this.bsity = bsity;
        }

        public String getFlecont() {
            return flecont;
        }

        public void setFlecont(String flecont) {
            this.flecont = flecont;
        }

        public String getFlenm() {
            return flenm;
        }

        public void setFlenm(String flenm) {
            this.flenm = flenm;
        }

        public String getFletheme() {
            return fletheme;
        }

        public void setFletheme(String fletheme) {
            this.fletheme = fletheme;
        }

        public String getFlety() {
            return flety;
        }

        public void setFlety(String flety) {
            this.flety = flety;
        }
    }
}
