/*
 * Wraps one EMResult that Gson reads from the JSON key "r".
 */
package com.callator.firetv.model;

import com.google.gson.annotations.SerializedName;

public class EMRegistrationResponse {

    @SerializedName("r")
    public EMResult result;

}
