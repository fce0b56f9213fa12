package com.valnetix.gwy.util;

import android.view.View;

/**
 * Routes a view click to the builder's positive-button listener, reporting dfh as the dialog.
 */
class DialogClickListener implements View.OnClickListener {

	final DialogBuilderHelper.Builder dialog;
	private final DialogBuilderHelper	dfh;

	
	DialogClickListener(DialogBuilderHelper.Builder dialog, DialogBuilderHelper dfh) {
		this.dialog = dialog;
		this.dfh = dfh;

	}

	@Override
	public void onClick(View v) {
		// -1 is the positive button
		dialog.positiveButtonListener.onClick(this.dfh, -1);
	}
}
