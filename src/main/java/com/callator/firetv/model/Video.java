/*
 * Describes a video item that Gson reads from either short keys such as "i" and "t" or the long
 * names. When writing, Gson uses the short keys, because alternates apply only on read. Callers
 * get the title, a description that can be hidden, the publish time, the category, the first
 * link's URI, and an image URI that is the poster or else the thumbnail. The Parcel constructor
 * and writeToParcel must list all sixteen fields in the same order.
 */
package com.callator.firetv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Video implements Parcelable {

    @SerializedName(value = "i", alternate = "id")
    private String videoId;

    @SerializedName(value = "t", alternate = "title")
    private String title;

    @SerializedName(value = "d", alternate = "description")
    private String description;

    @SerializedName(value = "s", alternate = "summary")
    private String summary;

    @SerializedName(value = "aid", alternate = "analyticsId")
    private String analyticsId;

    @SerializedName(value = "cdtutc", alternate = "createdDateTimeUtc")
    private long createdDateTimeUtc;

    @SerializedName(value = "mdtutc", alternate = "modifiedDateTimeUtc")
    private long modifiedDateTimeUtc;

    /**
     * Starts at -1; Gson builds the object through the no-arg constructor, so the value stays -1
     * when the JSON has no publish key.
     */
    @SerializedName(value = "pdtutc", alternate = "publishedDateTimeUtc")
    private long publishedDateTimeUtc = -1;

    @SerializedName(value = "thumb", alternate = "thumbnailUri")
    private String thumbnailUri;

    @SerializedName(value = "cat", alternate = "primaryCategory")
    private String primaryCategory;

    /**
     * The lists start empty, so a missing key leaves an empty list rather than null.
     */
    @SerializedName(value = "atts", alternate = "attributions")
    private ArrayList<VideoAttributes> attributions = new ArrayList<>();

    @SerializedName(value = "lks", alternate = "links")
    private ArrayList<VideoLink> links = new ArrayList<>();

    @SerializedName(value = "tgs", alternate = "tags")
    private ArrayList<String> tags = new ArrayList<>();

    @SerializedName(value = "plid", alternate = "permalinkId")
    private String permalinkId;

    @SerializedName(value = "poster", alternate = "posterImageUri")
    private String posterImageUri;

    /**
     * Has no annotation, so Gson maps it under its own field name; it also travels in the Parcel
     * as a single byte.
     */
    private boolean hideDescription;

    public Video() {}

    //region GETTERS & SETTERS

    public String getTitle() { return title; }

    public void setHideDescription(boolean hideDescription) {
        this.hideDescription = hideDescription;
    }

    public String getDescription() {
        // Returns "" rather than null while the description is hidden.
        return hideDescription ? "" : description;
    }

    public long getPublishedDateTimeUtc() { return publishedDateTimeUtc; }

    public String getPrimaryCategory() { return primaryCategory; }

    public boolean getHideDescription() { return hideDescription; }

    public String getFirstLinkUri() {
        // Takes the first entry without a size check, so an empty links list throws
        // IndexOutOfBoundsException; the returned URI itself may be null.
        return links.get(0).getUri();
    }

    /**
     * Falls back to the thumbnail only when the poster is null, so an empty poster string is still
     * returned.
     */
    public String getImageUri() { return posterImageUri != null ? posterImageUri : thumbnailUri; }

    //endregion

    //region PARCELABLE IMPLEMENTATION

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    protected Video(Parcel in) {
        videoId = in.readString();
        title = in.readString();
        description = in.readString();
        summary = in.readString();
        analyticsId = in.readString();
        createdDateTimeUtc = in.readLong();
        modifiedDateTimeUtc = in.readLong();
        publishedDateTimeUtc = in.readLong();
        thumbnailUri = in.readString();
        primaryCategory = in.readString();
        // Typed lists are rebuilt through each element type's CREATOR, matching writeTypedList on
        // the write side.
        attributions = in.createTypedArrayList(VideoAttributes.CREATOR);
        links = in.createTypedArrayList(VideoLink.CREATOR);
        tags = in.createStringArrayList();
        permalinkId = in.readString();
        posterImageUri = in.readString();
        hideDescription = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the Parcel layout and must match the Parcel constructor field for
        // field, or every later value is read into the wrong field.
        dest.writeString(videoId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(summary);
        dest.writeString(analyticsId);
        dest.writeLong(createdDateTimeUtc);
        dest.writeLong(modifiedDateTimeUtc);
        dest.writeLong(publishedDateTimeUtc);
        dest.writeString(thumbnailUri);
        dest.writeString(primaryCategory);
        dest.writeTypedList(attributions);
        dest.writeTypedList(links);
        dest.writeStringList(tags);
        dest.writeString(permalinkId);
        dest.writeString(posterImageUri);
        dest.writeByte((byte) (hideDescription ? 1 : 0));
    }

    //endregion

}
