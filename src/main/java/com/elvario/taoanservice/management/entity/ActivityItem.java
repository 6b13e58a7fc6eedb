/*
 * Holds one activity as read from a list reply, with read-only getters, and flattens it to a
 * Parcel so it can travel between screens in an Intent. writeToParcel and the Parcel constructor
 * must keep the same field order, and CREATOR links that constructor to Android's unparcelling. A
 * new field has to be added at the same position in both methods.
 */
package com.elvario.taoanservice.management.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An activity (临保) as listed; passed to the detail screens as a Parcelable.
 */
public class ActivityItem implements Parcelable {
    private int id;
    private String title;
    /** HTML */
    private String content;
    private String city;
    private String area;
    private String address;
    /**
     * Dates and times stay as the server's strings; nothing here parses them.
     */
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
    private String enrollStartTime;
    private String enrollEndTime;
    private String skillName;
    private int recruitNumber;
    /** applicants */
    private int enrollNum;
    /** passed applicants */
    private int applyNum;
    /** applicants waiting for review */
    private int submitNum;
    private String activityState;
    /** label of one worker's state in it */
    private String workerActivityState;
    /** badge code */
    private String workerStateFlag;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEnrollStartTime() {
        return enrollStartTime;
    }

    public String getEnrollEndTime() {
        return enrollEndTime;
    }

    public String getSkillName() {
        return skillName;
    }

    public int getRecruitNumber() {
        return recruitNumber;
    }

    public int getEnrollNum() {
        return enrollNum;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public int getSubmitNum() {
        return submitNum;
    }

    public String getActivityState() {
        return activityState;
    }

    public String getWorkerActivityState() {
        return workerActivityState;
    }

    public String getWorkerStateFlag() {
        return workerStateFlag;
    }

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings use matching writeInt/writeString and readInt/readString, and a null
        // string comes back as null.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.address);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.enrollStartTime);
        dest.writeString(this.enrollEndTime);
        dest.writeString(this.skillName);
        dest.writeInt(this.recruitNumber);
        dest.writeInt(this.enrollNum);
        dest.writeInt(this.applyNum);
        dest.writeInt(this.submitNum);
        dest.writeString(this.activityState);
        dest.writeString(this.workerActivityState);
        dest.writeString(this.workerStateFlag);
    }

    /**
     * Protected, so code outside the package and its subclasses builds instances from a Parcel
     * through CREATOR.
     */
    protected ActivityItem(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.address = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.enrollStartTime = in.readString();
        this.enrollEndTime = in.readString();
        this.skillName = in.readString();
        // The layout is one int, twelve strings, four ints, then three strings; a read out of step
        // shifts every later value, such as reading an int where a string was written.
        this.recruitNumber = in.readInt();
        this.enrollNum = in.readInt();
        this.applyNum = in.readInt();
        this.submitNum = in.readInt();
        this.activityState = in.readString();
        this.workerActivityState = in.readString();
        this.workerStateFlag = in.readString();
    }

    /**
     * Android calls createFromParcel when an Intent extra is read back, and newArray when a typed
     * array of items is unparcelled.
     */
    public static final Creator<ActivityItem> CREATOR = new Creator<ActivityItem>() {
        @Override
        public ActivityItem createFromParcel(Parcel source) {
            return new ActivityItem(source);
        }

        @Override
        public ActivityItem[] newArray(int size) {
            // Only allocates the array; its slots stay null until they are filled.
            return new ActivityItem[size];
        }
    };
}
