package com.callator.firetv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One attribution of a video. Like Video, it accepts its short and its long JSON key.
 */
public class VideoAttributes implements Parcelable {

    @SerializedName(value = "n", alternate = "name")
    private String name;

    public VideoAttributes() {}

    //region PARCELABLE IMPLEMENTATION

    public static final Creator<VideoAttributes> CREATOR = new Creator<VideoAttributes>() {
        @Override
        public VideoAttributes createFromParcel(Parcel in) {
            return new VideoAttributes(in);
        }

        @Override
        public VideoAttributes[] newArray(int size) {
            return new VideoAttributes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    protected VideoAttributes(Parcel in) {
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    //endregion
}
