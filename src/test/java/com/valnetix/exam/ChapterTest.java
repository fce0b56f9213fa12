/*
 * Robolectric tests for the chapter tree, the paper lists and the exam record list. Each seeds
 * progress or records through QuestionDao and opens the screen with bookId and bookName extras. It
 * then checks the shown text and the extras of the QuestionActivity intent that a click starts.
 * Saved indexes are zero-based and shown one higher, so a stored 5 reads as 6 of the count.
 */
package com.valnetix.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.valnetix.gwy.database.QuestionDao;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The chapter tree and the paper list: what they list, what a click starts, progress read back. */
@RunWith(RobolectricTestRunner.class)
public class ChapterTest {


	/**
	 * Every screen here reads bookId and bookName; callers add mode or type as each screen needs.
	 */
	static Intent intent(Class<?> screen, int bookId, String bookName) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bookId", bookId).putExtra("bookName", bookName);
	}

	@Test
	public void chapterTreeListsChaptersWithProgressAndOpensPractice() throws Exception {
		Screens.launch();
		QuestionDao dao = new QuestionDao(RuntimeEnvironment.getApplication()).open();
		ActivityController<ChapterActivity> c = Robolectric.buildActivity(ChapterActivity.class,
				intent(ChapterActivity.class, 2, "申论").putExtra("mode", 2)).setup();
		String shown = Screens.text(c.get().getWindow().getDecorView());
		// The tree text is compared as one run of names and bracketed counts, so both row order
		// and progress are checked.
		assertTrue(shown, shown.contains("申论\n申论基础\n(12)\n题型认识\n(1/8)\n公文常识\n(1/4)\n写作要点\n(10)\n"));

		// The last argument picks the saved position: 0 for the learn index, 2 for the test index.
		// The mode 2 screen then shows 5 + 1 = 6 of 8, and the mode 0 screen below shows 3 + 1 =
		// 4.
		dao.updateChapterIndex("200110", 3, 0);
		dao.updateChapterIndex("200110", 5, 2);
		// Cycling the lifecycle makes the screen show the new progress. Idling the main looper
		// runs work posted in the meantime before the text is read.
		c.pause().stop().restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		shown = Screens.text(c.get().getWindow().getDecorView());
		assertTrue(shown, shown.contains("题型认识\n(6/8)\n"));

		((View) Screens.find(c.get().getWindow().getDecorView(), "题型认识").getParent()).performClick();
		Intent practice = Screens.started(c.get());
		assertEquals(QuestionActivity.class.getName(), practice.getComponent().getClassName());
		assertEquals(2, practice.getIntExtra("mode", -1));
		assertEquals(2, practice.getIntExtra("bookId", -1));
		assertEquals("200110", practice.getStringExtra("chapterId"));
		// The title is the chapter name followed by its question count in brackets.
		assertEquals("题型认识(8)", practice.getStringExtra("title"));
		// The started index is the stored test index 5, not the displayed 6.
		assertEquals(5, practice.getIntExtra("current_question_index", -1));

		Activity learn = Screens.open(ChapterActivity.class, intent(ChapterActivity.class, 2, "申论").putExtra("mode", 0));
		assertTrue(Screens.text(learn.getWindow().getDecorView()).contains("题型认识\n(4/8)\n"));

		// rows reused after a collapse show their own chapter, and a leaf opens its own
		dao.updateChapterIndex("400220", 5, 0);
		// Opened without a mode extra, the tree shows the learn index, so chapter 400220 saved at
		// 5 reads 6 of 10.
		ChapterActivity tree = Screens.open(ChapterActivity.class, intent(ChapterActivity.class, 4, "公共基础知识"));
		ExpandableListView list = tree.expandableListView;
		// The two clicks open or shut groups before the leaf rows are read.
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		shown = Screens.text(list);
		assertTrue(shown, shown.endsWith("多项选择题\n(30)\n常识综合（一）\n(1/10)\n常识综合（二）\n(6/10)\n法律常识\n(1/10)\n判断题\n(10)\n资料分析\n(20)\n"));
		((View) Screens.find(list, "常识综合（二）").getParent()).performClick();
		Intent leaf = Screens.started(tree);
		assertEquals("400220", leaf.getStringExtra("chapterId"));
		assertEquals(5, leaf.getIntExtra("current_question_index", -1));
		dao.close();
	}

	@Test
	public void paperListsOpenTheirPapersAtTheSavedIndex() throws Exception {
		Screens.launch();
		QuestionDao dao = new QuestionDao(RuntimeEnvironment.getApplication()).open();
		// The mock list shows this saved paper as 4 + 1 = 5 of 10. The real list, with nothing
		// saved for its paper, shows 1 of 15.
		dao.updateChapterZhenIndex("810002", 4);
		ChapterZhenActivity real = Screens.open(ChapterZhenActivity.class, intent(ChapterZhenActivity.class, 1, "行测").putExtra("type", 1));
		assertEquals("行测\n1.行测真题精选（一）(1/15)\n", Screens.text(real.getWindow().getDecorView()));
		ChapterZhenActivity mock = Screens.open(ChapterZhenActivity.class, intent(ChapterZhenActivity.class, 1, "行测").putExtra("type", 0));
		assertEquals("行测\n1.行测模拟卷（一）(5/10)\n", Screens.text(mock.getWindow().getDecorView()));

		ListView list = mock.getListView();
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent paper = Screens.started(mock);
		assertEquals(QuestionActivity.class.getName(), paper.getComponent().getClassName());
		assertEquals(2, paper.getIntExtra("mode", -1));
		// The type extra given to the list is passed on to the paper unchanged.
		assertEquals(0, paper.getIntExtra("type", -1));
		assertEquals(1, paper.getIntExtra("bookId", -1));
		assertEquals("810002", paper.getStringExtra("chapterId"));
		assertEquals(4, paper.getIntExtra("current_question_index", -1));
		assertEquals("行测模拟卷（一）(10)", paper.getStringExtra("title"));
		dao.close();
	}

	@Test
	public void examRecordsListReviewAndClear() throws Exception {
		Screens.launch();
		QuestionDao dao = new QuestionDao(RuntimeEnvironment.getApplication()).open();
		// Two records go to book 1 and one to book 2; the list must show only book 1's, numbered
		// in saved order.
		dao.saveExamRecord(QuestionDaoTest.exam(1, 12, "A,B", 87.5));
		dao.saveExamRecord(QuestionDaoTest.exam(1, 0, "C", 60));
		dao.saveExamRecord(QuestionDaoTest.exam(2, 0, "D", 70));
		ExamRecordActivity records = Screens.open(ExamRecordActivity.class, intent(ExamRecordActivity.class, 1, "行测"));
		assertTrue(Screens.text(records.getWindow().getDecorView()).endsWith(
				"第1次考试　得分：87.5\n2024-05-01 09:30\n第2次考试　得分：60.0\n2024-05-01 09:30\n"));

		ListView list = records.getListView();
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent review = Screens.started(records);
		assertEquals(QuestionActivity.class.getName(), review.getComponent().getClassName());
		assertEquals(3, review.getIntExtra("mode", -1));
		assertEquals(12, review.getIntExtra("current_question_index", -1));
		assertEquals("A,B", review.getStringExtra("userAnswer"));
		assertEquals(1, review.getIntExtra("bookId", -1));
		// The record id is read back from the DAO because ids are assigned on save.
		assertEquals(dao.getExamRecords(1).get(0).getId(), review.getIntExtra("examRecordId", -1));
		// The score travels in the "title" extra as a double, and a delta of 0 requires it
		// exactly.
		assertEquals(87.5, review.getDoubleExtra("title", -1), 0);

		records.findViewById(R.id.RightTwo).performClick();
		Dialog clear = ShadowDialog.getLatestDialog();
		assertTrue(Screens.text(clear.getWindow().getDecorView()).contains("确定清空所有考试记录吗？"));
		Screens.find(clear.getWindow().getDecorView(), records.getString(R.string.dialog_ok)).performClick();
		assertEquals("考试记录已清空", ShadowToast.getTextOfLatestToast());
		assertTrue(records.isFinishing());
		// Clearing removes only book 1's records; book 2 keeps its one.
		assertEquals(0, dao.getExamRecords(1).size());
		assertEquals(1, dao.getExamRecords(2).size());
		records = Screens.open(ExamRecordActivity.class, intent(ExamRecordActivity.class, 1, "行测"));
		// With no records left, the clear button is hidden but still takes its space: INVISIBLE,
		// not GONE.
		assertEquals(View.INVISIBLE, records.findViewById(R.id.RightTwo).getVisibility());
		dao.close();

		// leaving the screen leaves no connection to the bank open
		List<SQLiteDatabase> before = openDatabases();
		// dao was closed before the first snapshot, so the test's own connection cannot differ
		// between the two lists. Any connection open after this create-and-destroy that was not
		// open before belongs to the screen.
		Robolectric.buildActivity(ExamRecordActivity.class, intent(ExamRecordActivity.class, 1, "行测")).setup().destroy();
		List<SQLiteDatabase> left = openDatabases();
		// removeAll drops the connections that were already in the first list.
		left.removeAll(before);
		assertEquals(0, left.size());
	}

	@SuppressWarnings("unchecked")
	static List<SQLiteDatabase> openDatabases() throws Exception {
		Method active = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
		active.setAccessible(true);
		List<SQLiteDatabase> open = new ArrayList<SQLiteDatabase>();
		for (SQLiteDatabase db : (List<SQLiteDatabase>) active.invoke(null)) {
			if (db.isOpen()) open.add(db);
		}
		return open;
	}
}
