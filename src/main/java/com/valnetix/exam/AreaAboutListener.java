/*
 * Opens the About activity from the area screen, adding an int extra named tab with value 3 for
 * that activity to read.
 */
package com.valnetix.exam;

import android.content.Intent;
import android.view.View;

class AreaAboutListener implements View.OnClickListener {
	final AreaActivity activity;
	AreaAboutListener(final AreaActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, About.class);
		intent.putExtra("tab", 3);
		activity.startActivity(intent);
	}
}
