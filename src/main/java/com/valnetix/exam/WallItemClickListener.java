package com.valnetix.exam;

import android.view.View;
import android.widget.AdapterView;

class WallItemClickListener implements AdapterView.OnItemClickListener {
	final WallActivity activity;
	WallItemClickListener(final WallActivity activity, final String[] packageNames) { this.activity = activity; this.packageNames = packageNames; }

	private final String[] packageNames;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes packageNames directly, so packageNames must match the adapter's order and length.
		activity.sendGift(packageNames[position]);
	}
}
