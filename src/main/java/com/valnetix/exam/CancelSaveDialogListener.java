/*
 * Dismisses dialog 8 without saving; SaveRecordDialogListener dismisses the same dialog before it
 * stores the question.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class CancelSaveDialogListener implements DialogInterface.OnClickListener {
	final QuestionActivity activity;
	CancelSaveDialogListener(final QuestionActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(8);
	}
}
