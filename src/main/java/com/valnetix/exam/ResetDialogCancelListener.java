/*
 * Closes dialog 12 without calling saveTextSize; ResetDialogConfirmListener saves before closing
 * the same dialog.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class ResetDialogCancelListener implements DialogInterface.OnClickListener {
	final QuestionActivity activity;
	ResetDialogCancelListener(final QuestionActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(12);
	}
}
