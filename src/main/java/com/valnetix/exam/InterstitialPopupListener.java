package com.valnetix.exam;

import com.qq.e.ads.interstitial.InterstitialADListener;

/**
 * Shows the result screen's interstitial ad as a popup window as soon as it loads; when no ad
 * comes, nothing is shown.
 */
class InterstitialPopupListener implements InterstitialADListener
{

    final ExamResultActivity activity;

    InterstitialPopupListener(ExamResultActivity examResultActivity)
    {
        activity = examResultActivity;
    }

    @Override
    public void onADReceive()
    {
        activity.interstitialAd.showAsPopupWindow();
    }

    @Override
    public void onNoAD(int errorCode)
    {
    }
}
