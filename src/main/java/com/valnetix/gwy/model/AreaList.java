/*
 * Holds one int, written by setGuideShowFirst and read back by getValue.
 */
package com.valnetix.gwy.model;

/**
 * Guide state: 0 = first start, show the guide; 1 = already shown.
 */
public class AreaList {

	private int value;

	public void setGuideShowFirst(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
