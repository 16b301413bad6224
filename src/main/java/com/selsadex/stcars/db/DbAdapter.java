package com.selsadex.stcars.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selsadex.stcars.util.SharedPreferenceUtils;
import com.selsadex.stcars.vo.ArticleCategory;
import com.selsadex.stcars.vo.ArticleSubcategory;
import com.selsadex.stcars.vo.Make;
import com.selsadex.stcars.vo.Model;

import java.util.ArrayList;
import java.util.Map;

/**
 * The Class DbAdapter.
 */
public class DbAdapter {

	// Table Names
	
	/** The Constant TABLE_MAKE. */
	public static final String TABLE_MAKE = "Make";

	/** The Constant TABLE_MODEL. */
	public static final String TABLE_MODEL = "Model";

	/** The Constant TABLE_MOTORING_CATEGORIES. */
	public static final String TABLE_MOTORING_CATEGORIES = "Motoring_Categories";

	/** The Constant TABLE_MOTORING_DISTRICTS. */
	public static final String TABLE_MOTORING_DISTRICTS = "Motoring_Districts";

	/** The Constant TABLE_RENTAL_CATEGORIES. */
	public static final String TABLE_RENTAL_CATEGORIES = "Rental_Categories";

	/** The Constant TABLE_ARTICLE_CATEGORIES. */
	public static final String TABLE_ARTICLE_CATEGORIES = "Article_Categories";

	/** The Constant TABLE_ARTICLE_SUBCATEGORIES. */
	public static final String TABLE_ARTICLE_SUBCATEGORIES = "Article_Subcategories";

	// Table Make Columns Other Than Id
	
	/** The Constant MAKE_NAME. */
	private static final String MAKE_NAME = "make_name";

	/** The Constant MAKE_USED. */
	private static final String MAKE_USED = "used";

	/** The Constant MAKE_MOTORING. */
	private static final String MAKE_MOTORING = "motoring";

	// Table Model Columns Other Than Id
	
	/** The Constant MODEL_MAKE_ID. */
	private static final String MODEL_MAKE_ID = "make_id";

	/** The Constant MODEL_TYPE_ID. */
	private static final String MODEL_TYPE_ID = "type_id";

	/** The Constant MODEL_NAME. */
	private static final String MODEL_NAME = "model_name";

	/** The Constant MODEL_USED. */
	private static final String MODEL_USED = "used";

	/** The Constant MODEL_MOTORING. */
	private static final String MODEL_MOTORING = "motoring";

	// Table Article_Categories Columns Other Than Id
	
	/** The Constant ARTICLE_CATEGORIES_NAME. */
	private static final String ARTICLE_CATEGORIES_NAME = "category_name";

	/** The Constant ARTICLE_CATEGORIES_SUBCATEGORY_COUNT. */
	private static final String ARTICLE_CATEGORIES_SUBCATEGORY_COUNT = "count";

	// Table Article_Subcategories Columns Other Than Id
	
	/** The Constant ARTICLE_SUB_CATEGORIES_NAME. */
	private static final String ARTICLE_SUB_CATEGORIES_NAME = "subcategory_name";

	/** The Constant ARTICLE_SUB_CATEGORIES_CATEGORY_ID. */
	private static final String ARTICLE_SUB_CATEGORIES_CATEGORY_ID = "category_id";

	// Table Rental_Categories Columns Other Than Id
	
	/** The Constant RENTAL_CATEGORIES_NAME. */
	private static final String RENTAL_CATEGORIES_NAME = "name";

	// Table Motoring_Categories Columns Other Than Id
	
	/** The Constant MOTORING_CATEGORIES_NAME. */
	private static final String MOTORING_CATEGORIES_NAME = "name";

	// Table Motoring_Districts Columns
	
	/** The Constant MOTORING_DISTRICTS_NAME. */
	private static final String MOTORING_DISTRICTS_NAME = "name";

	/** The Constant MOTORING_DISTRICTS_KEY. */
	private static final String MOTORING_DISTRICTS_KEY = "key";

	/** The context. */
	private Context context;

	// Id Columns
	
	/** The Constant MAKE_ID. */
	private static final String MAKE_ID = "make_id";

	/** The Constant MODEL_ID. */
	private static final String MODEL_ID = "model_id";
	
	/** The Constant ARTICLE_CATEGORIES_ID. */
	private static final String ARTICLE_CATEGORIES_ID = "category_id";

	/** The Constant ARTICLE_SUB_CATEGORIES_ID. */
	private static final String ARTICLE_SUB_CATEGORIES_ID = "subcategory_id";

	/**
	 * Instantiates a new db adapter.
	 *
	 * @param context the context
	 */
	public DbAdapter(Context context) {
		// This field is read only by getContext. Every method below uses the context argument it
		// is given instead.
		this.context = context;
	}

	/**
	 * Gets the context.
	 *
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * Insert article subcategories.
	 *
	 * @param c the c
	 * @param values the values
	 * @param db the db
	 * @return true, if successful
	 */
	public boolean insertArticleSubcategories(Context c, ContentValues values,
			SQLiteDatabase db) {
		try {
			// db belongs to the caller, which closes it. SQLiteDatabase.insert signals a failed
			// row by returning -1 rather than throwing. So true here means no exception was
			// raised, not that a row was stored.
			db.insert(TABLE_ARTICLE_SUBCATEGORIES, null, values);
			return true;
		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
			return false;
		}
	}

