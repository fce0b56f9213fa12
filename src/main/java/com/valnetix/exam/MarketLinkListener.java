/*
 * Opens an app store listing from the function choice screen by sending an ACTION_VIEW intent for
 * a market: URI.
 */
package com.valnetix.exam;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MarketLinkListener implements View.OnClickListener {
	final FunctionChooseActivity activity;
	MarketLinkListener(final FunctionChooseActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("market://details?id=com.valnetix.gwy");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// startActivity throws ActivityNotFoundException when no installed app handles market:
		// links; catching it leaves the screen as it was.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no app on this device opens the store link
		}
	}
}
