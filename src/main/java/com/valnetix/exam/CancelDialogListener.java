/*
 * Dialog button that only dismisses dialog 3; ConfirmActionListener is the other button of that
 * dialog and submits the exam.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener
{

    final QuestionActivity activity;

    CancelDialogListener(QuestionActivity questionActivity)
    {
        activity = questionActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.dismissDialog(3);
    }
}
