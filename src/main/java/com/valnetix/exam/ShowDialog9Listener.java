/*
 * Shows dialog 9, the dialog that TurnIndexConfirmListener and CancelTurnDialogListener dismiss.
 */
package com.valnetix.exam;

import android.view.View;

class ShowDialog9Listener implements View.OnClickListener {
	final QuestionActivity activity;
	ShowDialog9Listener(QuestionActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		activity.showDialog(9);
	}
}
