/*
 * Declares the Retrofit POST that registers an app instance at a full URL and returns the
 * registration response.
 */
package com.callator.firetv.Network;

import com.callator.firetv.model.AppInstanceInfo;
import com.callator.firetv.model.EMRegistrationResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RegistrationService {

    @POST
    Call<EMRegistrationResponse> register(@Url String url, @Body AppInstanceInfo appInstanceInfo);
}
