/*
 * Calls selectArea with the static AreaActivity.selectedIndex rather than any value taken from the
 * clicked view.
 */
package com.valnetix.exam;

import android.view.View;

class AreaSelectListener implements View.OnClickListener {
	final AreaActivity activity;
	AreaSelectListener(final AreaActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		activity.selectArea(AreaActivity.selectedIndex);
	}
}
