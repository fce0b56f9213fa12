/*
 * Confirm handler for dialog 5: runs exitAndSave first, then dismisses dialog 5, the same dialog
 * DismissDialog5Listener closes.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class ClearDialogConfirmListener implements DialogInterface.OnClickListener {
	final QuestionActivity activity;
	ClearDialogConfirmListener(final QuestionActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exitAndSave();
		activity.dismissDialog(5);
	}
}
