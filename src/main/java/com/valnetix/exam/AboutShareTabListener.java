/*
 * Switches the About screen's tab host to index 1 and sets the second tab button to its pressed
 * image while the other three get their normal images.
 */
package com.valnetix.exam;

import android.view.View;

class AboutShareTabListener implements View.OnClickListener {
	final About about;
	AboutShareTabListener(final About about) { this.about = about; }

	@Override
	public void onClick(View v) {
		about.tabHost.setCurrentTab(1);
		about.tabTwoButton.setImageResource(R.drawable.tab_share_pressed);
		about.tabOneButton.setImageResource(R.drawable.tab_version_on);
		about.tabThreeButton.setImageResource(R.drawable.tab_recommend_on);
		about.tabFourButton.setImageResource(R.drawable.tab_pay_on);
	}
}
