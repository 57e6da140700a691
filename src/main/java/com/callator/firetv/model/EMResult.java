/*
 * Holds one string that Gson reads from the JSON key "aid" into analyticsId.
 */
package com.callator.firetv.model;

import com.google.gson.annotations.SerializedName;

public class EMResult {

    @SerializedName("aid")
    public String analyticsId;

}
