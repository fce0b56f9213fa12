// Stand-in for the Umeng analytics agent (com.umeng.a.g: b = onResume, a = onPause, e = onKillProcess): records nothing.
package com.umeng.a;

import android.content.Context;

public class g {
	public static void b(Context context) {
	}

	public static void a(Context context) {
	}

	public static void e(Context context) {
	}
}
