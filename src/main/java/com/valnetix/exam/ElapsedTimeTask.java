/*
 * Counts one elapsed exam second on QuestionActivity and queues the new time text for display. The
 * count rises at once, while its text shows a second later.
 */
package com.valnetix.exam;

/**
 * One tick of the exam timer: the next time text reaches QuestionTextHandler a second later, and
 * the handler posts this task again.
 */
class ElapsedTimeTask implements Runnable {
	final QuestionActivity activity;
	ElapsedTimeTask(final QuestionActivity activity) { this.activity = activity; }

	@Override
	public void run() {
		// Raised before the message is queued, so a stopTimer call in between finds the message
		// pending and takes the second back.
		activity.seconds++;
		activity.textHandler.sendMessageDelayed(activity.textHandler.obtainMessage(QuestionActivity.MSG_TIME,
				QuestionActivity.formatTime(activity.seconds)), 1000);
	}
}
