// Stand-in for the Heyzap ad SDK: a fetch succeeds where a publisher id is set, and a display
// shows and hides the ad at once. No ad is fetched or drawn.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class HeyzapAds {
	public interface OnStatusListener {
		void onShow(String tag);

		void onClick(String tag);

		void onHide(String tag);

		void onFailedToShow(String tag);

		void onAvailable(String tag);

		void onFailedToFetch(String tag);

		void onAudioStarted();

		void onAudioFinished();
	}

	private static String publisherId = "";
	private static OnStatusListener listener;

	public static void start(String id, Activity activity) {
		publisherId = id;
	}

	public static void setOnStatusListener(OnStatusListener statusListener) {
		listener = statusListener;
	}

	public static void fetch() {
		if (publisherId.isEmpty())
			listener.onFailedToFetch(null);
		else
			listener.onAvailable(null);
	}

	public static void display(Activity activity) {
		// Shows and hides at once, unlike Heyzap, whose ad stays up until closed.
		listener.onShow(null);
		listener.onHide(null);
	}
}
