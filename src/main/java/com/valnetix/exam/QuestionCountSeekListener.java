/*
 * Maps a seek bar to the question screen's textSize and shows that value in the turn_index
 * TextView of the given view.
 */
package com.valnetix.exam;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

class QuestionCountSeekListener implements SeekBar.OnSeekBarChangeListener {
	final QuestionActivity activity;
	QuestionCountSeekListener(final QuestionActivity activity, final View view) { this.activity = activity; this.view = view; }

	private final View view;

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The label is looked up on every change inside the view passed to the constructor, not in
		// the activity layout.
		TextView sizeText = (TextView)view.findViewById(R.id.turn_index);
		// seek bar position 0 corresponds to a value of 21
		activity.textSize = progress + 21;
		// Progress 9 gives textSize 30, which is written here as text.
		sizeText.setText("" + activity.textSize);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) { }

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) { }
}
