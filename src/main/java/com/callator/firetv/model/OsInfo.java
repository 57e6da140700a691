/*
 * Describes the OS for Gson; each new instance fills type from DeviceUtils.getPlatform() and
 * version from the SDK number as text.
 */
package com.callator.firetv.model;

import com.google.gson.annotations.SerializedName;
import com.callator.firetv.utils.DeviceUtils;

public class OsInfo {

    @SerializedName("type")
    public String osType = DeviceUtils.getPlatform();

    @SerializedName("version")
    public String osVersion = Integer.toString(DeviceUtils.getSdkVersion());

}
