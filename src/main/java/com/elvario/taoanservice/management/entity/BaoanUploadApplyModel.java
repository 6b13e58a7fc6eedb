/*
 * Holds a flat record of strings, two ints, a boolean, six typed lists and two nested Parcelable
 * objects, and passes it between Android components through Parcelable. The getters and setters
 * store and return the caller's own references, lists included, so editing a list returned by a
 * getter changes the model itself. writeToParcel and the Parcel constructor must visit the fields
 * in the same sequence with matching write and read calls, because a Parcel stores values by
 * position, not by name. CREATOR links that constructor to the framework, so whole instances can
 * be put into and taken out of a Parcel.
 */
package com.elvario.taoanservice.management.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BaoanUploadApplyModel implements Parcelable {
    /**
     * The six lists are paired by name (applyServiceAreas/serviceAreas,
     * applyServiceType/serviceTypes, applySkills/skillTags), and each stays null until a setter or
     * the Parcel constructor assigns it.
     */
    private ArrayList<ServiceArea> applyServiceAreas;
    private ArrayList<ServiceArea> serviceAreas;
    private ArrayList<ServiceTypeModel> applyServiceType;
    private ArrayList<ServiceTypeModel> serviceTypes;
    private ArrayList<SkillModel> applySkills;
    private ArrayList<SkillModel> skillTags;
    private String certificatesImageUrl;
    private String certificatesNumber;
    /**
     * Primitive fields default to 0 or false when never set, and those defaults are what gets
     * written to the Parcel.
     */
    private int companyId;
    private String draft;
    private String driverLicenseImageUrl;
    private String driverLicenseSideImageUrl;
    private String enabledTimestamp;
    private String fullName;
    private String gender;
    private boolean hasEbike;
    private String idcardBackImageUrl;
    private String idcardFrontImageUrl;
    private String idcardInHandImageUrl;
    private String idcardNo;
    private String isVeteran;
    private String mobile;
    private String no;

    private String personIdImageUrl;
    private String staffLevel;
    private String verifiedTimestamp;
    private String veteranImageUrl;

    /**
     * Both nested objects are written with writeParcelable, so WorkTypeModel and ApplyUpdateData
     * must themselves be Parcelable, and each may be null.
     */
    private WorkTypeModel workType;
    private ApplyUpdateData applyUpdateData;


    private String idFaceUrl;
    private int unreadMessages;
    private String companyName;
    private String staffLevelImageUrl;

    /**
     * Leaves every reference null, both ints 0 and hasEbike false, so an empty instance can be
     * filled through the setters.
     */
    public BaoanUploadApplyModel() {



    }


    /**
     * Returns the stored list itself rather than a copy, so callers share it with this model and
     * any later parcel write.
     */
    public ArrayList<ServiceArea> getApplyServiceAreas() {
        return applyServiceAreas;
    }

    /**
     * Keeps the caller's list reference as is; passing null is allowed and is written to the
     * Parcel as null.
     */
    public void setApplyServiceAreas(ArrayList<ServiceArea> applyServiceAreas) {
        this.applyServiceAreas = applyServiceAreas;
    }

    public ArrayList<ServiceTypeModel> getApplyServiceType() {
        return applyServiceType;
    }

    public void setApplyServiceType(ArrayList<ServiceTypeModel> applyServiceType) {
        this.applyServiceType = applyServiceType;
    }

    public ArrayList<SkillModel> getApplySkills() {
        return applySkills;
    }

    public void setApplySkills(ArrayList<SkillModel> applySkills) {
        this.applySkills = applySkills;
    }

    public String getCertificatesImageUrl() {
        return certificatesImageUrl;
    }

    public void setCertificatesImageUrl(String certificatesImageUrl) {
        this.certificatesImageUrl = certificatesImageUrl;
    }

    public String getCertificatesNumber() {
        return certificatesNumber;
    }

    public void setCertificatesNumber(String certificatesNumber) {
        this.certificatesNumber = certificatesNumber;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getDriverLicenseImageUrl() {
        return driverLicenseImageUrl;
    }

    public void setDriverLicenseImageUrl(String driverLicenseImageUrl) {
        this.driverLicenseImageUrl = driverLicenseImageUrl;
    }

    public String getDriverLicenseSideImageUrl() {
        return driverLicenseSideImageUrl;
    }

    public void setDriverLicenseSideImageUrl(String driverLicenseSideImageUrl) {
        this.driverLicenseSideImageUrl = driverLicenseSideImageUrl;
    }

    public String getEnabledTimestamp() {
        return enabledTimestamp;
    }

    public void setEnabledTimestamp(String enabledTimestamp) {
        this.enabledTimestamp = enabledTimestamp;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public boolean isHasEbike() {
        return hasEbike;
    }

    public void setHasEbike(boolean hasEbike) {
        this.hasEbike = hasEbike;
    }

    public String getIdcardBackImageUrl() {
        return idcardBackImageUrl;
    }

    public void setIdcardBackImageUrl(String idcardBackImageUrl) {
        this.idcardBackImageUrl = idcardBackImageUrl;
    }

    public String getIdcardFrontImageUrl() {
        return idcardFrontImageUrl;
    }

    public void setIdcardFrontImageUrl(String idcardFrontImageUrl) {
        this.idcardFrontImageUrl = idcardFrontImageUrl;
    }

    public String getIdcardInHandImageUrl() {
        return idcardInHandImageUrl;
    }

    public void setIdcardInHandImageUrl(String idcardInHandImageUrl) {
        this.idcardInHandImageUrl = idcardInHandImageUrl;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getIsVeteran() {
        return isVeteran;
    }

    public void setIsVeteran(String isVeteran) {
        this.isVeteran = isVeteran;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getPersonIdImageUrl() {
        return personIdImageUrl;
    }

    public void setPersonIdImageUrl(String personIdImageUrl) {
        this.personIdImageUrl = personIdImageUrl;
    }

    public String getStaffLevel() {
        return staffLevel;
    }

    public void setStaffLevel(String staffLevel) {
        this.staffLevel = staffLevel;
    }

    public String getVerifiedTimestamp() {
        return verifiedTimestamp;
    }

    public void setVerifiedTimestamp(String verifiedTimestamp) {
        this.verifiedTimestamp = verifiedTimestamp;
    }

    public String getVeteranImageUrl() {
        return veteranImageUrl;
    }

    public void setVeteranImageUrl(String veteranImageUrl) {
        this.veteranImageUrl = veteranImageUrl;
    }

    public WorkTypeModel getWorkType() {
        return workType;
    }

    public void setWorkType(WorkTypeModel workType) {
        this.workType = workType;
    }

    public String getIdFaceUrl() {
        return idFaceUrl;
    }

    public void setIdFaceUrl(String idFaceUrl) {
        this.idFaceUrl = idFaceUrl;
    }

    public int getUnreadMessages() {
        return unreadMessages;
    }

    public void setUnreadMessages(int unreadMessages) {
        this.unreadMessages = unreadMessages;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public ApplyUpdateData getApplyUpdateData() {
        return applyUpdateData;
    }

    public void setApplyUpdateData(ApplyUpdateData applyUpdateData) {
        this.applyUpdateData = applyUpdateData;
    }

    public ArrayList<SkillModel> getSkillTags() {
        return skillTags;
    }

    public void setSkillTags(ArrayList<SkillModel> skillTags) {
        this.skillTags = skillTags;
    }

    public ArrayList<ServiceTypeModel> getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(ArrayList<ServiceTypeModel> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public ArrayList<ServiceArea> getServiceAreas() {
        return serviceAreas;
    }

    public void setServiceAreas(ArrayList<ServiceArea> serviceAreas) {
        this.serviceAreas = serviceAreas;
    }

    public String getStaffLevelImageUrl() {
        return staffLevelImageUrl;
    }

    public void setStaffLevelImageUrl(String staffLevelImageUrl) {
        this.staffLevelImageUrl = staffLevelImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a length before the elements, and -1 for a null list, which lets
        // createTypedArrayList give back null rather than an empty list.
        dest.writeTypedList(this.applyServiceAreas);
        dest.writeTypedList(this.serviceAreas);
        dest.writeTypedList(this.applyServiceType);
        dest.writeTypedList(this.applySkills);
        dest.writeTypedList(this.skillTags);
        dest.writeTypedList(this.serviceTypes);
        dest.writeString(this.certificatesImageUrl);
        dest.writeString(this.certificatesNumber);
        dest.writeInt(this.companyId);
        dest.writeString(this.draft);
        dest.writeString(this.driverLicenseImageUrl);
        dest.writeString(this.driverLicenseSideImageUrl);
        dest.writeString(this.enabledTimestamp);
        dest.writeString(this.fullName);
        dest.writeString(this.gender);
        // The boolean is stored as a single byte: true becomes 1, and the reader's != 0 test turns
        // that 1 back into true.
        dest.writeByte(this.hasEbike ? (byte) 1 : (byte) 0);
        dest.writeString(this.idcardBackImageUrl);
        dest.writeString(this.idcardFrontImageUrl);
        dest.writeString(this.idcardInHandImageUrl);
        dest.writeString(this.idcardNo);
        dest.writeString(this.isVeteran);
        dest.writeString(this.mobile);
        dest.writeString(this.no);
        dest.writeString(this.personIdImageUrl);
        dest.writeString(this.staffLevel);
        dest.writeString(this.verifiedTimestamp);
        dest.writeString(this.veteranImageUrl);
        // writeParcelable records the object's class name before its contents, which is why the
        // reader has to supply a class loader to rebuild it.
        dest.writeParcelable(this.workType, flags);
        dest.writeString(this.idFaceUrl);
        dest.writeInt(this.unreadMessages);
        dest.writeString(this.companyName);
        dest.writeString(this.staffLevelImageUrl);
        // applyUpdateData is the last value written; a new field appended here must also be read
        // last in the constructor.
        dest.writeParcelable(this.applyUpdateData, flags);
    }

    /**
     * Rebuilds an instance by reading values in the exact order writeToParcel wrote them; it is
     * protected so that outside code goes through CREATOR.
     */
    protected BaoanUploadApplyModel(Parcel in) {
        // Each list is read with the CREATOR of the same element type it was written with, so the
        // two service-area lists use ServiceArea and the skill lists use SkillModel.
        this.applyServiceAreas = in.createTypedArrayList(ServiceArea.CREATOR);
        this.serviceAreas = in.createTypedArrayList(ServiceArea.CREATOR);
        this.applyServiceType = in.createTypedArrayList(ServiceTypeModel.CREATOR);
        this.applySkills = in.createTypedArrayList(SkillModel.CREATOR);
        this.skillTags = in.createTypedArrayList(SkillModel.CREATOR);
        this.serviceTypes = in.createTypedArrayList(ServiceTypeModel.CREATOR);
        this.certificatesImageUrl = in.readString();
        this.certificatesNumber = in.readString();
        this.companyId = in.readInt();
        this.draft = in.readString();
        this.driverLicenseImageUrl = in.readString();
        this.driverLicenseSideImageUrl = in.readString();
        this.enabledTimestamp = in.readString();
        this.fullName = in.readString();
        this.gender = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 written for hasEbike.
        this.hasEbike = in.readByte() != 0;
        this.idcardBackImageUrl = in.readString();
        this.idcardFrontImageUrl = in.readString();
        this.idcardInHandImageUrl = in.readString();
        this.idcardNo = in.readString();
        this.isVeteran = in.readString();
        this.mobile = in.readString();
        this.no = in.readString();
        this.personIdImageUrl = in.readString();
        this.staffLevel = in.readString();
        this.verifiedTimestamp = in.readString();
        this.veteranImageUrl = in.readString();
        // WorkTypeModel's class loader resolves the class name stored by writeParcelable.
        this.workType = in.readParcelable(WorkTypeModel.class.getClassLoader());
        this.idFaceUrl = in.readString();
        this.unreadMessages = in.readInt();
        this.companyName = in.readString();
        this.staffLevelImageUrl = in.readString();
        this.applyUpdateData = in.readParcelable(ApplyUpdateData.class.getClassLoader());
    }

    /**
     * The framework finds this public static field named CREATOR by reflection to turn Parcel data
     * back into instances.
     */
    public static final Creator<BaoanUploadApplyModel> CREATOR = new Creator<BaoanUploadApplyModel>() {
        @Override
        public BaoanUploadApplyModel createFromParcel(Parcel source) {
            return new BaoanUploadApplyModel(source);
        }

        @Override
        public BaoanUploadApplyModel[] newArray(int size) {
            return new BaoanUploadApplyModel[size];
        }
    };


}
