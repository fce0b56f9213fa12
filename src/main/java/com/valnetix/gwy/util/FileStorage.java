/*
 * Resolves paths under the external storage root and creates, checks and writes files there;
 * saveStream runs ensureDir, then createFile, then copies a stream into the file.
 */
package com.valnetix.gwy.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileStorage {

	private String	rootPath;

	public FileStorage() {
		rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

	/**
	 * An existing file is kept as it is, and a missing parent directory makes this throw, so
	 * ensureDir has to run first.
	 */
	public File createFile(String fileName, String filePath) throws IOException {
		File file = new File(rootPath + filePath + File.separator + fileName);
		file.createNewFile();
		return file;
	}

	// 确保路径存在，不存在则创建
	public File ensureDir(String filePath) {
		File file = new File(rootPath + filePath + File.separator);
		if (false == file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	// 文件是否存在
	public boolean existsIn(String fileName, String filePath) {
		File file = new File(rootPath + filePath + File.separator + fileName);
		return file.exists();
	}

	/**
	 * The name is joined straight to the root, so it must carry any directory part itself.
	 */
	public boolean exists(String fileName) {
		File file = new File(rootPath + fileName);
		return file.exists();
	}

	/**
	 * Errors are printed, not thrown: a failed copy still returns the partly written file, or null
	 * if it failed before the file was made. The input stream is left open for the caller.
	 */
	public File saveStream(String filePath, String fileName, InputStream istream) {
		OutputStream ostream = null;
		File file = null;
		try {
			ensureDir(filePath);
			file = createFile(fileName, filePath);
			ostream = new FileOutputStream(file);
			byte[] buffer = new byte[0x1000];
			while (true) {
				int bytesRead = istream.read(buffer);
				if (bytesRead == -1) {
					break;
				}
				ostream.write(buffer, 0, bytesRead);
			}
			ostream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				ostream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return file;

	}

}
