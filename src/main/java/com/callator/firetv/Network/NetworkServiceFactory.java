package com.callator.firetv.Network;

import com.callator.firetv.utils.AppConfigManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One Retrofit for the whole app. Every call passes its full URL from the app config, so the base
 * URL only has to be a valid one.
 */
public class NetworkServiceFactory {

    private static NetworkServiceFactory instance = null;

    private final Retrofit retrofit;

    private NetworkServiceFactory() {
        String baseUrl = AppConfigManager.getInstance().getUrl(AppConfigManager.AppUrls.BaseURL);
        // Scalars first, so String bodies and replies pass as they are; Gson takes the rest.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized NetworkServiceFactory getInstance() {
        if (instance == null) {
            instance = new NetworkServiceFactory();
        }
        return instance;
    }

    public ClientLogService getClientLogService() {
        return retrofit.create(ClientLogService.class);
    }

    public RegistrationService getRegistrationService() {
        return retrofit.create(RegistrationService.class);
    }

    public ApiService getApiService() {
        return retrofit.create(ApiService.class);
    }
}
