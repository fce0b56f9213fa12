package com.valnetix.exam;

import android.content.Intent;
import android.view.View;

/**
 * Starts a fresh test exam for the same book from the result screen, then closes the result
 * screen.
 */
class RetryExamClickListener implements View.OnClickListener {
	final ExamResultActivity activity;
	RetryExamClickListener(final ExamResultActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		// The loading dialog shows while QuestionActivity starts.
		activity.showDialog(ExamResultActivity.DIALOG_LOADING);
		Intent intent = new Intent();
		intent.setClass(activity, QuestionActivity.class);
		// No userAnswer extra is sent, so QuestionActivity draws a new random paper instead of
		// restoring one.
		intent.putExtra("mode", 1);
		intent.putExtra("bookId", activity.bookId);
		activity.startActivity(intent);
		activity.finish();
	}
}
