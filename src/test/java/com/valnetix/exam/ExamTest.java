/*
 * Drives QuestionActivity through its timed exam under Robolectric, then checks what the screens
 * and the QuestionDao bank hold afterwards. The clock advances only through wait, which moves the
 * main looper's time, so each elapsed time asserted is the sum of the waits made after the start
 * dialog was answered. Leaving an exam stores a remembered record, and a later tap on the grid
 * offers to continue it. Handing in writes an ExamRecord, fills the wrong list and clears the
 * remembered record, then starts ExamResultActivity with the score, time and book as intent
 * extras.
 */
package com.valnetix.exam;

import static com.valnetix.exam.QuestionTest.answer;
import static com.valnetix.exam.QuestionTest.click;
import static com.valnetix.exam.QuestionTest.dao;
import static com.valnetix.exam.QuestionTest.dialog;
import static com.valnetix.exam.QuestionTest.grid;
import static com.valnetix.exam.QuestionTest.ids;
import static com.valnetix.exam.QuestionTest.leave;
import static com.valnetix.exam.QuestionTest.open;
import static com.valnetix.exam.QuestionTest.press;
import static com.valnetix.exam.QuestionTest.tap;
import static com.valnetix.exam.QuestionTest.text;
import static com.valnetix.exam.QuestionTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.valnetix.gwy.database.QuestionDao;
import com.valnetix.gwy.model.ChapterRecord;
import com.valnetix.gwy.model.ExamRecord;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The timed exams (modes 1, 7), hand-in and score, remembered exams, the result screen. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

	/**
	 * Runs the tasks the main looper has due within the given seconds, which is what makes the
	 * exam clock move in these tests.
	 */
	static void wait(int seconds) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds)); }

	/**
	 * Reads the checked state of a radio button or check box on the question screen; the cast
	 * fails for any other kind of view.
	 */
	static boolean checked(QuestionActivity a, int id) { return ((CompoundButton) a.findViewById(id)).isChecked(); }

	/**
	 * The intent an exam hands in with: only the score varies per case, while the time "01:02" and
	 * book 4 stay fixed, so the checks on those two never change.
	 */
	static Intent result(double score) {
		return new Intent(RuntimeEnvironment.getApplication(), ExamResultActivity.class).putExtra("examScore", score)
				.putExtra("time", "01:02").putExtra("bookId", 4);
	}

	@Test
	public void testExamPausesLeavesResumesAndIsHandedIn() throws Exception {
		Screens.launch();
		QuestionDao dao = dao();
		ActivityController<QuestionActivity> c = Robolectric.buildActivity(QuestionActivity.class, grid(4, 2)).setup();
		QuestionActivity a = c.get();
		assertEquals("模拟考试", text(a, R.id.title_text));
		assertEquals("共100题，已答0题", text(a, R.id.tv_total_question));
		press("开始答题");
		answer(a, a.currentQuestion.getAnswer());
		// A right answer during the exam shows neither the explanation nor the given answer,
		// unlike the review screen further down.
		assertFalse(visible(a, R.id.tv_parse) || visible(a, R.id.tv_your_answer));
		click(a, R.id.btn_next_question);
		answer(a, a.currentQuestion.getAnswer());
		wait(2);
		assertEquals("00:02", text(a, R.id.tv_time));
		// the timer stops while the screen is away and waits for dialog 0 when it is back
		c.pause().stop();
		wait(5);
		c.restart().start().resume();
		wait(5);
		// Ten seconds passed, but none counted: five were off screen and five were with the start
		// dialog up, so the clock still reads the first 2.
		assertEquals("00:02", text(a, R.id.tv_time));
		press("开始答题");
		wait(1);
		// 2 + 1 = 3 seconds, counted only after the dialog was answered.
		assertEquals("00:03", text(a, R.id.tv_time));
		leave(a);

		// Leaving saved the position as index 1, the second question, and the elapsed seconds, 3,
		// in the record's title field.
		ChapterRecord saved = dao.getRememberedQuestion(1, 4);
		assertEquals(1, saved.getCurrentQuestionIndex());
		assertEquals("3", saved.getTitle());
		FunctionChooseActivity f = tap(4, 2);
		press("继续考试");
		// Continuing restores question 2, both answers and the 3 seconds; the clock then waits for
		// the start dialog again.
		QuestionActivity b = open(Screens.started(f));
		assertEquals("第2题", text(b, R.id.tv_current_question));
		assertEquals("共100题，已答2题", text(b, R.id.tv_total_question));
		assertEquals("00:03", text(b, R.id.tv_time));
		press("开始答题");
		// Index 1 is already answered, so the loop answers indices 2 to 99 and all 100 questions
		// are right.
		while (b.currentIndex < 99) {
			click(b, R.id.btn_next_question);
			answer(b, b.currentQuestion.getAnswer());
		}
		click(b, R.id.finishExam);
		// With nothing unanswered, a single confirmation hands in; in the hand-in test below,
		// unanswered questions add a second dialog.
		press("确定");
		Intent shown = Screens.started(b);
		assertEquals(ExamResultActivity.class.getName(), shown.getComponent().getClassName());
		assertEquals(100.0, shown.getDoubleExtra("examScore", 0), 0);
		assertEquals("00:03", shown.getStringExtra("time"));
		assertEquals(4, shown.getIntExtra("bookId", 0));
		assertTrue(b.isFinishing());
		// The stored answer string holds one ";"-separated entry per question, 100 here. The
		// remembered exam is gone, and with no wrong answers book 4's wrong list is empty.
		List<ExamRecord> records = dao.getExamRecords(4);
		assertEquals(1, records.size());
		assertEquals(100.0, records.get(0).getScore(), 0);
		assertEquals(100, records.get(0).getAnswer().split(";").length);
		assertNull(dao.getRememberedQuestion(1, 4));
		assertEquals("", ids(dao.getWrongQuestions("4")));
	}

	@Test
	public void rememberedExamKeepsPaperAnswersOfEveryTypeAndTime() throws Exception {
		Screens.launch();
		QuestionActivity a = open(grid(4, 2));
		press("开始答题");
		wait(4);
		// Three answers of different kinds after 4 seconds: a single choice at index 0, a multiple
		// choice "BD" at index 40, and "B" at index 71, which the resumed screen shows as the
		// radio_wrong button.
		answer(a, "A");
		while (a.currentIndex < 40) click(a, R.id.btn_next_question);
		answer(a, "BD");
		while (a.currentIndex < 71) click(a, R.id.btn_next_question);
		answer(a, "B");
		leave(a);

		FunctionChooseActivity f = tap(4, 2);
		press("继续考试");
		QuestionActivity b = open(Screens.started(f));
		// The resumed exam keeps the same question order rather than drawing anew, and it opens on
		// index 71, shown as question 72.
		assertEquals(ids(a.questions), ids(b.questions));
		assertEquals("第72题", text(b, R.id.tv_current_question));
		assertEquals("共100题，已答3题", text(b, R.id.tv_total_question));
		assertEquals("00:04", text(b, R.id.tv_time));
		assertTrue(checked(b, R.id.radio_wrong));
		while (b.currentIndex > 40) click(b, R.id.btn_prev_question);
		assertTrue(checked(b, R.id.checkbox_b) && checked(b, R.id.checkbox_d) && !checked(b, R.id.checkbox_a));
		while (b.currentIndex > 0) click(b, R.id.btn_prev_question);
		assertTrue(checked(b, R.id.radio_A));

		f = tap(4, 2);
		// Starting over instead of continuing gives an empty paper at 00:00.
		press("重新开始");
		QuestionActivity c = open(Screens.started(f));
		assertEquals("共100题，已答0题", text(c, R.id.tv_total_question));
		assertEquals("00:00", text(c, R.id.tv_time));
	}

	@Test
	public void handInChecksUnansweredFirstAndScoresThemWrong() throws Exception {
		Screens.launch();
		QuestionActivity a = open(grid(1, 8));
		press("开始答题");
		// These strings match how ids writes the wrong list in the checks at the end: an id, then
		// "question ".
		String first = a.currentQuestion.getId() + "question ";
		answer(a, a.currentQuestion.getAnswer());
		click(a, R.id.btn_next_question);
		String second = a.currentQuestion.getId() + "question ";
		// Any answer except the right one: "B" when the right answer is "A", otherwise "A".
		answer(a, "A".equals(a.currentQuestion.getAnswer()) ? "B" : "A");
		click(a, R.id.finishExam);
		press("确定");
		// The first hand-in finds unanswered questions. Choosing to check them moves to the first
		// one, question 3, and keeps the exam open.
		press("检查试题");
		assertEquals("第3题", text(a, R.id.tv_current_question));
		assertFalse(a.isFinishing());
		click(a, R.id.finishExam);
		// The second hand-in takes two confirmations, the second accepting the unanswered
		// questions.
		press("确定");
		press("确定");
		Intent shown = Screens.started(a);
		// One right answer scores 0.7. The wrong answer and every unanswered question, 134 in all,
		// go to book 1's wrong list, while the correctly answered first question stays off it.
		assertEquals(0.7, shown.getDoubleExtra("examScore", -1), 0);
		assertEquals(0.7, dao().getExamRecords(1).get(0).getScore(), 0);
		String wrong = ids(dao().getWrongQuestions("1"));
		assertEquals(134, wrong.split(" ").length);
		// Prefixing a space makes the first id match only as a whole entry, not as the tail of a
		// longer id.
		assertTrue(wrong.contains(second) && !(" " + wrong).contains(" " + first));
	}

	@Test
	public void resultShowsScoreTimeAndFailImageBelow60() throws Exception {
		Screens.launch();
		// 59.5 falls just under the pass mark, 60 is on it and 100 is full marks. The fail image
		// shows only below 60, and the review button RightTwo is hidden only at 100.
		for (double score : new double[] { 59.5, 60, 100 }) {
			ExamResultActivity r = Screens.open(ExamResultActivity.class, result(score));
			// The score prints as a Java double, so 60 shows as "60.0分".
			assertEquals(score + "分", text(r, R.id.txtScore));
			assertEquals("01:02", text(r, R.id.txtTime));
			int image = shadowOf(((ImageView) r.findViewById(R.id.image_result)).getDrawable()).getCreatedFromResId();
			assertEquals(score < 60, image == R.drawable.exam_fail);
			assertEquals(score == 100, r.findViewById(R.id.RightTwo).getVisibility() != View.VISIBLE);
		}
	}

	@Test
	public void resultRetriesReviewsTheNewestRecordAndCloses() throws Exception {
		Screens.launch();
		QuestionDao dao = dao();
		// Two records for book 4, each in "id,table,answer" form joined by ";". The longer second
		// one gets 45.5, the same score the result intents carry.
		for (String answers : new String[] { "187,question,C", "187,question,A;188,question,D" }) {
			ExamRecord record = new ExamRecord();
			record.setAnswer(answers);
			record.setBookId(4);
			record.setScore(answers.length() > 20 ? 45.5 : 100);
			record.setCurrentQuestionIndex(0);
			record.setDatetime("2024年01月01日 10时00分00秒");
			dao.saveExamRecord(record);
		}
		ExamResultActivity r = Screens.open(ExamResultActivity.class, result(45.5));
		// RightOne retries: it starts a new mode 1 exam for the same book and closes the result
		// screen.
		click(r, R.id.RightOne);
		Intent retry = Screens.started(r);
		assertEquals(QuestionActivity.class.getName(), retry.getComponent().getClassName());
		assertEquals(1, retry.getIntExtra("mode", -1));
		assertEquals(4, retry.getIntExtra("bookId", -1));
		assertTrue(r.isFinishing());

		r = Screens.open(ExamResultActivity.class, result(45.5));
		// RightTwo reviews the newest record, the second one saved. It has two questions: the A
		// given for 187 is wrong and the D for 188 is right, each with its explanation shown.
		click(r, R.id.RightTwo);
		QuestionActivity review = open(Screens.started(r));
		assertEquals("你的得分：45.5", text(review, R.id.title_text));
		assertEquals("共2题，已答2题", text(review, R.id.tv_total_question));
		assertEquals("A  回答错误", text(review, R.id.tv_your_answer));
		assertTrue(visible(review, R.id.tv_parse));
		click(review, R.id.btn_next_question);
		assertEquals("D  回答正确", text(review, R.id.tv_your_answer));
		// Reviewing adds nothing to the wrong list.
		assertEquals("", ids(dao.getWrongQuestions("4")));

		r = Screens.open(ExamResultActivity.class, result(45.5));
		// leftOne only closes the screen.
		click(r, R.id.leftOne);
		assertTrue(r.isFinishing());
	}
}
