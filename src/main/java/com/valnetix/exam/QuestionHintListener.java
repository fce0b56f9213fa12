package com.valnetix.exam;

import android.view.View;

class QuestionHintListener implements View.OnClickListener {
	final QuestionActivity activity;
	QuestionHintListener(QuestionActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		// The hint button delegates to sendMenuKeyEvent; this class keeps no state.
		activity.sendMenuKeyEvent();
	}
}
