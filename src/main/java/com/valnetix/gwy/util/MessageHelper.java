/*
 * Offers a static show method taking a context, a title and a message.
 */
package com.valnetix.gwy.util;

import android.content.Context;

class MessageHelper {
	public static void show(Context context, String title, String message) {
	}
}
