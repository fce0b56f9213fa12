/*
 * Dismisses dialog 10 and moves to the question at the activity's unansweredIndex;
 * ModeDialogConfirmListener instead submits from that dialog.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class RetryDialogConfirmListener implements DialogInterface.OnClickListener {
	final QuestionActivity activity;
	RetryDialogConfirmListener(final QuestionActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(10);
		activity.switchQuestion(activity.unansweredIndex);
	}
}
