/*
 * Holds one application record as a flat set of properties and carries it between Android
 * components by flattening it into a Parcel. Callers fill it through the no-argument constructor
 * and the setters, and writeToParcel then appends every field in one fixed sequence. CREATOR
 * rebuilds a copy by calling the protected Parcel constructor, which reads that same sequence
 * back. The two methods share nothing but this sequence, so they must change together: a field
 * added, removed or moved in only one of them shifts every later read onto the wrong value and
 * type.
 */
package com.elvario.taoanservice.management.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

/**
 * Every field starts at its Java default (0, false or null), and no setter checks its argument, so
 * any reference field may still be null when the object is written to a parcel.
 */
public class ApplicationData implements Parcelable {

    private int auditBy;
    private String auditByName;
    private String auditMessage;
    private String auditState;
    private String auditStateDesc;
    /**
     * Kept as text, unlike the Date fields further down; like createdTime and modifiedTime it is
     * written and read as an ordinary string, so its format is whatever the setter was given.
     */
    private String auditTimestamp;
    private String companyAuthorizationLetterUrl;
    private String companyBusinessLicenseUrl;
    private String companyName;
    private String companyNo;
    private int createdBy;
    private String createdByName;
    private String createdTime;
    private boolean enabled;
    private String faceRecongizedResultUrl;
    private int id;
    private String idcardBackUrl;
    private String idcardFrontUrl;
    private String idcardInHandUrl;
    private String idcardNo;
    private int modifiedBy;
    private String modifiedTime;
    private String realName;
    private String state;
    private String stateDesc;
    private int version;
    private int workerId;
    /**
     * Held as a string rather than a number, so nothing here parses it or checks its range.
     */
    private String workingYears;
    private String workingArea;
    private String workingCity;
    private String workingProvince;
    // 公司相关
    private String companyTypeName;
    private int companyTypeId;
    private String companyId;
    private String companyDistrict;
    private String companyAddress;
    private String companyPhone;
    private String companyEmail;
    // 个人信息以及技能
    private String personalUrl;
    private String armyUrl;
    private boolean isArmy;
    private String sex;
    private String personType;
    private String baoanCardId;
    private String baoanCardIdUrl;
    private String baoanLevel;
    /**
     * Separate from the single workingArea string above; both are carried. A null list survives
     * the parcel round trip as null, because writeStringList marks it with a negative length and
     * createStringArrayList returns null for that mark.
     */
    private ArrayList<String> workingAreas;
    /**
     * Its elements are written with writeTypedList and rebuilt with ZoneModel.CREATOR, so
     * ZoneModel's own write and read order governs this part of the parcel; writeTypedList also
     * requires ZoneModel to be Parcelable.
     */
    private ArrayList<ZoneModel> applyServiceAreas;
    private ArrayList<String> serviceTypes;
    private ArrayList<String> skills;
    private String driverCard1Url;
    private String driverCard2Url;
    private boolean hasElectricBike;
    private String status;
    private String phone;
    private int age;
    /**
     * These three Date fields travel through the parcel as epoch milliseconds, with -1 standing
     * for null.
     */
    private Date applyTime;
    private Date companyCheckTime;
    private Date passTime;
    // 保安等级与等级图片
    private String staffLevel;
    private String staffLevelImageUrl;

    /**
     * Leaves every field at its default; the record is then filled through the setters.
     */
    public ApplicationData() {
    }

    public int getAuditBy() {
        return auditBy;
    }

    public void setAuditBy(int auditBy) {
        this.auditBy = auditBy;
    }

    public String getAuditByName() {
        return auditByName;
    }

    public void setAuditByName(String auditByName) {
        this.auditByName = auditByName;
    }

    public String getAuditMessage() {
        return auditMessage;
    }

    public void setAuditMessage(String auditMessage) {
        this.auditMessage = auditMessage;
    }

    public String getAuditState() {
        return auditState;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }

    public String getAuditStateDesc() {
        return auditStateDesc;
    }

    public void setAuditStateDesc(String auditStateDesc) {
        this.auditStateDesc = auditStateDesc;
    }

    public String getCompanyAuthorizationLetterUrl() {
        return companyAuthorizationLetterUrl;
    }

    public void setCompanyAuthorizationLetterUrl(String companyAuthorizationLetterUrl) {
        this.companyAuthorizationLetterUrl = companyAuthorizationLetterUrl;
    }

    public String getCompanyBusinessLicenseUrl() {
        return companyBusinessLicenseUrl;
    }

