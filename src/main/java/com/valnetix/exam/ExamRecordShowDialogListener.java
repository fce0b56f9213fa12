/*
 * Opens the DIALOG_CLEAR_RECORD dialog, the one ExamRecordClearConfirmListener removes and
 * ExamRecordDismissListener dismisses.
 */
package com.valnetix.exam;

import android.view.View;

class ExamRecordShowDialogListener implements View.OnClickListener {
	final ExamRecordActivity activity;
	ExamRecordShowDialogListener(final ExamRecordActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		activity.showDialog(ExamRecordActivity.DIALOG_CLEAR_RECORD);
	}
}
