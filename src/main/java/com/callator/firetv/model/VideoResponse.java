/*
 * Wraps the video list that Gson reads from the key "r" or "result"; the list stays null if
 * neither key is present.
 */
package com.callator.firetv.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoResponse {

    @SerializedName(value = "r", alternate = "result")
    public ArrayList<Video> videos;

}
