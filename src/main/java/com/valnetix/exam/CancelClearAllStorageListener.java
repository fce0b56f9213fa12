/*
 * Dialog button that only dismisses dialog 7 and does nothing else; ClearAllStorageListener
 * handles the confirming button of the same dialog.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class CancelClearAllStorageListener implements android.content.DialogInterface.OnClickListener
{

    final QuestionActivity activity;

    CancelClearAllStorageListener(QuestionActivity questionActivity)
    {
        activity = questionActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.dismissDialog(7);
    }
}
