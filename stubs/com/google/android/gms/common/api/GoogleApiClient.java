// Stand-in for Google Play services' API client: remembers whether it was connected.
package com.google.android.gms.common.api;

public class GoogleApiClient {
	private boolean connected = false;

	public void connect() {
		// Connects instantly, unlike Google's asynchronous connect.
		connected = true;
	}

	public boolean isConnected() {
		return connected;
	}
}
