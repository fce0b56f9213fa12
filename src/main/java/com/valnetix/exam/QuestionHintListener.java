package com.valnetix.exam;

import android.view.View;

class QuestionHintListener implements View.OnClickListener {
	final QuestionActivity activity;
	QuestionHintListener(QuestionActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		// The title bar's menu button opens the options menu; this class keeps no state.
		activity.openMenu();
	}
}
