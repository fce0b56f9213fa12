/*
 * Button of dialog 4 that closes the dialog and then finishes the question activity.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class ExitDialogListener implements android.content.DialogInterface.OnClickListener
{

    final QuestionActivity activity;

    ExitDialogListener(QuestionActivity questionActivity)
    {
        activity = questionActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.dismissDialog(4);
        activity.finish();
    }
}
