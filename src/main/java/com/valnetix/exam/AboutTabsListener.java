/*
 * Switches the About screen to its first tab and refreshes the four tab button images: the first
 * shows its pressed image and the other three show their normal images, so only the selected tab
 * stands out.
 */
package com.valnetix.exam;

import android.view.View;

/**
 * 切换到第一个标签页的Listener
 *
 */
class AboutTabsListener implements View.OnClickListener
{

    final About aboutActivity;

    AboutTabsListener(About about)
    {
        aboutActivity = about;
    }

    public void onClick(View view)
    {
        aboutActivity.tabHost.setCurrentTab(0);
        aboutActivity.tabOneButton.setImageResource(R.drawable.tab_version_pressed);
        aboutActivity.tabTwoButton.setImageResource(R.drawable.tab_share_on);
        aboutActivity.tabThreeButton.setImageResource(R.drawable.tab_recommend_on);
        aboutActivity.tabFourButton.setImageResource(R.drawable.tab_pay_on);
    }

}
