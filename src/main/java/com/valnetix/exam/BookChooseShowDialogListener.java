package com.valnetix.exam;

import android.view.View;

class BookChooseShowDialogListener implements View.OnClickListener {
	final BookChooseActivity activity;
	BookChooseShowDialogListener(final BookChooseActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		// Opens the repair dialog, whose confirm extracts the question bank again.
		activity.showDialog(BookChooseActivity.DIALOG_REPAIR);
	}
}
