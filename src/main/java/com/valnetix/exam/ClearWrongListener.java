/*
 * Confirming button of dialog 2: deletes all wrong-question records for the current book, shows a
 * success or failure toast, then finishes the activity regardless of the outcome.
 */
package com.valnetix.exam;

import android.content.DialogInterface;
import android.widget.Toast;

class ClearWrongListener implements android.content.DialogInterface.OnClickListener
{

    final QuestionActivity activity;

    ClearWrongListener(QuestionActivity questionActivity)
    {
        activity = questionActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.dismissDialog(2);
        boolean isClear = activity.questionDatabase.removeWrongQuestionsByBook(activity.bookId + "");
        String message = activity.resources.getString(R.string.clear_all_wrong_question_success);
        if (!isClear)
        {
            message = activity.resources.getString(R.string.clear_all_wrong_question_fail);
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
