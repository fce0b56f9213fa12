/*
 * One shared instance, created eagerly, holds the screen sizes that screens write into the public
 * fields and read back through the getters.
 */
package com.valnetix.gwy.model;

/**
 * Holds the screen size. width/height and screenWidth/screenHeight are the same display metrics,
 * written by different screens before they read them.
 */
public class AnswerManager {

	/**
	 * getInstance always returns this same object, so every screen sees the same sizes.
	 */
	private static AnswerManager instance = new AnswerManager();
	public int screenWidth;
	public int screenHeight;
	public int width;
	public int height;
	private int state;

	public static AnswerManager getInstance() {
		return instance;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setState(int state) {
		this.state = state;
	}
}
