/*
 * Turns the result screen's tick message into showing its interstitial ad; any other message code
 * is only passed on to the base Handler.
 */
package com.valnetix.exam;

import android.os.Handler;
import android.os.Message;

class ExamResultHandler extends Handler
{

    final ExamResultActivity activity;

    ExamResultHandler(ExamResultActivity examResultActivity)
    {
        activity = examResultActivity;
    }

    public void handleMessage(Message msg)
    {
        // Message 1 is the tick startTimer sends: show the interstitial ad.
        switch (msg.what)
        {
            case ExamResultActivity.MSG_TICK:
                activity.showInterstitialAd();
                break;
        }
        super.handleMessage(msg);
    }
}
