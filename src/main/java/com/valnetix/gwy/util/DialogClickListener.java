package com.valnetix.gwy.util;

import android.content.DialogInterface;
import android.view.View;

/**
 * Routes a view click to the builder's positive-button listener, reporting the dialog.
 */
class DialogClickListener implements View.OnClickListener {

	final DialogBuilderHelper.Builder builder;
	private final DialogBuilderHelper	dialog;

	
	DialogClickListener(DialogBuilderHelper.Builder builder, DialogBuilderHelper dialog) {
		this.builder = builder;
		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		builder.positiveButtonListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
