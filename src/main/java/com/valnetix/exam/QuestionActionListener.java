/*
 * Calls previousQuestion on the question activity for each click; the clicked view plays no part.
 */
package com.valnetix.exam;

import android.view.View;

class QuestionActionListener implements View.OnClickListener {
	final QuestionActivity activity;
	QuestionActionListener(QuestionActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		activity.previousQuestion();
	}
}
