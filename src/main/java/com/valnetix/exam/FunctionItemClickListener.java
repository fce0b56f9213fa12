package com.valnetix.exam;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Turns a tap on the function list into the matching screen for the current book. Every target
 * receives the bookId and bookName extras, the row position picks the screen or helper, and most
 * entries then show a short toast naming the choice. Positions 3, 4, 9 and 11 show no toast, and a
 * position past 11 does nothing.
 */
class FunctionItemClickListener implements AdapterView.OnItemClickListener {
	final FunctionChooseActivity activity;
	FunctionItemClickListener(final FunctionChooseActivity activity) { this.activity = activity; }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent();
		i.putExtra("bookId", activity.bookId);
		i.putExtra("bookName", activity.bookName);
		int toast = 0;
		switch (position) {
		case 0: activity.openChapter(0, i); toast = R.string.choose_learn_exam; break;
		case 1: activity.openChapter(2, i); toast = R.string.choose_chapter_exam; break;
		case 2: activity.openExam(1, i); toast = R.string.choose_test_exam; break;
		case 3: // real papers 1, mock papers 0
		case 4:
			i.setClass(activity, ChapterZhenActivity.class);
			i.putExtra("type", position == 3 ? 1 : 0);
			activity.startActivity(i);
			break;
		case 5: activity.openQuestion(4, i); toast = R.string.choose_all_wrong_question_exam; break;
		case 6:
			i.setClass(activity, ExpandableActivity.class);
			activity.startActivity(i);
			toast = R.string.choose_main_point;
			break;
		case 7: activity.openQuestion(5, i); toast = R.string.choose_order_exam; break;
		case 8:
			i.setClass(activity, QuestionActivity.class);
			// Starts QuestionActivity directly in mode 7, a random paper, without a chapter.
			i.putExtra("mode", 7);
			activity.startActivity(i);
			toast = R.string.choose_random_exam;
			break;
		// Reuses the start-exam listener, passing the tapped row as its view.
		case 9: new SubBookStartExamListener(activity).onClick(view); break;
		case 10:
			i.setClass(activity, ExamRecordActivity.class);
			activity.startActivity(i);
			toast = R.string.choose_all_exam_record;
			break;
		case 11: activity.importOldData(); break;
		}
		// Zero means the chosen case set no toast.
		if (toast != 0)
			Toast.makeText(activity, activity.resources.getString(toast), Toast.LENGTH_SHORT).show();
	}
}
