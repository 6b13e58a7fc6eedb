/*
 * Wraps one company ticket: two int ids kept apart, a submit timestamp held as a String, and the
 * submitted application data. All are read-only, so a missing timestamp comes back null, not 0.
 */
package com.elvario.taoanservice.management.entity;

/**
 * A company ticket: id is the ticket, applicantId the company.
 */
public class CompanyReviewModel {
    private int id;
    private int applicantId;
    private String submitTimestamp;
    private UploadApplyModel applicationData;

    public int getId() {
        return id;
    }

    public int getApplicantId() {
        return applicantId;
    }

    public String getSubmitTimestamp() {
        return submitTimestamp;
    }

    public UploadApplyModel getApplicationData() {
        return applicationData;
    }
}
