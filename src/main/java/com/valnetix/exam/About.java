/*
 * Hosts four tabs behind four custom image buttons. The first and fourth tabs show views from the
 * about layout, while the second and third embed ShareActivity and WallActivity through their
 * intents. onCreate opens a QuestionDao that stays open until onDestroy, builds the tabs, and
 * selects the one named by the "tab" intent extra, giving its button the pressed image and the
 * other three the normal image. The pay text comes from the stored pay permission and is
 * recomputed in onCreate and again on each onRestart.
 */
package com.valnetix.exam;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.valnetix.gwy.database.QuestionDao;
import com.umeng.a.g;

public class About extends TabActivity {

	/**
	 * Cached in onCreate and read again by updatePayText on every restart.
	 */
	Resources resources;

	TabHost tabHost = null;
	ImageButton tabOneButton = null;
	ImageButton tabTwoButton = null;
	ImageButton tabThreeButton = null;
	ImageButton tabFourButton = null;
	/**
	 * Must be found before updatePayText first runs, since that method writes into it.
	 */
	private TextView payText = null;

	private Button payButton;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		context = this;
		resources = getResources();
		// Opened here and closed in onDestroy. updatePayText reads from it, so it has to be open
		// before the first updatePayText call below.
		settings = new QuestionDao(this);
		settings.open();

		tabOneButton = (ImageButton) findViewById(R.id.tab_one_button);
		tabTwoButton = (ImageButton) findViewById(R.id.tab_two_button);
		tabThreeButton = (ImageButton) findViewById(R.id.tab_three_button);
		tabFourButton = (ImageButton) findViewById(R.id.tab_four_button);
		payText = (TextView) findViewById(R.id.pay_text);
		updatePayText();

		payButton = (Button) findViewById(R.id.pay_button);
		payButton.setOnClickListener(new OpenPartnerClickListener(About.this));

		tabOneButton.setOnClickListener(new AboutTabsListener(About.this));
		tabTwoButton.setOnClickListener(new AboutShareTabListener(About.this));
		tabThreeButton.setOnClickListener(new AboutRecommendTabListener(
				About.this));
		tabFourButton.setOnClickListener(new AboutPayTabListener(About.this));

		// Tabs are added in this order, so their indexes 0 to 3 match the values handled for the
		// "tab" extra below. Every indicator uses the same tab_pay_on drawable; the selected state
		// is drawn on the four image buttons instead.
		tabHost = getTabHost();

		tabHost.addTab(tabHost
				.newTabSpec(resources.getString(R.string.tab_one_id))
				.setIndicator(
						resources.getString(R.string.tab_one_id),
						getResources().getDrawable(
								R.drawable.tab_pay_on))
				.setContent(R.id.tab_one));
		tabHost
				.addTab(tabHost
						.newTabSpec(resources.getString(R.string.tab_two_id))
						.setIndicator(
								resources.getString(R.string.tab_two_id),
								getResources().getDrawable(
										R.drawable.tab_pay_on))
						.setContent(
								ShareActivity.createIntent(About.this)
										.addFlags(
												Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabHost
				.addTab(tabHost
						.newTabSpec(resources.getString(R.string.tab_three_id))
						.setIndicator(
								resources.getString(R.string.tab_three_id),
								getResources().getDrawable(
										R.drawable.tab_pay_on))
						.setContent(
								WallActivity.createIntent(About.this)
										.addFlags(
												Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabHost.addTab(tabHost
				.newTabSpec(resources.getString(R.string.tab_four_id))
				.setIndicator(
						resources.getString(R.string.tab_four_id),
						getResources().getDrawable(
								R.drawable.tab_pay_on))
				.setContent(R.id.tab_four));
		// A missing extra yields 0, the first tab. A value other than 0 to 3 matches no branch
		// below, so the buttons keep the images given by the layout.
		int tab = getIntent().getIntExtra("tab", 0);
		tabHost.setCurrentTab(tab);
		if (tab == 0) {
			tabHost.setCurrentTab(0);
			tabOneButton
					.setImageResource(R.drawable.tab_version_pressed);
			tabTwoButton.setImageResource(R.drawable.tab_share_on);
			tabThreeButton
					.setImageResource(R.drawable.tab_recommend_on);
			tabFourButton.setImageResource(R.drawable.tab_pay_on);
		} else if (tab == 1) {
			tabHost.setCurrentTab(1);
			tabTwoButton
					.setImageResource(R.drawable.tab_share_pressed);
			tabOneButton.setImageResource(R.drawable.tab_version_on);
			tabThreeButton
					.setImageResource(R.drawable.tab_recommend_on);
			tabFourButton.setImageResource(R.drawable.tab_pay_on);
		} else if (tab == 2) {
			tabHost.setCurrentTab(2);
			tabThreeButton
					.setImageResource(R.drawable.tab_recommend_pressed);
			tabOneButton.setImageResource(R.drawable.tab_version_on);
			tabTwoButton.setImageResource(R.drawable.tab_share_on);
			tabFourButton.setImageResource(R.drawable.tab_pay_on);
		} else if (tab == 3) {
			tabHost.setCurrentTab(3);
			tabFourButton.setImageResource(R.drawable.tab_pay_pressed);
			tabOneButton.setImageResource(R.drawable.tab_version_on);
			tabTwoButton.setImageResource(R.drawable.tab_share_on);
			tabThreeButton
					.setImageResource(R.drawable.tab_recommend_on);
		}

	}

	/**
	 * Maps the stored pay permission to a message: "111" selects pay_one, "555" selects pay_two,
	 * and anything else falls back to tab_four_content. A null permission also takes the fallback,
	 * because the literal is on the left of equals.
	 */
	void updatePayText() {

		String payPermission = settings.getPayPermission();
		if ("111".equals(payPermission)) {
			payText.setText(resources.getString(R.string.pay_one));
		} else if ("555".equals(payPermission)) {
			payText.setText(resources.getString(R.string.pay_two));
		} else {
			payText.setText(resources.getString(R.string.tab_four_content));
		}

	}

	@Override
	protected void onRestart() {
		// Recomputes the pay text when the activity returns from being stopped, so a permission
		// stored while another activity was in front is shown.
		super.onRestart();
		updatePayText();
	}

	QuestionDao settings;
	private Context context;

	@Override
	protected void onDestroy() {
		// Closes the DAO opened in onCreate before the activity goes away.
		settings.close();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		g.b(context);
	}

	@Override
	protected void onPause() {
		super.onPause();
		g.a(context);
	}
}
