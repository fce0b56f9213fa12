/*
 * Opens an app store listing from the area screen by sending an ACTION_VIEW intent for a market:
 * URI.
 */
package com.valnetix.exam;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AreaMarketListener implements View.OnClickListener {
	final AreaActivity activity;
	AreaMarketListener(final AreaActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("market://details?id=com.valnetix.gwy");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// startActivity throws ActivityNotFoundException when nothing on the device handles
		// market: links, and the click then does nothing.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no app on this device opens the store link
		}
	}
}
