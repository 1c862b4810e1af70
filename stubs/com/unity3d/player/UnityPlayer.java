// Stand-in for the Unity engine's player and renderer: a view in one solid colour that logs what
// the activity hands it. Not the engine.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	private static final String TAG = "UnityPlayer";
	private final Bundle settings = new Bundle();

	public UnityPlayer(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(40, 60, 90));
		setFocusable(true);
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		// Only logs, unlike Unity, which calls the named method on the named GameObject.
		Log.i("UnitySendMessage", gameObject + "." + method + "(" + message + ")");
	}

	public Bundle getSettings() {
		return settings;
	}

	public void init(int glesMode, boolean trueColor8888) {
		Log.i(TAG, "init " + glesMode + " " + trueColor8888);
	}

	public FrameLayout getView() {
		return this;
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void quit() {
		// Only logs, unlike Unity, whose quit shuts the player down.
		Log.i(TAG, "quit");
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "windowFocusChanged " + hasFocus);
	}

	public void configurationChanged(Configuration newConfig) {
		Log.i(TAG, "configurationChanged " + newConfig.orientation);
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		Log.i(TAG, "onKeyMultiple " + keyCode + " " + repeatCount);
		return true;
	}
}
