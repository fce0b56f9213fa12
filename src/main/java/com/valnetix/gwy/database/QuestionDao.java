/*
 * Reads and writes the exam app's SQLite data. That data is a chapter tree, three question tables
 * (main, mock and real-exam), and per-user state: wrong-answer and favorite lists,
 * remembered-question progress, exam records, document reading positions, single-row settings and
 * a payment value. A caller constructs it with a Context, must call open() or openWithValue()
 * before any other method because both set the shared database field that every query uses, and
 * calls close() when done. Text columns such as question content, explanations, shared stems,
 * document paths and stored keys are kept as XOR-encoded blobs and pass through decrypt and then
 * clearHtml on the way out. Questions that share a stem carry a linkid equal to the quesid of the
 * stem row; readers put that stem before the first question of a run and number the run （1）、, （2）、
 * and so on, while the random builders combine fixed chapter or father ids with ORDER BY RANDOM()
 * queries to assemble practice and mock-exam papers.
 */
package com.valnetix.gwy.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.valnetix.exam.R;
import com.valnetix.gwy.model.AreaList;
import com.valnetix.gwy.model.BookItem;
import com.valnetix.gwy.model.Chapter;
import com.valnetix.gwy.model.Chapter2;
import com.valnetix.gwy.model.ChapterRecord;
import com.valnetix.gwy.model.ExamRecord;
import com.valnetix.gwy.model.Question;
import com.valnetix.gwy.util.ResponseHandler;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every query method reads the database field, so all of them depend on an earlier open or
 * openWithValue call on the same instance.
 */
public class QuestionDao {
    /**
     * Column names used both as ContentValues keys and as getColumnIndex lookups; the tables are
     * not defined in this class, so each string must match the column in the database file
     * exactly.
     */
    public static final String BOOK_NAME = "book_name";
    public static final String CONTENT = "content";
    public static final String ANSWER = "answer";
    public static final String TYPE_NAME = "type_name";
    public static final String TYPE = "type";
    public static final String NOTE = "note";
    /**
     * SQLite row id column; getQuestion, updateNote and the exam-record methods match on it, never
     * on quesid.
     */
    public static final String ID = "_id";
    public static final String BOOK_ID = "book_id";
    public static final String TEXT_SIZE = "text_size";
    public static final String KEY = "key";

    public static final String SCORE = "score";
    /**
     * Despite the name, a column and not a table: it records which question table a row or
     * favorite belongs to, and getStorageQuestions passes its value back to getQuestion as the
     * table to read.
     */
    public static final String TABLE_NAME = "tablename";
    public static final String DATETIME = "datetime";
    //章节表
    private static final String CHAPTER_TABLE = "chapter";
    private static final String BOOK_TABLE = "book";
    private static final String VALUE = "value";
    private static final String PAY_PERMISSION_TABLE = "pay_permission";

    /**
     * quesid and linkid tie grouped questions together: a row whose linkid is not -1 takes its
     * shared stem from the row whose quesid equals that linkid, as both getTopContent and the
     * self-join in getQuestionsByChapter rely on.
     */
    private static final String QUES_ID = "quesid";
    private static final String LINK_ID = "linkid";
    //考试记录表
    private static final String EXAM_RECORD_TABLE = "examrecord";
    /**
     * Passed to the helper as the schema version; because onUpgrade below is empty, raising it
     * runs no migration here.
     */
    private static final int DB_VERSION = 1;
    private static final String CHAPTER_ZHEN_TABLE = "chapter_zhen";
    private static final String USER_AREA_TABLE = "user_area";
    private static final String PARSE = "parse";
    private static final String QUESTION_ZHEN_TABLE = "question_zhen";
    //模拟题表
    private static final String QUESTION_MONI_TABLE = "question_moni";
    //题库表
    private static final String QUESTION_TABLE = "question";
    /**
     * File name of the database, used by the helper and also to build the path that
     * importOldStorageQuestions looks for on external storage.
     */
    private static final String DB_NAME = "gwy.mp3";
    private static final String CHILD_POSITION = "child_position";
    private static final String PARENT_POSITION = "parent_position";
    private static final String DOC_TABLE = "doc";
    public static final String CHAPTER_TITLE = "chapter_title";
    public static final String CHAPTER_ID = "chapter_id";
    public static final String FATHER_ID = "father_id";
    public static final String HAS_CHILD = "has_child";
    public static final String ORDER_ID = "order_id";
    /**
     * Same string as TYPE, so either constant addresses the one type column.
     */
    public static final String TYPE_KEY = "type";
    public static final String QUESTION_ID = "question_id";
    private static final String PATH = "path";
    private static final String SCALE = "scale";
    private static final String SCROLL_Y = "scrolly";
    private static final String PERCENT = "percent";
    public static final String QUESTION_COUNT = "question_count";
    /**
     * Two independent per-chapter position pointers; updateChapterIndex writes index2 only for
     * mode 2 and index1 for every other mode.
     */
    public static final String INDEX1 = "index1";
    public static final String INDEX2 = "index2";
    /*
     * 记忆题
     * */
    public static final String MODE = "mode";
    private static final String REMEMBER_QUESTION_TABLE = "remember_question";
    public static final String CURRENT_QUESTION_INDEX = "current_question_index";
    /**
     * Same column name as ANSWER; used for the saved answer strings of remembered questions and
     * exam records.
     */
    public static final String ANSWER_KEY = "answer";
    public static final String QUESTION_LABEL = "question_label";
    public static final String TITLE = "title";
    /**
     * Stem text shared by a linked group; it is stored encoded, so every read passes it through
     * decrypt and clearHtml.
     */
    private static final String TOP_CONTENT = "top_content";
    //错题表
    private static final String WRONG_QUESTION_TABLE = "wrong_question";
    //收藏题表
    private static final String STORAGE_QUESTION_TABLE = "storage_question";
    /**
     * Settings table holding the guide flag, the text size and the key; its setters update with no
     * where clause, so they all write into the same rows.
     */
    private static final String IS_FIRST_TABLE = "is_first";
    /**
     * The stored column name is guid_show_first, and queries on the settings table must match that
     * spelling.
     */
    public static final String GUIDE_SHOW_FIRST = "guid_show_first";
    public static final String POSITION = "position";
    /**
     * Used to build the helper on open and to load the XOR key from resources in decrypt and
     * encrypt.
     */
    private final Context context;
    /**
     * helper and database stay null until open or openWithValue runs, so any query before that
     * fails with NullPointerException.
     */
    private DatabaseHelper helper;
    private SQLiteDatabase database;

    public QuestionDao(Context ctx) {
        context = ctx;
    }

    /**
     * Creates a fresh helper on each call and keeps the database it opens; returns this so
     * construction and opening can be chained.
     */
    public QuestionDao open() throws SQLException {
        helper = new DatabaseHelper(context);
        database = helper.openDatabase();
        return this;
    }

    /**
     * Same as open but hands oldVersion to the helper; importOldStorageQuestions uses it to open
     * an earlier copy of the database.
     */
    public QuestionDao openWithValue(double oldVersion) throws SQLException {

        helper = new DatabaseHelper(context, oldVersion);
        database = helper.openDatabaseWithValue();

        return this;
    }

    /**
     * Delegates to the helper only; the helper and database fields are not cleared here.
     */
    public void close() {

        helper.closeDatabase();
    }