	/**
	 * Gets the all article subcategories.
	 *
	 * @param context the context
	 * @param categoryId the category id
	 * @return the all article subcategories
	 */
	public ArrayList<ArticleSubcategory> getAllArticleSubcategories(
			Context context, String categoryId) {
		ArrayList<ArticleSubcategory> allSubCategory = null;
		SQLiteDatabase db = null;
		Cursor allSubCategoryCursor = null;
		try {
			// Get A writable Database

			if (SharedPreferenceUtils.getSyncCompleteStatus(context)) {
				// Reads use DBHelper only once sync completion has been recorded; before that they
				// use DBHelperTemp. Every insert and delete method in this class writes through
				// DBHelper alone. Rows written before the status flips are therefore not what
				// these readers see. The same choice is repeated in each reader below.
				DBHelper dbHelper = DBHelper.getHelper(context);
				db = dbHelper.getWritableDatabase();
			} else {
				DBHelperTemp dbHelperTemp = DBHelperTemp.getHelper(context);
				db = dbHelperTemp.getWritableDatabase();
			}

			// The filter column name is ARTICLE_CATEGORIES_ID, whose text equals this table's
			// parent column. DISTINCT collapses repeats, because the table has no key and repeated
			// inserts store duplicate rows.
			String selectAllSubCategoryQuery = "SELECT DISTINCT "
					+ ARTICLE_SUB_CATEGORIES_ID + ","
					+ ARTICLE_SUB_CATEGORIES_NAME + " FROM "
					+ TABLE_ARTICLE_SUBCATEGORIES + " WHERE "
					+ ARTICLE_CATEGORIES_ID + " = ?"
					+ " ORDER BY " + ARTICLE_SUB_CATEGORIES_NAME;
			allSubCategoryCursor = db.rawQuery(selectAllSubCategoryQuery,
					new String[] { String.valueOf(categoryId) });
			if (allSubCategoryCursor != null) {
				allSubCategory = new ArrayList<ArticleSubcategory>();
				// On an empty result moveToFirst returns false and the first getString throws. The
				// catch logs it, so the caller gets the empty list allocated above, not null. Null
				// comes back only when something fails before the list is created. The list
				// readers below behave the same way.
				allSubCategoryCursor.moveToFirst();
				do {
					ArticleSubcategory subcategory = new ArticleSubcategory();
					subcategory.id = allSubCategoryCursor
							.getString(allSubCategoryCursor
									.getColumnIndex(ARTICLE_SUB_CATEGORIES_ID));
					subcategory.name = allSubCategoryCursor
							.getString(allSubCategoryCursor
									.getColumnIndex(ARTICLE_SUB_CATEGORIES_NAME));
					allSubCategory.add(subcategory);
				} while (allSubCategoryCursor.moveToNext());

			}

		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
		} finally {
			DBUtils.safeCloseCursor(allSubCategoryCursor);
			DBUtils.safeCloseDB(db);
		}
		return allSubCategory;
	}

	/**
	 * Delete all article subcategories.
	 *
	 * @param context the context
	 * @return true, if successful
	 */
	public boolean deleteAllArticleSubcategories(Context context) {
		SQLiteDatabase db = null;
		try {
			DBHelper dbHelper = DBHelper.getHelper(context);
			db = dbHelper.getWritableDatabase();
			// A null where clause removes every row. Deletes always target DBHelper, even before
			// sync completion, while readers still use DBHelperTemp.
			db.delete(TABLE_ARTICLE_SUBCATEGORIES, null, null);
			return true;
		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
			return false;
		} finally {
			DBUtils.safeCloseDB(db);
		}
	}

	/**
	 * Insert article categories.
	 *
	 * @param context the context
	 * @param articleCategories the article categories
	 * @return true, if successful
	 */
	public boolean insertArticleCategories(Context context,
			ArrayList<ArticleCategory> articleCategories) {
		SQLiteDatabase db = null;
		ContentValues values = null;
		try {
			DBHelper dbHelper = DBHelper.getHelper(context);
			db = dbHelper.getWritableDatabase();
			for (ArticleCategory category : articleCategories) {
				values = new ContentValues();
				values.put(ARTICLE_CATEGORIES_ID, category.id);
				values.put(ARTICLE_CATEGORIES_NAME, category.name);
				values.put(ARTICLE_CATEGORIES_SUBCATEGORY_COUNT,
						category.subCategoryCount);
				db.insert(TABLE_ARTICLE_CATEGORIES, null, values);

				// subCategoryCount is a String parsed here. A null or non-numeric value throws
				// NumberFormatException, which the catch below turns into false. The category row
				// just inserted, and every earlier one, stays in the table, since no transaction
				// wraps the loop. Subcategory rows are written only when the count is positive and
				// the list is non-empty, so a count of "0" skips even a filled list.
				if (Integer.valueOf(category.subCategoryCount) > 0
						&& category.subcategories != null
						&& category.subcategories.size() > 0) {
					for (ArticleSubcategory subCategory : category
							.subcategories) {
						values = new ContentValues();
						// ARTICLE_CATEGORIES_ID has the same text as
						// ARTICLE_SUB_CATEGORIES_CATEGORY_ID ("category_id"). This fills the
						// subcategory table's parent column with the enclosing category's id,
						// never with an id carried on the subcategory itself.
						values.put(ARTICLE_CATEGORIES_ID, category.id);
						values.put(ARTICLE_SUB_CATEGORIES_ID,
								subCategory.id);
						values.put(ARTICLE_SUB_CATEGORIES_NAME,
								subCategory.name);
						// Passes this method's open db along. insertArticleSubcategories does not
						// close it, so it stays open for the following categories and is closed
						// only in the finally below. The boolean this returns is ignored.
						insertArticleSubcategories(context, values, db);
					}
				}
			}
			return true;
		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
			return false;
		} finally {
			DBUtils.safeCloseDB(db);
		}
	}

