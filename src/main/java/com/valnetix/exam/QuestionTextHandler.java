/*
 * Handler that takes MSG_TIME messages, shows the elapsed time they carry and then posts
 * elapsedTimeTask on refreshHandler, so that task runs after each update.
 */
package com.valnetix.exam;

import android.os.Handler;
import android.os.Message;

/**
 * 更新计时文本的Handler
 *
 */
class QuestionTextHandler extends Handler
{

    final QuestionActivity activity;

    QuestionTextHandler(QuestionActivity questionActivity)
    {
        activity = questionActivity;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case QuestionActivity.MSG_TIME:
                // msg.obj must not be null for MSG_TIME, because toString is called on it.
                activity.elapsedTime = msg.obj.toString();
                activity.timeText.setText(activity.elapsedTime);
                activity.refreshHandler.post(activity.elapsedTimeTask);
                break;
        }
    }
}
