/*
 * Holds five strings and one int unread counter with plain accessors, and moves them between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor walk the fields in
 * declaration order: fullName, idFaceUrl, title, idcardNo, unreadMessages, mobile. The two must
 * stay in step, because Parcel values are read back by position.
 */
package com.elvario.taoanservice.management.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyRegisterModel implements Parcelable {

    private String fullName;
    private String idFaceUrl;
    private String title;
    private String idcardNo;
    private int unreadMessages;
    private String mobile;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIdFaceUrl() {
        return idFaceUrl;
    }

    public void setIdFaceUrl(String idFaceUrl) {
        this.idFaceUrl = idFaceUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public int getUnreadMessages() {
        return unreadMessages;
    }

    public void setUnreadMessages(int unreadMessages) {
        this.unreadMessages = unreadMessages;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fullName);
        dest.writeString(this.idFaceUrl);
        dest.writeString(this.title);
        dest.writeString(this.idcardNo);
        dest.writeInt(this.unreadMessages);
        dest.writeString(this.mobile);
    }

    public CompanyRegisterModel() {
    }

    /**
     * Reads in the same order writeToParcel wrote. Inserting a field on only one side would shift
     * every later value, for example putting the mobile text into idcardNo.
     */
    protected CompanyRegisterModel(Parcel in) {
        this.fullName = in.readString();
        this.idFaceUrl = in.readString();
        this.title = in.readString();
        this.idcardNo = in.readString();
        this.unreadMessages = in.readInt();
        this.mobile = in.readString();
    }

    /**
     * The framework uses this static CREATOR to rebuild instances and to allocate arrays of nulls.
     */
    public static final Creator<CompanyRegisterModel> CREATOR = new Creator<CompanyRegisterModel>() {
        @Override
        public CompanyRegisterModel createFromParcel(Parcel source) {
            return new CompanyRegisterModel(source);
        }

        @Override
        public CompanyRegisterModel[] newArray(int size) {
            return new CompanyRegisterModel[size];
        }
    };
}
