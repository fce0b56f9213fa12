/*
 * A node of the chapter tree: id, title, chapter id, question count, two saved positions and a
 * list of child chapters. Several getters are second names for one field, so each such pair always
 * agrees.
 */
package com.valnetix.gwy.model;

import java.util.List;

public class Chapter {

	private int id;
	private String title;
	private int chapterId;
	private int fatherId;
	/**
	 * questionCount is public, and both getQuestionCount and getTotalCount return it.
	 */
	public int questionCount;
	private int index1;
	private int index2;
	private List<Chapter> children;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getChapterId() {
		return chapterId;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	public void setFatherId(int fatherId) {
		this.fatherId = fatherId;
	}

	/**
	 * Top-level rows have the book id (1-4) as father id, which ChapterAdapter reads as type.
	 */
	public int getType() {
		return fatherId;
	}

	/**
	 * setType and setFatherId write the same field, so setting one replaces the other.
	 */
	public void setType(int type) {
		this.fatherId = type;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public int getTotalCount() {
		return questionCount;
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	/** index1: mode 0 (learn) position; chapter_zhen's current position */
	public int getLearnedIndex() {
		return index1;
	}

	/**
	 * getCurrentIndex returns the same index1 as getLearnedIndex.
	 */
	public int getCurrentIndex() {
		return index1;
	}

	public void setIndex1(int index1) {
		this.index1 = index1;
	}

	/** index2: mode 2 (test) position */
	public int getTestIndex() {
		return index2;
	}

	public void setIndex2(int index2) {
		this.index2 = index2;
	}

	public List<Chapter> getChildren() {
		// children stays null until setChildren is called.
		return children;
	}

	public void setChildren(List<Chapter> children) {
		this.children = children;
	}
}
