/*
 * Holds the app id and version string, mapped by Gson to the keys "Id" and "version".
 */
package com.callator.firetv.model;

import com.google.gson.annotations.SerializedName;

public class AppInfo {

    @SerializedName("Id")
    public String appId;

    @SerializedName("version")
    public String version;

}
