package com.callator.firetv.Network;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * The reply comes back as text, for the caller to parse.
     */
    @GET
    Call<String> get(@Url String url, @QueryMap Map<String, String> params);
}
