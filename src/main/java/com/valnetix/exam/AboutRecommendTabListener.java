/*
 * Switches the About screen's tab host to index 2 and sets the third tab button to its pressed
 * image while the other three get their normal images.
 */
package com.valnetix.exam;

import android.view.View;

class AboutRecommendTabListener implements View.OnClickListener {
	final About about;
	AboutRecommendTabListener(final About about) { this.about = about; }

	@Override
	public void onClick(View v) {
		about.tabHost.setCurrentTab(2);
		about.tabThreeButton.setImageResource(R.drawable.tab_recommend_pressed);
		about.tabOneButton.setImageResource(R.drawable.tab_version_on);
		about.tabTwoButton.setImageResource(R.drawable.tab_share_on);
		about.tabFourButton.setImageResource(R.drawable.tab_pay_on);
	}
}
