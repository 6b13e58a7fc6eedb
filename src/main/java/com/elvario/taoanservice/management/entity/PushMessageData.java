/*
 * Holds the ids and state string from a push message and moves them between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must stay in step, writing and reading
 * the same four values in the same order. CREATOR is what the platform calls to rebuild the
 * object.
 */
package com.elvario.taoanservice.management.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessageData implements Parcelable {
    /**
     * The int ids default to 0 when not set, so 0 cannot be told apart from an absent id.
     */
    private int orderId;
    private int applicationId;
    private String state;
    private int withdrawApplicationId;

    public PushMessageData() {
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getWithdrawApplicationId() {
        return withdrawApplicationId;
    }

    public void setWithdrawApplicationId(int withdrawApplicationId) {
        this.withdrawApplicationId = withdrawApplicationId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.orderId);
        dest.writeInt(this.applicationId);
        // writeString accepts null, so an unset state survives the round trip as null.
        dest.writeString(this.state);
        dest.writeInt(this.withdrawApplicationId);
    }

    protected PushMessageData(Parcel in) {
        this.orderId = in.readInt();
        this.applicationId = in.readInt();
        this.state = in.readString();
        this.withdrawApplicationId = in.readInt();
    }

    public static final Parcelable.Creator<PushMessageData> CREATOR = new Parcelable.Creator<PushMessageData>() {
        @Override
        public PushMessageData createFromParcel(Parcel source) {
            return new PushMessageData(source);
        }

        @Override
        public PushMessageData[] newArray(int size) {
            return new PushMessageData[size];
        }
    };
}
