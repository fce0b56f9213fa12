/*
 * Finishes the exam result screen on click, returning to the screen beneath it.
 */
package com.valnetix.exam;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final ExamResultActivity activity;
	CloseClickListener(final ExamResultActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
