/*
 * Returns the MD5 of a string's default-charset bytes as 32 lowercase hex characters, or null if
 * hashing throws.
 */
package com.valnetix.gwy.util.html;

import java.security.MessageDigest;

public class Md5Util {
	public static String md5(String value) {
		byte[] valueBytes = value.getBytes();
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(valueBytes);
			byte[] bytes = md5.digest();
			char[] hexChars = new char[32];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte b = bytes[i];
				// Sign extension is masked off: byte 0xff widens to -1, >>> 4 gives 0x0fffffff,
				// and & 0xf leaves f.
				hexChars[k++] = hexDigits[b >>> 4 & 0xf];
				hexChars[k++] = hexDigits[b & 0xf];
			}
			return new String(hexChars);
		} catch (Exception e) {
		}
		return null;
	}
}