    public void setCompanyBusinessLicenseUrl(String companyBusinessLicenseUrl) {
        this.companyBusinessLicenseUrl = companyBusinessLicenseUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getFaceRecongizedResultUrl() {
        return faceRecongizedResultUrl;
    }

    public void setFaceRecongizedResultUrl(String faceRecongizedResultUrl) {
        this.faceRecongizedResultUrl = faceRecongizedResultUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdcardBackUrl() {
        return idcardBackUrl;
    }

    public void setIdcardBackUrl(String idcardBackUrl) {
        this.idcardBackUrl = idcardBackUrl;
    }

    public String getIdcardFrontUrl() {
        return idcardFrontUrl;
    }

    public void setIdcardFrontUrl(String idcardFrontUrl) {
        this.idcardFrontUrl = idcardFrontUrl;
    }

    public String getIdcardInHandUrl() {
        return idcardInHandUrl;
    }

    public void setIdcardInHandUrl(String idcardInHandUrl) {
        this.idcardInHandUrl = idcardInHandUrl;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public int getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(int modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getWorkerId() {
        return workerId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

    public String getWorkingYears() {
        return workingYears;
    }

    public void setWorkingYears(String workingYears) {
        this.workingYears = workingYears;
    }

    public String getWorkingArea() {
        return workingArea;
    }

    public void setWorkingArea(String workingArea) {
        this.workingArea = workingArea;
    }

    public String getWorkingCity() {
        return workingCity;
    }

    public void setWorkingCity(String workingCity) {
        this.workingCity = workingCity;
    }

    public String getWorkingProvince() {
        return workingProvince;
    }

    public void setWorkingProvince(String workingProvince) {
        this.workingProvince = workingProvince;
    }

    public String getAuditTimestamp() {
        return auditTimestamp;
    }

    public void setAuditTimestamp(String auditTimestamp) {
        this.auditTimestamp = auditTimestamp;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getArmyUrl() {
        return armyUrl;
    }

    public void setArmyUrl(String armyUrl) {
        this.armyUrl = armyUrl;
    }

    public boolean isArmy() {
        return isArmy;
    }

    public void setArmy(boolean army) {
        isArmy = army;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getBaoanCardId() {
        return baoanCardId;
    }

    public void setBaoanCardId(String baoanCardId) {
        this.baoanCardId = baoanCardId;
    }

    public String getBaoanCardIdUrl() {
        return baoanCardIdUrl;
    }

    public void setBaoanCardIdUrl(String baoanCardIdUrl) {
        this.baoanCardIdUrl = baoanCardIdUrl;
    }

    public String getBaoanLevel() {
        return baoanLevel;
    }

    public void setBaoanLevel(String baoanLevel) {
        this.baoanLevel = baoanLevel;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this record and in any parcel written afterwards.
     */
    public ArrayList<String> getWorkingAreas() {
        return workingAreas;
    }

    /**
     * Keeps the caller's list by reference; later changes to that list also change this record.
     */
    public void setWorkingAreas(ArrayList<String> workingAreas) {
        this.workingAreas = workingAreas;
    }

    public ArrayList<String> getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(ArrayList<String> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public ArrayList<String> getSkills() {
        return skills;
    }

    public void setSkills(ArrayList<String> skills) {
        this.skills = skills;
    }

    public String getDriverCard1Url() {
        return driverCard1Url;
    }

    public void setDriverCard1Url(String driverCard1Url) {
        this.driverCard1Url = driverCard1Url;
    }

    public String getDriverCard2Url() {
        return driverCard2Url;
    }

    public void setDriverCard2Url(String driverCard2Url) {
        this.driverCard2Url = driverCard2Url;
    }

    public boolean isHasElectricBike() {
        return hasElectricBike;
    }

    public void setHasElectricBike(boolean hasElectricBike) {
        this.hasElectricBike = hasElectricBike;
    }

    public String getPersonalUrl() {
        return personalUrl;
    }

    public void setPersonalUrl(String personalUrl) {
        this.personalUrl = personalUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the stored Date itself; Date is mutable, so calling setTime on the result changes
     * this record too.
     */
    public Date getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getCompanyCheckTime() {
        return companyCheckTime;
    }

    public void setCompanyCheckTime(Date companyCheckTime) {
        this.companyCheckTime = companyCheckTime;
    }

    public Date getPassTime() {
        return passTime;
    }

    public void setPassTime(Date passTime) {
        this.passTime = passTime;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        this.companyEmail = companyEmail;
    }

    public String getCompanyDistrict() {
        return companyDistrict;
    }

    public void setCompanyDistrict(String companyDistrict) {
        this.companyDistrict = companyDistrict;
    }

    public String getCompanyTypeName() {
        return companyTypeName;
    }

    public void setCompanyTypeName(String companyTypeName) {
        this.companyTypeName = companyTypeName;
    }

    public int getCompanyTypeId() {
        return companyTypeId;
    }

    public void setCompanyTypeId(int companyTypeId) {
        this.companyTypeId = companyTypeId;
    }

    public ArrayList<ZoneModel> getApplyServiceAreas() {
        return applyServiceAreas;
    }

    public void setApplyServiceAreas(ArrayList<ZoneModel> applyServiceAreas) {
        this.applyServiceAreas = applyServiceAreas;
    }


    public String getStaffLevel() {
        return staffLevel;
    }

    public void setStaffLevel(String staffLevel) {
        this.staffLevel = staffLevel;
    }

    public String getStaffLevelImageUrl() {
        return staffLevelImageUrl;
    }

    public void setStaffLevelImageUrl(String staffLevelImageUrl) {
        this.staffLevelImageUrl = staffLevelImageUrl;
    }


    @Override
    public int describeContents() {
        // 0 means no field is a file descriptor, which is the only special content this flag
        // reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is the wire format. It follows the field declarations only in part, and the
        // Parcel constructor below must read exactly this order with the matching read method for
        // each write.
        dest.writeInt(this.auditBy);
        dest.writeString(this.auditByName);
        dest.writeString(this.auditMessage);
        dest.writeString(this.auditState);
        dest.writeString(this.auditStateDesc);
        dest.writeString(this.auditTimestamp);
        dest.writeString(this.companyAuthorizationLetterUrl);
        dest.writeString(this.companyBusinessLicenseUrl);
        dest.writeString(this.companyName);
        dest.writeString(this.companyNo);
        dest.writeInt(this.createdBy);
        dest.writeString(this.createdByName);
        dest.writeString(this.createdTime);
        // Booleans go out as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.faceRecongizedResultUrl);
        dest.writeInt(this.id);
        dest.writeString(this.idcardBackUrl);
        dest.writeString(this.idcardFrontUrl);
        dest.writeString(this.idcardInHandUrl);
        dest.writeString(this.idcardNo);
        dest.writeInt(this.modifiedBy);
        dest.writeString(this.modifiedTime);
        dest.writeString(this.realName);
        dest.writeString(this.state);
        dest.writeString(this.stateDesc);
        dest.writeInt(this.version);
        dest.writeInt(this.workerId);
        dest.writeString(this.workingYears);
        dest.writeString(this.workingArea);
        dest.writeString(this.workingCity);
        dest.writeString(this.workingProvince);
        // The company fields come straight after workingProvince, and companyTypeId sits between
        // two strings as an int; reading it with readString would misalign everything after it.
        dest.writeString(this.companyTypeName);
        dest.writeInt(this.companyTypeId);
        dest.writeString(this.companyId);
        dest.writeString(this.companyDistrict);
        dest.writeString(this.companyAddress);
        dest.writeString(this.companyPhone);
        dest.writeString(this.companyEmail);
        dest.writeString(this.personalUrl);
        dest.writeString(this.armyUrl);
        dest.writeByte(this.isArmy ? (byte) 1 : (byte) 0);
        dest.writeString(this.sex);
        dest.writeString(this.personType);
        dest.writeString(this.baoanCardId);
        dest.writeString(this.baoanCardIdUrl);
        dest.writeString(this.baoanLevel);
        // Three string lists and one typed list, in this order. A list with n entries takes a
        // length followed by n values, so a mismatch here breaks every field written after it.
        dest.writeStringList(this.workingAreas);
        dest.writeTypedList(this.applyServiceAreas);
        dest.writeStringList(this.serviceTypes);
        dest.writeStringList(this.skills);
        dest.writeString(this.driverCard1Url);
        dest.writeString(this.driverCard2Url);
        dest.writeByte(this.hasElectricBike ? (byte) 1 : (byte) 0);
        // Written as phone, age, status, which differs from the declaration order of status,
        // phone, age; the reader follows this order, not the declarations.
        dest.writeString(this.phone);
        dest.writeInt(this.age);
        dest.writeString(this.status);
        // Null becomes -1, and any other Date becomes its getTime() value; for example, a Date of
        // 1000 ms after the epoch is written as 1000 and read back as new Date(1000).
        dest.writeLong(this.applyTime != null ? this.applyTime.getTime() : -1);
        dest.writeLong(this.companyCheckTime != null ? this.companyCheckTime.getTime() : -1);
        dest.writeLong(this.passTime != null ? this.passTime.getTime() : -1);
        // The last two values in the sequence; anything added must follow them in both methods so
        // that the earlier positions stay where they are.
        dest.writeString(this.staffLevel);
        dest.writeString(this.staffLevelImageUrl);
    }

    /**
     * Protected so that outside code builds instances through CREATOR. Each line pairs with the
     * write at the same position in writeToParcel, so the reads must follow its order and types
     * exactly.
     */
    protected ApplicationData(Parcel in) {
        this.auditBy = in.readInt();
        this.auditByName = in.readString();
        this.auditMessage = in.readString();
        this.auditState = in.readString();
        this.auditStateDesc = in.readString();
        this.auditTimestamp = in.readString();
        this.companyAuthorizationLetterUrl = in.readString();
        this.companyBusinessLicenseUrl = in.readString();
        this.companyName = in.readString();
        this.companyNo = in.readString();
        this.createdBy = in.readInt();
        this.createdByName = in.readString();
        this.createdTime = in.readString();
        // Any nonzero byte gives true; writeToParcel only ever writes 1 or 0.
        this.enabled = in.readByte() != 0;
        this.faceRecongizedResultUrl = in.readString();
        this.id = in.readInt();
        this.idcardBackUrl = in.readString();
        this.idcardFrontUrl = in.readString();
        this.idcardInHandUrl = in.readString();
        this.idcardNo = in.readString();
        this.modifiedBy = in.readInt();
        this.modifiedTime = in.readString();
        this.realName = in.readString();
        this.state = in.readString();
        this.stateDesc = in.readString();
        this.version = in.readInt();
        this.workerId = in.readInt();
        this.workingYears = in.readString();
        this.workingArea = in.readString();
        this.workingCity = in.readString();
        this.workingProvince = in.readString();
        this.companyTypeName = in.readString();
        this.companyTypeId = in.readInt();
        this.companyId = in.readString();
        this.companyDistrict = in.readString();
        this.companyAddress = in.readString();
        this.companyPhone = in.readString();
        this.companyEmail = in.readString();
        this.personalUrl = in.readString();
        this.armyUrl = in.readString();
        this.isArmy = in.readByte() != 0;
        this.sex = in.readString();
        this.personType = in.readString();
        this.baoanCardId = in.readString();
        this.baoanCardIdUrl = in.readString();
        this.baoanLevel = in.readString();
        // Returns null when the list was written as null, and otherwise a new ArrayList that is
        // independent of the sender's list.
        this.workingAreas = in.createStringArrayList();
        // ZoneModel.CREATOR rebuilds each element, so this read only works if ZoneModel reads its
        // fields in the order it writes them.
        this.applyServiceAreas = in.createTypedArrayList(ZoneModel.CREATOR);
        this.serviceTypes = in.createStringArrayList();
        this.skills = in.createStringArrayList();
        this.driverCard1Url = in.readString();
        this.driverCard2Url = in.readString();
        this.hasElectricBike = in.readByte() != 0;
        this.phone = in.readString();
        this.age = in.readInt();
        this.status = in.readString();
        // -1 turns back into null, and any other value such as 1000 becomes new Date(1000); the
        // three dates are read in the order applyTime, companyCheckTime, passTime, as written.
        long tmpApplyTime = in.readLong();
        this.applyTime = tmpApplyTime == -1 ? null : new Date(tmpApplyTime);
        long tmpCompanyCheckTime = in.readLong();
        this.companyCheckTime = tmpCompanyCheckTime == -1 ? null : new Date(tmpCompanyCheckTime);
        long tmpPassTime = in.readLong();
        this.passTime = tmpPassTime == -1 ? null : new Date(tmpPassTime);
        this.staffLevel = in.readString();
        this.staffLevelImageUrl = in.readString();
    }

    /**
     * The Android framework looks this field up by the exact name CREATOR when it unparcels an
     * ApplicationData, so it must stay public, static and named as it is.
     */
    public static final Parcelable.Creator<ApplicationData> CREATOR = new Parcelable.Creator<ApplicationData>() {
        @Override
        public ApplicationData createFromParcel(Parcel source) {
            // Hands the parcel straight to the protected constructor, which consumes the fields in
            // write order.
            return new ApplicationData(source);
        }

        @Override
        public ApplicationData[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework then fills with
            // createFromParcel results.
            return new ApplicationData[size];
        }
    };
}
