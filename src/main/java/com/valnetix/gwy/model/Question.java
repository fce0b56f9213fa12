/*
 * Holds one question's row values, with a getter and setter per field and no checks. Ints start at
 * 0 and strings at null until set. Reading a field gives back exactly what was last set, and no
 * field depends on another.
 */
package com.valnetix.gwy.model;

/**
 * A question row. userAnswer is the answer given on screen; it is kept in memory only.
 */
public class Question {

	private int id;
	private String content;
	/**
	 * answer and userAnswer are separate fields, and setting either never changes the other, so
	 * any comparison is made by the caller.
	 */
	private String answer;
	private String parse;
	private String note;
	/**
	 * type and typeName are set separately; nothing here keeps them consistent.
	 */
	private int type;
	private String typeName;
	private String tableName;
	private int linkId;
	private int quesId;
	/**
	 * chapterId is an int here, while ChapterRecord keeps a chapter id as a String, so moving
	 * between them needs a parse or a format.
	 */
	private int chapterId;
	private int fatherId;
	private String topContent;
	private int number;
	private int bookId;
	private String userAnswer;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getParse() {
		return parse;
	}

	public void setParse(String parse) {
		this.parse = parse;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public int getLinkId() {
		return linkId;
	}

	public void setLinkId(int linkId) {
		this.linkId = linkId;
	}

	public int getQuesId() {
		return quesId;
	}

	public void setQuesId(int quesId) {
		this.quesId = quesId;
	}

	public int getChapterId() {
		return chapterId;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	public int getFatherId() {
		return fatherId;
	}

	public void setFatherId(int fatherId) {
		this.fatherId = fatherId;
	}

	public String getTopContent() {
		return topContent;
	}

	public void setTopContent(String topContent) {
		this.topContent = topContent;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public String getUserAnswer() {
		return userAnswer;
	}

	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}
}
