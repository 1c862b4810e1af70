// Stand-in for the Play Games base activity: a user-initiated sign-in connects the client and
// succeeds at once. Signs in to no service.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
	protected GameHelper mHelper = new GameHelper();
	protected int mRequestedClients = 0;

	protected void setRequestedClients(int requestedClients) {
		mRequestedClients = requestedClients;
	}

	protected GoogleApiClient getApiClient() {
		return mHelper.getApiClient();
	}

	protected void beginUserInitiatedSignIn() {
		mHelper.getApiClient().connect();
		// Succeeds at once, unlike Play Games, whose sign-in can fail.
		onSignInSucceeded();
	}

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();
}
