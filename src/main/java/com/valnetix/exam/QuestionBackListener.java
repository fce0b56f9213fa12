/*
 * Each click calls QuestionActivity.nextQuestion; the clicked view plays no part.
 */
package com.valnetix.exam;

import android.view.View;

class QuestionBackListener implements View.OnClickListener {
	final QuestionActivity activity;
	QuestionBackListener(QuestionActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		activity.nextQuestion();
	}
}
