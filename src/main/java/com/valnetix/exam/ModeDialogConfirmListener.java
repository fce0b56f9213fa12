/*
 * Dismisses dialog 10, sets isFinishedFlag to true and only then calls submitExam, so the flag is
 * already set when that method runs.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class ModeDialogConfirmListener implements DialogInterface.OnClickListener {
	final QuestionActivity activity;
	ModeDialogConfirmListener(final QuestionActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(10);
		activity.isFinishedFlag = true;
		activity.submitExam();
	}
}
