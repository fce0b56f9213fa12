/*
 * Closes the quit dialog, finishes the area activity and calls com.umeng.a.g.e with it before
 * ending the process.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class AreaExitDialogListener implements DialogInterface.OnClickListener {
	final AreaActivity activity;
	AreaExitDialogListener(final AreaActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog,	int which) {
		activity.dismissDialog(AreaActivity.DIALOG_QUIT);
		activity.finish();
		com.umeng.a.g.e(activity);
		// Ends the whole process, so every step above must run before this call.
		System.exit(0);
	}
}
