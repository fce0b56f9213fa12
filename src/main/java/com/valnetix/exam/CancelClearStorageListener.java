/*
 * Dialog button that only dismisses dialog 6; ClearQuestionStorageListener handles the confirming
 * button that deletes the stored question.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class CancelClearStorageListener implements android.content.DialogInterface.OnClickListener
{

    final QuestionActivity activity;

    CancelClearStorageListener(QuestionActivity questionActivity)
    {
        activity = questionActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.dismissDialog(6);
    }
}
