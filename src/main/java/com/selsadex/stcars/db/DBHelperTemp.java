/*
 * Builds the same seven-table schema as DBHelper, but its database file sits at an absolute path
 * under external storage instead of the app's own database folder. getHelper hands out one shared
 * instance. A version change or dropAndReCreateDb drops and recreates every table but leaves the
 * sync date alone.
 */
package com.selsadex.stcars.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

public class DBHelperTemp extends SQLiteOpenHelper {
	/**
	 * Both paths are built once when the class loads; since they are public and not final,
	 * reassigning them only affects helpers constructed afterwards.
	 */
	public static String DATABASE_FOLDER = Environment.getExternalStorageDirectory() + "/Android/data/com.selsadex.stcars/file/Database";
	public static String DATABASE_NAME = DATABASE_FOLDER + "/STCars.sqlite";
	private static final int DATABASE_VERSION = 1;
	private static DBHelperTemp helper = null;

	public DBHelperTemp(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static synchronized DBHelperTemp getHelper(Context context) {
		if (helper == null) {
			helper = new DBHelperTemp(context);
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

	/**
	 * With the version at 1, this runs only once the number is raised, and unlike DBHelper it
	 * resets no sync date.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		dropAllTable(sqLiteDatabase);
		onCreate(sqLiteDatabase);
	}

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
