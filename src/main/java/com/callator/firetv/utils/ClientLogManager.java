/*
 * Sends client logging events to the URL configured as ClientLoggingURL, one event per request.
 * sendEvent wraps the event in a one-item list, serializes it with Jackson, and sends it with
 * device and app metadata under the stored app instance ID; the page view helpers only build a
 * PageViewEvent and pass it on. The call is enqueued asynchronously with this singleton as its
 * listener, and both callbacks ignore the outcome, so a lost event is not retried.
 */
package com.callator.firetv.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callator.firetv.Network.NetworkServiceFactory;
import com.callator.firetv.Network.ServiceListener;
import com.callator.firetv.clog.ClientLoggingEvent;
import com.callator.firetv.clog.PageViewEvent;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClientLogManager extends ServiceListener {

    private static ClientLogManager instance = null;

    private ClientLogManager() { }

    public static synchronized ClientLogManager getInstance(){
        if (instance == null) {
            instance = new ClientLogManager();
        }
        return instance;
    }

    public void sendEvent(Context context, ClientLoggingEvent event) {
        String instanceId = EntityManager.getAppInstanceId(context);

        // Without an app instance ID no event is sent, so events logged before one is stored are
        // dropped.
        if (TextUtils.isEmpty(instanceId)) {
            // Cannot send event - No app instance ID.
            return;
        }

        try {
            ArrayList<ClientLoggingEvent> events = new ArrayList<>();
            events.add(event);

            ObjectMapper mapper = new ObjectMapper();
            String eventsStr = mapper.writeValueAsString(events);

            // Jackson's JSON text is parsed back into an org.json array so it can be nested in the
            // request object.
            JSONArray jsonEventsObj = new JSONArray(eventsStr);
            JSONObject jsonRequestObj = new JSONObject();
            jsonRequestObj.put("events", jsonEventsObj);

            JSONObject jsonMetaObj = new JSONObject();
            jsonMetaObj.put("formFactor", "tv");
            jsonMetaObj.put("os", "fireos");
            jsonMetaObj.put("osVersion", Build.VERSION.RELEASE);
            jsonMetaObj.put("ts", Calendar.getInstance().getTimeInMillis());
            jsonMetaObj.put("appInstanceId", EntityManager.getAppInstanceId(context));

            // A failed package lookup only leaves appVersion and appId out of the metadata.
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                jsonMetaObj.put("appVersion", info.versionName);
                jsonMetaObj.put("appId", info.packageName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            jsonRequestObj.put("metadata", jsonMetaObj);

            // The URL comes from the loaded app config; if the key is absent, the map lookup gives
            // null.
            String uri = AppConfigManager.getInstance().getUrl(AppConfigManager.AppUrls.ClientLoggingURL);

            NetworkServiceFactory.getInstance().getClientLogService()
                    .logClientEventJSON(uri, jsonRequestObj.toString(), instanceId)
                    .enqueue(this);

        } catch(Exception ee) {
            // Any serialization or request-building error is printed, and the event is dropped.
            ee.printStackTrace();
        }
    }

    public void logPageViewWithTitle(Context context, @NonNull String pageName, @NonNull String title) {
        PageViewEvent event = new PageViewEvent();
        event.setTimestamp(Calendar.getInstance().getTimeInMillis());
        event.addPageName(pageName);
        event.addBusDomain(title);
        sendEvent(context, event);
    }

    public void logPageView(Context context, @NonNull String pageName) {
        PageViewEvent event = new PageViewEvent();
        event.setTimestamp(Calendar.getInstance().getTimeInMillis());
        event.addPageName(pageName);
        // With no separate title, the page name is logged as the bus domain too.
        event.addBusDomain(pageName);
        sendEvent(context, event);
    }

    @Override
    public void onSuccess(Object obj) {
        // The response is not used
    }

    @Override
    public void onError(int code, String errorMessage) {
        // We do not do any retry upon failure
    }
}
