/*
 * Makes a clicked view on FunctionChooseActivity act like the system back key by calling
 * onBackPressed.
 */
package com.valnetix.exam;

import android.view.View;

class SubBookBackListener implements View.OnClickListener {
	final FunctionChooseActivity activity;
	SubBookBackListener(final FunctionChooseActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
