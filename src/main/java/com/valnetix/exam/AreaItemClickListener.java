package com.valnetix.exam;

import android.view.View;
import android.widget.AdapterView;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
	final AreaActivity activity;
	AreaItemClickListener(final AreaActivity activity) { this.activity = activity; }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is passed unchanged as the area index.
		activity.selectArea(position);
	}
}
