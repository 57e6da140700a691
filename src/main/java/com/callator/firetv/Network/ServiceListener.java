package com.callator.firetv.Network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands a successful body to onSuccess, and an HTTP error or a failed call
 * to onError.
 */
public abstract class ServiceListener implements Callback {

    public abstract void onSuccess(Object obj);

    public abstract void onError(int code, String errorMessage);

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            onError(response.code(), response.message());
        }
    }

    /**
     * A call that reached no server has no HTTP code, so -1 is passed.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        onError(-1, t.getMessage());
    }
}
