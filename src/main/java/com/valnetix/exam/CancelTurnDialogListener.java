/*
 * Dismisses dialog 9 without moving; TurnIndexConfirmListener closes the same dialog after it
 * switches question.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class CancelTurnDialogListener implements DialogInterface.OnClickListener {
	final QuestionActivity activity;
	CancelTurnDialogListener(final QuestionActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(9);
	}
}
