package com.valnetix.exam;

import android.view.View;

class BookChooseShowDialogListener implements View.OnClickListener {
	final BookChooseActivity activity;
	BookChooseShowDialogListener(final BookChooseActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		// Opens dialog 1, whose confirm resets settings and reloads books.
		activity.showDialog(1);
	}
}