	/**
	 * Gets the all all article categories.
	 *
	 * @param context the context
	 * @return the all all article categories
	 */
	public ArrayList<ArticleCategory> getAllAllArticleCategories(Context context) {
		ArrayList<ArticleCategory> allArticleCategory = null;
		SQLiteDatabase db = null;
		Cursor allArticleCategoryCursor = null;

		try {
			if (SharedPreferenceUtils.getSyncCompleteStatus(context)) {
				DBHelper dbHelper = DBHelper.getHelper(context);
				db = dbHelper.getWritableDatabase();
			} else {
				DBHelperTemp dbHelperTemp = DBHelperTemp.getHelper(context);
				db = dbHelperTemp.getWritableDatabase();
			}

			String selectAllArticleCategories = "SELECT DISTINCT "
					+ ARTICLE_CATEGORIES_ID + "," + ARTICLE_CATEGORIES_NAME
					+ "," + ARTICLE_CATEGORIES_SUBCATEGORY_COUNT + " FROM "
					+ TABLE_ARTICLE_CATEGORIES + " ORDER BY "
					+ ARTICLE_CATEGORIES_NAME;
			allArticleCategoryCursor = db.rawQuery(selectAllArticleCategories,
					null);
			if (allArticleCategoryCursor != null) {
				allArticleCategory = new ArrayList<ArticleCategory>();
				allArticleCategoryCursor.moveToFirst();
				do {
					ArticleCategory category = new ArticleCategory();
					category.id = allArticleCategoryCursor
							.getString(allArticleCategoryCursor
									.getColumnIndex(ARTICLE_CATEGORIES_ID));
					category.name = allArticleCategoryCursor
							.getString(allArticleCategoryCursor
									.getColumnIndex(ARTICLE_CATEGORIES_NAME));
					// The count column is declared INTEGER but is read as a String.
					// insertArticleCategories parses it back with Integer.valueOf.
					category.subCategoryCount = allArticleCategoryCursor
							.getString(allArticleCategoryCursor
									.getColumnIndex(ARTICLE_CATEGORIES_SUBCATEGORY_COUNT));
					allArticleCategory.add(category);
				} while (allArticleCategoryCursor.moveToNext());
			}

		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
		} finally {
			DBUtils.safeCloseCursor(allArticleCategoryCursor);
			DBUtils.safeCloseDB(db);
		}
		return allArticleCategory;
	}

	/**
	 * Delete all article categories.
	 *
	 * @param context the context
	 * @return true, if successful
	 */
	public boolean deleteAllArticleCategories(Context context) {
		SQLiteDatabase db = null;
		try {
			DBHelper dbHelper = DBHelper.getHelper(context);
			db = dbHelper.getWritableDatabase();
			db.delete(TABLE_ARTICLE_CATEGORIES, null, null);
			return true;
		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
			return false;
		} finally {
			DBUtils.safeCloseDB(db);
		}
	}

	/**
	 * Insert rental categories.
	 *
	 * @param context the context
	 * @param rentalCategories the rental categories
	 * @return true, if successful
	 */
	public boolean insertRentalCategories(Context context,
			ArrayList<String> rentalCategories) {
		SQLiteDatabase db = null;
		ContentValues values = null;
		try {
			DBHelper dbHelper = DBHelper.getHelper(context);
			db = dbHelper.getWritableDatabase();
			// The only column is overwritten each pass, so reusing one ContentValues is enough.
			// The table has no key, so inserting without clearing first adds duplicates, which the
			// DISTINCT in getAllRentalCategories hides.
			values = new ContentValues();
			for (String category : rentalCategories) {
				values.put(RENTAL_CATEGORIES_NAME, category);
				db.insert(TABLE_RENTAL_CATEGORIES, null, values);
			}
			return true;
		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
			return false;
		} finally {
			DBUtils.safeCloseDB(db);
		}
	}

	/**
	 * Gets the all rental categories.
	 *
	 * @param context the context
	 * @return the all rental categories
	 */
	public ArrayList<String> getAllRentalCategories(Context context) {
		ArrayList<String> allRenalCategory = null;
		SQLiteDatabase db = null;
		Cursor allRentalCategoryCursor = null;

		try {
			// Get A writable Database

			if (SharedPreferenceUtils.getSyncCompleteStatus(context)) {
				DBHelper dbHelper = DBHelper.getHelper(context);
				db = dbHelper.getWritableDatabase();
			} else {
				DBHelperTemp dbHelperTemp = DBHelperTemp.getHelper(context);
				db = dbHelperTemp.getWritableDatabase();
			}

			// There is no ORDER BY here, unlike the motoring categories reader, so rental
			// categories come back in no defined order.
			String selectAllRentalCategories = "SELECT DISTINCT "
					+ RENTAL_CATEGORIES_NAME + " FROM "
					+ TABLE_RENTAL_CATEGORIES;
			allRentalCategoryCursor = db.rawQuery(selectAllRentalCategories,
					null);
			if (allRentalCategoryCursor != null) {
				allRenalCategory = new ArrayList<String>();
				allRentalCategoryCursor.moveToFirst();
				do {
					allRenalCategory.add(allRentalCategoryCursor
							.getString(allRentalCategoryCursor
									.getColumnIndex(RENTAL_CATEGORIES_NAME)));
				} while (allRentalCategoryCursor.moveToNext());
			}

		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
		} finally {
			DBUtils.safeCloseCursor(allRentalCategoryCursor);
			DBUtils.safeCloseDB(db);
		}

		return allRenalCategory;
	}

