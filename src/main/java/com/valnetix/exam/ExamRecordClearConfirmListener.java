/*
 * Asks dbHelper to delete the exam records for the current book id, shows a success or failure
 * toast, then finishes the record screen.
 */
package com.valnetix.exam;

import android.content.DialogInterface;
import android.widget.Toast;

class ExamRecordClearConfirmListener implements DialogInterface.OnClickListener {
	final ExamRecordActivity activity;
	ExamRecordClearConfirmListener(final ExamRecordActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(ExamRecordActivity.DIALOG_CLEAR_RECORD);
		// bookId + "" turns the id into a String for deleteExamRecordsByBook; a false result swaps
		// in the fail message below.
		boolean result = activity.dbHelper.deleteExamRecordsByBook(activity.bookId + "");
		String message;
		message = activity.resources.getString(R.string.clear_all_exam_record_success);
		if (!result) {
			message = activity.resources.getString(R.string.clear_all_exam_record_fail);
		}
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
