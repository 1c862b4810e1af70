// Stand-in for Google+'s +1 button: a button reading "+1" that keeps the URL it is given.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {
	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("+1");
	}

	public void initialize(String url, int activityRequestCode) {
		// Ignores the request code, which Google's button uses.
		setTag(url);
	}
}
