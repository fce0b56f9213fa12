/*
 * Builds the share list from two parallel arrays of string and drawable ids. A tap wraps one
 * plain-text ACTION_SEND intent in the system chooser. The tapped row's position indexes straight
 * back into TARGETS, so rows, names and logos stay matched only while both arrays keep the same
 * order and length.
 */
package com.valnetix.exam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * About's share tab: lists the share targets; a tap shares share_text through the system's share
 * chooser, titled with the target's name.
 */
public class ShareActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Entry i of TARGETS names the target whose icon is LOGOS[i]. A new target must go into both
	 * arrays at the same index, or onCreate fails with an index out of range.
	 */
	static final int[] TARGETS = { R.string.share_to_duanxin, R.string.share_to_email,
			R.string.share_to_xinlang, R.string.share_to_qq_weibo, R.string.share_to_qq_kongjian,
			R.string.share_to_qq_pengyou, R.string.share_to_souhu_weibo, R.string.share_to_wangyi_weibo,
			R.string.share_to_baidu_tieba, R.string.share_to_renrenwang, R.string.share_to_kaixing };
	static final int[] LOGOS = { R.drawable.ic_set_share_phone, R.drawable.ic_set_share_email,
			R.drawable.ic_set_share_sina, R.drawable.ic_set_share_qqt, R.drawable.ic_set_share_qqz,
			R.drawable.ic_set_share_qqf, R.drawable.ic_set_share_sohu, R.drawable.ic_set_share_163,
			R.drawable.ic_set_share_baidu, R.drawable.ic_set_share_renren, R.drawable.ic_set_share_kaixin };

	public static Intent createIntent(Context context) {
		return new Intent(context, ShareActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_layout);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < TARGETS.length; i++) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("logo", LOGOS[i]);
			row.put("title", getString(TARGETS[i]));
			rows.add(row);
		}
		ListView list = (ListView) findViewById(R.id.myapp_share_list);
		// SimpleAdapter binds keys to view ids by position: "logo" fills share_logo and "title"
		// fills share_title.
		list.setAdapter(new SimpleAdapter(this, rows, R.layout.share_list_item,
				new String[] { "logo", "title" }, new int[] { R.id.share_logo, R.id.share_title }));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every row sends the same text. The row only sets the chooser's title; the app that
		// receives the text is picked in the system chooser.
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
		startActivity(Intent.createChooser(send, getString(TARGETS[position])));
	}
}
