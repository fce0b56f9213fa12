/*
 * Reads the product list from an XML resource into two parallel lists and shows the names. The
 * packages go to the item click listener in the same order, and sendGift opens a chosen package
 * through a market details link. When no product was read, the list shows wall_hint instead, which
 * has its own click listener.
 */
package com.valnetix.exam;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * About's recommend tab: lists the apps of res/xml/products (<product name="…" package="…"/>);
 * a tap opens the chosen app in the market.
 */
public class WallActivity extends Activity {

	public static Intent createIntent(Context context) {
		return new Intent(context, WallActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wall);
		List<String> names = new ArrayList<String>();
		List<String> packages = new ArrayList<String>();
		XmlResourceParser parser = getResources().getXml(R.xml.products);
		try {
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				// Both lists grow in the same branch, so index i of names and of packages always
				// belongs to the same product tag.
				if (type == XmlPullParser.START_TAG && "product".equals(parser.getName())) {
					names.add(parser.getAttributeValue(null, "name"));
					packages.add(parser.getAttributeValue(null, "package"));
				}
			}
		} catch (Exception e) {
		} finally {
			// The parser is closed in finally, whether the loop ends normally or by an exception.
			parser.close();
		}
		ListView list = (ListView) findViewById(R.id.myapp_share_list);
		list.setEmptyView(findViewById(R.id.wall_hint));
		findViewById(R.id.wall_hint).setOnClickListener(new WallEmptyClickListener(this));
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new WallItemClickListener(this, packages.toArray(new String[0])));
	}

	void sendGift(String item) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item)));
		} catch (ActivityNotFoundException e) {
			// no app on this device opens the store link
		}
	}
}
