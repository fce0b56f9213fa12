/*
 * Its onClick body is empty, so a click runs no code here.
 */
package com.valnetix.exam;

import android.view.View;

class WallEmptyClickListener implements View.OnClickListener {
	final WallActivity activity;
	WallEmptyClickListener(final WallActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) { }
}
