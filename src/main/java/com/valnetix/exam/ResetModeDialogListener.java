/*
 * Button of dialog 4 that closes the dialog, sets the question activity to exam mode 7 and reloads
 * questions for the same book.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class ResetModeDialogListener implements android.content.DialogInterface.OnClickListener
{

    final QuestionActivity activity;

    ResetModeDialogListener(QuestionActivity questionActivity)
    {
        activity = questionActivity;
    }

    // 切换到模式7并重新加载题目
    public void onClick(DialogInterface dialog, int which)
    {
        activity.dismissDialog(4);
        // examMode is assigned before loadQuestion is called, so the reload runs with the activity
        // already in mode 7.
        activity.examMode = 7;
        activity.loadQuestion(true, activity.bookId);
    }
}
