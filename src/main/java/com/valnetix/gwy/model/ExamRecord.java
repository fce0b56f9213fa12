/*
 * Holds one exam: id, position reached, answer string, book id, score and time text.
 * getQuestionIndex, getUserAnswer and getTime are second names for currentQuestionIndex, answer
 * and datetime.
 */
package com.valnetix.gwy.model;

public class ExamRecord {

	private int id;
	private int currentQuestionIndex;
	private String answer;
	private int bookId;
	/**
	 * The score is a double, so a whole score such as 60 prints as 60.0 when it is shown through
	 * string concatenation.
	 */
	private double score;
	private String datetime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCurrentQuestionIndex() {
		return currentQuestionIndex;
	}

	public int getQuestionIndex() {
		return currentQuestionIndex;
	}

	public void setCurrentQuestionIndex(int currentQuestionIndex) {
		this.currentQuestionIndex = currentQuestionIndex;
	}

	public String getAnswer() {
		return answer;
	}

	public String getUserAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getTime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
}
