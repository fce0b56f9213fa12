/*
 * Builds the path of a prebuilt database on external storage from a version folder and the
 * helper's name. It opens that file read-write with SQLiteDatabase.openDatabase and keeps the
 * connection for closeDatabase.
 */
package com.valnetix.gwy.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.valnetix.exam.R;

/**
 * Opens the database file extracted to external storage,
 * &lt;storage&gt;/valnetix/gwy/&lt;version&gt;/&lt;name&gt;, read-write. The version folder is
 * R.string.sql_version, or an older version passed to the second constructor.
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

	private final String versionDir;
	private SQLiteDatabase database;

	public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		versionDir = context.getResources().getString(R.string.sql_version);
	}

	public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
			double oldVersion) {
		super(context, name, factory, version);
		// String.valueOf on a double always shows a decimal: 2.0 gives the folder "2.0" and 1.5
		// gives "1.5".
		versionDir = String.valueOf(oldVersion);
	}

	public SQLiteDatabase openDatabase() {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/valnetix/gwy/"
				+ versionDir + "/" + getDatabaseName();
		// Without CREATE_IF_NECESSARY the file must already exist. This path also bypasses the
		// helper's own onCreate and onUpgrade, so the version passed to super is not applied here.
		database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		return database;
	}

	public SQLiteDatabase openDatabaseWithValue() {
		return openDatabase();
	}

	public void closeDatabase() {
		// Closes the connection opened last, so openDatabase must have run first.
		database.close();
	}
}
