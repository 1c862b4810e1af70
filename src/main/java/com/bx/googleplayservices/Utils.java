/*
 * Caches whether Google Play services report SUCCESS on this device: checkAvaiability runs the
 * availability check and stores the answer, and canUseServices returns it, false until a check has
 * run.
 */
package com.bx.googleplayservices;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Remembers whether Google Play services can be used on this device.
 */
public class Utils {
	private static boolean servicesAvailable = false;

	public static void checkAvaiability(Activity activity) {
		servicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
	}

	public static boolean canUseServices() {
		return servicesAvailable;
	}
}
