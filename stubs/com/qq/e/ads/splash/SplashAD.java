// Stand-in for the splash ad of the Tencent GDT ad SDK (com.qq.e.ads.splash.SplashAD): serves no ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

public class SplashAD {
	public static final int NO_AD = 0;

	public SplashAD(Activity activity, ViewGroup container, String appId, String posId, SplashADListener listener) {
		// Calls onNoAD during construction; the GDT SDK fetches and shows an ad.
		listener.onNoAD(NO_AD);
	}
}
