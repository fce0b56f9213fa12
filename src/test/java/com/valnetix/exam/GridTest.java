/*
 * Checks the function grid of book 2, opened from the book list as a user would, and the intent
 * that each cell, menu item and title button starts. opened asserts that every started screen
 * carries the book's id and name, so each cell check also covers that hand-over. Some grid
 * behaviour depends on state in the bank: the guide state, the user area, a remembered test exam
 * and favourites copied from an older version's bank. The tests write that state through
 * QuestionDao before opening the grid and then watch how the grid reacts.
 */
package com.valnetix.exam;

import static com.valnetix.exam.StartTest.app;
import static com.valnetix.exam.StartTest.bankDir;
import static com.valnetix.exam.StartTest.bank;
import static com.valnetix.exam.StartTest.button;
import static com.valnetix.exam.StartTest.name;
import static com.valnetix.exam.StartTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;

import com.valnetix.gwy.database.QuestionDao;
import com.valnetix.gwy.model.ChapterRecord;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The function grid (cells, menu, guide, title buttons, test exam resume) and the import of older favourites. */
@RunWith(RobolectricTestRunner.class)
public class GridTest {

	/** The grid of book 2 (申论), reached from the book list. */
	static FunctionChooseActivity grid() throws Exception {
		BookChooseActivity books = Screens.open(BookChooseActivity.class, new Intent(app(), BookChooseActivity.class));
		ListView list = books.getListView();
		// Position 1 in the list is the second book, book 2.
		list.performItemClick(list.getChildAt(1), 1, 1);
		return (FunctionChooseActivity) Screens.next(books);
	}

	static void clickCell(FunctionChooseActivity grid, int cell) {
		// Clicks a cell the way the grid's item listener receives it: the cell's child view, its
		// position, and the position again as the id.
		GridView cells = (GridView) grid.findViewById(R.id.gridview);
		cells.performItemClick(cells.getChildAt(cell), cell, cell);
	}

	static void clickMenu(Activity a, int id) {
		// A fresh menu each time. The activity fills it as it would on a real menu press and then
		// receives the item with the given id, so the ids are the ones the activity adds.
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		a.onOptionsItemSelected(menu.findItem(id));
	}

	/** What a cell or menu item opens: the screen, and the extra telling its mode, if any. */
	static Intent opened(FunctionChooseActivity grid, Class<?> screen) throws Exception {
		Intent i = Screens.started(grid);
		// Fails unless the next started screen is the expected class, opened for book 2 under its
		// name.
		assertEquals(screen.getName(), name(i));
		assertEquals(2, i.getIntExtra("bookId", -1));
		assertEquals(str(R.string.book_two), i.getStringExtra("bookName"));
		return i;
	}

	@Test
	public void cellsAndMenuItemsOpenTheirScreensForTheBook() throws Exception {
		Screens.launch();
		FunctionChooseActivity grid = grid();
		// Cells 0 to 6 in order, and cell 0 also shows a toast. ChapterActivity and
		// QuestionActivity take a "mode" extra, while ChapterZhenActivity takes a "type": 1 for
		// cell 3 and 0 for cell 4.
		clickCell(grid, 0);
		assertEquals(0, opened(grid, ChapterActivity.class).getIntExtra("mode", -1));
		assertEquals(str(R.string.choose_learn_exam), ShadowToast.getTextOfLatestToast());
		clickCell(grid, 1);
		assertEquals(2, opened(grid, ChapterActivity.class).getIntExtra("mode", -1));
		clickCell(grid, 2);
		assertEquals(1, opened(grid, QuestionActivity.class).getIntExtra("mode", -1));
		clickCell(grid, 3);
		assertEquals(1, opened(grid, ChapterZhenActivity.class).getIntExtra("type", -1));
		clickCell(grid, 4);
		assertEquals(0, opened(grid, ChapterZhenActivity.class).getIntExtra("type", -1));
		clickCell(grid, 5);
		assertEquals(4, opened(grid, QuestionActivity.class).getIntExtra("mode", -1));
		clickCell(grid, 6);
		opened(grid, ExpandableActivity.class);

		// Menu items 7, 8 and 9 open QuestionActivity in modes 5, 7 and 6, and item 10 opens the
		// exam records.
		clickMenu(grid, 7);
		assertEquals(5, opened(grid, QuestionActivity.class).getIntExtra("mode", -1));
		clickMenu(grid, 8);
		assertEquals(7, opened(grid, QuestionActivity.class).getIntExtra("mode", -1));
		clickMenu(grid, 9);
		assertEquals(6, opened(grid, QuestionActivity.class).getIntExtra("mode", -1));
		clickMenu(grid, 10);
		opened(grid, ExamRecordActivity.class);
	}

