/*
 * Closes the DIALOG_CLEAR_RECORD dialog without deleting anything; ExamRecordClearConfirmListener
 * handles the confirm path of that same dialog.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class ExamRecordDismissListener implements DialogInterface.OnClickListener {
	final ExamRecordActivity activity;
	ExamRecordDismissListener(final ExamRecordActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(ExamRecordActivity.DIALOG_CLEAR_RECORD);
	}
}
