/*
 * Starts QuestionActivity with the current book's id and name and a mode extra of 6, then shows a
 * toast.
 */
package com.valnetix.exam;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class SubBookStartExamListener implements View.OnClickListener {
	final FunctionChooseActivity activity;
	SubBookStartExamListener(final FunctionChooseActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("bookId", activity.bookId);
		intent.putExtra("bookName", activity.bookName);
		intent.setClass(activity, QuestionActivity.class);
		intent.putExtra("mode", 6);
		// The function screen is not finished, so pressing back on the question screen returns to
		// it.
		activity.startActivity(intent);
		Toast.makeText(activity, activity.resources.getString(R.string.choose_storage_exam), Toast.LENGTH_SHORT).show();
	}
}
