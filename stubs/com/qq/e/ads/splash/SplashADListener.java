// Stand-in for the splash-ad listener of the Tencent GDT ad SDK (com.qq.e.ads.splash.SplashADListener).
package com.qq.e.ads.splash;

public interface SplashADListener {
	void onADDismissed();
	void onNoAD(int errorCode);
	void onADPresent();
}
