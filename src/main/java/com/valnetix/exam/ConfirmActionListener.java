/*
 * Confirming button of dialog 3: closes the dialog first, then submits the exam through the
 * question activity.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class ConfirmActionListener implements android.content.DialogInterface.OnClickListener
{

    final QuestionActivity activity;

    ConfirmActionListener(QuestionActivity questionActivity)
    {
        activity = questionActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.dismissDialog(3);
        activity.submitExam();
    }
}
