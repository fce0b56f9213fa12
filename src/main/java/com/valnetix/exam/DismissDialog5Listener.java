/*
 * Dismisses dialog 5 of QuestionActivity and nothing more; ClearDialogConfirmListener closes that
 * dialog after calling exitAndSave.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class DismissDialog5Listener implements DialogInterface.OnClickListener {
	final QuestionActivity activity;
	DismissDialog5Listener(final QuestionActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(5);
	}
}
