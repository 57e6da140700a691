/*
 * Holds one video link, made of a resolution label and a URI, which Gson reads from "res" or
 * "resolution" and from "uri". It is a Parcelable so it can travel inside a Video's links list.
 */
package com.callator.firetv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VideoLink implements Parcelable {

    @SerializedName(value = "res", alternate = "resolution")
    private String resolution;

    @SerializedName("uri")
    private String uri;

    public VideoLink() {}

    public String getUri() {
        return uri;
    }

    //region PARCELABLE IMPLEMENTATION

    public static final Creator<VideoLink> CREATOR = new Creator<VideoLink>() {
        @Override
        public VideoLink createFromParcel(Parcel in) {
            return new VideoLink(in);
        }

        @Override
        public VideoLink[] newArray(int size) {
            return new VideoLink[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads resolution and then uri, the same order in which writeToParcel writes them.
     */
    protected VideoLink(Parcel in) {
        resolution = in.readString();
        uri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resolution);
        dest.writeString(uri);
    }

    //endregion

}
