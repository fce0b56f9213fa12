/*
 * Dialog button handler that only dismisses the area screen's DIALOG_QUIT dialog and leaves the
 * activity running.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class AreaDismissDialogListener implements DialogInterface.OnClickListener {
	final AreaActivity activity;
	AreaDismissDialogListener(final AreaActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(AreaActivity.DIALOG_QUIT);
	}
}
