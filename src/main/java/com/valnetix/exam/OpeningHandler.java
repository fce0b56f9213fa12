/*
 * Handler for the opening screen: an MSG_ENTER_APP message calls enterNextScreen, and every
 * message is then passed to the base Handler.
 */
package com.valnetix.exam;

import android.os.Handler;
import android.os.Message;

/**
 * 启动画面的Handler
 *
 */
class OpeningHandler extends Handler
{

    final OpenningActivity activity;

    OpeningHandler(OpenningActivity openningActivity)
    {
        activity = openningActivity;
    }

    public void handleMessage(Message msg)
    {
        // Any other message.what value is ignored here.
        switch (msg.what)
        {
            case OpenningActivity.MSG_ENTER_APP:
                activity.enterNextScreen();
                break;
        }
        super.handleMessage(msg);
    }
}
