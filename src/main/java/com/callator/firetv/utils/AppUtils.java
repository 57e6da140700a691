/*
 * Supplies the fixed package name and the installed version name, falling back to 1.0 when the
 * package manager cannot find this package.
 */
package com.callator.firetv.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

public class AppUtils {

	public static String getAppPackage() {
		return "com.callator.firetv";
	}

	@NonNull
	public static String getVersionName(@NonNull Context context) {
		// This value is returned unchanged when the lookup throws.
		String version = "1.0";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			if (info != null) {
				version = info.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

}