	/**
	 * Delete all rental categories.
	 *
	 * @param context the context
	 * @return true, if successful
	 */
	public boolean deleteAllRentalCategories(Context context) {
		SQLiteDatabase db = null;
		try {
			DBHelper dbHelper = DBHelper.getHelper(context);
			db = dbHelper.getWritableDatabase();
			db.delete(TABLE_RENTAL_CATEGORIES, null, null);
			return true;
		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
			return false;
		} finally {
			DBUtils.safeCloseDB(db);
		}

	}

	/**
	 * Insert motoring categories.
	 *
	 * @param context the context
	 * @param motoringCategories the motoring categories
	 * @return true, if successful
	 */
	public boolean insertMotoringCategories(Context context,
			ArrayList<String> motoringCategories) {
		SQLiteDatabase db = null;
		ContentValues values = null;
		try {
			DBHelper dbHelper = DBHelper.getHelper(context);
			db = dbHelper.getWritableDatabase();
			// Same reuse as insertRentalCategories; duplicates are hidden by the DISTINCT in
			// getAllMotoringCategories.
			values = new ContentValues();
			for (String category : motoringCategories) {
				values.put(MOTORING_CATEGORIES_NAME, category);
				db.insert(TABLE_MOTORING_CATEGORIES, null, values);
			}
			return true;
		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
			return false;
		} finally {
			DBUtils.safeCloseDB(db);
		}
	}

