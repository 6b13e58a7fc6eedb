/*
 * Holds one worker's profile: identity data, image URLs for ID cards, licences and certificates,
 * the company, level and state, plus nested beans for the work type, requested service areas,
 * service types, skills and the enrolment audit. The class only exposes getters, so every field
 * keeps its default (0, false or null) unless it is filled from outside the class. The top class
 * and each nested bean implement Serializable. Java serialisation walks the whole object graph and
 * throws NotSerializableException on any member that is not serializable, so a new nested type or
 * field needs the same treatment.
 */
package com.elvario.taoanservice.management.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A worker's full profile as the super admin sees it; passed between screens as an extra.
 */
public class WorkerDetailData implements Serializable {
    private int id;
    private String fullName;
    private String gender;
    private String idcardNo;
    /**
     * isVeteran is a String, while hasEbike next to it is a boolean, so a veteran check has to
     * compare text rather than test a flag.
     */
    private String isVeteran;
    private boolean hasEbike;
    private String certificatesNumber;
    private String companyName;
    private String staffLevel;
    private String staffLevelImageUrl;
    private String idcardInHandImageUrl;
    private String idcardFrontImageUrl;
    private String idcardBackImageUrl;
    private String veteranImageUrl;
    private String personIdImageUrl;
    private String certificatesImageUrl;
    private String driverLicenseImageUrl;
    private String driverLicenseSideImageUrl;
    private String idFaceUrl;
    private String mobile;
    private String workerState;
    private WorkTypeBean workType;
    /**
     * The three lists are never initialised here, so each is null until filled; check for null
     * before iterating.
     */
    private List<ApplyServiceAreasBean> applyServiceAreas;
    private List<ApplyServiceTypeBean> applyServiceType;
    private List<ApplySkillsBean> applySkills;
    /**
     * Three time forms sit in one profile: submitTime is text, enrollingTime is a Date and the
     * audit time is a long of epoch milliseconds. Each one needs its own formatting.
     */
    private String submitTime;
    private EnrollingAuditBean enrollingAudit;
    private Date enrollingTime;

    public int getId() {
        return id;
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

    public String getIsVeteran() {
        return isVeteran;
    }

    /**
     * Reads the hasEbike field; false is also what a profile gets when the field was never filled.
     */
    public boolean isHasEbike() {
        return hasEbike;
    }

    public String getCertificatesNumber() {
        return certificatesNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getStaffLevel() {
        return staffLevel;
    }

    public String getStaffLevelImageUrl() {
        return staffLevelImageUrl;
    }

    public String getIdcardInHandImageUrl() {
        return idcardInHandImageUrl;
    }

    public String getIdcardFrontImageUrl() {
        return idcardFrontImageUrl;
    }

    public String getIdcardBackImageUrl() {
        return idcardBackImageUrl;
    }

    public String getVeteranImageUrl() {
        return veteranImageUrl;
    }

    public String getPersonIdImageUrl() {
        return personIdImageUrl;
    }

    public String getCertificatesImageUrl() {
        return certificatesImageUrl;
    }

    public String getDriverLicenseImageUrl() {
        return driverLicenseImageUrl;
    }

    public String getDriverLicenseSideImageUrl() {
        return driverLicenseSideImageUrl;
    }

    public String getIdFaceUrl() {
        return idFaceUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWorkerState() {
        return workerState;
    }

    public WorkTypeBean getWorkType() {
        return workType;
    }

    public List<ApplyServiceAreasBean> getApplyServiceAreas() {
        return applyServiceAreas;
    }

    public List<ApplyServiceTypeBean> getApplyServiceType() {
        return applyServiceType;
    }

    public List<ApplySkillsBean> getApplySkills() {
        return applySkills;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public EnrollingAuditBean getEnrollingAudit() {
        return enrollingAudit;
    }

    public Date getEnrollingTime() {
        return enrollingTime;
    }

    /**
     * Worker type; id 1 is a guard (保安).
     */
    public static class WorkTypeBean implements Serializable {
        private int id;
        private String workTypeName;

        public int getId() {
            return id;
        }

        public String getWorkTypeName() {
            return workTypeName;
        }
    }

    /**
     * One requested service area; only its display name is kept.
     */
    public static class ApplyServiceAreasBean implements Serializable {
        private String areaName;

        public String getAreaName() {
            return areaName;
        }
    }

    public static class ApplyServiceTypeBean implements Serializable {
        private String serviceName;

        public String getServiceName() {
            return serviceName;
        }
    }

    public static class ApplySkillsBean implements Serializable {
        private String skillName;

        public String getSkillName() {
            return skillName;
        }
    }

    /**
     * The enrolment audit; auditTime is epoch milliseconds.
     */
    public static class EnrollingAuditBean implements Serializable {
        /**
         * As a primitive this is 0 when no audit time was filled, which as epoch milliseconds is
         * the start of 1970, so 0 means no time rather than a real date.
         */
        private long auditTime;

        public long getAuditTime() {
            return auditTime;
        }
    }
}
