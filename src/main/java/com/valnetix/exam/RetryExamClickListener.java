package com.valnetix.exam;

import android.content.Intent;
import android.view.View;

class RetryExamClickListener implements View.OnClickListener {
	final ExamResultActivity activity;
	RetryExamClickListener(final ExamResultActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		// Loading dialog 0; onResume removes it if the user comes back.
		activity.showDialog(0);
		Intent intent = new Intent();
		intent.setClass(activity, QuestionActivity.class);
		intent.putExtra("mode", 1);
		intent.putExtra("bookId", activity.bookId);
		activity.startActivity(intent);
		activity.finish();
	}
}
