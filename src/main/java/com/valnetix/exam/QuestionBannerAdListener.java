package com.valnetix.exam;

import android.util.Log;

import com.qq.e.ads.banner.AbstractBannerADListener;

class QuestionBannerAdListener extends AbstractBannerADListener
{

    final QuestionActivity activity;

    QuestionBannerAdListener(QuestionActivity questionActivity)
    {
        activity = questionActivity;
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
