/*
 * Declares the Retrofit POST that sends one client log event as ready-made JSON text to a full
 * URL, with the app instance id as a header.
 */
package com.callator.firetv.Network;

import com.callator.firetv.model.ClientLogResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ClientLogService {

    /**
     * The JSON text is sent as it is.
     */
    @POST
    @Headers("Content-Type: application/json")
    Call<ClientLogResponse> logClientEventJSON(@Url String url, @Body String json,
                                               @Header("appInstanceId") String instanceId);
}
