/*
 * Confirming button of dialog 6: removes the current question from the stored questions, shows
 * whether that worked and closes the activity.
 */
package com.valnetix.exam;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valnetix.gwy.model.Question;

class ClearQuestionStorageListener implements android.content.DialogInterface.OnClickListener
{

    final QuestionActivity activity;

    ClearQuestionStorageListener(QuestionActivity questionActivity)
    {
        activity = questionActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.dismissDialog(6);
        // Uses the question at currentIndex, and its table name is passed along with the id and book id.
        Question question = activity.questions.get(activity.currentIndex);
        int questionId = question.getId();
        // Id and book id are passed as strings, made by concatenating with "".
        boolean isClear = activity.questionDatabase.removeStorageQuestion(questionId + "", activity.bookId + "", question.getTableName());
        // The success text is chosen first and replaced only when removeStorageQuestion returns
        // false.
        String message = activity.resources.getString(R.string.clear_question_success);
        if (!isClear)
        {
            message = activity.resources.getString(R.string.clear_question_fail);
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        // Finishing happens after the toast, so the message is shown whether the removal succeeded
        // or not.
        activity.finish();
    }
}
