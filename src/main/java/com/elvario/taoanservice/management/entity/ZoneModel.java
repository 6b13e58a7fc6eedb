package com.elvario.taoanservice.management.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A service zone. The id is not shown but is kept so the zone goes back to the server as received.
 */
public class ZoneModel implements Parcelable {
    /**
     * Never read here, but written to and read from the parcel so it survives the trip.
     */
    private int id;
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor, int id then name. A mismatch misreads the
        // stream.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    protected ZoneModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<ZoneModel> CREATOR = new Parcelable.Creator<ZoneModel>() {
        @Override
        public ZoneModel createFromParcel(Parcel source) {
            return new ZoneModel(source);
        }

        @Override
        public ZoneModel[] newArray(int size) {
            return new ZoneModel[size];
        }
    };
}
