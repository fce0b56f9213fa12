package com.valnetix.exam;

import com.qq.e.ads.interstitial.InterstitialADListener;

/**
 * Shows the result screen's interstitial ad in its normal full form once it loads; a failed load
 * is ignored here.
 */
class InterstitialShowListener implements InterstitialADListener
{

    final ExamResultActivity activity;

    InterstitialShowListener(ExamResultActivity examResultActivity)
    {
        activity = examResultActivity;
    }

    @Override
    public void onADReceive()
    {
        activity.interstitialAd.show();
    }

    @Override
    public void onNoAD(int errorCode)
    {
    }
}
