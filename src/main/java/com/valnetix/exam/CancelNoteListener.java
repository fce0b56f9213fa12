/*
 * Dialog button that discards the note dialog by dismissing dialog 11; NoteSaveListener is the
 * button that saves it.
 */
package com.valnetix.exam;

import android.content.DialogInterface;

class CancelNoteListener implements android.content.DialogInterface.OnClickListener
{

    final QuestionActivity activity;

    CancelNoteListener(QuestionActivity questionActivity)
    {
        activity = questionActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.dismissDialog(11);
    }
}
