/*
 * Makes a clicked view act like the system back key by calling the activity's onBackPressed.
 */
package com.valnetix.exam;

import android.view.View;

class ExamRecordBackListener implements View.OnClickListener {
	final ExamRecordActivity activity;
	ExamRecordBackListener(final ExamRecordActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
