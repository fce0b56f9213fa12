/*
 * Dialog confirm handler that removes dialog 2, opens About with the tab extra set to 3, and
 * finishes the record screen.
 */
package com.valnetix.exam;

import android.content.DialogInterface;
import android.content.Intent;

class ExamRecordAboutConfirmListener implements DialogInterface.OnClickListener {
	final ExamRecordActivity activity;
	ExamRecordAboutConfirmListener(final ExamRecordActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// removeDialog drops the stored dialog, unlike dismissDialog, so the next showDialog(2)
		// builds it again.
		activity.removeDialog(2);
		Intent intent = new Intent();
		intent.setClass(activity, About.class);
		intent.putExtra("tab", 3);
		activity.startActivity(intent);
		activity.finish();
	}
}
