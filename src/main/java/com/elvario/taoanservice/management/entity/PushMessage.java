/*
 * Holds a push message's title, body, action and nested data, and flattens them into an Android
 * Parcel and back so the message can travel between components. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and CREATOR is the hook Android calls to
 * rebuild an instance.
 */
package com.elvario.taoanservice.management.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push data message; carried to the notification receiver as a Parcelable extra.
 */
public class PushMessage implements Parcelable {
    private String title;
    private String body;
    private String action;
    private PushMessageData data;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getAction() {
        return action;
    }

    public PushMessageData getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeString(this.action);
        // writeParcelable also records the nested object's class, so the reading side can tell
        // which type to rebuild.
        dest.writeParcelable(this.data, flags);
    }

    protected PushMessage(Parcel in) {
        this.title = in.readString();
        this.body = in.readString();
        this.action = in.readString();
        // readParcelable needs a class loader that can see PushMessageData in order to recreate
        // the nested object.
        this.data = in.readParcelable(PushMessageData.class.getClassLoader());
    }

    public static final Parcelable.Creator<PushMessage> CREATOR = new Parcelable.Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel source) {
            return new PushMessage(source);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };
}
