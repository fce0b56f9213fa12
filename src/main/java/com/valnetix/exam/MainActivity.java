/*
 * Base activity that sends the hardware back key to onBackPressed, which finishes; other keys are
 * reported unhandled.
 */
package com.valnetix.exam;

import android.app.Activity;
import android.view.KeyEvent;

public class MainActivity extends Activity {
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventConsumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			eventConsumed = true;
			onBackPressed();
		}
		return eventConsumed;
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
