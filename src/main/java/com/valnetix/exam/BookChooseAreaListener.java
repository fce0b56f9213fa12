/*
 * Returns from book choice to the area screen and finishes the book screen.
 */
package com.valnetix.exam;

import android.content.Intent;
import android.view.View;

class BookChooseAreaListener implements View.OnClickListener {
	final BookChooseActivity activity;
	BookChooseAreaListener(final BookChooseActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// With CLEAR_TOP and SINGLE_TOP, an AreaActivity already in the task is reused and the
		// activities above it are cleared.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClass(activity, AreaActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
