/*
 * Switches the About screen's tab host to index 3 and sets the fourth tab button to its pressed
 * image while the other three get their normal images.
 */
package com.valnetix.exam;

import android.view.View;

class AboutPayTabListener implements View.OnClickListener {
	final About about;
	AboutPayTabListener(final About about) { this.about = about; }

	@Override
	public void onClick(View v) {
		about.tabHost.setCurrentTab(3);
		about.tabFourButton.setImageResource(R.drawable.tab_pay_pressed);
		about.tabOneButton.setImageResource(R.drawable.tab_version_on);
		about.tabTwoButton.setImageResource(R.drawable.tab_share_on);
		about.tabThreeButton.setImageResource(R.drawable.tab_recommend_on);
	}
}
