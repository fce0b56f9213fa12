/*
 * Opens QuestionActivity when a child row's edit icon is clicked, building the same intent as the
 * child row listener. It shows the loading dialog first, then looks up the chapter by the group
 * and child positions captured at bind time. The intent carries the book id, mode, start index,
 * chapter id as a string and a "name(count)" title.
 */
package com.valnetix.gwy.chapter;

import android.content.Intent;
import android.view.View;

import com.valnetix.exam.QuestionActivity;

class ChildEditClickListener implements View.OnClickListener {
    final ChapterAdapter adapter;
    private final int groupPosition;
    private final int childPosition;

    ChildEditClickListener(ChapterAdapter adapter, int groupPosition, int childPosition) {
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
        // Mode 0 resumes at the learned index and mode 2 at the test index; any other mode starts
        // at 0.
        int currentQuestionIndex = 0;
        if (adapter.mode == 0) {
            currentQuestionIndex = adapter.currentChapter.getLearnedIndex();
        } else if (adapter.mode == 2) {
            currentQuestionIndex = adapter.currentChapter.getTestIndex();
        }
        String title = adapter.currentChapter.getName() + "(" + adapter.currentChapter.getQuestionCount() + ")";
        intent.putExtra("current_question_index", currentQuestionIndex);
        // The chapter id is sent as a String extra, not as a number.
        intent.putExtra("chapterId", adapter.currentChapter.getId() + "");
        intent.putExtra("title", title);
        intent.setClass(adapter.activity, QuestionActivity.class);
        adapter.activity.startActivity(intent);
    }
}
