/*
 * Shows the seek bar position as a 1-based number in the turn_index label of the given view, the
 * same id TurnIndexConfirmListener reads.
 */
package com.valnetix.exam;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

class TurnIndexSeekListener implements SeekBar.OnSeekBarChangeListener {
	final QuestionActivity activity;
	TurnIndexSeekListener(final QuestionActivity activity, final View view) { this.activity = activity; this.view = view; }

	private final View view;

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		TextView turnIndexText = (TextView)view.findViewById(R.id.turn_index);
		// Progress 0 shows 1 and progress 4 shows 5, which the confirm handler turns back into 4
		// by subtracting one.
		turnIndexText.setText("" + (progress + 1));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) { }

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) { }
}
