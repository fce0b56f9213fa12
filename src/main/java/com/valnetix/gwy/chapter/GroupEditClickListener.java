/*
 * Opens QuestionActivity from a group row's edit icon, with the same intent as the group row
 * listener. getGroupView attaches it to every group row but shows the icon only on leaf rows. The
 * chapter is looked up at click time by the captured position.
 */
package com.valnetix.gwy.chapter;

import android.content.Intent;
import android.view.View;

import com.valnetix.exam.QuestionActivity;

class GroupEditClickListener implements View.OnClickListener {
    final ChapterAdapter adapter;
    private final int position;

    GroupEditClickListener(ChapterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showLoadingDialog();

        adapter.currentChapter = adapter.chapters.get(position);

        Intent intent = new Intent();
        intent.putExtra("bookId", adapter.bookId);
        intent.putExtra("mode", adapter.mode);
        int currentQuestionIndex = 0;
        if (adapter.mode == 0) {
            currentQuestionIndex = adapter.currentChapter.getLearnedIndex();
        } else if (adapter.mode == 2) {
            currentQuestionIndex = adapter.currentChapter.getTestIndex();
        }
        // For example, a chapter named "Unit 2" with 15 questions gives the title "Unit 2(15)".
        String title = adapter.currentChapter.getName() + "(" + adapter.currentChapter.getQuestionCount() + ")";
        intent.putExtra("current_question_index", currentQuestionIndex);
        intent.putExtra("chapterId", adapter.currentChapter.getId() + "");
        intent.putExtra("title", title);
        intent.setClass(adapter.activity, QuestionActivity.class);
        adapter.activity.startActivity(intent);
    }
}
