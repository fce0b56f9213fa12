/*
 * Overrides onMeasure so the list sizes itself to all its rows instead of to the height it is
 * offered.
 */
package com.valnetix.gwy.view;

import android.content.Context;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView nested in another list: measured at full height so every row shows.
 */
public class MyExpandableListView extends ExpandableListView {

	public MyExpandableListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so the size must fit in the lower 30
		// bits. Integer.MAX_VALUE >> 2 is 536870911, which fits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
