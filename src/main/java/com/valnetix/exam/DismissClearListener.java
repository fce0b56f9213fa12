/*
 * Dialog button that only dismisses dialog 1, leaving the question in place; ClearQuestionListener
 * is that dialog's deleting button.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class DismissClearListener implements android.content.DialogInterface.OnClickListener
{

    final QuestionActivity activity;

    DismissClearListener(QuestionActivity questionActivity)
    {
        activity = questionActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.dismissDialog(1);
    }
}
