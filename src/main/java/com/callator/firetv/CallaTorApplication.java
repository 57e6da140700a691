/*
 * Prepares the app process once at start. It opens the shared preferences, loads the app config,
 * the unit preference and a session id, copies the saved locations into LocationManager, and then
 * registers the app instance unless an id is already stored. The static instance lets code without
 * a Context reach the Application. Registration is asynchronous and stores the id only from a
 * successful reply, so each start tries again until one succeeds.
 */
package com.callator.firetv;

import android.app.Application;
import android.text.TextUtils;

import com.callator.firetv.Network.NetworkServiceFactory;
import com.callator.firetv.Network.ServiceListener;
import com.callator.firetv.model.AppInfo;
import com.callator.firetv.model.AppInstanceInfo;
import com.callator.firetv.model.EMRegistrationResponse;
import com.callator.firetv.model.OsInfo;
import com.callator.firetv.utils.AppConfigManager;
import com.callator.firetv.utils.AppUtils;
import com.callator.firetv.utils.DeviceUtils;
import com.callator.firetv.utils.EntityManager;
import com.callator.firetv.utils.LocationManager;
import com.callator.firetv.utils.SharedPreferencesManager;
import com.callator.firetv.utils.Utils;

public class CallaTorApplication extends Application {

    /**
     * Null until onCreate runs, and the only Application from then on.
     */
    private static CallaTorApplication instance = null;

    public static CallaTorApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the helpers below run, so any of them can already reach the Application
        // through getInstance.
        instance = this;

        // Initialized first because the location restore below reads from the preferences manager.
        SharedPreferencesManager.initializeInstance(this);
        AppConfigManager.getInstance().loadConfig(this);
        Utils.loadUnitPreference();
        Utils.storeSessionId(this);

        // Saved locations are handed to LocationManager here so pages start from the user's list.
        LocationManager.getInstance().setLocations(SharedPreferencesManager.getInstance().getLocations());

        registerAppInstance();
    }

    /**
     * Client log events need an app instance id, which the registration hands out once.
     */
    private void registerAppInstance() {
        // A stored id means an earlier registration succeeded, so no request is sent.
        if (!TextUtils.isEmpty(EntityManager.getAppInstanceId(this))) {
            return;
        }

        AppInstanceInfo info = new AppInstanceInfo();
        info.app = new AppInfo();
        info.app.appId = AppUtils.getAppPackage();
        info.app.version = AppUtils.getVersionName(this);
        info.os = new OsInfo();
        info.installGuid = EntityManager.getOrCreateDeviceId(this);
        info.cultureInfo = DeviceUtils.getLocale();

        // The URL comes from the config, which is why loadConfig must run before this method.
        String uri = AppConfigManager.getInstance().getUrl(AppConfigManager.AppUrls.EMRegisterURL);
        NetworkServiceFactory.getInstance().getRegistrationService().register(uri, info)
                .enqueue(new ServiceListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        // ServiceListener passes the body as Object; for this call it is the
                        // EMRegistrationResponse that the Retrofit call declares.
                        EMRegistrationResponse response = (EMRegistrationResponse) obj;
                        // A reply without a result leaves the id unset, so the next start
                        // registers again.
                        if (response != null && response.result != null) {
                            EntityManager.setAppInstanceId(CallaTorApplication.this, response.result.analyticsId);
                        }
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        // Tried again at the next start.
                    }
                });
    }
}
