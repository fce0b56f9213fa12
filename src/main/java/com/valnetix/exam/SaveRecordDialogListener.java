/*
 * Confirm handler for dialog 8: stores the current question's id, book id and table name through
 * addStorageQuestion and reports the result in a toast.
 */
package com.valnetix.exam;

import android.content.DialogInterface;
import android.widget.Toast;

class SaveRecordDialogListener implements DialogInterface.OnClickListener {
	final QuestionActivity activity;
	SaveRecordDialogListener(final QuestionActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(8);

		long insertId = activity.questionDatabase.addStorageQuestion(
				activity.currentQuestion.getId(),
				activity.bookId,
				activity.currentQuestion.getTableName());
		// Any id other than -1 counts as success; refreshStorageState runs only then, so a failed
		// insert skips the refresh.
		if (insertId != -1L) {
			Toast.makeText(activity, activity.resources.getString(R.string.insert_storage_success), Toast.LENGTH_SHORT).show();
			activity.refreshStorageState();
		} else {
			Toast.makeText(activity, activity.resources.getString(R.string.insert_storage_fail), Toast.LENGTH_SHORT).show();
		}
	}
}
