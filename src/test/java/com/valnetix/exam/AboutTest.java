/*
 * Robolectric tests that drive About and its tab screens through real clicks and check what they
 * start, show or store. Screen launching and text reading go through Screens, and QuestionDao is
 * opened directly to seed or read the pay permission.
 */
package com.valnetix.exam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetix.gwy.database.QuestionDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pay.PayService;

/** About with its tabs, share list and recommend wall, and the pay tab. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	/**
	 * Builds an About intent whose "tab" extra picks the tab shown first.
	 */
	static Intent about(int tab) {
		return new Intent(RuntimeEnvironment.getApplication(), About.class).putExtra("tab", tab);
	}

	@Test
	public void aboutOpensOnTheRequestedTabAndItsButtonsSwitchTabs() throws Exception {
		Screens.launch();
		About about = Screens.open(About.class, about(3));
		assertEquals(3, about.tabHost.getCurrentTab());
		int[] buttons = { R.id.tab_one_button, R.id.tab_two_button, R.id.tab_three_button, R.id.tab_four_button };
		int[] pressed = { R.drawable.tab_version_pressed, R.drawable.tab_share_pressed, R.drawable.tab_recommend_pressed, R.drawable.tab_pay_pressed };
		// Starting on tab 3, the order 1, 0, 2, 3 makes every click change the tab, and the last
		// click returns to where the screen opened.
		for (int tab : new int[] { 1, 0, 2, 3 }) {
			ImageButton button = (ImageButton) about.findViewById(buttons[tab]);
			button.performClick();
			assertEquals(tab, about.tabHost.getCurrentTab());
			// The button's drawable must be its own tab's pressed image, matched by resource id.
			assertEquals(pressed[tab], shadowOf(button.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void shareListSendsTheShareTextThroughTheChooser() {
		ShareActivity share = Screens.open(ShareActivity.class, ShareActivity.createIntent(RuntimeEnvironment.getApplication()));
		ListView list = (ListView) share.findViewById(R.id.myapp_share_list);
		// 11 is the length of ShareActivity.TARGETS: one row per target.
		assertEquals(11, list.getAdapter().getCount());
		assertEquals(true, Screens.text(list).startsWith("短信\n"));
		// Row 0 is the first target, so the chooser title must be its name.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("短信", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(share.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void wallListsProductsAndOpensTheirMarketPage() {
		WallActivity wall = Screens.open(WallActivity.class, WallActivity.createIntent(RuntimeEnvironment.getApplication()));
		ListView list = (ListView) wall.findViewById(R.id.myapp_share_list);
		assertEquals("申论题库\n公共基础知识题库\n事业单位考试题库\n", Screens.text(list));
		// Row 1 is the second product in the XML, so the market link must carry its package.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent market = shadowOf(wall).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=com.valnetix.gongji"), market.getData());
	}

	@Test
	public void payTabShowsTheStoredPermission() throws Exception {
		Screens.launch();
		QuestionDao dao = new QuestionDao(RuntimeEnvironment.getApplication()).open();
		ActivityController<About> c = Robolectric.buildActivity(About.class, about(3)).setup();
		TextView text = (TextView) c.get().findViewById(R.id.pay_text);
		assertEquals(c.get().getString(R.string.tab_four_content), text.getText().toString());
		// Each stored code is paired with the text expected for it. 111 and 555 show the two paid
		// texts, and 222 shows the same default text as before any code was stored.
		int[] codes = { 111, 555, 222 };
		int[] shown = { R.string.pay_one, R.string.pay_two, R.string.tab_four_content };
		for (int i = 0; i < codes.length; i++) {
			dao.setPayPermission(codes[i]);
			// The full pause-to-resume cycle makes the same About instance read the stored code
			// again, so text still refers to the live view.
			c.pause().stop().restart().start().resume();
			assertEquals(c.get().getString(shown[i]), text.getText().toString());
		}
		dao.close();
	}

	@Test
	public void payButtonUnpaidGrantsNothing() throws Exception {
		Screens.launch();
		// With payment forced to fail, the click must leave both the pay text and the stored
		// permission unchanged.
		PayService.setPaidForTest(false);
		About about = Screens.open(About.class, about(3));
		about.findViewById(R.id.pay_button).performClick();
		assertEquals("支付未完成，仍为免费版", ShadowToast.getTextOfLatestToast());
		assertEquals(about.getString(R.string.tab_four_content), ((TextView) about.findViewById(R.id.pay_text)).getText().toString());
		QuestionDao dao = new QuestionDao(RuntimeEnvironment.getApplication()).open();
		assertEquals("", dao.getPayPermission());
		dao.close();
	}
}
