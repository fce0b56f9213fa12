/*
 * Tests for ExpandableActivity's key-point list and the MyWebView reader it opens. A shadow
 * WebView reports a fixed content height and scale, because Robolectric lays out no page, and this
 * lets the reader turn a scroll position into a percent. The reader loads its page from a file URL
 * under the storage root, saves scale, scroll and percent to the bank through QuestionDao, and the
 * list shows that percent once it restarts. Prev and next step through the chapters with a toast
 * at either end. Repair extracts a deleted document again and keeps the saved progress.
 */
package com.valnetix.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.valnetix.gwy.database.QuestionDao;
import com.valnetix.gwy.model.Chapter2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The key-point list, the document reader, its saved progress, chapter stepping and repair. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderTest.LaidOutWebView.class)
public class ReaderTest {

	/** A page 2000 px high shown at scale 1.5 (Robolectric's WebView renders nothing). */
	@Implements(WebView.class)
	public static class LaidOutWebView extends ShadowWebView {
		@Implementation
		protected int getContentHeight() {
			// At scale 1.5 this height makes 3000 px of page, the figure the scroll test uses.
			return 2000;
		}

		@Implementation
		protected float getScale() {
			return 1.5f;
		}
	}

	/**
	 * The documents folder under the storage root, with files named group_child.htm; for example,
	 * 0_1.htm is group 0, child 1.
	 */
	static final String DOCS = "/valnetix/gwy/a3f9c2e17b5d4086e1c9f0b2d7a4e6c8/docs/59/";

	@Test
	public void keyPointsOpenInTheReaderWhichSavesAndStepsProgress() throws Exception {
		Screens.launch();
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		ActivityController<ExpandableActivity> c = Robolectric.buildActivity(ExpandableActivity.class,
				ChapterTest.intent(ExpandableActivity.class, 1, "行测")).setup();
		ExpandableListView list = c.get().getExpandableListView();
		assertEquals("考试要点\n基础篇\n主旨概括题的解题思路 (0%)\n行程问题的基本公式 (0%)\n提高篇\n",
				Screens.text(c.get().getWindow().getDecorView()));

		// Flat positions count group rows, so position 2 after the 基础篇 row and its child 0 is
		// child 1 of group 0.
		list.performItemClick(list.getChildAt(2), 2, 0);
		Intent open = Screens.started(c.get());
		assertEquals(MyWebView.class.getName(), open.getComponent().getClassName());
		// The reader intent carries bookId 59 even though the list was opened for book 1, so the
		// files are read from the docs/59 folder.
		assertEquals(59, open.getIntExtra("bookId", -1));
		assertEquals(0, open.getIntExtra("parentPosition", -1));
		assertEquals(1, open.getIntExtra("childPosition", -1));
		assertEquals(DOCS + "0_1.htm", open.getStringExtra("path"));
		assertEquals("行程问题的基本公式", open.getStringExtra("title"));

		MyWebView reader = Screens.open(MyWebView.class, open);
		assertEquals("基础篇-行程问题的基本公式", reader.titleText.getText().toString());
		assertEquals("file:///" + root + DOCS + "0_1.htm", shadowOf(reader.webView).getLastLoadedUrl());
		assertTrue(new String(Files.readAllBytes(new File(root + DOCS + "0_1.htm").toPath()), StandardCharsets.UTF_8)
				.contains("<title>行程问题的基本公式</title>"));

		// This is half the scrollable range, 3000 minus the view height, so the saved percent is
		// 50.00.
		reader.webView.scrollTo(0, (3000 - reader.webView.getHeight()) / 2);
		reader.findViewById(R.id.btnSave).performClick();
		assertEquals("阅读进度已保存", ShadowToast.getTextOfLatestToast());
		QuestionDao dao = new QuestionDao(RuntimeEnvironment.getApplication()).open();
		Chapter2 saved = dao.getDocsByParent(59, 0).get(1);
		// Scale is saved as 150 (1.5 times 100), scrollY as it was scrolled, and percent with two
		// decimals.
		assertEquals("150|" + reader.webView.getScrollY() + "|50.00", saved.getScale() + "|" + saved.getScrollY() + "|" + saved.getPercent());
		dao.close();
		// Stopping and restarting the list makes it read the percent back from the bank.
		c.pause().stop().restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Screens.text(list).contains("行程问题的基本公式 (50.00%)"));

		// Child 1 is the last one here, so next only shows the toast; prev then loads child 0 with
		// the group title as a prefix.
		reader.findViewById(R.id.btnNext).performClick();
		assertEquals("已经是最后一章", ShadowToast.getTextOfLatestToast());
		reader.findViewById(R.id.btnPrev).performClick();
		assertEquals("基础篇-主旨概括题的解题思路", reader.titleText.getText().toString());
		assertEquals("file:///" + root + DOCS + "0_0.htm", shadowOf(reader.webView).getLastLoadedUrl());
		reader.findViewById(R.id.btnPrev).performClick();
		assertEquals("已经是第一章", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void repairExtractsTheDocumentsAgain() throws Exception {
		Screens.launch();
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		MyWebView reader = Screens.open(MyWebView.class, new Intent(RuntimeEnvironment.getApplication(), MyWebView.class)
				.putExtra("bookId", 59).putExtra("parentPosition", 1).putExtra("childPosition", 0)
				.putExtra("path", DOCS + "1_0.htm").putExtra("title", "增长率的速算技巧"));
		File doc = new File(root + DOCS + "1_0.htm");
		// The document file is removed so that repair has to write it again.
		assertTrue(doc.delete());
		reader.webView.scrollTo(0, 600);
		reader.findViewById(R.id.btnSave).performClick();

		reader.findViewById(R.id.RightOne).performClick();
		Dialog repair = ShadowDialog.getLatestDialog();
		assertTrue(Screens.text(repair.getWindow().getDecorView()).contains("资料可能已损坏，是否立即修复？"));
		Screens.find(repair.getWindow().getDecorView(), "立即修复").performClick();
		assertFalse(repair.isShowing());
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(Screens.text(loading.getWindow().getDecorView()).contains("正在解压资料"));
		// Extraction runs in the background behind the loading dialog, so the test waits until
		// that dialog closes.
		Screens.idleUntil(() -> !loading.isShowing());
		assertFalse(loading.isShowing());
		assertTrue(doc.exists());
		assertEquals("file:///" + root + DOCS + "1_0.htm", shadowOf(reader.webView).getLastLoadedUrl());
		// the bank beside the documents is left as it was
		QuestionDao dao = new QuestionDao(RuntimeEnvironment.getApplication()).open();
		// ScrollY is stored as a string, and the 600 saved before the repair is still there.
		assertEquals("600", dao.getDocsByParent(59, 1).get(0).getScrollY());
		dao.close();
	}
}
