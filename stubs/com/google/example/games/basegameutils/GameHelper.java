// Stand-in for the Play Games sign-in helper: holds the client of the requested APIs. Signs in to
// no service.
package com.google.example.games.basegameutils;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	/**
	 * Exists without setup(), unlike Google's helper.
	 */
	private final GoogleApiClient client = new GoogleApiClient();

	public GoogleApiClient getApiClient() {
		return client;
	}
}
