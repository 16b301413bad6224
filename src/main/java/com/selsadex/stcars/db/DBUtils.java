/*
 * Close helpers that accept null: a database is closed only while it is open, and a cursor
 * whenever it is present.
 */
package com.selsadex.stcars.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBUtils {
	public static void safeCloseDB(SQLiteDatabase database){
		if (database != null && database.isOpen()) {
			database.close();
		}
	}

	public static void safeCloseCursor(Cursor cursor){
		if (cursor != null) {
			cursor.close();
		}
	}
}
