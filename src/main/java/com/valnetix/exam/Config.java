/*
 * Holds one compile-time switch, DEBUG, fixed at false for other code to test.
 */
package com.valnetix.exam;

/**
 * 配置类<br>
 *
 */
public final class Config {
    public static final boolean DEBUG = false;
}
