/*
 * Holds the six string fields of a bank card binding request. Each field has its own setter and
 * nothing is checked or defaulted, so a field never set stays null. The class has no getters.
 */
package com.elvario.taoanservice.management.entity;

/**
 * Body of a bank card binding request: card number, holder, bank, phone and SMS code.
 */
public class UploadBankModel {
    /**
     * The card number is kept as text, so leading zeros and long runs of digits survive without
     * any numeric overflow.
     */
    private String account;
    private String accountName;
    private String bankBranchName;
    private String bankCode;
    private String mobile;
    private String code;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
