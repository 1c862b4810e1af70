/*
 * Launches BxActivity under Robolectric with logs sent to standard output, then idles the main
 * looper so work posted during creation, such as ad loads, runs.
 */
package com.galvenor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start, not a test: Robolectric, as the host, launches BxActivity (-Dtest=BxActivityStart). */
@RunWith(RobolectricTestRunner.class)
public class BxActivityStart {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(BxActivity.class).setup().visible();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
