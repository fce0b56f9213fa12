/*
 * Robolectric tests for QuestionActivity. Each test runs it through chapter, paper and grid entry
 * points, answers by clicking the choice views, and checks the screen against the bank read back
 * through QuestionDao. Every test first calls Screens.launch, so the bank is extracted under that
 * test's storage root. The screen is opened either from a built chapter intent or from the intent
 * that FunctionChooseActivity starts when a grid cell is tapped. Each click is followed by idling
 * the main looper, so the assertions see the state after all posted UI work has run.
 */
package com.valnetix.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valnetix.gwy.database.QuestionDao;
import com.valnetix.gwy.model.Question;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The question screen in its practice modes. */
@RunWith(RobolectricTestRunner.class)
public class QuestionTest {
	/**
	 * Both arrays are indexed by the letter minus 'A', so A picks the first view and D the fourth;
	 * answer uses CHECKS only for type 2 questions.
	 */
	static final int[] RADIOS = { R.id.radio_A, R.id.radio_B, R.id.radio_C, R.id.radio_D };
	static final int[] CHECKS = { R.id.checkbox_a, R.id.checkbox_b, R.id.checkbox_c, R.id.checkbox_d };

	/**
	 * Each call opens a new QuestionDao on the application, so the test reads whatever the
	 * activity has written to the bank so far.
	 */
	static QuestionDao dao() { return new QuestionDao(RuntimeEnvironment.getApplication()).open(); }

	/**
	 * Runs every task already queued on the main looper, so listeners and posted view updates
	 * finish before the next assertion.
	 */
	static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	/** The intent of a chapter row (gwy/chapter/ChildClickListener) or a paper row (ChapterZhenActivity, type). */
	static Intent chapter(int mode, int bookId, String chapterId, String title, int type) {
		// Index 0 opens the screen on its first question.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("bookId", bookId)
				.putExtra("mode", mode).putExtra("current_question_index", 0).putExtra("chapterId", chapterId).putExtra("title", title);
		// A negative type leaves out the "type" extra, as chapter rows do. Paper rows pass 1,
		// which these tests show stores into question_zhen, or 0, which stores into question_moni.
		return type < 0 ? i : i.putExtra("type", type);
	}

