/*
 * Saves the text typed in the note dialog to the current question. The database is written only
 * when the trimmed text differs from the note it already has, and the dialog is closed afterwards.
 */
package com.valnetix.exam;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 保存笔记的Listener
 *
 */
class NoteSaveListener implements android.content.DialogInterface.OnClickListener
{

    final QuestionActivity activity;
    private final View dialogView;

    NoteSaveListener(QuestionActivity questionActivity, View view)
    {
        activity = questionActivity;
        dialogView = view;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        EditText txtNote = (EditText) dialogView.findViewById(R.id.txtNote);
        // Trimming means that, for example, "  abc " is compared and saved as "abc".
        String note = txtNote.getText().toString().trim();
        boolean isNoteChanged = false;
        String history = activity.currentQuestion.getNote();
        // A null note is treated as the empty string, so an empty entry on a question without a
        // note counts as unchanged.
        String noteHistory = "";
        if (history != null)
        {
            noteHistory = history;
        }

        if (!note.equals(noteHistory))
        {
            isNoteChanged = true;
        }

        // result starts at 1, so an unchanged note skips the database and still reports success.
        int result = 1;
        if (isNoteChanged)
        {
            result = activity.questionDatabase.updateNote(activity.currentQuestion,
                note, activity.questionTable);
        }
        String message = activity.resources.getString(R.string.save_note_success);
        // updateNote returning 0 is treated as failure: the fail message is used and the question
        // in memory keeps its old note.
        if (result == 0)
        {
            message = activity.resources.getString(R.string.note_title_fail);
        }
        else
        {
            activity.currentQuestion.setNote(note);
            // The question list is updated at currentIndex so that it holds the same note as
            // currentQuestion.
            activity.questions.set(activity.currentIndex, activity.currentQuestion);
        }
        activity.showNote();
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        activity.dismissDialog(11);
    }
}
