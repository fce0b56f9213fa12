/*
 * Dialog button that closes the choose dialog, shows the loading dialog and starts
 * QuestionActivity with the mode and book. Unlike StartQuestionListener, it passes no saved
 * question index or answers.
 */
package com.valnetix.exam;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 开始做题的Listener
 *
 */
class StartQuestionWithBookListener implements android.content.DialogInterface.OnClickListener
{

    final FunctionChooseActivity activity;

    StartQuestionWithBookListener(FunctionChooseActivity functionChooseActivity)
    {
        activity = functionChooseActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.dismissDialog(FunctionChooseActivity.DIALOG_CHOOSE);
        activity.showDialog(FunctionChooseActivity.DIALOG_LOADING);
        Intent questionIntent = new Intent();
        questionIntent.setClass(activity, QuestionActivity.class);
        questionIntent.putExtra("mode", activity.mode);
        questionIntent.putExtra("bookId", activity.bookId);
        questionIntent.putExtra("bookName", activity.bookName);
        activity.startActivity(questionIntent);
    }
}
