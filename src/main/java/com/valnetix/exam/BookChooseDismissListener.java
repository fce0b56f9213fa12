package com.valnetix.exam;

import android.content.DialogInterface;

class BookChooseDismissListener implements DialogInterface.OnClickListener {
	final BookChooseActivity activity;
	BookChooseDismissListener(final BookChooseActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closes the repair dialog without repairing the question bank.
		activity.dismissDialog(BookChooseActivity.DIALOG_REPAIR);
	}
}
