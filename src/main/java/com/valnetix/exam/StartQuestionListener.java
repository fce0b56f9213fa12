/*
 * Dialog button that closes the choose dialog, shows the loading dialog and starts
 * QuestionActivity, passing the mode, the book id and name, and the saved question index and
 * answers from currentRecord.
 */
package com.valnetix.exam;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 开始做题的Listener
 *
 */
class StartQuestionListener implements android.content.DialogInterface.OnClickListener
{

    final FunctionChooseActivity activity;

    StartQuestionListener(FunctionChooseActivity functionChooseActivity)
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
        // currentRecord must be set before this click, or these calls throw NullPointerException.
        questionIntent.putExtra("current_question_index", activity.currentRecord.getCurrentQuestionIndex());
        questionIntent.putExtra("userAnswer", activity.currentRecord.getUserAnswer());
        questionIntent.putExtra("bookId", activity.bookId);
        questionIntent.putExtra("bookName", activity.bookName);
        activity.startActivity(questionIntent);
    }
}
