/*
 * Each click asks QuestionActivity to show dialog 3; nothing else changes.
 */
package com.valnetix.exam;

import android.view.View;

class ShowDialog3Listener implements View.OnClickListener {
	final QuestionActivity activity;
	ShowDialog3Listener(final QuestionActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		activity.showDialog(3);
	}
}
