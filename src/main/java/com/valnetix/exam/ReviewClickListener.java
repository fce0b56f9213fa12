/*
 * Turns the result screen's review tap into a review of that book's newest exam. It reads the
 * records through QuestionDao and keeps the one with the highest id. It then starts
 * QuestionActivity in mode 3 with that record's extras and finishes the result screen.
 */
package com.valnetix.exam;

import android.content.Intent;
import android.view.View;

import com.valnetix.gwy.database.QuestionDao;
import com.valnetix.gwy.model.ExamRecord;

import java.util.List;

/**
 * Reviews the exam just taken: QuestionActivity saves its record before starting this screen, so
 * the newest record of the book (highest id) is that exam. Starts it as ExamRecordActivity does.
 */
class ReviewClickListener implements View.OnClickListener {
	final ExamResultActivity activity;
	ReviewClickListener(final ExamResultActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View v) {
		QuestionDao dao = new QuestionDao(activity);
		// The DAO is opened just for this read and closed before any screen change, so no
		// connection outlives the click.
		dao.open();
		List<ExamRecord> records = dao.getExamRecords(activity.bookId);
		dao.close();
		// With no record for the book the tap does nothing, and no loading dialog appears.
		if (records.size() == 0) {
			return;
		}
		ExamRecord record = records.get(0);
		// This goes by id, not by list order: for ids 4, 9 and 7 the record with id 9 is reviewed.
		for (ExamRecord r : records) {
			if (r.getId() > record.getId()) {
				record = r;
			}
		}
		activity.showDialog(ExamResultActivity.DIALOG_LOADING);
		Intent i = new Intent();
		i.setClass(activity, QuestionActivity.class);
		i.putExtra("mode", 3);
		i.putExtra("current_question_index", record.getQuestionIndex());
		i.putExtra("userAnswer", record.getUserAnswer());
		i.putExtra("bookId", record.getBookId());
		i.putExtra("examRecordId", record.getId());
		i.putExtra("title", record.getScore());
		activity.startActivity(i);
		// Finishing removes the result screen, so Back from the review does not land on it again.
		activity.finish();
	}
}
