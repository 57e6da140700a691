/*
 * Keeps two IDs in SharedPreferencesManager: a device ID generated once as a random UUID and
 * reused afterwards, and an app instance ID that callers set and that ClientLogManager reads
 * before sending events.
 */
package com.callator.firetv.utils;

import android.content.Context;

import java.util.UUID;

public class EntityManager {

	private static final String TAG = EntityManager.class.getSimpleName();

	public static String getOrCreateDeviceId(Context context) {
		SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance();
		String id = sharedPreferencesManager.getString("KEY_DEVICE_ID");
		// The first call stores a new UUID; later calls return the stored one.
		if (id == null) {
			id = UUID.randomUUID().toString();
			sharedPreferencesManager.putString("KEY_DEVICE_ID", id);
		}
		return id;
	}

	public static void setAppInstanceId(Context context, String id) {
		SharedPreferencesManager.getInstance().putString("KEY_APP_INSTANCE_ID", id);
	}

	public static String getAppInstanceId(Context context) {
		return SharedPreferencesManager.getInstance().getString("KEY_APP_INSTANCE_ID");
	}


}
