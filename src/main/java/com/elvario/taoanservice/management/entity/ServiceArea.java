/*
 * Parcelable wrapper around one area name. The only declared constructor reads that name back from
 * a Parcel that writeToParcel filled, and CREATOR is what Android calls to do so.
 */
package com.elvario.taoanservice.management.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A service area of a worker's application.
 */
public class ServiceArea implements Parcelable {
    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here and the read order in the Parcel constructor must match; a field
        // added on one side only would shift every read after it.
        dest.writeString(this.areaName);
    }

    protected ServiceArea(Parcel in) {
        this.areaName = in.readString();
    }

    public static final Parcelable.Creator<ServiceArea> CREATOR = new Parcelable.Creator<ServiceArea>() {
        @Override
        public ServiceArea createFromParcel(Parcel source) {
            return new ServiceArea(source);
        }

        @Override
        public ServiceArea[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Android then fills.
            return new ServiceArea[size];
        }
    };
}