	/** FunctionChooseActivity of the book with its grid cell tapped. */
	static FunctionChooseActivity tap(int bookId, int cell) {
		FunctionChooseActivity f = Screens.open(FunctionChooseActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				FunctionChooseActivity.class).putExtra("bookId", bookId).putExtra("bookName", "书"));
		((GridView) f.findViewById(R.id.gridview)).performItemClick(null, cell, 0);
		idle();
		return f;
	}

	/**
	 * Returns the intent the cell starts rather than opening it, so a test can read its extras or
	 * open it more than once.
	 */
	static Intent grid(int bookId, int cell) throws Exception { return Screens.started(tap(bookId, cell)); }

	static QuestionActivity open(Intent i) { return Screens.open(QuestionActivity.class, i); }

	static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

	static boolean visible(Activity a, int id) { return a.findViewById(id).getVisibility() == View.VISIBLE; }

	static void click(Activity a, int id) { a.findViewById(id).performClick(); idle(); }

	/**
	 * Fails the test unless the most recently created dialog is still showing.
	 */
	static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return d;
	}

	/** Presses the button of the shown dialog. */
	static void press(String button) { Screens.find(dialog().getWindow().getDecorView(), button).performClick(); idle(); }

	/** Picks the item of the options menu the screen prepares. */
	static void menu(Activity a, int id) {
		// Only onPrepareOptionsMenu fills this fresh menu, so the id must be one that method adds
		// for the screen's current mode.
		Menu m = new RoboMenu(a);
		a.onPrepareOptionsMenu(m);
		a.onOptionsItemSelected(m.findItem(id));
		idle();
	}

	/** Answers the shown question by clicking its choices. */
	static void answer(QuestionActivity a, String letters) {
		// For type 3 (true/false), A means the right radio and any other letter the wrong one.
		// Type 2 uses checkboxes and every other type the radios. Each letter is a separate click,
		// so "ACD" ticks three boxes in turn.
		int type = a.currentQuestion.getType();
		for (char c : letters.toCharArray())
			click(a, type == 3 ? (c == 'A' ? R.id.radio_right : R.id.radio_wrong) : (type == 2 ? CHECKS : RADIOS)[c - 'A']);
	}

	static String ids(List<Question> list) {
		StringBuilder s = new StringBuilder();
		// Each question adds id, table and a space; for example, question 136 of table question
		// gives "136question ", and an empty list gives "".
		for (Question q : list) s.append(q.getId()).append(q.getTableName()).append(' ');
		return s.toString();
	}

	static void leave(QuestionActivity a) {
		// Back raises a confirm dialog, and pressing 确定 must finish the screen; the progress tests
		// save their position through this path.
		a.onBackPressed();
		press("确定");
		assertTrue(a.isFinishing());
	}

	@Test
	public void chapterLearningShowsAnswerAndParseAndFilesWrongAnswers() throws Exception {
		Screens.launch();
		// Mode 0 shows the verdict, right answer and parse right after a single click.
		QuestionActivity a = open(chapter(0, 2, "200110", "题型认识(8)", -1));
		assertEquals("题型认识(8)", text(a, R.id.title_text));
		assertEquals("共8题，已答0题", text(a, R.id.tv_total_question));
		assertTrue(text(a, R.id.tv_question_title).startsWith("申论考试中，归纳概括题的核心要求是："));
		assertFalse(visible(a, R.id.tv_parse));

		answer(a, "A");
		assertEquals("A  回答错误", text(a, R.id.tv_your_answer));
		assertEquals("B", text(a, R.id.tv_right_answer));
		assertTrue(text(a, R.id.tv_parse), text(a, R.id.tv_parse).startsWith("解析：正确答案：B。"));
		assertTrue(visible(a, R.id.tv_parse));
		assertEquals("共8题，已答1题", text(a, R.id.tv_total_question));
		click(a, R.id.btn_next_question);
		answer(a, "D");
		assertEquals("D  回答正确", text(a, R.id.tv_your_answer));
		// Only the first, wrongly answered question is filed for book 2; the correct answer to the
		// second adds nothing.
		assertEquals("136question ", ids(dao().getWrongQuestions("2")));
	}

	@Test
	public void practiceModesLoadAndShowTheirQuestions() throws Exception {
		Screens.launch();
		// The five intents are a chapter of book 2, a real paper (type 1), a mock paper (type 0),
		// and grid cells 7 and 8 of book 1.
		Intent[] intents = { chapter(2, 2, "200120", "公文常识(4)", -1), chapter(2, 1, "810001", "行测真题精选（一）(15)", 1),
				chapter(2, 1, "810002", "行测模拟卷（一）(10)", 0), grid(1, 7), grid(1, 8) };
		// The random paper's empty prefix matches any title, so for it only the bar title and the
		// count are checked.
		String[][] expected = { { "公文常识(4)", "共4题", "根据《党政机关公文处理工作条例》，下列属于法定公文文种的有" },
				{ "行测真题精选（一）(15)", "共15题", "下列成语中，意思是“比喻死守狭隘经验，不知变通”的是" },
				{ "行测模拟卷（一）(10)", "共10题", "“只有把基础研究做扎实，科技创新才有源头活水”" },
				{ "顺序练习", "共135题", "下列成语中，意思是“比喻事先做好准备”的是" }, { "随机组卷", "共135题", "" } };
		for (int i = 0; i < intents.length; i++) {
			QuestionActivity a = open(intents[i]);
			assertEquals(expected[i][0], text(a, R.id.title_text));
			assertTrue(text(a, R.id.tv_total_question).startsWith(expected[i][1] + "，已答0题"));
			assertEquals("第1题", text(a, R.id.tv_current_question));
			assertTrue(text(a, R.id.tv_question_title).startsWith(expected[i][2]));
			assertTrue(text(a, R.id.tv_question_title).contains("A. "));
			// only the random paper is a timed exam
			assertEquals(i == 4, visible(a, R.id.finishExam) && visible(a, R.id.tv_time));
		}
		// order practice shows a material question with its passage and type name
		QuestionActivity order = open(grid(1, 7));
		// The jump seekbar is zero-based: progress 96 goes to question 97, a 资料分析 material
		// question.
		click(order, R.id.btn_turn_to);
		((SeekBar) dialog().findViewById(R.id.seekbar)).setProgress(96);
		press("确定");
		assertEquals("资料分析", text(order, R.id.tv_question_typename));
		assertTrue(text(order, R.id.tv_question_title).startsWith("2023年，某省地区生产总值为5000亿元"));
	}

	@Test
	public void answerIsCheckedPerQuestionType() throws Exception {
		Screens.launch();
		QuestionActivity a = open(grid(3, 7));
		// Six presses of next land on question 7, index 6.
		for (int i = 0; i < 6; i++) click(a, R.id.btn_next_question);
		// multiple choice 164 (BC): ticking does not check, the first press of next does
		answer(a, "B");
		assertFalse(visible(a, R.id.tv_parse));
		// This press checks the unchecked multiple choice and stays on the same question, as the
		// next assertion shows.
		click(a, R.id.btn_next_question);
		assertEquals("第7题", text(a, R.id.tv_current_question));
		assertTrue(visible(a, R.id.tv_parse));
		assertEquals("B  回答错误", text(a, R.id.tv_your_answer));
		assertEquals("BC", text(a, R.id.tv_right_answer));
		// once checked, the panel follows the ticks
		answer(a, "C");
		assertEquals("BC  回答正确", text(a, R.id.tv_your_answer));
		click(a, R.id.btn_next_question);
		answer(a, "ACD");
		click(a, R.id.btn_next_question);
		assertEquals("ACD  回答正确", text(a, R.id.tv_your_answer));
		// The correction to BC does not remove 164 from the wrong book: the first failed check
		// filed it, and the correct ACD filed nothing.
		assertEquals("164question ", ids(dao().getWrongQuestions("3")));
		// true/false 181 (right)
		while (a.currentIndex < 23) click(a, R.id.btn_next_question);
		// A true/false question hides both the radio group and the checkboxes.
		assertTrue(visible(a, R.id.radiogroup_trueorfalse) && !visible(a, R.id.radiogroup_choice) && !visible(a, R.id.checkbox_a));
		answer(a, "B");
		assertEquals("错误  回答错误", text(a, R.id.tv_your_answer));
		assertEquals("正确", text(a, R.id.tv_right_answer));
	}

	@Test
	public void navigationMovesJumpsAndSetsTextSize() throws Exception {
		Screens.launch();
		QuestionActivity a = open(grid(3, 7));
		// Prev on the first question stays at 第1题.
		click(a, R.id.btn_prev_question);
		assertEquals("第1题", text(a, R.id.tv_current_question));
		click(a, R.id.btn_next_question);
		click(a, R.id.btn_next_question);
		click(a, R.id.btn_prev_question);
		assertEquals("第2题", text(a, R.id.tv_current_question));

		click(a, R.id.btn_turn_to);
		// "/29" is the size of book 3's order list, so progress 28 reaches the last question,
		// which is 186 from table question.
		assertEquals("/29", ((TextView) dialog().findViewById(R.id.max_index)).getText().toString());
		((SeekBar) dialog().findViewById(R.id.seekbar)).setProgress(28);
		press("确定");
		assertEquals("第29题", text(a, R.id.tv_current_question));
		assertTrue(text(a, R.id.tv_question_title).startsWith(dao().getQuestion("186", "question").getContent()));
		click(a, R.id.btn_next_question);
		assertEquals("已经是最后一题", ShadowToast.getTextOfLatestToast());

		float before = ((TextView) a.findViewById(R.id.tv_question_title)).getTextSize();
		// Item 12 opens the text size dialog. Progress 9 shows 30, so the size is progress plus
		// 21, and 30 is stored through the DAO.
		menu(a, 12);
		((SeekBar) dialog().findViewById(R.id.seekbar)).setProgress(9);
		assertEquals("30", ((TextView) dialog().findViewById(R.id.turn_index)).getText().toString());
		press("确定");
		assertEquals(30, dao().getTextSize());
		float after = ((TextView) a.findViewById(R.id.tv_question_title)).getTextSize();
		// The title text scales by 30/21, which matches a size of 21 before the change.
		assertEquals(before * 30 / 21, after, 0.01);
		// A newly opened screen reads the stored size and applies it to the parse view as well.
		assertEquals(after, ((TextView) open(grid(3, 7)).findViewById(R.id.tv_parse)).getTextSize(), 0.01);
	}

	@Test
	public void noteIsStoredInItsTableAndShown() throws Exception {
		Screens.launch();
		QuestionActivity a = open(chapter(2, 1, "810001", "行测真题精选（一）(15)", 1));
		assertFalse(visible(a, R.id.tv_note));
		click(a, R.id.note);
		((EditText) dialog().findViewById(R.id.txtNote)).setText("  守株待兔 ");
		press("保存");
		assertEquals("笔记已保存", ShadowToast.getTextOfLatestToast());
		assertEquals("笔记: 守株待兔", text(a, R.id.tv_note));
		assertEquals("守株待兔", dao().getQuestion("1", "question_zhen").getNote());
		// Question 1 of table question has no note, so notes are kept per id and table.
		assertNull(dao().getQuestion("1", "question").getNote());
		// A new screen with a different title still shows the note, so it is read from the bank.
		assertEquals("笔记: 守株待兔", text(open(chapter(2, 1, "810001", "x", 1)), R.id.tv_note));
	}

	@Test
	public void favouritesToggleAndAreCleared() throws Exception {
		Screens.launch();
		QuestionDao dao = dao();
		// The first question of book 1's order practice is id 1 of table question.
		QuestionActivity a = open(grid(1, 7));
		click(a, R.id.btn_storage);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1question ", ids(dao.getStorageQuestions("1")));
		click(a, R.id.btn_storage);
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals("", ids(dao.getStorageQuestions("1")));
		click(a, R.id.btn_storage);
		// The mock paper's first question has the same id 1 in another table, and both are listed
		// in favourites.
		click(open(chapter(2, 1, "810002", "x", 0)), R.id.btn_storage);
		assertEquals("1question 1question_moni ", ids(dao.getStorageQuestions("1")));

		QuestionActivity b = open(grid(1, 9));
		assertEquals("共2题，已答0题", text(b, R.id.tv_total_question));
		click(b, R.id.btn_next_question);
		assertTrue(text(b, R.id.tv_question_title).startsWith("“只有把基础研究做扎实"));
		// Item 6 removes the current favourite (the second one, from question_moni) and finishes
		// the screen; item 7 clears them all.
		menu(b, 6);
		press("确定");
		assertTrue(b.isFinishing());
		assertEquals("1question ", ids(dao.getStorageQuestions("1")));
		QuestionActivity c = open(grid(1, 9));
		menu(c, 7);
		press("确定");
		assertTrue(c.isFinishing());
		assertEquals("", ids(dao.getStorageQuestions("1")));
		// With no favourites, the screen finishes as soon as it opens and shows a toast.
		assertTrue(open(grid(1, 9)).isFinishing());
		assertEquals("暂无收藏的试题", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongBookRemovesOneAndClearsAll() throws Exception {
		Screens.launch();
		QuestionDao dao = dao();
		// Files questions 5 and 9 directly under book 1, so the wrong book opens with two entries
		// and removing the current one leaves 9.
		dao.addWrongQuestion(5, 1);
		dao.addWrongQuestion(9, 1);
		QuestionActivity a = open(grid(1, 5));
		assertEquals("错题练习", text(a, R.id.title_text));
		assertEquals("共2题，已答0题", text(a, R.id.tv_total_question));
		menu(a, 1);
		press("确定");
		assertTrue(a.isFinishing());
		assertEquals("9question ", ids(dao.getWrongQuestions("1")));
		QuestionActivity b = open(grid(1, 5));
		menu(b, 2);
		press("确定");
		assertTrue(b.isFinishing());
		assertTrue(open(grid(1, 5)).isFinishing());
		assertEquals("暂无错题", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingSavesProgressThatTheListsReadBack() throws Exception {
		Screens.launch();
		// Mode 0 moves 3 questions and mode 2 moves 5. Cell mode/2, either 0 or 1, starts the
		// chapter list of the same mode, carrying the saved chapter and index.
		for (int mode : new int[] { 0, 2 }) {
			QuestionActivity a = open(chapter(mode, 2, "200110", "题型认识(8)", -1));
			for (int i = 0; i < mode + 3; i++) click(a, R.id.btn_next_question);
			leave(a);
			Intent resume = grid(2, mode / 2);
			assertEquals("200110", resume.getStringExtra("chapterId"));
			assertEquals(mode + 3, resume.getIntExtra("current_question_index", -1));
			Activity tree = Screens.open(ChapterActivity.class, resume);
			String shown = Screens.text(tree.getWindow().getDecorView());
			// The list shows the saved index plus one; for example, index 3 gives 4/8.
			assertTrue(shown, shown.contains("题型认识\n(" + (mode + 4) + "/8)\n"));
		}

		QuestionActivity paper = open(chapter(2, 1, "810002", "行测模拟卷（一）(10)", 0));
		click(paper, R.id.btn_next_question);
		click(paper, R.id.btn_next_question);
		leave(paper);
		Activity papers = Screens.open(ChapterZhenActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				ChapterZhenActivity.class).putExtra("bookId", 1).putExtra("bookName", "行测").putExtra("type", 0));
		// Two presses of next give index 2, shown as 3/10 in the paper list.
		assertEquals("行测\n1.行测模拟卷（一）(3/10)\n", Screens.text(papers.getWindow().getDecorView()));

		QuestionActivity order = open(grid(1, 7));
		for (int i = 0; i < 5; i++) click(order, R.id.btn_next_question);
		leave(order);
		// Order practice resumes on the saved index 5, which is 第6题.
		assertEquals("第6题", text(open(grid(1, 7)), R.id.tv_current_question));
	}
}
