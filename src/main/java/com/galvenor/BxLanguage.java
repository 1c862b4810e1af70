/*
 * Initialize stores the language code of the first locale in the activity's configuration;
 * _language stays empty until it runs.
 */
package com.galvenor;

import android.app.Activity;

/**
 * Keeps the device language for the game.
 */
public class BxLanguage {
	/** Such as "en". */
	public static String _language = "";

	public static void Initialize(Activity activity) {
		_language = activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
	}
}
