/*
 * Dialog button that only dismisses dialog 2; ClearWrongListener is the confirming button that
 * deletes the book's wrong questions.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class CancelWrongListener implements android.content.DialogInterface.OnClickListener
{

    final QuestionActivity activity;

    CancelWrongListener(QuestionActivity questionActivity)
    {
        activity = questionActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.dismissDialog(2);
    }
}
