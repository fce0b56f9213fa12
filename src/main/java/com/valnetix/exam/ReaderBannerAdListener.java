package com.valnetix.exam;

import android.util.Log;

import com.qq.e.ads.banner.AbstractBannerADListener;

/**
 * 阅读页面BANNER广告的Listener
 *
 */
class ReaderBannerAdListener extends AbstractBannerADListener
{

    final MyWebView webView;

    ReaderBannerAdListener(MyWebView myWebView)
    {
        webView = myWebView;
    }

    @Override
    public void onNoAD(int errorCode)
    {
        // Only logs the error code reported when no banner ad is delivered.
        Log.i("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
    }

    @Override
    public void onADReceiv()
    {
        Log.i("AD_DEMO", "ONBannerReceive");
    }
}
