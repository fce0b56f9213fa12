/*
 * Confirm handler for dialog 12: calls saveTextSize, then dismisses it; ResetDialogCancelListener
 * closes the same dialog without saving.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class ResetDialogConfirmListener implements DialogInterface.OnClickListener {
	final QuestionActivity activity;
	ResetDialogConfirmListener(final QuestionActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.saveTextSize();
		activity.dismissDialog(12);
	}
}
