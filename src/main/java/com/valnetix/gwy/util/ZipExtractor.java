/*
 * Uses zip4j to extract either a whole archive or only the entries under one folder.
 */
package com.valnetix.gwy.util;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class ZipExtractor {

	/**
	 * Extracts every entry of zip into dest. The password is set only for an encrypted archive,
	 * and only when it is not empty (zip4j 1.3.3 throws on an empty one).
	 */
	public static void extract(String zip, String dest, String password) throws ZipException {
		// The empty prefix selects every entry, since every name starts with the empty string.
		extract(zip, "", dest, password);
	}

	/** Extracts the entries of zip whose names start with prefix (a folder such as "docs/") into dest. */
	public static void extract(String zip, String prefix, String dest, String password) throws ZipException {
		ZipFile zipFile = new ZipFile(zip);
		if (zipFile.isEncrypted() && password.length() > 0) {
			zipFile.setPassword(password);
		}
		// getFileHeaders gives an untyped list here, hence the loop over Object and the cast to
		// FileHeader.
		for (Object header : zipFile.getFileHeaders()) {
			if (((FileHeader) header).getFileName().startsWith(prefix)) {
				zipFile.extractFile((FileHeader) header, dest);
			}
		}
	}
}