	@Test
	public void guideShowsOnTheFirstVisitOnly() throws Exception {
		Screens.launch();
		FunctionChooseActivity first = grid();
		// On the first visit the guide sits in the container, and the bank records guide state 1
		// so later grids skip it. A click detaches the guide.
		assertTrue(first.guideView.getParent() == first.container);
		assertEquals(1, new QuestionDao(app()).open().getGuideState().getValue());
		first.guideView.performClick();
		assertNull(first.guideView.getParent());

		FunctionChooseActivity second = grid();
		// The second grid never creates the guide view.
		assertNull(second.guideView);
	}

	@Test
	public void titleButtonsAndMenuOpenAboutOrLeave() throws Exception {
		Screens.launch();
		FunctionChooseActivity grid = grid();
		// RightOne and menu item 0 both open About, the button on tab 3, and neither closes the
		// grid.
		grid.findViewById(R.id.RightOne).performClick();
		Intent about = Screens.started(grid);
		assertEquals(About.class.getName(), name(about));
		assertEquals(3, about.getIntExtra("tab", -1));
		clickMenu(grid, 0);
		assertEquals(About.class.getName(), name(Screens.started(grid)));
		assertFalse(grid.isFinishing());

		Button back = (Button) grid.findViewById(R.id.leftOne);
		// The back button is labelled with the book's name and closes the grid.
		assertEquals(str(R.string.book_two), back.getText().toString());
		back.performClick();
		assertTrue(grid.isFinishing());

		// Menu item 1 closes the grid and starts AreaActivity with CLEAR_TOP and SINGLE_TOP, so an
		// area screen already on the stack is brought back rather than stacked again. That
		// screen's gallery opens at the stored area, 5.
		new QuestionDao(app()).open().setUserArea(5);
		FunctionChooseActivity other = grid();
		clickMenu(other, 1);
		assertTrue(other.isFinishing());
		Intent area = Screens.started(other);
		assertEquals(AreaActivity.class.getName(), name(area));
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, area.getFlags());
		assertEquals(5, ((Gallery) Screens.open(area).findViewById(R.id.gallery)).getSelectedItemPosition());
	}

	@Test
	public void testExamCellOffersToContinueARememberedExam() throws Exception {
		Screens.launch();
		ChapterRecord paused = new ChapterRecord();
		paused.setMode(1);
		paused.setCurrentQuestionIndex(7);
		// A remembered test exam for book 2 at index 7. The empty slot between commas in the
		// answers must reach the question screen unchanged.
		paused.setAnswer("A,B,,D");
		QuestionDao dao = new QuestionDao(app()).open();
		dao.saveRememberedQuestion(paused, 2);
		dao.close();
		FunctionChooseActivity grid = grid();

		// With a remembered exam present, cell 2 asks first instead of starting at once.
		clickCell(grid, 2);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		button(ask, str(R.string.do_old_test)).performClick();
		// Continuing passes the saved index and answers on as extras.
		Intent resume = opened(grid, QuestionActivity.class);
		assertEquals(1, resume.getIntExtra("mode", -1));
		assertEquals(7, resume.getIntExtra("current_question_index", -1));
		assertEquals("A,B,,D", resume.getStringExtra("userAnswer"));

		clickCell(grid, 2);
		ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		button(ask, str(R.string.new_test_exam)).performClick();
		// A new exam passes neither extra, so the question screen starts from scratch.
		Intent fresh = opened(grid, QuestionActivity.class);
		assertEquals(1, fresh.getIntExtra("mode", -1));
		assertFalse(fresh.hasExtra("current_question_index"));
		assertFalse(fresh.hasExtra("userAnswer"));
	}

	@Test
	public void importCopiesAnOlderVersionsFavourites() throws Exception {
		Screens.launch();
		FunctionChooseActivity grid = grid();
		// With no older bank on the storage, the import only shows a toast.
		clickMenu(grid, 11);
		assertEquals(str(R.string.have_no_oldversion_db), ShadowToast.getTextOfLatestToast());

		// an older version (the second listed) left its bank with one favourite
		String old = str(R.string.sql_old_versions).split(",")[1];
		// The older bank is a copy of the current one, placed in that version's directory and
		// opened with the version parsed as a number. It gets one favourite: question 5 of book 2
		// from table "question".
		File oldBank = new File(bankDir(old), "gwy.mp3");
		oldBank.getParentFile().mkdirs();
		Files.copy(bank().toPath(), oldBank.toPath());
		QuestionDao oldDao = new QuestionDao(app()).openWithValue(Double.parseDouble(old));
		oldDao.addStorageQuestion(5, 2, "question");
		oldDao.close();
		QuestionDao dao = new QuestionDao(app()).open();
		assertFalse(dao.isStorageQuestion("5", 2, "question"));

		// The import copies that favourite into the current bank, and the dao opened before the
		// import then sees it.
		clickMenu(grid, 11);
		assertEquals(str(R.string.insert_wrong_storage_success), ShadowToast.getTextOfLatestToast());
		assertTrue(dao.isStorageQuestion("5", 2, "question"));
	}
}
