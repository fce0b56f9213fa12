// Stand-in for the banner view of the Tencent GDT ad SDK (com.qq.e.ads.banner.BannerView): an empty view that serves no ad.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
	public static final int NO_AD = 0;
	private AbstractBannerADListener listener;

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
	}

	public void setRefresh(int seconds) {
	}

	public void setADListener(AbstractBannerADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		if (listener != null) {
			// Always reports no ad synchronously; the GDT SDK fetches ads asynchronously.
			listener.onNoAD(NO_AD);
		}
	}
}
