// Stand-in for the interstitial ad of the Tencent GDT ad SDK (com.qq.e.ads.interstitial.InterstitialAD): serves no ad.
package com.qq.e.ads.interstitial;

import android.app.Activity;

public class InterstitialAD {
	public static final int NO_AD = 0;
	private InterstitialADListener listener;

	public InterstitialAD(Activity activity, String appId, String posId) {
	}

	public void setADListener(InterstitialADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		if (listener != null) {
			// Always reports no ad synchronously; the GDT SDK fetches ads asynchronously.
			listener.onNoAD(NO_AD);
		}
	}

	/** No ad is ever received, so there is nothing to show. */
	public void show() {
	}

	public void showAsPopupWindow() {
	}

	public void closePopupWindow() {
	}
}