    /**
     * 读取章节
     */
    public List<Chapter> getChapters(int fatherId) {

        // Returns the direct children of fatherId ordered by order_id, one Chapter per row, with
        // fatherId copied from the argument rather than read; no children are attached. An unknown
        // id gives an empty list. fatherId is an int, so concatenating it yields a plain numeric
        // comparison such as father_id=12. order_id is selected for sorting but not stored on the
        // Chapter.
        List<Chapter> chapters = new ArrayList<>();
        String where = "father_id=" + fatherId;
        Cursor cursor = null;
        try {
            cursor = database
                    .query(CHAPTER_TABLE, new String[]{
                                    ID, CHAPTER_TITLE, CHAPTER_ID, ORDER_ID, QUESTION_COUNT,
                                    INDEX1, INDEX2},
                            where, null, null, null, "order_id asc");
            while (cursor.moveToNext()) {

                Chapter chapter = new Chapter();
                int id = cursor.getInt(cursor.getColumnIndex(ID));
                String chapterTitle = cursor.getString(cursor
                        .getColumnIndex(CHAPTER_TITLE));
                int chapterId = cursor.getInt(cursor.getColumnIndex(CHAPTER_ID));
                int questionCount = cursor.getInt(cursor
                        .getColumnIndex(QUESTION_COUNT));
                int index1 = cursor.getInt(cursor.getColumnIndex(INDEX1));
                int index2 = cursor.getInt(cursor.getColumnIndex(INDEX2));
                chapter.setId(id);
                chapter.setTitle(chapterTitle);
                chapter.setChapterId(chapterId);
                chapter.setFatherId(fatherId);
                chapter.setQuestionCount(questionCount);
                chapter.setIndex1(index1);
                chapter.setIndex2(index2);

                chapters.add(chapter);
            }
        } finally {
            // Errors from close are swallowed so a failed close never replaces the result or an
            // earlier exception; the same pattern closes every cursor below.
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return chapters;
    }

    /**
     * 读取有树形结构的章节
     */
    public List<Chapter> getChapterTree(int fatherId) {
        // Builds three levels with one query per node: the roots, their children, and the children
        // of each child; the third level is not expanded further. For example, 3 roots with 2
        // children each cost 1 + 3 + 6 = 10 queries. Empty child lists are not attached, so a leaf
        // keeps whatever children value Chapter starts with.
        List<Chapter> chapters = getChapters(fatherId);
        //通过chapters取出对应的child章节
        for (Chapter chapter : chapters) {
            List<Chapter> children = getChapters(chapter.getChapterId());
            if (children != null && children.size() > 0) {
                chapter.setChildren(children);
                for (Chapter chapter2 : children) {
                    List<Chapter> children3 = getChapters(chapter2.getChapterId());
                    if (children3 != null && children3.size() > 0) {
                        chapter2.setChildren(children3);
                    }
                }
            }
        }
        return chapters;
    }

    /**
     * 获取章小节
     *
     * @param fatherId
     * @return
     */

    public List<Chapter> getZhenChapters(int fatherId, int type) {
        // Reads from the real-exam chapter table and filters on type as well as father. Each
        // result carries that type, only index1 (index2 is neither selected nor set), and the same
        // order_id ordering as getChapters.
        String where = "father_id=" + fatherId + " and type=" + type;
        List<Chapter> chapters = new ArrayList<Chapter>();
        Cursor cursor = null;
        try {
            cursor = database.query(CHAPTER_ZHEN_TABLE,
                    new String[]{ID, CHAPTER_TITLE, CHAPTER_ID, ORDER_ID, QUESTION_COUNT, INDEX1},
                    where, null, null, null, "order_id asc");
            while (cursor.moveToNext()) {

                Chapter chapter = new Chapter();
                int id = cursor.getInt(cursor.getColumnIndex(ID));
                String chapterTitle = cursor.getString(cursor
                        .getColumnIndex(CHAPTER_TITLE));
                int chapterId = cursor.getInt(cursor.getColumnIndex(CHAPTER_ID));
                int questionCount = cursor.getInt(cursor
                        .getColumnIndex(QUESTION_COUNT));
                int index1 = cursor.getInt(cursor.getColumnIndex(INDEX1));
                chapter.setId(id);
                chapter.setTitle(chapterTitle);
                chapter.setChapterId(chapterId);
                chapter.setType(type);
                chapter.setFatherId(fatherId);
                chapter.setQuestionCount(questionCount);
                chapter.setIndex1(index1);

                chapters.add(chapter);
            }
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return chapters;
    }

    /**
     * 获取题目
     *
     * @param id
     * @return
     */
    public Question getQuestion(String id, String table) {
        // Always returns a Question object: when no row has this _id the result is an empty one,
        // not null. table is passed through quoteIdentifier, so any name, including the value
        // stored in a favorite's tablename column, is read as a table identifier.
        Question question = new Question();
        Cursor cursor = null;
        try {
            cursor = database.query(quoteIdentifier(table), new String[]{
                            ID, CONTENT, TYPE_NAME, ANSWER,
                            PARSE, NOTE, TYPE,
                            CHAPTER_ID, FATHER_ID, LINK_ID,
                            QUES_ID},
                    ID + "=?", new String[]{id}, null, null, null);
            // lastLinkId and count carry numbering across rows. With a single _id match only the
            // first-of-group branch can run, so a linked question always comes back with its stem
            // and （1）、 in front.
            int lastLinkId = -1;
            int count = 1;
            while (cursor.moveToNext()) {

                int qid = cursor.getInt(cursor.getColumnIndex(ID));
                // Content is decoded and cleaned immediately; the blob must be non-null because
                // decrypt reads its length.
                String content = clearHtml(decrypt(cursor.getBlob(cursor.getColumnIndex(CONTENT))));
                String answer = cursor.getString(cursor.getColumnIndex(ANSWER));
                String parse = null;
                byte[] parseBt = cursor.getBlob(cursor
                        .getColumnIndex(PARSE));
                // parse is optional: a null or zero-length blob leaves the Question's parse unset
                // instead of decoding an empty value.
                if (parseBt != null && parseBt.length > 0) {
                    parse = decrypt(parseBt);
                    parse = clearHtml(parse);
                    question.setParse(parse);
                }
                String note = cursor.getString(cursor.getColumnIndex(NOTE));
                int type = cursor.getInt(cursor.getColumnIndex(TYPE));
                String typeName = cursor.getString(cursor
                        .getColumnIndex(TYPE_NAME));
                int chapterId = cursor.getInt(cursor
                        .getColumnIndex(CHAPTER_ID));
                int fatherId = cursor.getInt(cursor
                        .getColumnIndex(FATHER_ID));

                int rowLinkId = cursor.getInt(cursor
                        .getColumnIndex(LINK_ID));
                int quesId = cursor.getInt(cursor
                        .getColumnIndex(QUES_ID));

                // Example: a row with linkid 42 gets the stem of the row whose quesid is 42, then
                // a newline, then （1）、 and its own text.
                if (rowLinkId != -1 && rowLinkId != lastLinkId) {
                    String topContent = getTopContent(table, rowLinkId);
                    content = topContent + "\n" + "（" + 1 + "）" + "、" + content;
                    lastLinkId = rowLinkId;
                    count = 2;
                } else if (rowLinkId != -1 && rowLinkId == lastLinkId) {
                    content = "（" + count + "）" + "、" + content;
                    count++;
                }
                // Cleaned again because the stem and the numbering are now part of the text, so
                // the whole combined string passes the same tag replacement.
                content = clearHtml(content);
                question.setId(qid);
                question.setContent(content);
                question.setAnswer(answer);
                question.setNote(note);
                question.setType(type);
                question.setTypeName(typeName);
                // Records the table argument rather than a column, so later note updates and
                // favorites point back to the table this question was read from.
                question.setTableName(table);
                question.setLinkId(rowLinkId);
                question.setQuesId(quesId);
                question.setChapterId(chapterId);
                question.setFatherId(fatherId);
            }
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return question;
    }

    /*
     * 根据章节获取题目
     */
    public List<Question> getQuestionsByChapter(String chaptersIds) {
        // The self-join pairs each row a with the row b whose quesid equals a.linkid, so the stem
        // arrives in the same result row as top_content and no extra getTopContent query is
        // needed; unlinked rows get a null top_content from the LEFT JOIN. chaptersIds is placed
        // verbatim after chapter_id =, so it must be a single value that comparison accepts.
        List<Question> questions = new ArrayList<>();
        // Numbering depends on rows of a group arriving next to each other, since the query has no
        // ORDER BY. For linkid values -1, 7, 7, 7 the first row is left as it is, the second
        // becomes stem + （1）、, the third （2）、 and the fourth （3）、. An unlinked row does not reset
        // lastLinkId, so 7, -1, 7 numbers the last row （2）、.
        int lastLinkId = -1;
        int count = 1;
        String sql = "Select a._id as _id,a.content as content,b.top_content as top_content,a.answer,a.parse,a.linkid,a.quesid,a.type_name,a.tablename,a.note,a.type,a.chapter_id,a.father_id FROM question a Left JOIN question b ON b.quesid=a.linkid where a.chapter_id ="
                + chaptersIds;
        Cursor cursor = database.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                Question question = new Question();
                int qid = cursor.getInt(cursor.getColumnIndex(ID));
                String content = clearHtml(decrypt(cursor.getBlob(cursor.getColumnIndex(CONTENT))));
                String answer = cursor.getString(cursor.getColumnIndex(ANSWER));
                String parse = null;
                byte[] parseBt = cursor.getBlob(cursor
                        .getColumnIndex(PARSE));
                if (parseBt != null && parseBt.length > 0) {
                    parse = decrypt(parseBt);
                    parse = clearHtml(parse);
                    question.setParse(parse);
                }
                String topContent = "";
                byte[] topContentBytes = cursor.getBlob(cursor
                        .getColumnIndex(TOP_CONTENT));
                // A null or empty stem blob leaves topContent as "", so such a linked row still
                // starts with a newline before （1）、.
                if (topContentBytes != null && topContentBytes.length > 0) {
                    topContent = decrypt(topContentBytes);
                    topContent = clearHtml(topContent);
                }
                int rowLinkId = cursor.getInt(cursor
                        .getColumnIndex(LINK_ID));
                int quesId = cursor.getInt(cursor
                        .getColumnIndex(QUES_ID));

                if (rowLinkId != -1 && rowLinkId != lastLinkId) {
                    content = topContent + "\n" + "（" + 1 + "）" + "、" + content;
                    lastLinkId = rowLinkId;
                    count = 2;
                } else if (rowLinkId != -1 && rowLinkId == lastLinkId) {
                    content = "（" + count + "）" + "、" + content;
                    count++;
                }
                String typeName = cursor.getString(cursor
                        .getColumnIndex(TYPE_NAME));
                // tablename is read from the column here, unlike getQuestion and getMockQuestions,
                // which record the table they queried.
                String tableName = cursor.getString(cursor
                        .getColumnIndex(TABLE_NAME));
                String note = cursor.getString(cursor.getColumnIndex(NOTE));
                int type = cursor.getInt(cursor.getColumnIndex(TYPE));
                int chapterId = cursor.getInt(cursor
                        .getColumnIndex(CHAPTER_ID));
                int fatherId = cursor.getInt(cursor
                        .getColumnIndex(FATHER_ID));
                content = clearHtml(content);
                question.setId(qid);
                question.setContent(content);
                question.setTypeName(typeName);
                question.setTableName(tableName);
                question.setAnswer(answer);
                question.setNote(note);
                question.setType(type);
                question.setChapterId(chapterId);
                question.setFatherId(fatherId);
                question.setLinkId(rowLinkId);
                question.setQuesId(quesId);
                // The decoded stem is also stored separately on the Question; the other readers do
                // not set it.
                question.setTopContent(topContent);

                questions.add(question);

            }
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return questions;

    }

    /**
     * 读取模拟题
     *
     * @param mode（0：moni,1:真题）
     * @return
     */
    public List<Question> getMockQuestions(int mode, String chaptersIds) {
        // mode 1 reads the real-exam table; every other value, including 0, reads the mock table.
        // The chosen name is also recorded on each Question.
        List<Question> questions = new ArrayList<>();
        int lastLinkId = -1;
        int count = 1;
        String table = QUESTION_MONI_TABLE;
        if (mode == 1) {
            table = QUESTION_ZHEN_TABLE; //真题
        }
        Cursor cursor = null;
        try {
            // chapter_id is matched as a text prefix: chaptersIds "12" matches 12, 123 and 1205,
            // so one call covers a chapter and every id starting with the same digits. The value
            // is bound, but % or _ inside it still act as LIKE wildcards.
            cursor = database.query(table, new String[]{
                            ID, CONTENT, ANSWER, PARSE,
                            NOTE, TYPE, TYPE_NAME, CHAPTER_ID,
                            FATHER_ID, LINK_ID, QUES_ID},
                    "chapter_id like ?", new String[]{chaptersIds + "%"}, null, null, null);
            while (cursor.moveToNext()) {
                Question question = new Question();
                int qid = cursor.getInt(cursor.getColumnIndex(ID));
                String content = clearHtml(decrypt(cursor.getBlob(cursor.getColumnIndex(CONTENT))));
                String typeName = cursor.getString(cursor
                        .getColumnIndex(TYPE_NAME));
                String answer = cursor.getString(cursor.getColumnIndex(ANSWER));
                String parse = null;
                byte[] parseBt = cursor.getBlob(cursor
                        .getColumnIndex(PARSE));
                if (parseBt != null && parseBt.length > 0) {
                    parse = decrypt(parseBt);
                    parse = clearHtml(parse);
                    question.setParse(parse);
                }

                String note = cursor.getString(cursor.getColumnIndex(NOTE));
                int type = cursor.getInt(cursor.getColumnIndex(TYPE));
                int chapterId = cursor.getInt(cursor
                        .getColumnIndex(CHAPTER_ID));
                int fatherId = cursor.getInt(cursor
                        .getColumnIndex(FATHER_ID));
                int rowLinkId = cursor.getInt(cursor
                        .getColumnIndex(LINK_ID));
                int quesId = cursor.getInt(cursor
                        .getColumnIndex(QUES_ID));

                // Stems come from the same mock or real-exam table through getTopContent, at the
                // cost of one extra query per new group.
                if (rowLinkId != -1 && rowLinkId != lastLinkId) {
                    String topContent = getTopContent(table, rowLinkId);
                    content = topContent + "\n" + "（" + 1 + "）" + "、" + content;
                    lastLinkId = rowLinkId;
                    count = 2;
                } else if (rowLinkId != -1 && rowLinkId == lastLinkId) {
                    content = "（" + count + "）" + "、" + content;
                    count++;
                }
                // Unlike getQuestion, content is not passed through clearHtml a second time after
                // the stem and number are added.
                question.setId(qid);
                question.setContent(content);
                question.setTypeName(typeName);
                question.setTableName(table);
                question.setAnswer(answer);
                question.setNote(note);
                question.setType(type);
                question.setChapterId(chapterId);
                question.setFatherId(fatherId);
                question.setLinkId(rowLinkId);
                question.setQuesId(quesId);
                questions.add(question);
            }
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return questions;
    }

    /**
     * 读取题目
     *
     * @return
     */
    public List<Question> getQuestionsByBook(int bookId) {
        // Returns every question of one book from the main table with a running number 1, 2, 3 in
        // cursor order. Linked rows get no stem and no （n）、 prefix, and quesid is not read.
        List<Question> questions = new ArrayList<Question>();
        Cursor cursor = null;
        try {
            cursor = database.query(QUESTION_TABLE, new String[]{ID, CONTENT,
                            ANSWER, PARSE, NOTE, TYPE, TYPE_NAME, CHAPTER_ID, FATHER_ID, LINK_ID},
                    "book_id=?", new String[]{bookId + ""}, null, null, null);
            int number = 1;
            while (cursor.moveToNext()) {

                Question question = new Question();
                int qid = cursor.getInt(cursor.getColumnIndex(ID));
                String content = clearHtml(decrypt(cursor.getBlob(cursor.getColumnIndex(CONTENT))));
                String answer = cursor.getString(cursor.getColumnIndex(ANSWER));
                String parse = null;
                byte[] parseBt = cursor.getBlob(cursor
                        .getColumnIndex(PARSE));
                if (parseBt != null && parseBt.length > 0) {
                    parse = decrypt(parseBt);
                    parse = clearHtml(parse);
                    question.setParse(parse);
                }
                String note = cursor.getString(cursor.getColumnIndex(NOTE));
                int type = cursor.getInt(cursor.getColumnIndex(TYPE));
                int chapterId = cursor.getInt(cursor
                        .getColumnIndex(CHAPTER_ID));
                int fatherId = cursor.getInt(cursor
                        .getColumnIndex(FATHER_ID));
                question.setId(qid);
                question.setNumber(number);
                question.setTableName(QUESTION_TABLE);
                question.setContent(content);
                question.setAnswer(answer);
                question.setNote(note);
                question.setType(type);
                question.setChapterId(chapterId);
                question.setFatherId(fatherId);
                question.setTypeName(cursor.getString(cursor.getColumnIndex(TYPE_NAME)));
                question.setLinkId(cursor.getInt(cursor.getColumnIndex(LINK_ID)));
                questions.add(question);
                number++;
            }
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return questions;
    }

    /**
     * 更新笔记
     *
     * @param table 0：moni表，1：真题表，否则为主表
     * @return
     */
    public int updateNote(Question question, String note, int table) {

        // table selects the target: 0 is the mock table, 1 the real-exam table and any other value
        // the main table. Returns the number of rows changed, so 0 means no row with the
        // question's id exists in that table.
        String tableName = QUESTION_TABLE;
        if (table == 0) {
            tableName = QUESTION_MONI_TABLE;
        } else if (table == 1) {
            tableName = QUESTION_ZHEN_TABLE;
        }
        int id = question.getId();
        ContentValues cv = new ContentValues();
        cv.put(NOTE, note);
        int count = database.update(tableName, cv, ID + "=?",
                new String[]{String.valueOf(id)});
        return count;
    }

    /**
     * 添加错题
     *
     * @param qId
     * @return
     */
    public int addWrongQuestion(int qId, int bookId) {
        // Returns 1 when a new row was inserted and 2 when the (question, book) pair was already
        // listed, so repeating a call never creates a duplicate. The result of insert is not
        // checked, so 1 only means no earlier match was found.
        int flag = 1;//成功
        Cursor cursor = database.query(WRONG_QUESTION_TABLE,
                new String[]{QUESTION_ID}, QUESTION_ID + "=? and book_id=?",
                new String[]{String.valueOf(qId), String.valueOf(bookId)}, null, null, null);
        if (cursor.getCount() > 0) {
            flag = 2;//已经存在
        } else {
            ContentValues values = new ContentValues();
            values.put(QUESTION_ID, qId);
            values.put(BOOK_ID, bookId);
            database.insert(WRONG_QUESTION_TABLE, null, values);
        }
        if (cursor != null)
            try {
                cursor.close();
            } catch (Exception e) {
            }
        return flag;
    }

    public boolean addAllWrongQuestions(String qIds, int bookId) {
        boolean result = true;
        try {
            // All inserts of one call share a single transaction. If anything throws,
            // setTransactionSuccessful is skipped, endTransaction rolls back every insert made so
            // far, and the method logs and returns false.
            database.beginTransaction();
            try {
                // qIds is a comma-separated list. An entry that is not a number, such as the empty
                // middle item of "3,,5", makes Integer.valueOf throw and aborts the whole batch.
                // Ids that are already listed are skipped by addWrongQuestion and do not fail the
                // batch.
                String[] ids = qIds.split(",");
                for (int i = 0; i < ids.length; i++) {
                    int qId = Integer.valueOf(ids[i]).intValue();
                    addWrongQuestion(qId, bookId);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            result = false;
            Log.e("insertAllWrongQuestion",
                    "insertAllWrongQuestion has a problem.", e);
        }
        return result;
    }

    /**
     * 判断试题是否为错题
     *
     * @param qId
     * @return
     */
    public boolean isWrongQuestion(String qId, int bookId) {
        // Matches on both question id and book, so the same id listed under another book does not
        // count.
        boolean result = false;
        Cursor cursor = database.query(WRONG_QUESTION_TABLE,
                new String[]{QUESTION_ID}, QUESTION_ID + "=? and book_id=?",
                new String[]{qId, String.valueOf(bookId)}, null, null, null);
        if (cursor.getCount() > 0) {
            result = true;
        }
        if (cursor != null)
            try {
                cursor.close();
            } catch (Exception e) {
            }
        return result;
    }

    /**
     * 获取错题
     *
     * @return
     */
    public List<Question> getWrongQuestions(String bookId) {
        // Loads each listed id from the main question table with one getQuestion call per row. An
        // id whose question row no longer exists still adds an empty Question instead of being
        // skipped.
        List<Question> questions = new ArrayList<Question>();
        Cursor cursor = null;
        try {
            cursor = database.query(WRONG_QUESTION_TABLE,
                    new String[]{QUESTION_ID}, "book_id=?",
                    new String[]{bookId}, null, null, null);

            while (cursor.moveToNext()) {
                int qId = cursor.getInt(cursor.getColumnIndex(QUESTION_ID));
                Question question = getQuestion(String.valueOf(qId), QUESTION_TABLE);
                questions.add(question);
            }
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return questions;
    }

    /**
     * 获取所有错题Id
     *
     * @return
     */
    public List<Question> getAllWrongQuestions() {
        // Returns only the id and book of each entry, with no content or decoding, so it costs a
        // single query.
        List<Question> questions = new ArrayList<Question>();
        Cursor cursor = null;
        try {
            cursor = database.query(WRONG_QUESTION_TABLE, new String[]{
                    QUESTION_ID, BOOK_ID}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                int questionId = cursor.getInt(cursor
                        .getColumnIndex(QUESTION_ID));
                int bookId = cursor.getInt(cursor
                        .getColumnIndex(BOOK_ID));
                Question question = new Question();
                question.setId(questionId);
                question.setBookId(bookId);
                questions.add(question);
            }
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return questions;
    }

    /**
     * 删除错题
     *
     * @param qId
     * @return
     */
    public boolean removeWrongQuestion(String qId, String bookId) {
        boolean result = false;
        // True when at least one row was deleted, false when the pair was not listed.
        // String.valueOf turns a null argument into the text "null", which matches no id.
        int count = database.delete(WRONG_QUESTION_TABLE, QUESTION_ID + "=? and book_id=?",
                new String[]{String.valueOf(qId), String.valueOf(bookId)});
        if (count > 0) {
            result = true;
        }
        return result;
    }

    /**
     * 删除某科目所有错题
     *
     * @param bookId
     * @return
     */
    public boolean removeWrongQuestionsByBook(String bookId) {
        // Clears the whole wrong-answer list of one book; false means the book had none.
        boolean result = false;
        int count = database.delete(WRONG_QUESTION_TABLE, BOOK_ID + "=?",
                new String[]{String.valueOf(bookId)});
        if (count > 0) {
            result = true;
        }
        return result;
    }

    /**
     * 添加收藏试题
     *
     * @param qId
     * @return
     */
    public int addStorageQuestion(int qId, int bookId, String tableName) {
        // Favorites are unique per (question id, book, source table), so the same id can be a
        // favorite once for each question table. Returns 1 after inserting and 2 when the entry
        // already exists. qId and bookId are ints concatenated into the where clause; only
        // tablename is bound.
        int flag = 1;
        Cursor cursor = database
                .query(STORAGE_QUESTION_TABLE, new String[]{QUESTION_ID},
                        QUESTION_ID + "=" + qId + " and book_id=" + bookId
                                + " and tablename=?", new String[]{String.valueOf(tableName)},
                        null, null, null);
        if (cursor.getCount() > 0) {
            flag = 2;
        } else {
            ContentValues values = new ContentValues();
            values.put(QUESTION_ID, qId);
            values.put(BOOK_ID, bookId);
            values.put(TABLE_NAME, tableName);
            database.insert(STORAGE_QUESTION_TABLE, null, values);
        }
        if (cursor != null)
            try {
                cursor.close();
            } catch (Exception e) {
            }
        return flag;
    }

    /**
     * 判断试题是否为收藏夹试题
     *
     * @param qId
     * @return
     */
    public boolean isStorageQuestion(String qId, int bookId, String tableName) {
        boolean result = false;
        // All three parts must match, so checking with a different table name reports false even
        // when the id is a favorite from another table.
        Cursor cursor = database.query(STORAGE_QUESTION_TABLE,
                new String[]{QUESTION_ID}, QUESTION_ID + "=? and book_id=? and tablename=?",
                new String[]{qId, String.valueOf(bookId), tableName}, null, null, null);
        if (cursor.getCount() > 0) {
            result = true;
        }
        if (cursor != null)
            try {
                cursor.close();
            } catch (Exception e) {
            }
        return result;
    }

    /**
     * 获取收藏试题
     *
     * @return
     */
    public List<Question> getStorageQuestions(String bookId) {
        List<Question> questions = new ArrayList<Question>();
        Cursor cursor = null;
        try {
            // Loads each favorite from the table it was saved with, one getQuestion query per row,
            // so favorites from the main, mock and real-exam tables come back together in one
            // list.
            cursor = database.query(STORAGE_QUESTION_TABLE, new String[]{
                            QUESTION_ID, TABLE_NAME}, "book_id=?",
                    new String[]{bookId}, null, null, null);
            while (cursor.moveToNext()) {
                int qId = cursor.getInt(cursor.getColumnIndex(QUESTION_ID));
                String tableName = cursor.getString(cursor
                        .getColumnIndex(TABLE_NAME));
                Question question = getQuestion(String.valueOf(qId), tableName);
                questions.add(question);
            }
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return questions;
    }

    /**
     * 获取所有收藏的试题
     *
     * @return
     */
    public List<Question> getAllStorageQuestions() {
        List<Question> questions = new ArrayList<Question>();
        Cursor cursor = null;
        try {
            // Returns only the key triple of each favorite. insertAllQuestions feeds these back
            // into addStorageQuestion, which is how importOldStorageQuestions copies favorites
            // from one database to another.
            cursor = database.query(STORAGE_QUESTION_TABLE, new String[]{
                    QUESTION_ID, BOOK_ID, TABLE_NAME}, null, null, null, null,
                    null);
            while (cursor.moveToNext()) {
                int questionId = cursor.getInt(cursor
                        .getColumnIndex(QUESTION_ID));
                int bookId = cursor.getInt(cursor.getColumnIndex(BOOK_ID));
                String tableName = cursor.getString(cursor.getColumnIndex(TABLE_NAME));
                Question question = new Question();
                question.setId(questionId);
                question.setBookId(bookId);
                question.setTableName(tableName);
                questions.add(question);
            }
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return questions;
    }

    /**
     * 删除收藏试题
     *
     * @param qId
     * @return
     */

    public boolean removeStorageQuestion(String qId, String bookId, String tableName) {
        boolean result = false;
        // Needs the same table name that was used when the favorite was added; true only if a row
        // was removed.
        int count = database.delete(STORAGE_QUESTION_TABLE,
                QUESTION_ID + "=? and book_id=? and tablename=?",
                new String[]{String.valueOf(qId), String.valueOf(bookId), String.valueOf(tableName)});

        if (count > 0) {
            result = true;
        }
        return result;
    }

    /**
     * 删除某科目所有收藏试题
     *
     * @param bookId
     * @return
     */
    public boolean removeStorageQuestionsByBook(String bookId) {
        boolean result = false;
        // Clears every favorite of one book whatever its source table; false means the book had
        // none.
        int count = database.delete(STORAGE_QUESTION_TABLE, BOOK_ID + "=?",
                new String[]{String.valueOf(bookId)});
        if (count > 0) {
            result = true;
        }
        return result;
    }

    public void release() {

        helper.onCreate(database);
    }

    /*
     * 更新章节指针
     * paramter:chapterId(章节id)，index(指针位置)，mode（2：更新index2，否则更新index1）
     */
    public void updateChapterIndex(String chapterId, int index, int mode) {

        // mode 2 writes index2; 0 and every other value fall back to index1. For each row with
        // this chapter_id whose current pointer differs from index, the update rewrites that
        // column on every row with the same chapter_id, so an unchanged pointer costs only the
        // read. Example: with stored index1 5, a call with index 5 and mode 0 performs no update,
        // while index 6 performs one.
        StringBuffer sb = new StringBuffer();
        sb.append(CHAPTER_ID + "=" + chapterId);
        Cursor cur = database
                .query(CHAPTER_TABLE, null, sb.toString(), null, null, null, null);
        ContentValues cv = new ContentValues();
        String key = INDEX1;
        if (mode == 0) {
            key = INDEX1;
        } else if (mode == 2) {
            key = INDEX2;
        }
        cv.put(key, index);
        while (cur.moveToNext()) {
            if (cur.getInt(cur.getColumnIndex(key)) != index) {
                database.update(CHAPTER_TABLE, cv, sb.toString(), null);
            }
        }
        if (cur != null)
            try {
                cur.close();
            } catch (Exception e) {
            }
    }

    /*
     * 真题更新章节指针
     * paramter:chapterId(章节id)，index(指针位置)
     */
    public void updateChapterZhenIndex(String chapterId, int index) {

        // Same compare-then-update as updateChapterIndex, but on the real-exam chapter table and
        // always on index1.
        StringBuffer sb = new StringBuffer();
        sb.append(CHAPTER_ID + "=" + chapterId);
        Cursor cur = database
                .query(CHAPTER_ZHEN_TABLE, null, sb.toString(), null, null, null, null);
        ContentValues cv = new ContentValues();
        String key = INDEX1;

        cv.put(key, index);
        while (cur.moveToNext()) {
            if (cur.getInt(cur.getColumnIndex(key)) != index) {
                database.update(CHAPTER_ZHEN_TABLE, cv, sb.toString(), null);
            }
        }
        if (cur != null)
            try {
                cur.close();
            } catch (Exception e) {
            }
    }

    /*
     * 记忆题的保存
     */
    public void saveRememberedQuestion(ChapterRecord cr, int bookId) {
        // Upserts the progress record keyed by mode and book. When matching rows exist, each row
        // read triggers one update that writes the same values to all of them; otherwise one row
        // is inserted. The numbers printed to standard output are the rows updated or the row id
        // returned by insert.
        StringBuffer sb = new StringBuffer();
        sb.append(MODE + "=" + cr.getMode() + " and book_id =" + bookId);
        Cursor cur = database
                .query(REMEMBER_QUESTION_TABLE, null, sb.toString(), null, null, null, null);
        ContentValues cv = new ContentValues();
        cv.put(MODE, cr.getMode());
        cv.put(CURRENT_QUESTION_INDEX, cr.getCurrentQuestionIndex());
        cv.put(QUESTION_LABEL, cr.getQuestionLabel());
        cv.put(TITLE, cr.getTitle());
        cv.put(ANSWER_KEY, cr.getAnswer());
        cv.put(BOOK_ID, bookId);

        if (cur.getCount() != 0) {
            while (cur.moveToNext()) {
                int count = database.update(REMEMBER_QUESTION_TABLE, cv, sb.toString(), null);
                System.out.println(count);
            }
        } else {
            long count = database.insert(REMEMBER_QUESTION_TABLE, null, cv);
            System.out.println(count);
        }
        if (cur != null)
            try {
                cur.close();
            } catch (Exception e) {
            }
    }

    /*
     * 获取记忆题的记录
     */

    public ChapterRecord getRememberedQuestion(int mode, int bookId) {
        // Returns null when no record exists for this mode and book; with several matches the last
        // row read wins. mode comes from the argument, since that column is not selected.
        ChapterRecord chapterRecord = null;
        Cursor cur = null;
        StringBuffer sb = new StringBuffer();
        sb.append(MODE + "=" + mode + " and book_id =" + bookId);
        try {
            cur = database
                    .query(REMEMBER_QUESTION_TABLE, new String[]{
                                    CURRENT_QUESTION_INDEX,
                                    QUESTION_LABEL,
                                    TITLE,
                                    ANSWER_KEY},
                            sb.toString(), null, null, null, null);
            while (cur.moveToNext()) {
                chapterRecord = new ChapterRecord();
                int currentQuestionIndex = cur.getInt(cur.getColumnIndex(CURRENT_QUESTION_INDEX));
                String questionLabel = cur.getString(cur.getColumnIndex(QUESTION_LABEL));
                String title = cur.getString(cur.getColumnIndex(TITLE));
                String answer = cur.getString(cur.getColumnIndex(ANSWER_KEY));
                chapterRecord.setMode(mode);
                chapterRecord.setCurrentQuestionIndex(currentQuestionIndex);
                chapterRecord.setQuestionLabel(questionLabel);
                chapterRecord.setTitle(title);
                chapterRecord.setAnswer(answer);
            }
        } finally {
            if (cur != null)
                try {
                    cur.close();
                } catch (Exception e) {
                }
        }
        return chapterRecord;
    }

    /*
     * 删除记忆题的记录
     */
    public void deleteRememberedQuestion(int bookId) {
        // Removes only the mode 1 records of the book; records saved under other modes stay. The
        // count query only decides whether the delete runs.
        StringBuffer sb = new StringBuffer();
        sb.append(MODE + "=1" + " and book_id =" + bookId);
        Cursor cur = database
                .query(REMEMBER_QUESTION_TABLE, null, sb.toString(), null, null, null, null);
        if (cur.getCount() != 0) {
            database.delete(REMEMBER_QUESTION_TABLE, sb.toString(), null);
        }
        if (cur != null)
            try {
                cur.close();
            } catch (Exception e) {
            }
    }

    /**
     * 解密方法
     *
     * @param encryptionAnswer
     * @return
     */
    private String decrypt(byte[] encryptionAnswer) {
        // Reverses the encoding by XOR-ing each byte with the UTF-8 bytes of a string resource,
        // repeating the key as needed: with a 10-byte key, byte 23 is XOR-ed with key byte 3. XOR
        // with the same key twice restores the input, so decrypt and encrypt apply the same
        // transform. The argument array is changed in place and must not be null; an empty array
        // gives "".
        String decryptionString = "";
        try {
            byte[] keyBy = context.getResources().getString(R.string.website)
                    .getBytes("utf8");
            for (int i = 0; i < encryptionAnswer.length; i++) {
                //与密钥异或
                encryptionAnswer[i] ^= keyBy[i % keyBy.length];
            }
            // The decoded bytes are read as UTF-8; an UnsupportedEncodingException is only printed
            // and leaves the result as "".
            decryptionString = new String(encryptionAnswer, "utf8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return decryptionString;
    }

    private byte[] encrypt(String key) {
        ResponseHandler.handleResponse();
        // The 100-byte array is replaced by the UTF-8 bytes of key, so the output has exactly as
        // many bytes as that encoding. setPayPermission is its only caller, and its output decodes
        // back to the same string through decrypt.
        byte[] encryptionAnswer = new byte[100];
        try {
            encryptionAnswer = key.getBytes("utf8");
            byte[] keyBy = context.getResources().getString(R.string.website)
                    .getBytes("utf8");
            for (int i = 0; i < encryptionAnswer.length; i++) {
                //与密钥异或
                encryptionAnswer[i] ^= keyBy[i % keyBy.length];
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return encryptionAnswer;
    }

    /**
     * 获取所有科目
     *
     * @return
     */
    public List<BookItem> getBooks() {
        // Lists every subject with its id and name in whatever order SQLite returns them; no
        // ordering is requested.
        List<BookItem> bookItems = new ArrayList<BookItem>();
        Cursor cur = null;
        try {
            cur = database.query(BOOK_TABLE, new String[]{BOOK_ID,
                    BOOK_NAME}, null, null, null, null, null);
            while (cur.moveToNext()) {
                int bookId = cur.getInt(cur.getColumnIndex(BOOK_ID));
                String bookName = cur.getString(cur
                        .getColumnIndex(BOOK_NAME));
                BookItem item = new BookItem();
                item.setId(bookId);
                item.setBookName(bookName);
                bookItems.add(item);
            }
        } finally {
            if (cur != null)
                try {
                    cur.close();

                } catch (Exception e) {
                }
        }
        return bookItems;
    }

    /**
     * 查询状态
     *
     * @return 0：首次引导页， 1：已经展示过
     */
    public AreaList getGuideState() {
        // With several rows the last one decides. When the table is empty the setter is never
        // called, and the returned object keeps the AreaList default.
        AreaList guideState = new AreaList();
        Cursor cur = null;
        try {
            cur = database
                    .query(IS_FIRST_TABLE, new String[]{GUIDE_SHOW_FIRST},
                            null, null, null, null, null);
            while (cur.moveToNext()) {
                int state = cur.getInt(cur
                        .getColumnIndex(GUIDE_SHOW_FIRST));
                guideState.setGuideShowFirst(state);
            }
        } finally {
            if (cur != null)
                try {
                    cur.close();
                } catch (Exception e) {
                }
        }
        return guideState;
    }

    /**
     * 设置引导页状态已经展示过
     */
    public void setGuideShown() {
        // Writes 1 into the shared settings row. When rows exist, each row not yet 1 triggers an
        // update of every row; when the table is empty, one row holding only this column is
        // inserted. setTextSize follows the same pattern on the same table, so whichever runs
        // first creates the row that the other later updates.
        Cursor cur = database
                .query(IS_FIRST_TABLE, new String[]{GUIDE_SHOW_FIRST},
                        null, null, null, null, null);
        ContentValues cv = new ContentValues();
        cv.put(GUIDE_SHOW_FIRST, 1);
        if (cur.getCount() != 0) {
            while (cur.moveToNext()) {
                if (cur.getInt(cur.getColumnIndex(GUIDE_SHOW_FIRST)) != 1) {
                    database.update(IS_FIRST_TABLE, cv, null, null);
                }
            }
        } else {
            database.insert(IS_FIRST_TABLE, null, cv);
        }
        if (cur != null)
            try {
                cur.close();
            } catch (Exception e) {
            }
    }

    /**
     * 批量添加收藏试题
     *
     * @return
     */
    public boolean insertAllQuestions(List<Question> questions) {
        // Adds favorites again inside one transaction. Entries already present are skipped by
        // addStorageQuestion (result 2), so importing the same list twice adds nothing. Any
        // exception is logged and makes the method return false.
        boolean result = true;
        try {
            database.beginTransaction();
            for (Question question : questions) {
                addStorageQuestion(question.getId(), question.getBookId(), question.getTableName());
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            result = false;
            Log.e("insertAllQuestion",
                    "insertAllQuestion has a problem.", e);
        }
        return result;
    }

    /**
     * 读取选择的区域
     *
     * @return
     */
    public Map<String, Object> getUserArea() {
        // The "isChoose" entry is the string "true" or "false", not a Boolean; "position" is an
        // Integer present only when a row exists, taken from the last row read. Example: one
        // stored row with position 3 yields {isChoose="true", position=3}; an empty table yields
        // only {isChoose="false"}.
        Map<String, Object> map = new HashMap<String, Object>();
        Cursor cur = null;
        try {
            cur = database.query(USER_AREA_TABLE, new String[]{POSITION},
                    null, null, null, null, null);
            if (cur.getCount() != 0) {
                while (cur.moveToNext()) {
                    int position = cur.getInt(cur
                            .getColumnIndex(POSITION));
                    map.put("isChoose", "true");
                    map.put("position", position);
                }
            } else {
                map.put("isChoose", "false");
            }
        } finally {
            if (cur != null)
                try {
                    cur.close();
                } catch (Exception e) {
                }
        }
        return map;
    }


    /**
     * 设置选择的区域
     */
    public void setUserArea(int position) {
        // Same single-row upsert as the other settings: insert when the table is empty, otherwise
        // update every row if any row holds a different position.
        Cursor cur = database
                .query(USER_AREA_TABLE, new String[]{POSITION},
                        null, null, null, null, null);
        ContentValues cv = new ContentValues();
        cv.put(POSITION, position);

        if (cur.getCount() != 0) {
            while (cur.moveToNext()) {
                if (cur.getInt(cur.getColumnIndex(POSITION)) != position) {
                    database.update(
                            USER_AREA_TABLE, cv, null, null);
                }
            }
        } else {
            database.insert(
                    USER_AREA_TABLE, null, cv);

        }
        if (cur != null)
            try {
                cur.close();
            } catch (Exception e) {
            }
    }

    /**
     * 获取某一科目的doc列表
     *
     * @param bookId
     * @return
     */
    public List<Chapter2> getDocs(int bookId) {
        // Lists every document of one book. path is stored encoded and decoded here, while scale,
        // scrolly and percent are plain text that default to "0" when the column is null, so
        // callers never get null for them.
        List<Chapter2> docs = new ArrayList<Chapter2>();
        Cursor cursor = null;
        try {
            cursor = database
                    .query(DOC_TABLE, new String[]{TITLE,
                                    PARENT_POSITION, CHILD_POSITION, PATH, SCALE,
                                    SCROLL_Y, PERCENT},
                            "book_id=" + bookId,
                            null, null, null, null);
            while (cursor.moveToNext()) {
                Chapter2 item = new Chapter2();
                String title = cursor.getString(cursor
                        .getColumnIndex(TITLE));
                int parentPosition = cursor.getInt(cursor
                        .getColumnIndex(PARENT_POSITION));
                int childPosition = cursor.getInt(cursor
                        .getColumnIndex(CHILD_POSITION));
                String path = decrypt(cursor.getBlob(cursor
                        .getColumnIndex(PATH)));
                String scale = cursor.getString(cursor
                        .getColumnIndex(SCALE));
                String scrollY = cursor.getString(cursor
                        .getColumnIndex(SCROLL_Y));
                String percent = cursor.getString(cursor
                        .getColumnIndex(PERCENT));
                if (percent == null) {
                    percent = "0";
                }
                if (scrollY == null) {
                    scrollY = "0";
                }
                if (scale == null) {
                    scale = "0";
                }
                item.setTitle(title);
                item.setParentPosition(parentPosition);
                item.setChildPosition(childPosition);
                item.setPath(path);
                item.setScale(scale);
                item.setScrollY(scrollY);
                item.setPercent(percent);
                item.setBookId(bookId);
                docs.add(item);
            }
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return docs;
    }

    /**
     * 根据父亲节点查询某一科目下的doc列表
     *
     * @param bookId
     * @return
     */
    public List<Chapter2> getDocsByParent(int bookId, int parentPosition) {
        // Same as getDocs but limited to one parent_position; the parent value on each item comes
        // from the argument.
        List<Chapter2> docs = new ArrayList<Chapter2>();
        Cursor cursor = null;
        try {
            cursor = database
                    .query(DOC_TABLE, new String[]{TITLE,
                                    PARENT_POSITION, CHILD_POSITION, PATH, SCALE,
                                    SCROLL_Y, PERCENT},
                            "book_id=" + bookId
                                    + " and parent_position=" + parentPosition,
                            null, null, null, null);
            while (cursor.moveToNext()) {
                Chapter2 item = new Chapter2();
                String title = cursor.getString(cursor
                        .getColumnIndex(TITLE));
                int childPosition = cursor.getInt(cursor
                        .getColumnIndex(CHILD_POSITION));
                String path = decrypt(cursor.getBlob(cursor
                        .getColumnIndex(PATH)));
                String scale = cursor.getString(cursor
                        .getColumnIndex(SCALE));
                String scrollY = cursor.getString(cursor
                        .getColumnIndex(SCROLL_Y));
                String percent = cursor.getString(cursor
                        .getColumnIndex(PERCENT));
                if (percent == null) {
                    percent = "0";
                }
                if (scrollY == null) {
                    scrollY = "0";
                }
                if (scale == null) {
                    scale = "0";
                }
                item.setTitle(title);
                item.setParentPosition(parentPosition);
                item.setChildPosition(childPosition);
                item.setPath(path);
                item.setScale(scale);
                item.setScrollY(scrollY);
                item.setPercent(percent);
                item.setBookId(bookId);
                docs.add(item);
            }
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return docs;
    }

    /**
     * 更新doc的scale，scrollY，percent
     *
     * @param bookId
     * @param parentPosition
     * @param childPosition
     * @param scale
     * @param scrollY
     * @param percent
     * @return
     */
    public int updateDocScale(int bookId, int parentPosition,
                              int childPosition, String scale, String scrollY, String percent) {
        // Saves the view state of one document, identified by book, parent and child position.
        // Returns the rows changed; 0 means no such document, and nothing is inserted in that
        // case.
        StringBuffer sb = new StringBuffer();
        sb.append("book_id=" + bookId + " and parent_position="
                + parentPosition + " and child_position="
                + childPosition);
        ContentValues cv = new ContentValues();
        cv.put(SCALE, scale);
        cv.put(SCROLL_Y, scrollY);
        cv.put(PERCENT, percent);
        int count = database.update(DOC_TABLE, cv,
                sb.toString(), null);
        return count;
    }

    /**
     * 查询textsize，默认21
     *
     * @return textsize
     */
    public int getTextSize() {
        // Starts at 21 and takes text_size from the last row of the settings table; an empty table
        // keeps 21.
        Cursor cur = null;
        int textSize = 21;
        try {
            cur = database
                    .query(IS_FIRST_TABLE, new String[]{TEXT_SIZE},
                            null, null, null, null, null);
            while (cur.moveToNext()) {
                textSize = cur.getInt(cur
                        .getColumnIndex(TEXT_SIZE));
            }
        } finally {
            if (cur != null)
                try {
                    cur.close();
                } catch (Exception e) {
                }
        }
        return textSize;
    }

    /**
     * 设置textSize
     *
     * @param textSize
     */
    public void setTextSize(int textSize) {
        // Same upsert as setGuideShown: insert when empty, otherwise rewrite every row if any row
        // holds a different size.
        Cursor cur = database.query(IS_FIRST_TABLE, new String[]{TEXT_SIZE},
                null, null, null, null, null);
        ContentValues cv = new ContentValues();
        cv.put(TEXT_SIZE, textSize);
        if (cur.getCount() != 0) {
            while (cur.moveToNext()) {
                if (cur.getInt(cur
                        .getColumnIndex(TEXT_SIZE)) != textSize) {
                    database.update(IS_FIRST_TABLE, cv, null,
                            null);
                }
            }
        } else {
            database.insert(IS_FIRST_TABLE, null, cv);
        }
        if (cur != null)
            try {
                cur.close();
            } catch (Exception e) {
            }
    }

    /**
     * 获取第一个doc路径的前47个字符
     */
    public String getFirstDocPath() {
        // Reads document rows in table order and stops at the first path that decodes to a
        // non-empty string, returning its first 47 characters; such a path must have at least 47
        // characters or substring throws. If every path is empty, or there are no rows, the result
        // is "".
        String path = "";
        Cursor cursor = null;
        try {
            cursor = database
                    .query(DOC_TABLE, new String[]{PATH}, null,
                            null, null, null, null);
            while (cursor.moveToNext()) {
                path = decrypt(cursor.getBlob(cursor
                        .getColumnIndex(PATH)));
                if (!"".equals(path)) {
                    path = path.substring(0, 47);
                    break;
                }
            }
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return path;
    }

    /**
     * 获取key
     */
    public String getKey() {
        // Decodes the key column of the settings table: with several rows the last one wins, and
        // with none the result is "". Each row's blob must be non-null because decrypt reads the
        // array length.
        String key = "";
        Cursor cursor = null;
        try {
            cursor = database
                    .query(IS_FIRST_TABLE, new String[]{KEY},
                            null, null, null, null, null);
            while (cursor.moveToNext()) {
                key = decrypt(cursor.getBlob(cursor
                        .getColumnIndex(KEY)));
            }
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return key;
    }

    /**
     * Wraps a name in double quotes and doubles any quote inside it, the SQLite form of a quoted
     * identifier: question becomes "question" and a"b becomes "a""b". The result is always read as
     * a name and never as SQL; null passes through unchanged.
     */
    private static String quoteIdentifier(String name) {
        if (name == null) {
            return null;
        }
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Turns the few markup forms found in stored text into plain text: <br>, <br /> and <BR> and
     * the </p><p> boundary become newlines, while &nbsp; and bare <span> tags are removed without
     * a space. Example: "a<br />b&nbsp;c" becomes "a\nbc". Only these exact spellings are handled,
     * so <Br> or <span class="x"> stay, and str must not be null.
     */
    private String clearHtml(String str) {
        String html = str.replaceAll("<br>", "\n")
                .replaceAll("<br />", "\n")
                .replaceAll("<BR>", "\n")
                .replaceAll("</p><p>", "\n")
                .replaceAll("&nbsp;", "")
                .replaceAll("<span>", "")
                .replaceAll("</span>", "");
        return html;
    }

    /**
     * Fetches a group's stem, which is the top_content of the row in table whose quesid equals the
     * given value. The result is "" when the query throws or no row has a non-empty top_content,
     * and null only if rawQuery returns no cursor. Otherwise it is the decoded, cleaned stem of
     * the last such row. table is quoted, while quesid is an int.
     */
    public String getTopContent(String table, int quesid) {
        String content = null;
        Cursor cursor;
        try {
            String sql = "SELECT * FROM " + quoteIdentifier(table) + " where quesid = " + quesid;
            cursor = database.rawQuery(sql, null);
            if (cursor == null) {
                return content;
            }
        } catch (Exception e) {
            return "";
        }
        // Set before reading, so a failure while reading still returns "" or whatever stem was
        // decoded before it.
        content = "";
        try {
            while (cursor.moveToNext()) {
                byte[] contentBt = cursor.getBlob(cursor
                        .getColumnIndex(TOP_CONTENT));
                if (contentBt != null && contentBt.length > 0) {
                    content = decrypt(contentBt);
                    content = clearHtml(content);
                }
            }
            cursor.close();
        } catch (Exception e) {
            // 读取失败时返回已读到的内容
        }
        return content;
    }

    public List<Question> getRandomQuestions() {
        // Assembles a fixed-layout practice paper. Ten draws take up to the given count of random
        // standalone questions under fixed ids, four draws take a five-question linked group each,
        // and four more draws take up to five standalone questions each. That is at most 95 + 20 +
        // 20 = 135 questions; a section with fewer matching rows contributes fewer. The label
        // passed replaces the stored type_name on every question of that section.
        List<Question> questions = new ArrayList<Question>();
        List<Question> xuanci = getRandomQuestionsByFather(206403, 10, false, "言语理解与表达");
        List<Question> yuedu = getRandomQuestionsByFather(206425, 10, false, "言语理解与表达");
        // The only standalone section drawn by chapter_id rather than father_id.
        List<Question> pianduan = getRandomQuestionsByChapter(206454, 10, false, "言语理解与表达");
        List<Question> luoji = getRandomQuestionsByFather(246477, 10, false, "言语理解与表达");

        List<Question> jisuan = getRandomQuestionsByFather(206456, 10, false, "数量关系");
        List<Question> cailiao = getRandomQuestionsByFather(206598, 5, false, "数量关系");

        //图形推理
        List<Question> tuxing = getRandomQuestionsByFather(206730, 10, false, "判断推理-图形推理");
        //定义判断
        List<Question> dingyi = getRandomQuestionsByFather(206820, 10, false, "判断推理-定义判断");
        //类比推理
        List<Question> leibi = getRandomQuestionsByFather(206828, 10, false, "判断推理-类比推理");
        List<Question> lunjia2 = getRandomQuestionsByFather(206838, 10, false, "判断推理-逻辑判断");

        // Each of these four calls loops until it finds a group of exactly five linked questions,
        // so together they add 20.
        List<Question> zhizhaozhili1 = pickRandomGroup(246448, "资料分析");
        List<Question> zhanxian1 = pickRandomGroupFromChapter(206726, "资料分析");
        List<Question> zhanxian2 = pickRandomGroupFromChapter(206725, "资料分析");

        List<Question> gongcheng2 = pickRandomGroupFromChapter(206728, "资料分析");

        List<Question> shenfenshibie = getRandomQuestionsByFather(204636, 5, false, "常识判断");
        List<Question> guojiguanxi = getRandomQuestionsByFather(203927, 5, false, "常识判断");
        List<Question> zhengzhifaxian = getRandomQuestionsByFather(205017, 5, false, "常识判断");
        List<Question> wenhuajishu = getRandomQuestionsByFather(206224, 5, false, "常识判断");


        // The addAll order is the order in which questions appear in the paper.
        questions.addAll(xuanci);
        questions.addAll(yuedu);
        questions.addAll(pianduan);
        questions.addAll(luoji);
        questions.addAll(jisuan);
        questions.addAll(cailiao);
        questions.addAll(tuxing);
        questions.addAll(dingyi);
        questions.addAll(leibi);
        questions.addAll(lunjia2);
        questions.addAll(zhizhaozhili1);
        questions.addAll(zhanxian1);
        questions.addAll(zhanxian2);
        questions.addAll(gongcheng2);

        questions.addAll(shenfenshibie);
        questions.addAll(guojiguanxi);
        questions.addAll(zhengzhifaxian);
        questions.addAll(wenhuajishu);

        return questions;
    }

    private List<Question> getRandomQuestionsByChapter(int chapterId, int limit, boolean isLink, String typeName) {
        List<Question> questions = new ArrayList<Question>();
        String sql = null;
        if (isLink) {
            // isLink picks linked rows (linkid not -1) or standalone rows (linkid -1). ORDER BY
            // RANDOM() with LIMIT returns up to limit rows in random order, fewer if the chapter
            // has fewer. No stem or numbering is added; the method returns null only when rawQuery
            // returns no cursor.
            sql =
                    "SELECT * FROM question where chapter_id = " + chapterId + " and linkid !=-1 ORDER BY RANDOM() limit " + limit;
        } else {
            sql =
                    "SELECT * FROM question where chapter_id = " + chapterId + " and linkid =-1 ORDER BY RANDOM() limit " + limit;
        }
        Cursor cursor = database.rawQuery(sql, null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Question question = new Question();
                    int qid = cursor.getInt(cursor.getColumnIndex(ID));
                    String content = clearHtml(decrypt(cursor.getBlob(cursor.getColumnIndex(CONTENT))));
                    String answer = cursor.getString(cursor.getColumnIndex(ANSWER));
                    String tableName = cursor.getString(cursor.getColumnIndex(TABLE_NAME));
                    String parse = null;
                    byte[] parseBt = cursor.getBlob(cursor
                            .getColumnIndex(PARSE));
                    if (parseBt != null && parseBt.length > 0) {
                        parse = decrypt(parseBt);
                        parse = clearHtml(parse);
                        question.setParse(parse);
                    }
                    String note = cursor.getString(cursor.getColumnIndex(NOTE));
                    int type = cursor.getInt(cursor.getColumnIndex(TYPE));
                    int chapterid = cursor.getInt(cursor
                            .getColumnIndex(CHAPTER_ID));
                    int fatherId = cursor.getInt(cursor
                            .getColumnIndex(FATHER_ID));
                    int linkId = cursor.getInt(cursor
                            .getColumnIndex(LINK_ID));
                    int quesId = cursor.getInt(cursor
                            .getColumnIndex(QUES_ID));

                    question.setId(qid);
                    question.setContent(content);
                    question.setAnswer(answer);
                    question.setNote(note);
                    question.setType(type);
                    // The typeName from the caller replaces the stored type_name.
                    question.setTypeName(typeName);
                    question.setTableName(tableName);
                    question.setLinkId(linkId);
                    question.setQuesId(quesId);
                    question.setChapterId(chapterid);
                    question.setFatherId(fatherId);
                    questions.add(question);
                }
                return questions;
            }
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return null;
    }

    private List<Question> getRandomQuestionsByFather(int fatherId, int limit, boolean isLink, String typeName) {
        List<Question> questions = new ArrayList<Question>();
        String sql = null;
        if (isLink) {
            // Same random draw as getRandomQuestionsByChapter but filtered on father_id, so one
            // call covers every question under a parent node.
            sql =
                    "SELECT * FROM question where father_id = " + fatherId + " and linkid !=-1 ORDER BY RANDOM() limit " + limit;
        } else {
            sql =
                    "SELECT * FROM question where father_id = " + fatherId + " and linkid =-1 ORDER BY RANDOM() limit " + limit;
        }
        Cursor cursor = database.rawQuery(sql, null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Question question = new Question();
                    int qid = cursor.getInt(cursor.getColumnIndex(ID));
                    String content = clearHtml(decrypt(cursor.getBlob(cursor.getColumnIndex(CONTENT))));
                    String answer = cursor.getString(cursor.getColumnIndex(ANSWER));
                    String tableName = cursor.getString(cursor.getColumnIndex(TABLE_NAME));
                    String parse = null;
                    byte[] parseBt = cursor.getBlob(cursor
                            .getColumnIndex(PARSE));
                    if (parseBt != null && parseBt.length > 0) {
                        parse = decrypt(parseBt);
                        parse = clearHtml(parse);
                        question.setParse(parse);
                    }
                    String note = cursor.getString(cursor.getColumnIndex(NOTE));
                    int type = cursor.getInt(cursor.getColumnIndex(TYPE));
                    int chapterId = cursor.getInt(cursor
                            .getColumnIndex(CHAPTER_ID));
                    int father_id = cursor.getInt(cursor
                            .getColumnIndex(FATHER_ID));
                    int linkId = cursor.getInt(cursor
                            .getColumnIndex(LINK_ID));
                    int quesId = cursor.getInt(cursor
                            .getColumnIndex(QUES_ID));

                    question.setId(qid);
                    question.setContent(content);
                    question.setAnswer(answer);
                    question.setNote(note);
                    question.setType(type);
                    question.setTypeName(typeName);
                    question.setTableName(tableName);
                    question.setLinkId(linkId);
                    question.setQuesId(quesId);
                    question.setChapterId(chapterId);
                    question.setFatherId(father_id);
                    questions.add(question);
                }
                return questions;
            }
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return null;
    }

    private List<Question> pickRandomGroup(int fatherId, String typeName) {
        // Draws one random linked row under fatherId and loads every row whose linkid equals that
        // row's quesid, repeating until such a set has exactly five questions. The loop ends only
        // if the father holds a five-question group, and an empty draw makes get(0) throw
        // IndexOutOfBoundsException.
        List<Question> questions = new ArrayList<Question>();
        boolean searching = true;
        while (searching) {
            List<Question> group = getRandomQuestionsByFather(fatherId, 1, true, typeName);
            int linkId = group.get(0).getQuesId();
            questions = getQuestionsByLink(linkId, typeName);
            if (questions.size() == 5) {
                searching = false;
            }
        }
        return questions;
    }

    /*
     * 从章节中获取链接表题目
     */
    private List<Question> pickRandomGroupFromChapter(int chapterId, String typeName) {
        // Same loop as pickRandomGroup, but the random linked row is drawn by chapter_id instead
        // of father_id.
        List<Question> questions = new ArrayList<Question>();
        boolean searching = true;
        while (searching) {
            List<Question> group = getRandomQuestionsByChapter(chapterId, 1, true, typeName);
            int linkId = group.get(0).getQuesId();
            questions = getQuestionsByLink(linkId, typeName);
            if (questions.size() == 5) {
                searching = false;
            }
        }
        return questions;
    }


    private List<Question> getQuestionsByLink(int linkId, String typeName) {
        // Loads the rows whose linkid equals linkId with no ORDER BY, so numbering follows table
        // order. The first row gets the stem from the main table (the row whose quesid is linkId)
        // and becomes stem + newline + （1）、 + its text; later rows get （2）、, （3）、 and so on, so a
        // five-row group runs from （1） to （5） with the stem shown once. Returns null only if
        // rawQuery returns no cursor.
        List<Question> questions = new ArrayList<Question>();
        String sql = "SELECT * FROM question where linkid = " + linkId;
        Cursor cursor = database.rawQuery(sql, null);
        try {
            if (cursor != null) {
                int lastLinkId = -1;
                int count = 1;
                while (cursor.moveToNext()) {
                    Question question = new Question();
                    int qid = cursor.getInt(cursor.getColumnIndex(ID));
                    String content = clearHtml(decrypt(cursor.getBlob(cursor.getColumnIndex(CONTENT))));
                    String answer = cursor.getString(cursor.getColumnIndex(ANSWER));
                    String tableName = cursor.getString(cursor.getColumnIndex(TABLE_NAME));
                    String parse = null;
                    byte[] parseBt = cursor.getBlob(cursor
                            .getColumnIndex(PARSE));
                    if (parseBt != null && parseBt.length > 0) {
                        parse = decrypt(parseBt);
                        parse = clearHtml(parse);
                        question.setParse(parse);
                    }
                    String note = cursor.getString(cursor.getColumnIndex(NOTE));
                    int type = cursor.getInt(cursor.getColumnIndex(TYPE));
                    int chapterId = cursor.getInt(cursor
                            .getColumnIndex(CHAPTER_ID));
                    int father_Id = cursor.getInt(cursor
                            .getColumnIndex(FATHER_ID));
                    int rowLinkId = cursor.getInt(cursor
                            .getColumnIndex(LINK_ID));
                    int quesId = cursor.getInt(cursor
                            .getColumnIndex(QUES_ID));
                    if (rowLinkId != -1 && rowLinkId != lastLinkId) {
                        String topContent = getTopContent(QUESTION_TABLE, rowLinkId);
                        content = topContent + "\n" + "（" + 1 + "）" + "、" + content;
                        lastLinkId = rowLinkId;
                        count = 2;
                    } else if (rowLinkId != -1 && rowLinkId == lastLinkId) {
                        content = "（" + count + "）" + "、" + content;
                        count++;
                    }
                    content = clearHtml(content);
                    question.setId(qid);
                    question.setContent(content);
                    question.setAnswer(answer);
                    question.setNote(note);
                    question.setType(type);
                    question.setTypeName(typeName);
                    question.setTableName(tableName);
                    question.setLinkId(rowLinkId);
                    question.setQuesId(quesId);
                    question.setChapterId(chapterId);
                    question.setFatherId(father_Id);
                    questions.add(question);
                }
                return questions;
            }
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return null;
    }

    /*
     * 模拟考试随机
     */
    public List<Question> getRandomExamQuestions() {
        // Builds a mock exam for book 4: up to 40, 30 and 10 random standalone questions of types
        // 1, 2 and 3, followed by four distinct five-question groups, so a full paper has 100
        // questions in that order. A type with fewer stored questions gives a shorter section.
        List<Question> questions = new ArrayList<Question>();
        List<Question> zhishi4 = getRandomQuestionsByType(4, 1, 40, false);
        List<Question> zhishi6 = getRandomQuestionsByType(4, 2, 30, false);
        List<Question> zhishi8 = getRandomQuestionsByType(4, 3, 10, false);
        List<Question> renxing = getRandomGroups(4);

        questions.addAll(zhishi4);
        questions.addAll(zhishi6);
        questions.addAll(zhishi8);
        questions.addAll(renxing);

        return questions;
    }

    private List<Question> getRandomGroups(int bookId) {
        List<Question> questions = new ArrayList<Question>();
        List<Question> questionTemp = new ArrayList<Question>();
        List<Integer> quesIds = new ArrayList<Integer>();
        boolean searching = true;
        // Keeps drawing a random linked type-1 row of the book and loading the rows that point to
        // its quesid. It accepts only sets of exactly five whose first quesid has not been taken
        // yet. Each accepted set adds five, so the size goes 0, 5, 10, 15, 20 and the equality
        // check stops after four groups; the book must hold at least four such groups or the loop
        // does not end.
        while (searching) {
            List<Question> group = getRandomQuestionsByType(bookId, 1, 1, true);
            int linkId = group.get(0).getQuesId();
            questionTemp = getLinkedQuestions(linkId);
            if (questionTemp.size() == 5) {
                boolean isNewGroup = true;
                // Duplicate groups are detected by the quesid of their first row.
                for (int id : quesIds) {
                    if (id == questionTemp.get(0).getQuesId()) {
                        //包含
                        isNewGroup = false;
                        break;
                    }
                }
                if (isNewGroup) {
                    quesIds.add(questionTemp.get(0).getQuesId());
                    questions.addAll(questionTemp);
                }
            }
            if (questions.size() == 20)
                searching = false;
        }
        return questions;
    }

    //通过type获取数据
    private List<Question> getRandomQuestionsByType(int bookId, int type, int limit, boolean isLink) {
        List<Question> questions = new ArrayList<Question>();
        String sql = null;
        // Same random draw keyed on book and type. The type on each Question is the argument
        // rather than the column, while type_name is read from the row. Returns null only if
        // rawQuery returns no cursor.
        if (isLink) {
            sql =
                    "SELECT * FROM question where book_id = " + bookId + " and type = " + type + " and linkid !=-1 ORDER BY RANDOM() limit " + limit;
        } else {
            sql =
                    "SELECT * FROM question where book_id = " + bookId + " and type = " + type + " and linkid =-1 ORDER BY RANDOM() limit " + limit;
        }
        Cursor cursor = database.rawQuery(sql, null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Question question = new Question();
                    int qid = cursor.getInt(cursor.getColumnIndex(ID));
                    String content = clearHtml(decrypt(cursor.getBlob(cursor.getColumnIndex(CONTENT))));
                    String answer = cursor.getString(cursor.getColumnIndex(ANSWER));
                    String tableName = cursor.getString(cursor.getColumnIndex(TABLE_NAME));
                    String parse = null;
                    byte[] parseBt = cursor.getBlob(cursor
                            .getColumnIndex(PARSE));
                    if (parseBt != null && parseBt.length > 0) {
                        parse = decrypt(parseBt);
                        parse = clearHtml(parse);
                        question.setParse(parse);
                    }
                    String note = cursor.getString(cursor.getColumnIndex(NOTE));
                    String typeName = cursor.getString(cursor
                            .getColumnIndex(TYPE_NAME));
                    int chapterId = cursor.getInt(cursor
                            .getColumnIndex(CHAPTER_ID));
                    int fatherId = cursor.getInt(cursor
                            .getColumnIndex(FATHER_ID));
                    int linkId = cursor.getInt(cursor
                            .getColumnIndex(LINK_ID));
                    int quesId = cursor.getInt(cursor
                            .getColumnIndex(QUES_ID));
                    question.setId(qid);
                    question.setContent(content);
                    question.setAnswer(answer);
                    question.setNote(note);
                    question.setType(type);
                    question.setTypeName(typeName);
                    question.setTableName(tableName);
                    question.setLinkId(linkId);
                    question.setQuesId(quesId);
                    question.setChapterId(chapterId);
                    question.setFatherId(fatherId);
                    questions.add(question);
                }
                return questions;
            }
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return null;
    }

    public List<Question> getLinkedQuestions(int linkId) {
        // Public twin of getQuestionsByLink, with the same query, stem and （n）、 numbering, except
        // that every question gets one fixed section label instead of a label from the caller.
        List<Question> questions = new ArrayList<Question>();
        String sql = "SELECT * FROM question where linkid = " + linkId;
        Cursor cursor = database.rawQuery(sql, null);
        try {
            if (cursor != null) {
                int lastLinkId = -1;
                int count = 1;
                while (cursor.moveToNext()) {
                    Question question = new Question();
                    int qid = cursor.getInt(cursor.getColumnIndex(ID));
                    String content = clearHtml(decrypt(cursor.getBlob(cursor.getColumnIndex(CONTENT))));
                    String answer = cursor.getString(cursor.getColumnIndex(ANSWER));
                    String tableName = cursor.getString(cursor.getColumnIndex(TABLE_NAME));
                    String parse = null;
                    byte[] parseBt = cursor.getBlob(cursor
                            .getColumnIndex(PARSE));
                    if (parseBt != null && parseBt.length > 0) {
                        parse = decrypt(parseBt);
                        parse = clearHtml(parse);
                        question.setParse(parse);
                    }
                    String note = cursor.getString(cursor.getColumnIndex(NOTE));
                    int type = cursor.getInt(cursor.getColumnIndex(TYPE));
                    int chapterId = cursor.getInt(cursor
                            .getColumnIndex(CHAPTER_ID));
                    int fatherId = cursor.getInt(cursor
                            .getColumnIndex(FATHER_ID));
                    int rowLinkId = cursor.getInt(cursor
                            .getColumnIndex(LINK_ID));
                    int quesId = cursor.getInt(cursor
                            .getColumnIndex(QUES_ID));
                    if (rowLinkId != -1 && rowLinkId != lastLinkId) {
                        String topContent = getTopContent(QUESTION_TABLE, rowLinkId);
                        content = topContent + "\n" + "（" + 1 + "）" + "、" + content;
                        lastLinkId = rowLinkId;
                        count = 2;
                    } else if (rowLinkId != -1 && rowLinkId == lastLinkId) {
                        content = "（" + count + "）" + "、" + content;
                        count++;
                    }
                    content = clearHtml(content);
                    question.setId(qid);
                    question.setContent(content);
                    question.setAnswer(answer);
                    question.setNote(note);
                    question.setType(type);
                    question.setTypeName("资料分析");
                    question.setTableName(tableName);
                    question.setLinkId(rowLinkId);
                    question.setQuesId(quesId);
                    question.setChapterId(chapterId);
                    question.setFatherId(fatherId);
                    questions.add(question);
                }
                return questions;
            }
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return null;
    }

    /*
     * 保存考试记录
     */
    public void saveExamRecord(ExamRecord examRecord) {
        // Always inserts a new record and never updates one, so saving twice gives two rows. score
        // and datetime are stored exactly as given.
        ContentValues cv = new ContentValues();
        cv.put(CURRENT_QUESTION_INDEX, examRecord.getCurrentQuestionIndex());
        cv.put(ANSWER_KEY, examRecord.getAnswer());
        cv.put(BOOK_ID, examRecord.getBookId());
        cv.put(SCORE, examRecord.getScore());
        cv.put(DATETIME, examRecord.getDatetime());
        database.insert(EXAM_RECORD_TABLE, null, cv);
    }

    /*
     * 获取考试记录
     */
    public List<ExamRecord> getExamRecords(int bookId) {
        // Lists a book's records with no ORDER BY, so they come back in table order; bookId on
        // each record comes from the argument.
        List<ExamRecord> examRecords = new ArrayList<ExamRecord>();
        Cursor cur = null;
        StringBuffer sb = new StringBuffer();
        sb.append(BOOK_ID + "=" + bookId);
        try {
            cur = database
                    .query(EXAM_RECORD_TABLE, new String[]{ID,
                                    CURRENT_QUESTION_INDEX,
                                    ANSWER_KEY, BOOK_ID, SCORE, DATETIME},
                            sb.toString(), null, null, null, null);
            while (cur.moveToNext()) {
                ExamRecord examRecord = new ExamRecord();
                int id = cur.getInt(cur.getColumnIndex(ID));
                int currentQuestionIndex = cur.getInt(cur.getColumnIndex(CURRENT_QUESTION_INDEX));
                String answer = cur.getString(cur.getColumnIndex(ANSWER_KEY));
                String datetime = cur.getString(cur.getColumnIndex(DATETIME));
                double score = cur.getDouble(cur.getColumnIndex(SCORE));
                examRecord.setId(id);
                examRecord.setCurrentQuestionIndex(currentQuestionIndex);
                examRecord.setAnswer(answer);
                examRecord.setDatetime(datetime);
                examRecord.setScore(score);
                examRecord.setBookId(bookId);
                examRecords.add(examRecord);
            }
        } finally {
            if (cur != null)
                try {
                    cur.close();
                } catch (Exception e) {
                }
        }
        return examRecords;
    }

    /*
     * 删除考试记录
     */
    public void deleteExamRecord(int bookId, int id) {
        // Matches both id and book, so an id that belongs to another book deletes nothing; the
        // count query only decides whether the delete runs.
        StringBuffer sb = new StringBuffer();
        sb.append(ID + "=" + id + " and book_id =" + bookId);
        Cursor cur = database.query(EXAM_RECORD_TABLE, null, sb.toString(), null, null, null, null);
        if (cur.getCount() != 0) {
            database.delete(EXAM_RECORD_TABLE, sb.toString(), null);
        }
        if (cur != null)
            try {
                cur.close();
            } catch (Exception e) {
            }
    }

    /**
     * 删除某科目所有记录
     *
     * @param bookId
     * @return
     */
    public boolean deleteExamRecordsByBook(String bookId) {
        // bookId is a string written directly into the where clause, so it must be a value that
        // book_id= can compare, such as "4". Returns true if any record was removed.
        boolean result = false;
        int count = database.delete(EXAM_RECORD_TABLE, BOOK_ID + "="
                + bookId, null);
        if (count > 0) {
            result = true;
        }
        return result;
    }

    /**
     * 获取考试记录
     *
     * @param id
     * @return
     */
    public ExamRecord getExamRecord(int id) {
        // Never returns null: an id with no row yields a fresh ExamRecord with default fields. The
        // id on the result comes from the argument.
        ExamRecord examRecord = new ExamRecord();
        Cursor cur = null;
        StringBuffer sb = new StringBuffer();
        sb.append(ID + "=" + id);
        try {
            cur = database
                    .query(EXAM_RECORD_TABLE, new String[]{ID,
                                    CURRENT_QUESTION_INDEX,
                                    ANSWER_KEY, BOOK_ID, SCORE, DATETIME},
                            sb.toString(), null, null, null, null);
            while (cur.moveToNext()) {
                examRecord = new ExamRecord();
                int bookId = cur.getInt(cur.getColumnIndex(BOOK_ID));
                int currentQuestionIndex = cur.getInt(cur.getColumnIndex(CURRENT_QUESTION_INDEX));
                String answer = cur.getString(cur.getColumnIndex(ANSWER_KEY));
                String datetime = cur.getString(cur.getColumnIndex(DATETIME));
                double score = cur.getDouble(cur.getColumnIndex(SCORE));
                examRecord.setId(id);
                examRecord.setCurrentQuestionIndex(currentQuestionIndex);
                examRecord.setAnswer(answer);
                examRecord.setDatetime(datetime);
                examRecord.setScore(score);
                examRecord.setBookId(bookId);
            }
        } finally {
            if (cur != null)
                try {
                    cur.close();
                } catch (Exception e) {
                }
        }
        return examRecord;
    }

    /**
     * 更新考试记录
     *
     * @param examRecord
     * @return
     */
    public int updateExamRecord(ExamRecord examRecord) {
        // Saves only progress, meaning the current index and the answers; score and datetime keep
        // the values they were inserted with. Returns the rows changed, 0 when the id is unknown.
        int id = examRecord.getId();
        ContentValues cv = new ContentValues();
        cv.put(CURRENT_QUESTION_INDEX, examRecord.getCurrentQuestionIndex());
        cv.put(ANSWER_KEY, examRecord.getAnswer());
        int count = database.update(EXAM_RECORD_TABLE, cv, ID + "=?",
                new String[]{String.valueOf(id)});
        return count;
    }

    /**
     * 获取支付权限
     */
    public String getPayPermission() {
        // Returns the decoded value of the last row with a non-empty blob, or "" when there is
        // none.
        Cursor cur = null;
        String payKey = "";
        try {
            cur = database
                    .query(PAY_PERMISSION_TABLE,
                            new String[]{VALUE},
                            null, null, null, null, null);
            while (cur.moveToNext()) {
                byte[] valueBt = cur.getBlob(cur.getColumnIndex(VALUE));
                if (valueBt != null && valueBt.length > 0) {
                    payKey = decrypt(valueBt);
                }
            }
        } finally {
            if (cur != null)
                try {
                    cur.close();
                } catch (Exception e) {
                }
        }
        return payKey;
    }

    /**
     * 设置支付权限
     */
    public void setPayPermission(int key) {
        // Stores the integer as encoded text: 5 becomes "5", a single UTF-8 byte XOR-ed with the
        // first key byte. When rows exist, every row is overwritten once for each row read; an
        // empty table gets one insert.
        Cursor cur = database
                .query(PAY_PERMISSION_TABLE,
                        new String[]{VALUE}, null,
                        null, null, null, null);
        ContentValues cv = new ContentValues();
        cv.put(VALUE, encrypt(key + ""));

        if (cur.getCount() != 0) {
            while (cur.moveToNext()) {
                database.update(
                        PAY_PERMISSION_TABLE, cv, null, null);
            }
        } else {
            database.insert(
                    PAY_PERMISSION_TABLE, null, cv);
        }
        if (cur != null)
            try {
                cur.close();
            } catch (Exception e) {
            }
    }

    /*
     * 有支付权限返回true
     */
    public boolean hasPayPermission() {

        // True if any row decodes to one of the three accepted strings; a null or empty blob is
        // compared as "" and never matches.
        ResponseHandler.handleResponse();
        Cursor cur = database
                .query(PAY_PERMISSION_TABLE,
                        new String[]{VALUE}, null,
                        null, null, null, null);
        boolean hasPer = false;
        try {
            while (cur.moveToNext()) {
                byte[] valueBt = cur.getBlob(cur.getColumnIndex(VALUE));
                String payKey = "";
                if (valueBt != null && valueBt.length > 0) {
                    payKey = decrypt(valueBt);
                }
                if (payKey.equals("111")
                        || payKey.equals("222")
                        || payKey.equals("555")) {
                    hasPer = true;
                }
            }
        } finally {
            if (cur != null)
                try {
                    cur.close();
                } catch (Exception e) {
                }
        }
        return hasPer;
    }

    /*
     * 在外部存储中查找oldVersions中列出的目录下的数据库文件，找到第一个后用oldDao打开，
     * 并把其中所有收藏试题导入questionDao
     * 返回值：1 导入成功，2 导入失败，3 未找到数据库文件
     */
    public int importOldStorageQuestions(QuestionDao questionDao, QuestionDao oldDao, String oldVersions) {
        // Tries each comma-separated version in order and stops at the first whose database file
        // exists under a fixed folder on external storage. It returns 1 when that file's favorites
        // were copied, 2 when insertAllQuestions failed, and 3 when no file was found. The entry
        // is trimmed for the path, and Double.valueOf also ignores surrounding spaces but throws
        // NumberFormatException on a non-numeric entry. questionDao must already be open; oldDao
        // is opened and closed here.
        String[] versions = oldVersions.split(",");
        for (int i = 0; i < versions.length; i++) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/valnetix/gwy/" + versions[i].trim() + "/" + DB_NAME;
            // Only the first existing file is used. For "1.0, 2.0" with only the 2.0 folder
            // present, the old database is opened with 2.0; once a file is found, later versions
            // are never checked.
            if (new File(path).exists()) {
                oldDao.openWithValue(Double.valueOf(versions[i]));
                boolean inserted = questionDao.insertAllQuestions(oldDao.getAllStorageQuestions());
                oldDao.close();
                return inserted ? 1 : 2;
            }
        }
        return 3;
    }

    /**
     * Binds the base helper to this database file and version; the second constructor also passes
     * an old version number so that an earlier copy can be opened.
     */
    private static class DatabaseHelper extends BaseDatabaseHelper {
        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        DatabaseHelper(Context context, double oldVersion) {
            super(context, DB_NAME, null, DB_VERSION, oldVersion);
        }

        /**
         * Left empty, so this helper neither creates nor upgrades any table; every table the
         * queries use must already exist in the file the helper opens.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

}
