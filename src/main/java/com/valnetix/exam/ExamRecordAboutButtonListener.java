/*
 * Opens the About activity from the exam record screen with an int extra tab set to 3; the record
 * screen stays open beneath it.
 */
package com.valnetix.exam;

import android.content.Intent;
import android.view.View;

class ExamRecordAboutButtonListener implements View.OnClickListener {
	final ExamRecordActivity activity;
	ExamRecordAboutButtonListener(final ExamRecordActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, About.class);
		intent.putExtra("tab", 3);
		activity.startActivity(intent);
	}
}