	/**
	 * Gets the all motoring categories.
	 *
	 * @param context the context
	 * @return the all motoring categories
	 */
	public ArrayList<String> getAllMotoringCategories(Context context) {
		ArrayList<String> allMotoringCategory = null;
		SQLiteDatabase db = null;
		Cursor allMotoringCategoryCursor = null;
		try {
			// Get A writable Database

			if (SharedPreferenceUtils.getSyncCompleteStatus(context)) {
				DBHelper dbHelper = DBHelper.getHelper(context);
				db = dbHelper.getWritableDatabase();
			} else {
				DBHelperTemp dbHelperTemp = DBHelperTemp.getHelper(context);
				db = dbHelperTemp.getWritableDatabase();
			}

			String selectAllMotoringCategory = "SELECT DISTINCT "
					+ MOTORING_CATEGORIES_NAME + " FROM "
					+ TABLE_MOTORING_CATEGORIES + " ORDER BY "
					+ MOTORING_CATEGORIES_NAME;
			allMotoringCategoryCursor = db.rawQuery(
					selectAllMotoringCategory, null);
			if (allMotoringCategoryCursor != null) {
				allMotoringCategory = new ArrayList<String>();
				allMotoringCategoryCursor.moveToFirst();
				do {
					allMotoringCategory.add(allMotoringCategoryCursor
							.getString(allMotoringCategoryCursor
									.getColumnIndex(MOTORING_CATEGORIES_NAME)));
				} while (allMotoringCategoryCursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
		} finally {
			DBUtils.safeCloseCursor(allMotoringCategoryCursor);
			DBUtils.safeCloseDB(db);
		}
		return allMotoringCategory;
	}

	/**
	 * Delete all motoring categories.
	 *
	 * @param context the context
	 * @return true, if successful
	 */
	public boolean deleteAllMotoringCategories(Context context) {
		SQLiteDatabase db = null;
		try {
			DBHelper dbHelper = DBHelper.getHelper(context);
			db = dbHelper.getWritableDatabase();
			db.delete(TABLE_MOTORING_CATEGORIES, null, null);
			return true;
		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
			return false;
		} finally {
			DBUtils.safeCloseDB(db);
		}

	}

	/**
	 * Insert motoring districts.
	 *
	 * @param context the context
	 * @param motoringDistricts the motoring districts
	 * @return always true, also when an insert fails
	 */
	public boolean insertMotoringDistricts(Context context,
			Map<String, String> motoringDistricts) {
		SQLiteDatabase db = null;
		ContentValues values = null;

		try {
			DBHelper dbHelper = DBHelper.getHelper(context);
			db = dbHelper.getWritableDatabase();
			values = new ContentValues();

			// Each map value goes into the name column and its key into the key column. Both are
			// overwritten on every pass, so the single ContentValues can be reused.
			for (Map.Entry<String, String> districts : motoringDistricts.entrySet()) {
				values.put(MOTORING_DISTRICTS_NAME, districts.getValue());
				values.put(MOTORING_DISTRICTS_KEY, districts.getKey());
				db.insert(TABLE_MOTORING_DISTRICTS, null, values);
			}

		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
		} finally {
			DBUtils.safeCloseDB(db);
		}
		return true;
	}

	/**
	 * Gets the all motoring districts.
	 *
	 * @param context the context
	 * @return the all motoring districts
	 */
	public ArrayList<String> getAllMotoringDistricts(Context context) {
		ArrayList<String> allMotoringDistricts = null;
		SQLiteDatabase db = null;
		Cursor allMotoringDistrictsCursor = null;
		try {
			// Get A writable Database

			if (SharedPreferenceUtils.getSyncCompleteStatus(context)) {
				DBHelper dbHelper = DBHelper.getHelper(context);
				db = dbHelper.getWritableDatabase();
			} else {
				DBHelperTemp dbHelperTemp = DBHelperTemp.getHelper(context);
				db = dbHelperTemp.getWritableDatabase();
			}

			// There is no ORDER BY here, so district names come back in no defined order.
			String selectAllMotoringDistricts = "SELECT DISTINCT "
					+ MOTORING_DISTRICTS_NAME + " FROM "
					+ TABLE_MOTORING_DISTRICTS;
			allMotoringDistrictsCursor = db.rawQuery(
					selectAllMotoringDistricts, null);
			if (allMotoringDistrictsCursor != null) {
				allMotoringDistricts = new ArrayList<String>();
				allMotoringDistrictsCursor.moveToFirst();
				do {
					allMotoringDistricts.add(allMotoringDistrictsCursor
							.getString(allMotoringDistrictsCursor
									.getColumnIndex(MOTORING_DISTRICTS_NAME)));
				} while (allMotoringDistrictsCursor.moveToNext());
			}

		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
		} finally {
			DBUtils.safeCloseCursor(allMotoringDistrictsCursor);
			DBUtils.safeCloseDB(db);
		}

		return allMotoringDistricts;
	}

	/**
	 * Gets the motoring district key.
	 *
	 * @param context the context
	 * @param districtName the district name
	 * @return the motoring district key
	 */
	public String getMotoringDistrictKey(Context context, String districtName) {
		String districtKey = null;
		SQLiteDatabase db = null;
		Cursor districtKeyCursor = null;
		try {
			// Get A writable Database

			if (SharedPreferenceUtils.getSyncCompleteStatus(context)) {
				DBHelper dbHelper = DBHelper.getHelper(context);
				db = dbHelper.getWritableDatabase();
			} else {
				DBHelperTemp dbHelperTemp = DBHelperTemp.getHelper(context);
				db = dbHelperTemp.getWritableDatabase();
			}

			// Only a district whose trimmed name equals the trimmed argument matches.
			String selectDistrictkeys = "SELECT DISTINCT "
					+ MOTORING_DISTRICTS_KEY + " FROM "
					+ TABLE_MOTORING_DISTRICTS + " WHERE TRIM("
					+ MOTORING_DISTRICTS_NAME + ") = ?";
			districtKeyCursor = db.rawQuery(selectDistrictkeys,
					new String[] { districtName.trim() });
			if (districtKeyCursor != null) {
				districtKeyCursor.moveToFirst();
				// When several rows match, each pass overwrites districtKey, so the last row
				// returned wins. With no match the first read throws and districtKey stays null. A
				// null districtName throws on trim() and also yields null.
				do {
					districtKey = districtKeyCursor.getString(districtKeyCursor
							.getColumnIndex(MOTORING_DISTRICTS_KEY));
				} while (districtKeyCursor.moveToNext());
			}

		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
		} finally {
			DBUtils.safeCloseCursor(districtKeyCursor);
			DBUtils.safeCloseDB(db);
		}

		return districtKey;
	}

	/**
	 * Delete all model.
	 *
	 * @param context the context
	 * @return true, if successful
	 */
	public boolean deleteAllModel(Context context) {
		SQLiteDatabase db = null;

		try {
			DBHelper dbHelper = DBHelper.getHelper(context);
			db = dbHelper.getWritableDatabase();
			db.delete(TABLE_MODEL, null, null);
			return true;
		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
			return false;
		} finally {
			DBUtils.safeCloseDB(db);
		}
	}

	/**
	 * Insert models.
	 *
	 * @param context the context
	 * @param allModels the all models
	 * @return true, if successful
	 */
	public boolean insertModels(Context context, ArrayList<Model> allModels) {
		SQLiteDatabase db = null;
		ContentValues values = null;
		try {
			DBHelper dbHelper = DBHelper.getHelper(context);
			db = dbHelper.getWritableDatabase();
			// One ContentValues is reused. Every column is put again on each pass, so no value
			// carries over from the previous model. If a later insert throws, rows already
			// inserted stay, since no transaction wraps the loop.
			values = new ContentValues();
			for (Model model : allModels) {
				// MODEL_MAKE_ID and MAKE_ID are both "make_id". getModels filters this column by a
				// make id taken from the Make table.
				values.put(MODEL_MAKE_ID, model.makeId);
				values.put(MODEL_ID, model.modelId);
				values.put(MODEL_TYPE_ID, model.typeId);
				values.put(MODEL_NAME, model.modelName);
				values.put(MODEL_USED, model.used);
				values.put(MODEL_MOTORING, model.motoring);
				db.insert(TABLE_MODEL, null, values);
			}
			return true;
		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
			return false;
		} finally {
			DBUtils.safeCloseDB(db);
		}
	}

	/**
	 * Gets the models.
	 *
	 * @param context the context
	 * @param makeId the make id
	 * @param used the used
	 * @param motoring the motoring
	 * @return the models
	 */
	public ArrayList<String> getModels(Context context, int makeId, int used,
			int motoring) {
		ArrayList<String> models = null;
		SQLiteDatabase db = null;
		Cursor modelsCursor = null;

		try {
			// Get A writable Database

			if (SharedPreferenceUtils.getSyncCompleteStatus(context)) {
				DBHelper dbHelper = DBHelper.getHelper(context);
				db = dbHelper.getWritableDatabase();
			} else {
				DBHelperTemp dbHelperTemp = DBHelperTemp.getHelper(context);
				db = dbHelperTemp.getWritableDatabase();
			}

			// makeId, used and motoring are ints, so concatenation puts only digits and a sign
			// into the SQL. The make readers compare the same flag columns with 0 and 1.
			String modelsQuery = "SELECT DISTINCT " + MODEL_NAME + " FROM "
					+ TABLE_MODEL + " WHERE " + MODEL_MAKE_ID + " = " + makeId
					+ " " + "AND " + MODEL_MOTORING + "=" + motoring + " AND "
					+ MODEL_USED + "=" + used + " " + "ORDER BY " + MODEL_NAME;

			modelsCursor = db.rawQuery(modelsQuery, null);
			if (modelsCursor != null) {
				models = new ArrayList<String>();
				modelsCursor.moveToFirst();
				do {
					models.add(modelsCursor.getString(modelsCursor
							.getColumnIndex(MODEL_NAME)));
				} while (modelsCursor.moveToNext());

			}

		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
		} finally {
			DBUtils.safeCloseCursor(modelsCursor);
			DBUtils.safeCloseDB(db);
		}
		return models;
	}

	/**
	 * Delete all make.
	 *
	 * @param context the context
	 * @return true, if successful
	 */
	public boolean deleteAllMake(Context context) {
		SQLiteDatabase db = null;

		try {
			DBHelper dbHelper = DBHelper.getHelper(context);
			db = dbHelper.getWritableDatabase();
			db.delete(TABLE_MAKE, null, null);
			return true;
		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
			return false;
		} finally {
			DBUtils.safeCloseDB(db);
		}
	}

	/**
	 * Insert makes.
	 *
	 * @param context the context
	 * @param allMakes the all makes
	 * @return true, if successful
	 */
	public boolean insertMakes(Context context, ArrayList<Make> allMakes) {
		SQLiteDatabase db = null;
		ContentValues values = null;
		try {
			DBHelper dbHelper = DBHelper.getHelper(context);
			db = dbHelper.getWritableDatabase();
			// Reused the same way as in insertModels: all four columns are replaced on each pass.
			values = new ContentValues();
			for (Make make : allMakes) {
				values.put(MAKE_ID, make.makeId);
				values.put(MAKE_NAME, make.makeName);
				values.put(MAKE_USED, make.used);
				values.put(MAKE_MOTORING, make.motoring);
				db.insert(TABLE_MAKE, null, values);
			}
			return true;
		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
			return false;
		} finally {
			DBUtils.safeCloseDB(db);
		}
	}

	/**
	 * Gets the car make name.
	 *
	 * @param context the context
	 * @param makeId the make id
	 * @return the car make name
	 */

	public String getCarMakeName(Context context, int makeId) {
		String makeName = null;
		SQLiteDatabase db = null;
		Cursor makeCursor = null;
		try {

			if (SharedPreferenceUtils.getSyncCompleteStatus(context)) {
				DBHelper dbHelper = DBHelper.getHelper(context);
				db = dbHelper.getWritableDatabase();
			} else {
				DBHelperTemp dbHelperTemp = DBHelperTemp.getHelper(context);
				db = dbHelperTemp.getWritableDatabase();
			}

			String selectCarMakesQuery = "SELECT DISTINCT " + MAKE_NAME
					+ " FROM " + TABLE_MAKE + " WHERE " + MAKE_ID + " = "
					+ makeId;
			makeCursor = db.rawQuery(selectCarMakesQuery, null);
			// Unlike the list readers, this one checks for an empty result. A missing make id
			// returns null without an exception. If several rows share the id, the first one
			// returned is used.
			if (makeCursor != null && makeCursor.getCount() > 0) {
				makeCursor.moveToFirst();
				makeName = makeCursor.getString(makeCursor
						.getColumnIndex(MAKE_NAME));
			}

		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
		} finally {
			DBUtils.safeCloseCursor(makeCursor);
			DBUtils.safeCloseDB(db);
		}
		return makeName;
	}

	/**
	 * Gets the all used car makes.
	 *
	 * @param context the context
	 * @return the all used car makes
	 */
	public ArrayList<Make> getAllUsedCarMakes(Context context) {
		ArrayList<Make> makes = null;
		SQLiteDatabase db = null;
		Cursor makesCursor = null;
		try {
			// Get A writable Database

			if (SharedPreferenceUtils.getSyncCompleteStatus(context)) {
				DBHelper dbHelper = DBHelper.getHelper(context);
				db = dbHelper.getWritableDatabase();
			} else {
				DBHelperTemp dbHelperTemp = DBHelperTemp.getHelper(context);
				db = dbHelperTemp.getWritableDatabase();
			}

			// The four make readers split the table on the two flags. used=1/motoring=1 is read
			// here. used=0/motoring=1 is read in getAllNewCarMakes, used=1/motoring=0 in
			// getAllUsedVehicleMakes, and used=0/motoring=0 in getAllNewVehicleMakes. A make shows
			// up in a list only if a row with that exact flag pair was inserted.
			String selectCarMakesQuery = "SELECT DISTINCT " + MAKE_ID + ","
					+ MAKE_NAME + " FROM " + TABLE_MAKE + " WHERE " + MAKE_USED
					+ " = 1 AND " + MAKE_MOTORING + "=1 ORDER BY " + MAKE_NAME;
			makesCursor = db.rawQuery(selectCarMakesQuery, null);
			if (makesCursor != null) {
				makes = new ArrayList<Make>();
				makesCursor.moveToFirst();
				do {
					Make make = new Make();
					// make_id is read with getInt here, while the article readers take their ids
					// with getString.
					make.makeId = makesCursor.getInt(makesCursor
							.getColumnIndex(MAKE_ID));
					make.makeName = makesCursor.getString(makesCursor
							.getColumnIndex(MAKE_NAME));
					makes.add(make);

				} while (makesCursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
		} finally {
			DBUtils.safeCloseCursor(makesCursor);
			DBUtils.safeCloseDB(db);
		}
		return makes;
	}

	/**
	 * Gets the all new car makes.
	 *
	 * @param context the context
	 * @return the all new car makes
	 */
	public ArrayList<Make> getAllNewCarMakes(Context context) {
		ArrayList<Make> makes = null;
		SQLiteDatabase db = null;
		Cursor makesCursor = null;

		try {
			// Get A writable Database

			if (SharedPreferenceUtils.getSyncCompleteStatus(context)) {
				DBHelper dbHelper = DBHelper.getHelper(context);
				db = dbHelper.getWritableDatabase();
			} else {
				DBHelperTemp dbHelperTemp = DBHelperTemp.getHelper(context);
				db = dbHelperTemp.getWritableDatabase();
			}

			String selectCarMakesQuery = "SELECT DISTINCT " + MAKE_ID + ","
					+ MAKE_NAME + " FROM " + TABLE_MAKE + " WHERE " + MAKE_USED
					+ " = 0 AND " + MAKE_MOTORING + "=1 ORDER BY " + MAKE_NAME;
			makesCursor = db.rawQuery(selectCarMakesQuery, null);
			if (makesCursor != null) {
				makes = new ArrayList<Make>();
				makesCursor.moveToFirst();
				do {
					Make make = new Make();
					make.makeId = makesCursor.getInt(makesCursor
							.getColumnIndex(MAKE_ID));
					make.makeName = makesCursor.getString(makesCursor
							.getColumnIndex(MAKE_NAME));
					makes.add(make);

				} while (makesCursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
		} finally {
			DBUtils.safeCloseCursor(makesCursor);
			DBUtils.safeCloseDB(db);
		}
		return makes;
	}

	/**
	 * Gets the all used vehicle makes.
	 *
	 * @param context the context
	 * @return the all used vehicle makes
	 */
	public ArrayList<Make> getAllUsedVehicleMakes(Context context) {
		ArrayList<Make> makes = null;
		SQLiteDatabase db = null;
		Cursor makesCursor = null;
		try {
			// Get A writable Database

			if (SharedPreferenceUtils.getSyncCompleteStatus(context)) {
				DBHelper dbHelper = DBHelper.getHelper(context);
				db = dbHelper.getWritableDatabase();
			} else {
				DBHelperTemp dbHelperTemp = DBHelperTemp.getHelper(context);
				db = dbHelperTemp.getWritableDatabase();
			}

			String selectCarMakesQuery = "SELECT DISTINCT " + MAKE_ID + ","
					+ MAKE_NAME + " FROM " + TABLE_MAKE + " WHERE " + MAKE_USED
					+ " = 1 AND " + MAKE_MOTORING + "=0 ORDER BY " + MAKE_NAME;
			makesCursor = db.rawQuery(selectCarMakesQuery, null);
			if (makesCursor != null) {
				makes = new ArrayList<Make>();
				makesCursor.moveToFirst();
				do {
					Make make = new Make();
					make.makeId = makesCursor.getInt(makesCursor
							.getColumnIndex(MAKE_ID));
					make.makeName = makesCursor.getString(makesCursor
							.getColumnIndex(MAKE_NAME));
					makes.add(make);

				} while (makesCursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
		} finally {
			DBUtils.safeCloseCursor(makesCursor);
			DBUtils.safeCloseDB(db);
		}
		return makes;
	}

	/**
	 * Gets the all new vehicle makes.
	 *
	 * @param context the context
	 * @return the all new vehicle makes
	 */
	public ArrayList<Make> getAllNewVehicleMakes(Context context) {
		ArrayList<Make> makes = null;
		SQLiteDatabase db = null;
		Cursor makesCursor = null;

		try {
			// Get A writable Database

			if (SharedPreferenceUtils.getSyncCompleteStatus(context)) {
				DBHelper dbHelper = DBHelper.getHelper(context);
				db = dbHelper.getWritableDatabase();
			} else {
				DBHelperTemp dbHelperTemp = DBHelperTemp.getHelper(context);
				db = dbHelperTemp.getWritableDatabase();
			}

			// Unlike the other three make readers, this query has no DISTINCT. A make inserted
			// twice appears twice in this list.
			String selectCarMakesQuery = "SELECT  " + MAKE_ID + "," + MAKE_NAME
					+ " FROM " + TABLE_MAKE + " WHERE " + MAKE_USED + " = 0 AND "
					+ MAKE_MOTORING + "=0 ORDER BY " + MAKE_NAME;
			makesCursor = db.rawQuery(selectCarMakesQuery, null);
			if (makesCursor != null) {
				makes = new ArrayList<Make>();
				makesCursor.moveToFirst();
				do {
					Make make = new Make();
					make.makeId = makesCursor.getInt(makesCursor
							.getColumnIndex(MAKE_ID));
					make.makeName = makesCursor.getString(makesCursor
							.getColumnIndex(MAKE_NAME));
					makes.add(make);

				} while (makesCursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("SQLITE Error", (e.getMessage()));
		} finally {
			DBUtils.safeCloseCursor(makesCursor);
			DBUtils.safeCloseDB(db);
		}
		return makes;
	}

	/**
	 * Delete all data from all tables except Motoring_Districts.
	 *
	 * @param context the context
	 */
	public void deleteAllTable(Context context) {
		// Each call opens and closes the database on its own, and each boolean is ignored. A
		// failure in one table does not stop the rest. No constraint links these tables, so the
		// order of the calls does not matter. Motoring_Districts is left as is. Because
		// insertMotoringDistricts adds rows without clearing, district rows can repeat; the
		// readers' DISTINCT collapses them.
		deleteAllMake(context);
		deleteAllMotoringCategories(context);
		deleteAllRentalCategories(context);
		deleteAllModel(context);
		deleteAllArticleCategories(context);
		deleteAllArticleSubcategories(context);
	}

	/**
	 * Creates the article categories table.
	 *
	 * @return the string
	 */
	public static String createArticleCategoriesTable() {
		// None of the tables here has a primary key or unique constraint. Inserts therefore never
		// conflict, and repeated inserts store duplicates. The readers rely on DISTINCT and on the
		// delete methods to keep their lists free of repeats. IF NOT EXISTS makes the statement do
		// nothing when the table already exists, so it never changes the columns of an existing
		// table.
		return "CREATE  TABLE IF NOT EXISTS " + TABLE_ARTICLE_CATEGORIES
				+ " (" + ARTICLE_CATEGORIES_ID + " INTEGER ,"
				+ ARTICLE_CATEGORIES_NAME + " TEXT,"
				+ ARTICLE_CATEGORIES_SUBCATEGORY_COUNT + " INTEGER" + ");";
	}

	/**
	 * Creates the article subcategories table.
	 *
	 * @return the string
	 */
	public static String createArticleSubcategoriesTable() {
		// The category_id column is filled by insertArticleCategories under the
		// ARTICLE_CATEGORIES_ID name, which has the same text.
		return "CREATE  TABLE IF NOT EXISTS " + TABLE_ARTICLE_SUBCATEGORIES
				+ " (" + ARTICLE_SUB_CATEGORIES_ID + " INTEGER ,"
				+ ARTICLE_SUB_CATEGORIES_NAME + " TEXT,"
				+ ARTICLE_SUB_CATEGORIES_CATEGORY_ID + " INTEGER " + ");";
	}

	/**
	 * Creates the make table.
	 *
	 * @return the string
	 */
	public static String createMakeTable() {
		return "CREATE  TABLE IF NOT EXISTS " + TABLE_MAKE + " (" + MAKE_ID
				+ " INTEGER ," + MAKE_NAME + " TEXT," + MAKE_USED + " INTEGER,"
				+ MAKE_MOTORING + " INTEGER);";
	}

	/**
	 * Creates the model table.
	 *
	 * @return the string
	 */
	public static String createModelTable() {
		return "CREATE  TABLE IF NOT EXISTS " + TABLE_MODEL + " ("
				+ MODEL_MAKE_ID + " INTEGER ," + MODEL_ID + " INTEGER ,"
				+ MODEL_TYPE_ID + " INTEGER ," + MODEL_NAME + " TEXT,"
				+ MODEL_USED + " INTEGER," + MODEL_MOTORING + " INTEGER);";
	}

	/**
	 * Creates the motoring categories table.
	 *
	 * @return the string
	 */
	public static String createMotoringCategoriesTable() {
		return "CREATE  TABLE IF NOT EXISTS " + TABLE_MOTORING_CATEGORIES
				+ " (" + MOTORING_CATEGORIES_NAME + " TEXT);";
	}

	/**
	 * Creates the motoring districts.
	 *
	 * @return the string
	 */
	public static String createMotoringDistricts() {
		return "CREATE TABLE IF NOT EXISTS " + TABLE_MOTORING_DISTRICTS + " ("
				+ MOTORING_DISTRICTS_NAME + " TEXT," + MOTORING_DISTRICTS_KEY
				+ " TEXT );";
	}

	/**
	 * Creates the rental categories table.
	 *
	 * @return the string
	 */
	public static String createRentalCategoriesTable() {
		return "CREATE  TABLE IF NOT EXISTS " + TABLE_RENTAL_CATEGORIES + " ("
				+ RENTAL_CATEGORIES_NAME + " TEXT);";
	}
}
