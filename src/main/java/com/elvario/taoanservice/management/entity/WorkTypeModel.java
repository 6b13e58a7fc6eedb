/*
 * Carries a worker type's two names and lets Android pass it between components as a Parcelable.
 * writeToParcel writes name and then workTypeName, and the protected constructor reads them back
 * in that same order, so the two must always change together. CREATOR is what Android calls to
 * rebuild single instances and arrays from a Parcel.
 */
package com.elvario.taoanservice.management.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A worker's type (保安 or 志愿者).
 */
public class WorkTypeModel implements Parcelable {
    private String name;
    private String workTypeName;

    public String getName() {
        return name;
    }

    public String getWorkTypeName() {
        return workTypeName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors travel in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.workTypeName);
    }

    protected WorkTypeModel(Parcel in) {
        this.name = in.readString();
        this.workTypeName = in.readString();
    }

    public static final Parcelable.Creator<WorkTypeModel> CREATOR = new Parcelable.Creator<WorkTypeModel>() {
        @Override
        public WorkTypeModel createFromParcel(Parcel source) {
            return new WorkTypeModel(source);
        }

        @Override
        public WorkTypeModel[] newArray(int size) {
            return new WorkTypeModel[size];
        }
    };
}
