package com.callator.firetv.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.net.Uri;

import com.callator.firetv.Network.NetworkServiceFactory;
import com.callator.firetv.utils.AppConfigManager;
import com.callator.firetv.utils.ErrorHandler;
import com.callator.firetv.utils.UrlUtils;

import java.io.IOException;
import java.util.Map;

import retrofit2.Response;

/**
 * Loader that keeps its last result and hands it out again on the next start instead of loading
 * anew. A failed load leaves the error in ErrorHandler (NETWORK when no server answered, SERVER for
 * an error reply or one that could not be read), delivers emptyData() and keeps nothing.
 */
public abstract class DataCacheAsyncTaskLoader<D> extends AsyncTaskLoader<D> {

    private final LoadingCallbacks callbacks;
    private D data;
    private boolean failed;

    public DataCacheAsyncTaskLoader(Context context, LoadingCallbacks callbacks) {
        super(context);
        this.callbacks = callbacks;
    }

    protected abstract D loadData() throws Exception;

    /**
     * What a failed load delivers: a new object each time, since the loader manager passes on only
     * a result that differs from the last one, and each failure is to reach the callbacks.
     */
    protected abstract D emptyData();

    /**
     * GETs a URL of the app config with the given parameters, signed, and returns the reply's text.
     */
    protected String fetch(AppConfigManager.AppUrls url, Map<String, String> params) throws Exception {
        String uri = AppConfigManager.getInstance().getUrl(url);
        Map<String, String> signedParams = UrlUtils.signParams(getContext(), "GET",
                Uri.parse(uri).getPath(), "", params, true);
        Response<String> response = NetworkServiceFactory.getInstance().getApiService()
                .get(uri, signedParams).execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new IllegalStateException("HTTP " + response.code() + " from " + uri);
        }
        return response.body();
    }

    @Override
    public D loadInBackground() {
        failed = false;
        try {
            return loadData();
        } catch (IOException e) {
            ErrorHandler.getInstance().setError(ErrorHandler.Error.NETWORK);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorHandler.getInstance().setError(ErrorHandler.Error.SERVER);
        }
        failed = true;
        return emptyData();
    }

    @Override
    protected void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    protected void onForceLoad() {
        super.onForceLoad();
        if (callbacks != null) {
            callbacks.showLoading();
        }
    }

    @Override
    public void deliverResult(D data) {
        this.data = failed ? null : data;
        if (callbacks != null) {
            callbacks.hideLoading();
        }
        super.deliverResult(data);
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        data = null;
    }

    public interface LoadingCallbacks {
        void showLoading();

        void hideLoading();
    }
}
