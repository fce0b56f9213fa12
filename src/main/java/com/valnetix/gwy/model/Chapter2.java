/*
 * Holds one study document's title, file path, group and reading state. scale, scrollY and percent
 * are kept as strings and returned unchanged. getName returns the title and getFilePath returns
 * the same path as getPath.
 */
package com.valnetix.gwy.model;

/**
 * A study-point document (table doc). parentPosition is also the group type: 0 base, 1 high level.
 */
public class Chapter2 {

	private String title;
	private int parentPosition;
	private int childPosition;
	private String path;
	private String scale;
	private String scrollY;
	private String percent;
	private int bookId;

	public String getTitle() {
		return title;
	}

	public String getName() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getGroupType() {
		return parentPosition;
	}

	public void setParentPosition(int parentPosition) {
		this.parentPosition = parentPosition;
	}

	public void setChildPosition(int childPosition) {
		this.childPosition = childPosition;
	}

	public String getPath() {
		return path;
	}

	public String getFilePath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public String getScrollY() {
		return scrollY;
	}

	public void setScrollY(String scrollY) {
		this.scrollY = scrollY;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}
}
