// Stand-in for the banner-ad listener of the Tencent GDT ad SDK (com.qq.e.ads.banner.AbstractBannerADListener).
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {
	public abstract void onNoAD(int errorCode);
	public abstract void onADReceiv();
}
