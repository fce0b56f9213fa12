/*
 * Exercises QuestionDao against the question bank that Screens.launch extracts; each test gets its
 * own open dao, closed after it. Where the dao's answer alone can't show a rule, raw opens the
 * same bank file directly, either to read the stored bytes or to change rows behind the dao's
 * back. Book, mode and table arguments keep wrong questions, favourites, remembered progress and
 * exam records apart. Several tests check that an operation on one book or mode leaves the others
 * untouched.
 */
package com.valnetix.exam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.valnetix.gwy.database.QuestionDao;
import com.valnetix.gwy.model.Chapter;
import com.valnetix.gwy.model.ChapterRecord;
import com.valnetix.gwy.model.ExamRecord;
import com.valnetix.gwy.model.Question;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database rules the jobs rest on, through QuestionDao on the bank the first start extracts. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDaoTest {
	QuestionDao dao;

	@Before
	public void openBank() throws Exception {
		Screens.launch();
		dao = new QuestionDao(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void close() {
		dao.close();
	}

	/** The data's XOR with R.string.website, as the bank's generator writes it. */
	static byte[] xor(String text) {
		// Works on UTF-8 bytes, so a Chinese character counts as three. Byte i takes key byte i
		// modulo the key length, so a text longer than the key reuses the key from its start.
		byte[] data = text.getBytes(StandardCharsets.UTF_8), key = "www.valnetix.com".getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < data.length; i++) data[i] ^= key[i % key.length];
		return data;
	}

	static SQLiteDatabase raw() {
		// Opens the bank file directly, for reading and writing, without going through
		// QuestionDao.
		return SQLiteDatabase.openDatabase(Environment.getExternalStorageDirectory()
				+ "/valnetix/gwy/a3f9c2e17b5d4086e1c9f0b2d7a4e6c8/gwy.mp3", null, SQLiteDatabase.OPEN_READWRITE);
	}

	@Test
	public void payPermissionAndKeyAreStoredXorEncrypted() {
		// A fresh bank has no permission code and reads it as an empty string.
		assertEquals("", dao.getPayPermission());
		assertFalse(dao.hasPayPermission());
		// Codes 111, 222 and 555 grant the paid state and 333 does not. Each set replaces the
		// previous one, so a single row remains, holding 333 XOR-encoded.
		String[] codes = { "111", "222", "555", "333" };
		boolean[] paid = { true, true, true, false };
		for (int i = 0; i < codes.length; i++) {
			dao.setPayPermission(Integer.parseInt(codes[i]));
			assertEquals(codes[i], dao.getPayPermission());
			assertEquals(codes[i], paid[i], dao.hasPayPermission());
		}
		SQLiteDatabase db = raw();
		Cursor rows = db.rawQuery("SELECT value FROM pay_permission", null);
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertArrayEquals(xor("333"), rows.getBlob(0));
		rows.close();

		// The key column of is_first decodes with the same XOR. A Chinese text longer than the key
		// checks multi-byte characters and the key's wrap-around, and the dao returns the value
		// written behind its back.
		assertEquals("", dao.getKey());
		String key = "资料密钥-longer-than-the-key";
		ContentValues v = new ContentValues();
		v.put("key", xor(key));
		db.update("is_first", v, null, null);
		db.close();
		assertEquals(key, dao.getKey());
	}

	@Test
	public void chapterTreeHasThreeLevelsAndProgressIndexesFollowTheMode() {
		List<String> tree = new ArrayList<>();
		// Lists book 1's top chapters with their question counts. Under 常识判断, each second-level
		// chapter's first child is a leaf whose children are null rather than an empty list.
		for (Chapter top : dao.getChapterTree(1)) {
			tree.add(top.getName() + "(" + top.getQuestionCount() + ")");
			if (top.getName().equals("常识判断"))
				for (Chapter second : top.getChildren())
					tree.add(second.getName() + ">" + second.getChildren().get(0).getName() + "|" + second.getChildren().get(0).getChildren());
		}
		assertEquals("[言语理解与表达(40), 数量关系(15), 判断推理(40), 资料分析(20), 常识判断(20), 政治常识>国家机构|null, "
				+ "地理常识>省会城市|null, 人文常识>文学名著|null, 科技常识>物理单位|null]", tree.toString());

		// The third argument picks the field for chapter 200120, the second child of book 2's
		// first chapter: mode 0 sets the learned index to 2 and mode 2 sets the test index to 3.
		dao.updateChapterIndex("200120", 2, 0);
		dao.updateChapterIndex("200120", 3, 2);
		Chapter leaf = dao.getChapterTree(2).get(0).getChildren().get(1);
		assertEquals("公文常识 2 3", leaf.getName() + " " + leaf.getLearnedIndex() + " " + leaf.getTestIndex());
		// Mode 5 also writes the learned index, here 1, and leaves the test index at 3; the
		// sibling chapter stays at 0.
		dao.updateChapterIndex("200120", 1, 5);
		leaf = dao.getChapterTree(2).get(0).getChildren().get(1);
		assertEquals("1 3", leaf.getLearnedIndex() + " " + leaf.getTestIndex());
		assertEquals(0, dao.getChapterTree(2).get(0).getChildren().get(0).getLearnedIndex());
	}

	@Test
	public void wrongQuestionsAndFavouritesAreKeptPerBook() {
		// A repeated add of the same question and book returns 2, while the same question in book
		// 3 starts at 1. addAllWrongQuestions takes a comma-separated list of ids.
		assertEquals(1, dao.addWrongQuestion(136, 2));
		assertEquals(2, dao.addWrongQuestion(136, 2));
		assertTrue(dao.addAllWrongQuestions("137,136", 2));
		assertEquals(1, dao.addWrongQuestion(136, 3));
		assertTrue(dao.isWrongQuestion("137", 2));
		// Listed by id, each with its answer read from the bank.
		assertEquals("[136, 137]", ids(dao.getWrongQuestions("2")));
		assertEquals("B", dao.getWrongQuestions("2").get(0).getAnswer());
		// Removal reports whether a row was deleted, so a second removal returns false.
		assertTrue(dao.removeWrongQuestion("136", "2"));
		assertFalse(dao.removeWrongQuestion("136", "2"));
		assertEquals("[137]", ids(dao.getWrongQuestions("2")));
		// Clearing book 2 leaves book 3's entry in place.
		assertTrue(dao.removeWrongQuestionsByBook("2"));
		assertEquals("[]", ids(dao.getWrongQuestions("2")));
		assertEquals("[136]", ids(dao.getWrongQuestions("3")));

		// Favourites are also kept per table: id 1 of "question" and id 1 of "question_zhen" are
		// separate entries, each answered from its own table.
		assertEquals(1, dao.addStorageQuestion(1, 1, "question"));
		assertEquals(2, dao.addStorageQuestion(1, 1, "question"));
		assertEquals(1, dao.addStorageQuestion(1, 1, "question_zhen"));
		List<Question> stored = dao.getStorageQuestions("1");
		assertEquals("question:1 question_zhen:1", stored.get(0).getTableName() + ":" + stored.get(0).getId() + " "
				+ stored.get(1).getTableName() + ":" + stored.get(1).getId());
		assertEquals("A", stored.get(1).getAnswer());
		assertTrue(dao.isStorageQuestion("1", 1, "question_zhen"));
		// Removal needs id, book and table, and the entry from the other table stays.
		assertTrue(dao.removeStorageQuestion("1", "1", "question"));
		assertFalse(dao.isStorageQuestion("1", 1, "question"));
		assertEquals(1, dao.getStorageQuestions("1").size());
		assertTrue(dao.removeStorageQuestionsByBook("1"));
		assertEquals(0, dao.getStorageQuestions("1").size());
	}

	/**
	 * Joins the ids in list order, giving for example "[136, 137]".
	 */
	static String ids(List<Question> questions) {
		List<Integer> ids = new ArrayList<>();
		for (Question q : questions) ids.add(q.getId());
		return ids.toString();
	}

	@Test
	public void rememberedProgressIsOnePerModeAndBook() {
		// Saving twice for mode 1 and book 1 keeps only the later record, at index 9, while mode 5
		// gets a record of its own; book 2 has none.
		assertNull(dao.getRememberedQuestion(1, 1));
		dao.saveRememberedQuestion(record(1, 4, "A,B"), 1);
		dao.saveRememberedQuestion(record(1, 9, "A,B,C"), 1);
		dao.saveRememberedQuestion(record(5, 2, ""), 1);
		ChapterRecord exam = dao.getRememberedQuestion(1, 1);
		assertEquals("1 9 A,B,C 试卷", exam.getMode() + " " + exam.getCurrentQuestionIndex() + " " + exam.getAnswer() + " " + exam.getTitle());
		assertNull(dao.getRememberedQuestion(1, 2));
		// The argument is the mode: mode 1 is deleted for book 1 and the mode 5 record remains.
		dao.deleteRememberedQuestion(1);
		assertNull(dao.getRememberedQuestion(1, 1));
		assertEquals(2, dao.getRememberedQuestion(5, 1).getCurrentQuestionIndex());
	}

	static ChapterRecord record(int mode, int index, String answer) {
		ChapterRecord r = new ChapterRecord();
		r.setMode(mode);
		r.setCurrentQuestionIndex(index);
		r.setAnswer(answer);
		r.setTitle("试卷");
		return r;
	}

	@Test
	public void examRecordsAreSavedUpdatedAndDeleted() {
		// Two records for book 4 and one for book 1. The list for book 4 starts with the first one
		// saved, and its getters return what exam set under other names: question index, user
		// answer and time.
		dao.saveExamRecord(exam(4, 3, "A,B", 62.5));
		dao.saveExamRecord(exam(4, 0, "C", 80));
		dao.saveExamRecord(exam(1, 0, "D", 10));
		List<ExamRecord> records = dao.getExamRecords(4);
		assertEquals(2, records.size());
		ExamRecord first = dao.getExamRecord(records.get(0).getId());
		assertEquals("4 3 A,B 62.5 2024-05-01 09:30", first.getBookId() + " " + first.getQuestionIndex() + " "
				+ first.getUserAnswer() + " " + first.getScore() + " " + first.getTime());

		// The update reports one row and writes the new index and answers, but the score stays at
		// 62.5.
		first.setCurrentQuestionIndex(7);
		first.setAnswer("A,B,C");
		first.setScore(99);
		assertEquals(1, dao.updateExamRecord(first));
		ExamRecord updated = dao.getExamRecord(first.getId());
		assertEquals("7 A,B,C 62.5", updated.getQuestionIndex() + " " + updated.getUserAnswer() + " " + updated.getScore());

		// Deletion needs the record's own book: under book 1 nothing is removed, under book 4 the
		// record goes.
		dao.deleteExamRecord(1, first.getId());
		assertEquals(2, dao.getExamRecords(4).size());
		dao.deleteExamRecord(4, first.getId());
		assertEquals(1, dao.getExamRecords(4).size());
		// A missing record comes back as an empty one with id 0, not as null.
		assertEquals(0, dao.getExamRecord(first.getId()).getId());
		assertEquals(1, dao.getExamRecords(1).size());
	}

	static ExamRecord exam(int bookId, int index, String answer, double score) {
		ExamRecord r = new ExamRecord();
		r.setBookId(bookId);
		r.setCurrentQuestionIndex(index);
		r.setAnswer(answer);
		r.setScore(score);
		r.setDatetime("2024-05-01 09:30");
		return r;
	}

	@Test
	public void textSizeDefaultsTo21AndIsKept() {
		// Once the is_first rows are deleted the size falls back to 21, and setting it still takes
		// effect.
		assertEquals(21, dao.getTextSize());
		dao.setTextSize(27);
		assertEquals(27, dao.getTextSize());
		SQLiteDatabase db = raw();
		db.delete("is_first", null, null);
		db.close();
		assertEquals(21, dao.getTextSize());
		dao.setTextSize(30);
		assertEquals(30, dao.getTextSize());
	}
}
