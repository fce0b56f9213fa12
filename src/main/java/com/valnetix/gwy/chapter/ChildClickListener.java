/*
 * Opens QuestionActivity when a child chapter row is clicked. It first shows the activity's
 * loading dialog, then resolves the chapter from the adapter's lists at click time using the
 * positions captured when the row was bound. The intent carries the book id, mode, starting
 * question index, chapter id as a string and a title.
 */
package com.valnetix.gwy.chapter;

import android.content.Intent;
import android.view.View;

import com.valnetix.exam.QuestionActivity;

class ChildClickListener implements View.OnClickListener {
    final ChapterAdapter adapter;
    private final int groupPosition;
    private final int childPosition;

    ChildClickListener(ChapterAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showLoadingDialog();
        adapter.currentChapter = adapter.chapters.get(groupPosition).getChildren().get(childPosition);

        Intent intent = new Intent();
        intent.putExtra("bookId", adapter.bookId);
        intent.putExtra("mode", adapter.mode);
        // The start index is the saved learned index in mode 0 and the saved test index in mode 2;
        // any other mode starts at question 0.
        int currentQuestionIndex = 0;
        if (adapter.mode == 0) {
            currentQuestionIndex = adapter.currentChapter.getLearnedIndex();
        } else if (adapter.mode == 2) {
            currentQuestionIndex = adapter.currentChapter.getTestIndex();
        }
        // For example, a chapter named "Unit 1" with 20 questions gives the title "Unit 1(20)".
        String title = adapter.currentChapter.getName() + "(" + adapter.currentChapter.getQuestionCount() + ")";
        intent.putExtra("current_question_index", currentQuestionIndex);
        intent.putExtra("chapterId", adapter.currentChapter.getId() + "");
        intent.putExtra("title", title);
        intent.setClass(adapter.activity, QuestionActivity.class);
        adapter.activity.startActivity(intent);
    }
}
