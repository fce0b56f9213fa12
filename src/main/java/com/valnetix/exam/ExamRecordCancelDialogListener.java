/*
 * Dismisses dialog 2 only; ExamRecordAboutConfirmListener instead removes that same dialog and
 * opens About.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class ExamRecordCancelDialogListener implements DialogInterface.OnClickListener {
	final ExamRecordActivity activity;
	ExamRecordCancelDialogListener(final ExamRecordActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(2);
	}
}
