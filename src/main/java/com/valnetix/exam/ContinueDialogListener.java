/*
 * Button of dialog 0 that closes the dialog and then restarts the question activity's timer
 * through startTimer.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class ContinueDialogListener implements android.content.DialogInterface.OnClickListener
{

    final QuestionActivity activity;

    ContinueDialogListener(QuestionActivity questionActivity)
    {
        activity = questionActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.dismissDialog(0);
        activity.startTimer();
    }
}
