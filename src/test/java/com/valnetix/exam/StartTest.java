/*
 * Tests of the first start and its routing, the area gallery, the book list, repair, the market
 * button and the back key. OpenningActivity extracts the bank only on mounted storage, and sends
 * the user to AreaActivity when no area is stored or to BookChooseActivity with an "area" extra
 * when one is. A failed extraction finishes the start with a toast, and the next start tries
 * again. Bank state is read back through QuestionDao, and the screen a start leads to is read
 * through Screens.started.
 */
package com.valnetix.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ListView;

import com.valnetix.gwy.database.QuestionDao;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** First start and routing, area choice, book choice, repair, market links and leaving. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static String str(int id) {
		return app().getString(id);
	}

	/** <ext>/valnetix/gwy/<version>/ */
	static File bankDir(String version) {
		// The folder is named by the sql_version string, and the bank file inside it is gwy.mp3.
		return new File(Environment.getExternalStorageDirectory(), "valnetix/gwy/" + version);
	}

	static File bank() {
		return new File(bankDir(str(R.string.sql_version)), "gwy.mp3");
	}

	static String name(Intent i) {
		return i.getComponent().getClassName();
	}

	static Button button(Dialog d, String text) {
		return (Button) Screens.find(d.getWindow().getDecorView(), text);
	}

	static void assertMarket(Activity a) throws Exception {
		// The RightTwo button must start a view intent with the app's market URI.
		a.findViewById(R.id.RightTwo).performClick();
		Intent market = Screens.started(a);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.valnetix.gwy", market.getDataString());
	}

	@Test
	public void firstStartExtractsTheBankAndRoutesByTheStoredArea() throws Exception {
		// A first start with no stored area leads to AreaActivity.
		assertEquals(AreaActivity.class.getName(), name(Screens.launch()));
		assertTrue(bank().length() > 0);
		// the start showed the init dialog while extracting (Robolectric's removeDialog does not dismiss it)
		assertTrue(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), str(R.string.init_db_title)) != null);

		QuestionDao dao = new QuestionDao(app()).open();
		// With area 5 stored, the next start goes to the book list and passes 5 on.
		dao.setUserArea(5);
		dao.close();
		Intent next = Screens.launch();
		assertEquals(BookChooseActivity.class.getName(), name(next));
		assertEquals(5, next.getIntExtra("area", -1));
	}

	@Test
	public void startWithoutMountedStorageDoesNotExtract() throws Exception {
		Screens.storage(Environment.getExternalStorageDirectory().getAbsolutePath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// no bank yet: nothing is extracted and opening the bank fails
		assertThrows(SQLiteCantOpenDatabaseException.class, () -> Robolectric.buildActivity(OpenningActivity.class).setup());
		assertFalse(bankDir(str(R.string.sql_version)).exists());

		Screens.launch();
		File zip = new File(bankDir(str(R.string.sql_version)), "test");
		// A mounted start leaves a "test" file in the version folder. Deleting it and then
		// starting unmounted proves that this start extracts nothing.
		assertTrue(zip.delete());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// bank there: the start opens it as it is and goes on
		Intent next = Screens.started(Robolectric.buildActivity(OpenningActivity.class).setup().get());
		assertEquals(AreaActivity.class.getName(), name(next));
		assertFalse(zip.exists());
	}

	@Test
	public void failedExtractionStopsTheStartAndTheNextStartExtractsAgain() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Screens.storage(Environment.getExternalStorageDirectory().getAbsolutePath());
		// a file where the folder goes: no folder can be made
		File blocker = new File(Environment.getExternalStorageDirectory(), "valnetix");
		assertTrue(blocker.createNewFile());
		Activity start = Robolectric.buildActivity(OpenningActivity.class).setup().get();
		Screens.idleUntil(start::isFinishing);
		assertTrue(start.isFinishing());
		// The start finishes with the storage toast and starts no screen.
		assertEquals(str(R.string.toast_sdcard), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(start).getNextStartedActivity());
		assertTrue(blocker.delete());

		File damaged = RuntimeEnvironment.getTempDirectory().create("damaged").toFile();
		File zip = new File(damaged, "valnetix/gwy/" + str(R.string.sql_version) + "/test");
		zip.getParentFile().mkdirs();
		Files.write(zip.toPath(), "not a zip".getBytes());
		// the copy of the asset is extracted from the damaged file: the folder is there, the bank is not
		Screens.storage(damaged.getAbsolutePath());
		ShadowToast.reset();
		start = Robolectric.buildActivity(OpenningActivity.class).setup().get();
		Screens.idleUntil(start::isFinishing);
		assertEquals(str(R.string.toast_sdcard), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(start).getNextStartedActivity());
		// The version folder is made, but no bank file comes out of the damaged copy.
		assertTrue(bankDir(str(R.string.sql_version)).exists());
		assertFalse(bank().exists());

		Screens.storage(Environment.getExternalStorageDirectory().getAbsolutePath());
		// Back on the real root with the blocking file gone, extraction succeeds and the start
		// goes on to AreaActivity.
		assertEquals(AreaActivity.class.getName(), name(Screens.started(Robolectric.buildActivity(OpenningActivity.class).setup().get())));
		assertTrue(bank().length() > 0);
	}

	@Test
	public void areaChoiceIsStoredAndTheBookListLeadsBack() throws Exception {
		Activity area = Screens.open(Screens.launch());
		Gallery gallery = (Gallery) area.findViewById(R.id.gallery);
		gallery.setSelection(5);
		shadowOf(Looper.getMainLooper()).idle();
		area.findViewById(R.id.switcher).performClick();
		// Confirming position 5 shows the choose_guangdong toast, stores 5, and finishes the area
		// screen.
		assertEquals(str(R.string.choose_guangdong), ShadowToast.getTextOfLatestToast());
		Intent next = Screens.started(area);
		assertEquals(BookChooseActivity.class.getName(), name(next));
		assertEquals(5, next.getIntExtra("area", -1));
		assertTrue(area.isFinishing());
		assertEquals(5, new QuestionDao(app()).open().getUserArea().get("position"));

		Activity books = Screens.open(next);
		Button areaButton = (Button) books.findViewById(R.id.leftOne);
		assertEquals(str(R.string.guangdong), areaButton.getText().toString());
		areaButton.performClick();
		Activity again = Screens.next(books);
		assertTrue(books.isFinishing());
		gallery = (Gallery) again.findViewById(R.id.gallery);
		assertEquals(5, gallery.getSelectedItemPosition());
		// getChildAt takes a visible index, so the first visible position is subtracted to reach
		// item 6.
		gallery.performItemClick(gallery.getChildAt(6 - gallery.getFirstVisiblePosition()), 6, 6);
		next = Screens.started(again);
		assertEquals(6, next.getIntExtra("area", -1));
		Map<String, Object> stored = new QuestionDao(app()).open().getUserArea();
		// isChoose is stored as the string "true", while position comes back as a number.
		assertEquals("true", stored.get("isChoose"));
		assertEquals(6, stored.get("position"));
	}

	@Test
	public void bookTapOpensTheGridForThatBook() throws Exception {
		Screens.launch();
		BookChooseActivity books = Screens.open(BookChooseActivity.class, new Intent(app(), BookChooseActivity.class));
		ListView list = books.getListView();
		// Row 2 opens book 3, so a book id is its row plus one.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent grid = Screens.started(books);
		assertEquals(FunctionChooseActivity.class.getName(), name(grid));
		assertEquals(3, grid.getIntExtra("bookId", -1));
		assertEquals(str(R.string.book_three), grid.getStringExtra("bookName"));
		assertEquals(str(R.string.book_three), ((Button) Screens.open(grid).findViewById(R.id.leftOne)).getText().toString());
	}

	@Test
	public void repairExtractsTheBankAgain() throws Exception {
		Screens.launch();
		QuestionDao dao = new QuestionDao(app()).open();
		dao.setUserArea(7);
		dao.close();
		BookChooseActivity books = Screens.open(BookChooseActivity.class, new Intent(app(), BookChooseActivity.class).putExtra("area", 7));
		// The bank file is overwritten with a block of zero bytes before repair is asked for.
		Files.write(bank().toPath(), new byte[4096]);

		books.findViewById(R.id.RightOne).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		button(ask, str(R.string.repair_soon)).performClick();
		assertFalse(ask.isShowing());
		Dialog loading = ShadowDialog.getLatestDialog();
		Screens.idleUntil(() -> !loading.isShowing());
		assertFalse(loading.isShowing());
		// After repair the stored area is no longer marked as chosen, and the bank opens again, as
		// the tap on book 2 shows.
		assertEquals("false", new QuestionDao(app()).open().getUserArea().get("isChoose"));

		ListView list = books.getListView();
		list.performItemClick(list.getChildAt(1), 1, 1);
		FunctionChooseActivity grid = (FunctionChooseActivity) Screens.next(books);
		assertEquals(2, grid.bookId);
	}

	@Test
	public void marketButtonsOpenTheAppsMarketPage() throws Exception {
		Activity area = Screens.open(Screens.launch());
		assertMarket(area);
		Activity books = Screens.open(BookChooseActivity.class, new Intent(app(), BookChooseActivity.class));
		assertMarket(books);
		assertMarket(Screens.open(FunctionChooseActivity.class,
				new Intent(app(), FunctionChooseActivity.class).putExtra("bookId", 1).putExtra("bookName", str(R.string.book_one))));
	}

	@Test
	public void backWarnsFirstAndTheExitDialogCanBeCancelled() throws Exception {
		AreaActivity area = (AreaActivity) Screens.open(Screens.launch());
		// The first back press only warns with a toast; the screen stays open.
		area.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(str(R.string.press_again), ShadowToast.getTextOfLatestToast());
		assertFalse(area.isFinishing());

		RoboMenu menu = new RoboMenu(area);
		area.onCreateOptionsMenu(menu);
		// Item 2 raises the quit dialog, and cancelling it keeps the screen open.
		area.onOptionsItemSelected(menu.findItem(2));
		Dialog quit = ShadowDialog.getLatestDialog();
		assertTrue(quit.isShowing());
		assertTrue(Screens.find(quit.getWindow().getDecorView(), str(R.string.quit_application)) != null);
		button(quit, str(R.string.dialog_cancel)).performClick();
		assertFalse(quit.isShowing());
		assertFalse(area.isFinishing());

		// The reset makes sure the next toast check sees the book list's own warning.
		ShadowToast.reset();
		Activity books = Screens.open(BookChooseActivity.class, new Intent(app(), BookChooseActivity.class));
		books.onBackPressed();
		assertEquals(str(R.string.press_again), ShadowToast.getTextOfLatestToast());
		assertFalse(books.isFinishing());
	}
}
