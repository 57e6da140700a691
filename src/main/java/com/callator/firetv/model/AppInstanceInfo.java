/*
 * Bundles app, OS, vendor, install id, culture and push token under the listed Gson keys; vendors
 * starts empty, so it serializes as [] when nothing is added.
 */
package com.callator.firetv.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppInstanceInfo {

    @SerializedName("app")
    public AppInfo app;

    @SerializedName("os")
    public OsInfo os;

    @SerializedName("vendors")
    public ArrayList<Vendor> vendors = new ArrayList<>();

    @SerializedName("installGuid")
    public String installGuid;

    @SerializedName("cultureInfo")
    public String cultureInfo;

    @SerializedName("pushToken")
    public String pushToken;

}
