/*
 * Holds the applicant's name, ID card number and title, set through setters only; no getter reads
 * them back here.
 */
package com.elvario.taoanservice.management.entity;

/**
 * The person who applies for the company.
 */
public class CompanyApplicant {
    private String fullName;
    private String idcardNo;
    private String title;

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
