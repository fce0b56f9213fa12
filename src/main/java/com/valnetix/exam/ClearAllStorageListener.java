/*
 * Confirming button of dialog 7: deletes every stored question of the current book, reports the
 * result in a toast and closes the question activity.
 */
package com.valnetix.exam;

import android.content.DialogInterface;
import android.widget.Toast;

class ClearAllStorageListener implements android.content.DialogInterface.OnClickListener
{

    final QuestionActivity activity;

    ClearAllStorageListener(QuestionActivity questionActivity)
    {
        activity = questionActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.dismissDialog(7);
        // bookId is turned into a string by concatenating it with "".
        boolean isClear = activity.questionDatabase.removeStorageQuestionsByBook(activity.bookId + "");
        String message = activity.resources.getString(R.string.clear_all_storage_question_success);
        if (!isClear)
        {
            message = activity.resources.getString(R.string.clear_all_storage_question_fail);
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        // The activity is finished whether the deletion succeeded or failed.
        activity.finish();
    }
}
