/*
 * Toggles whether the current question is stored: it removes it when isStoredFlag is set and adds
 * it otherwise, then shows a toast with the result.
 */
package com.valnetix.exam;

import android.view.View;
import android.widget.Toast;

/**
 * 收藏或取消收藏当前题目的Listener
 *
 */
class StorageToggleListener implements View.OnClickListener
{

    final QuestionActivity activity;

    StorageToggleListener(QuestionActivity questionActivity)
    {
        activity = questionActivity;
    }

    public void onClick(View view)
    {
        long id = -1L;
        // isStoredFlag chooses the branch, so it must match what the database holds for this
        // question.
        if (activity.isStoredFlag)
        {
            // The result of the removal is not checked, so the success toast appears regardless.
            activity.questionDatabase.removeStorageQuestion(activity.currentQuestion.getId() + "", activity.bookId + "",
                    activity.currentQuestion.getTableName());
            // refreshStorageState is called after the database change, so it sees the new state.
            activity.refreshStorageState();
            Toast.makeText(activity, activity.resources.getString(R.string.delete_storage_success), Toast.LENGTH_SHORT).show();
        }
        else
        {

            // The question is stored by its id, the book id and its table name.
            id = activity.questionDatabase.addStorageQuestion(activity.currentQuestion.getId(),
                    activity.bookId, activity.currentQuestion.getTableName());
            // If addStorageQuestion returns -1 the insert counts as failed, and the stored state is not
            // refreshed.
            if (id != -1)
            {
                Toast.makeText(activity, activity.resources.getString(R.string.insert_storage_success), Toast.LENGTH_SHORT).show();
                activity.refreshStorageState();
            }
            else
            {
                Toast.makeText(activity, activity.resources.getString(R.string.insert_storage_fail), Toast.LENGTH_SHORT).show();
            }

        }
    }
}
