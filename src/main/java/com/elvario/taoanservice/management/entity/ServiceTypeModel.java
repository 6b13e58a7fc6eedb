/*
 * Parcelable pair of a name and a service name. writeToParcel flattens both, and the protected
 * constructor, reached through CREATOR, reads them back.
 */
package com.elvario.taoanservice.management.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A service type of a worker's application.
 */
public class ServiceTypeModel implements Parcelable {
    private String name;
    private String serviceName;

    public String getName() {
        return name;
    }

    public String getServiceName() {
        return serviceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // name goes first and serviceName second, and the Parcel constructor reads them in that
        // same order; swapping either side would put each value in the other field.
        dest.writeString(this.name);
        dest.writeString(this.serviceName);
    }

    protected ServiceTypeModel(Parcel in) {
        this.name = in.readString();
        this.serviceName = in.readString();
    }

    public static final Parcelable.Creator<ServiceTypeModel> CREATOR = new Parcelable.Creator<ServiceTypeModel>() {
        @Override
        public ServiceTypeModel createFromParcel(Parcel source) {
            return new ServiceTypeModel(source);
        }

        @Override
        public ServiceTypeModel[] newArray(int size) {
            return new ServiceTypeModel[size];
        }
    };
}
