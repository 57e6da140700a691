/*
 * Reports device facts: a fixed locale and platform string, and the SDK level, manufacturer and
 * model read from Build.
 */
package com.callator.firetv.utils;

import android.os.Build;

public class DeviceUtils {

	public static String getLocale() {
		return "en-us";
	}

	public static String getPlatform() {
		return "fireos";
	}

	public static int getSdkVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

}
