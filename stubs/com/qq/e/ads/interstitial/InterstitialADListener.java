// Stand-in for the interstitial-ad listener of the Tencent GDT ad SDK (com.qq.e.ads.interstitial.InterstitialADListener).
package com.qq.e.ads.interstitial;

public interface InterstitialADListener {
	void onADReceive();
	void onNoAD(int errorCode);
}
