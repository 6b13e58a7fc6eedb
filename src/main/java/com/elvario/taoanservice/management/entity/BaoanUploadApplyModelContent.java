/*
 * Pairs a set of ints and strings about an application record with the full BaoanUploadApplyModel
 * as applicationData, and moves both through a Parcel in one pass. The outer fields come first and
 * the nested model comes last, with reads matching the writes one for one.
 */
package com.elvario.taoanservice.management.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaoanUploadApplyModelContent implements Parcelable {
    private int id;
    private int companyId;
    private String no;
    private int applicantId;
    private String submitTimestamp;
    private String applicantType;
    private String type;
    private String state;
    /**
     * The nested model travels with its own writeToParcel and Parcel constructor, so the whole
     * graph is flattened when this object is parcelled.
     */
    private BaoanUploadApplyModel applicationData;

    public BaoanUploadApplyModelContent() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(int applicantId) {
        this.applicantId = applicantId;
    }

    public String getSubmitTimestamp() {
        return submitTimestamp;
    }

    public void setSubmitTimestamp(String submitTimestamp) {
        this.submitTimestamp = submitTimestamp;
    }

    public BaoanUploadApplyModel getApplicationData() {
        return applicationData;
    }

    public void setApplicationData(BaoanUploadApplyModel applicationData) {
        this.applicationData = applicationData;
    }

    public String getApplicantType() {
        return applicantType;
    }

    public void setApplicantType(String applicantType) {
        this.applicantType = applicantType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.companyId);
        dest.writeString(this.no);
        dest.writeInt(this.applicantId);
        dest.writeString(this.submitTimestamp);
        dest.writeString(this.applicantType);
        dest.writeString(this.type);
        dest.writeString(this.state);
        // A null applicationData is written as a null entry and comes back as null, so readers of
        // the restored object must allow for that.
        dest.writeParcelable(this.applicationData, flags);
    }

    protected BaoanUploadApplyModelContent(Parcel in) {
        this.id = in.readInt();
        this.companyId = in.readInt();
        this.no = in.readString();
        this.applicantId = in.readInt();
        this.submitTimestamp = in.readString();
        this.applicantType = in.readString();
        this.type = in.readString();
        this.state = in.readString();
        // BaoanUploadApplyModel's class loader is needed to resolve the class name that
        // writeParcelable stored.
        this.applicationData = in.readParcelable(BaoanUploadApplyModel.class.getClassLoader());
    }

    /**
     * Exposes the Parcel constructor to the framework; newArray returns an array of nulls for the
     * framework to fill.
     */
    public static final Creator<BaoanUploadApplyModelContent> CREATOR = new Creator<BaoanUploadApplyModelContent>() {
        @Override
        public BaoanUploadApplyModelContent createFromParcel(Parcel source) {
            return new BaoanUploadApplyModelContent(source);
        }

        @Override
        public BaoanUploadApplyModelContent[] newArray(int size) {
            return new BaoanUploadApplyModelContent[size];
        }
    };
}
