/*
 * Pairs an integer code with a display label, both held in public mutable fields.
 */
package com.valnetix.gwy.city;

public class CityTag {
    public int code;
    public String label;
    
    public CityTag(int code, String label) {
    	this.code = code;
    	this.label = label;
    }
}
