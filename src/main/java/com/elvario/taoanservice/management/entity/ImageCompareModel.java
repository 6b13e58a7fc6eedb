/*
 * Holds one similarity score, read from JSON under the key score, and passes it between Android
 * components as a Parcelable.
 */
package com.elvario.taoanservice.management.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import library.cdpdata.com.cdplibrary.bean.BaseModel;

public class ImageCompareModel extends BaseModel implements Parcelable {
    //相似度分数
    @SerializedName("score")
    public double score;

    public ImageCompareModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.score);
    }

    /**
     * Reads the single double written by writeToParcel; a new field must be added to both places,
     * in the same order.
     */
    protected ImageCompareModel(Parcel in) {
        this.score = in.readDouble();
    }

    public static final Parcelable.Creator<ImageCompareModel> CREATOR = new Parcelable.Creator<ImageCompareModel>() {
        @Override
        public ImageCompareModel createFromParcel(Parcel source) {
            return new ImageCompareModel(source);
        }

        @Override
        public ImageCompareModel[] newArray(int size) {
            return new ImageCompareModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero: the parcel carries no file descriptors.
        return 0;
    }
}
