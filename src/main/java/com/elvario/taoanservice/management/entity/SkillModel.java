/*
 * Parcelable holder for one skill name. It is rebuilt through CREATOR from a Parcel that
 * writeToParcel wrote, with a single string in each direction.
 */
package com.elvario.taoanservice.management.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A skill tag of a worker's application.
 */
public class SkillModel implements Parcelable {
    private String skillName;

    public String getSkillName() {
        return skillName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single string written here is the only value the Parcel constructor reads back, so
        // both sides must change together.
        dest.writeString(this.skillName);
    }

    protected SkillModel(Parcel in) {
        this.skillName = in.readString();
    }

    public static final Parcelable.Creator<SkillModel> CREATOR = new Parcelable.Creator<SkillModel>() {
        @Override
        public SkillModel createFromParcel(Parcel source) {
            return new SkillModel(source);
        }

        @Override
        public SkillModel[] newArray(int size) {
            // Allocates a null-filled array of the given size for Android to populate.
            return new SkillModel[size];
        }
    };
}
