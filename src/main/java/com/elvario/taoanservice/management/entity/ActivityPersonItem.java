/*
 * Carries one applicant's identity, contact, skill and enrolment details as read from the server,
 * through read-only getters.
 */
package com.elvario.taoanservice.management.entity;

/**
 * A worker who applied for an activity.
 */
public class ActivityPersonItem {
    /** worker id */
    private int id;
    /** id of the application, used by the audit */
    private int applicationId;
    private String fullName;
    /** "1" male, otherwise female */
    private String gender;
    private String idcardNo;
    private String mobile;
    private String staffLevel;
    private String skillName;
    /** comma-separated */
    private String serviceTypeName;
    /**
     * Enrolment time as the server's string, not parsed here.
     */
    private String enrollTime;
    /**
     * Image URLs kept as strings; nothing here fetches or checks them.
     */
    private String personIdImageUrl;
    private String idFaceUrl;

    public int getId() {
        return id;
    }

    /**
     * Distinct from id: id names the worker, and this value names the application itself.
     */
    public int getApplicationId() {
        return applicationId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGender() {
        return gender;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStaffLevel() {
        return staffLevel;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public String getEnrollTime() {
        return enrollTime;
    }

    public String getPersonIdImageUrl() {
        return personIdImageUrl;
    }

    public String getIdFaceUrl() {
        return idFaceUrl;
    }
}
