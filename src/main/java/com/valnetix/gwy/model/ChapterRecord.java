/*
 * Holds one saved position: mode, question index, chapter id, title and answer string.
 * getQuestionLabel and getChapterId return the same string. getAnswer, getExamAnswers and
 * getUserAnswer all return the one answer field, so setting the answer changes all three.
 */
package com.valnetix.gwy.model;

/**
 * A remembered position (table remember_question). The chapter id is kept as question_label.
 */
public class ChapterRecord {

	private int mode;
	private int currentQuestionIndex;
	/**
	 * The chapter id is kept as a String, so it compares as text: "200110" and "0200110" are
	 * different ids.
	 */
	private String questionLabel;
	private String title;
	private String answer;

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getCurrentQuestionIndex() {
		return currentQuestionIndex;
	}

	public void setCurrentQuestionIndex(int currentQuestionIndex) {
		this.currentQuestionIndex = currentQuestionIndex;
	}

	public String getQuestionLabel() {
		return questionLabel;
	}

	public String getChapterId() {
		return questionLabel;
	}

	public void setQuestionLabel(String questionLabel) {
		this.questionLabel = questionLabel;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAnswer() {
		return answer;
	}

	public String getExamAnswers() {
		return answer;
	}

	public String getUserAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
