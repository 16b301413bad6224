/*
 * Opens the app's SQLite database and builds its seven tables from DbAdapter's statements. A
 * version bump or a call to dropAndReCreateDb drops and rebuilds all of them, which discards their
 * rows. getHelper hands out one shared instance. onUpgrade also moves the stored last-sync date
 * back one day before rebuilding.
 */
package com.selsadex.stcars.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selsadex.stcars.util.SharedPreferenceUtils;

import java.util.Calendar;

public class DBHelper extends SQLiteOpenHelper {
	private Context myContext = null;
	private static final String DATABASE_NAME = "STCars.sqlite";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, whatever the old
	 * version was.
	 */
	private static final int DATABASE_VERSION = 9;
	private static DBHelper helper = null;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;
	}

	public static synchronized DBHelper getHelper(Context context) {
		if (helper == null) {
			helper = new DBHelper(context);
		}
		return helper;
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL(DbAdapter.createMakeTable());
		sqLiteDatabase.execSQL(DbAdapter.createMotoringCategoriesTable());
		sqLiteDatabase.execSQL(DbAdapter.createRentalCategoriesTable());
		sqLiteDatabase.execSQL(DbAdapter.createModelTable());
		sqLiteDatabase.execSQL(DbAdapter.createArticleCategoriesTable());
		sqLiteDatabase.execSQL(DbAdapter.createArticleSubcategoriesTable());
		sqLiteDatabase.execSQL(DbAdapter.createMotoringDistricts());

	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		Calendar c = Calendar.getInstance();
		// This moves the date back one day, so the 10th becomes the 9th; on the 1st, the lenient
		// Calendar turns day 0 into the last day of the previous month.
		c.set(Calendar.DATE, (c.get(Calendar.DAY_OF_MONTH) - 1));
		SharedPreferenceUtils.setLastSyncedDate(c.getTimeInMillis(), myContext);

		dropAllTable(sqLiteDatabase);
		onCreate(sqLiteDatabase);
	}

	/**
	 * Keep this list in step with the tables onCreate builds, so that a rebuild starts with none
	 * of them present.
	 */
	private void dropAllTable(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Make");
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Motoring_Categories");
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Rental_Categories");
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Model");
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Article_Categories");
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Article_Subcategories");
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Motoring_Districts");
	}

	public boolean dropAndReCreateDb() {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			dropAllTable(db);
			onCreate(db);
			db.close();
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
