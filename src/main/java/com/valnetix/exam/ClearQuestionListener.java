/*
 * Confirming button of dialog 1: removes the question at currentIndex from the wrong-question
 * records of the current book, toasts success or failure, then closes the activity.
 */
package com.valnetix.exam;

import android.content.DialogInterface;
import android.widget.Toast;


class ClearQuestionListener implements android.content.DialogInterface.OnClickListener
{

    final QuestionActivity activity;

    ClearQuestionListener(QuestionActivity questionActivity)
    {
        activity = questionActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.dismissDialog(1);
        // currentIndex must be a valid index into questions, or get throws.
        int questionId = activity.questions.get(activity.currentIndex).getId();
        boolean isClear = activity.questionDatabase.removeWrongQuestion(questionId + "", activity.bookId + "");
        String message = activity.resources.getString(R.string.clear_question_success);
        if (!isClear)
        {
            message = activity.resources.getString(R.string.clear_question_fail);
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        // The activity finishes regardless of isClear.
        activity.finish();
    }
}
