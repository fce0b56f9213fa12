package com.valnetix.exam;

import android.content.DialogInterface;

class BookChooseDismissListener implements DialogInterface.OnClickListener {
	final BookChooseActivity activity;
	BookChooseDismissListener(final BookChooseActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closes dialog 1 without resetting settings or reloading books.
		activity.dismissDialog(1);
	}
}
