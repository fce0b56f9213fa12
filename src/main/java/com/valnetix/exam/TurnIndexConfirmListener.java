/*
 * Moves to the question number shown in the dialog's turn_index label, then dismisses dialog 9.
 */
package com.valnetix.exam;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

class TurnIndexConfirmListener implements DialogInterface.OnClickListener {
	final QuestionActivity activity;
	TurnIndexConfirmListener(final QuestionActivity activity, final View view) { this.activity = activity; this.view = view; }

	private final View view;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TextView turnIndexText = (TextView)view.findViewById(R.id.turn_index);
		// The label holds a 1-based number, so one is taken off: a label of 5 switches to index 4.
		// The cast requires getText to return a String.
		activity.switchQuestion(Integer.valueOf((String) turnIndexText.getText()) - 1);
		activity.dismissDialog(9);
	}
}
