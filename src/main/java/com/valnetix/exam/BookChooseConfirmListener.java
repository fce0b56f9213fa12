/*
 * Repair confirm handler: shows the loading dialog, calls settings.close, starts InitDbTask and
 * closes the repair dialog.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class BookChooseConfirmListener implements DialogInterface.OnClickListener {
	final BookChooseActivity activity;
	BookChooseConfirmListener(final BookChooseActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showDialog(BookChooseActivity.DIALOG_LOADING);
		activity.settings.close();
		// Built through the activity because InitDbTask is an inner class; it gets a single empty
		// string argument.
		activity.new InitDbTask().execute(new String[] {""});
		activity.dismissDialog(BookChooseActivity.DIALOG_REPAIR);
	}
}
