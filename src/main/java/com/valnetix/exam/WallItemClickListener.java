package com.valnetix.exam;

import android.view.View;
import android.widget.AdapterView;

class WallItemClickListener implements AdapterView.OnItemClickListener {
	final WallActivity activity;
	WallItemClickListener(final WallActivity activity, final String[] items) { this.activity = activity; this.items = items; }

	private final String[] items;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes items directly, so items must match the adapter's order and length.
		activity.sendGift(items[position]);
	}
}
