/*
 * Shows the splash screen, prepares the on-device database and, when the network is up, starts
 * background start-up work: a daily check decides whether reference data must be downloaded again,
 * and a version check decides when to move on. Every web request carries a byte token, and both
 * callbacks branch on it: onResponse gets the raw JSON and onParse gets the parsed object. The
 * data sync is a strict chain in which each successful, non-empty response sends the next request
 * and hands its list to a small AsyncTask that writes it through DbAdapter. The chain ends with
 * article categories, whose save records the sync time and marks the sync complete. The version
 * check runs beside the chain and, unless the user opens the update, calls startApplication, which
 * forwards any notification Page and ID extras to the main activity and closes this one.
 */
package com.selsadex.stcars.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.selsadex.stcars.R;
import com.selsadex.stcars.db.DBHelper;
import com.selsadex.stcars.db.DBHelperTemp;
import com.selsadex.stcars.db.DBUtils;
import com.selsadex.stcars.db.DbAdapter;
import com.selsadex.stcars.exception.STCarsException;
import com.selsadex.stcars.fcm.STCarsPreferences;
import com.selsadex.stcars.fragmentactivity.STCarsFragmentActivity;
import com.selsadex.stcars.interfaces.JsonParserCallback;
import com.selsadex.stcars.interfaces.WebServiceCallback;
import com.selsadex.stcars.parser.ArticleCategoryListParser;
import com.selsadex.stcars.parser.CarMakeParser;
import com.selsadex.stcars.parser.CarModelParser;
import com.selsadex.stcars.parser.CategoryListParser;
import com.selsadex.stcars.parser.CommercialMakeParser;
import com.selsadex.stcars.parser.CommercialModelParser;
import com.selsadex.stcars.parser.DistrictListParser;
import com.selsadex.stcars.parser.VersionCheckParser;
import com.selsadex.stcars.util.SharedPreferenceUtils;
import com.selsadex.stcars.util.Utils;
import com.selsadex.stcars.vo.ArticleCategory;
import com.selsadex.stcars.vo.ArticleCategoryList;
import com.selsadex.stcars.vo.ArticleSubcategory;
import com.selsadex.stcars.vo.CarMakeList;
import com.selsadex.stcars.vo.CarModelList;
import com.selsadex.stcars.vo.CategoryList;
import com.selsadex.stcars.vo.CommercialMakeList;
import com.selsadex.stcars.vo.CommercialModelList;
import com.selsadex.stcars.vo.DistrictList;
import com.selsadex.stcars.vo.Make;
import com.selsadex.stcars.vo.Model;
import com.selsadex.stcars.vo.ModelCar;
import com.selsadex.stcars.vo.ModelCommercial;
import com.selsadex.stcars.vo.VersionCheck;
import com.selsadex.stcars.webservice.WebServices;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.commons.io.IOUtils;

/**
 * This activity displays the Splash screen and performs some of the pre launch tasks such as 
 * Preferences file creation, SQLITE database creation and other initialization related.
 */
public class SplashActivity extends Activity implements WebServiceCallback, JsonParserCallback{
    
    /**
     * Folder for the database on external storage; it stays null when storage is not mounted, and
     * onCreate then skips creating it.
     */
    private File	dbDir;
    public static String dbDirectory;
    private STCarsPreferences stCarsPreferences;
    private boolean userIsSubscribed;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Request code handed to the Play services error dialog in checPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static String TAG = SplashActivity.class.getSimpleName();
    
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.splash_activity);
	
	//uses these variables to store notification data
	mRegistrationBroadcastReceiver = new BroadcastReceiver() {
	      // Copies the Page and ID extras of a received broadcast into the same fields that
	      // onNewIntent fills, so startApplication forwards them.
	      @Override
	      public void onReceive(Context context, Intent intent) {
	    	 fragmentPage = intent.getStringExtra("Page");
	       	 fragmentID = intent.getStringExtra("ID");
	      }
	    };
	    // Called by hand so that the extras of the launching intent, for example a notification
	    // carrying Page and ID, are read before any request is made.
	    onNewIntent(getIntent());
	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	    // Directory that holds the database on external storage
	    dbDir = new File(DBHelperTemp.DATABASE_FOLDER);
	}
	    
	//checks the database directory availability, creates it upon absence
	if(dbDir != null && !dbDir.exists())  {
	    
	    dbDir.mkdirs();
	}
	// The database is opened only so the helper sets it up, then closed in finally whether or not
	// opening worked; a failure is only logged and start-up goes on.
	SQLiteDatabase dbObj = null;
	try {
	    dbObj = DBHelper.getHelper(this).getWritableDatabase();
	} catch (Exception e) {
	    Log.e("SQLITE Error", e.getMessage());

	} finally {
	    DBUtils.safeCloseDB(dbObj);
	}
	
	// Offline, none of the start-up tasks run, so nothing later reaches startApplication; the only
	// outcome is the error alert, shown after a one-second delay.
	if (Utils.isNetworkAvailable(getBaseContext())) {
        	//Do those pre launch tasks in a separate thread
        	new DoPreLaunchTasks().execute();
            }
        else {
        	Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                	Utils.displayErrorAlert(SplashActivity.this,"No network available.");
                	}                   
                    }, 1000);
        	}
	
    }
    /**
     * Play services are checked on every resume, so returning from their error dialog checks
     * again; a problem the user cannot resolve finishes the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
 
        //checking for Google Play Service availability
        checPlayServices();
    }
    
    // fetch notification details from intent and store it in necessary variables
    String fragmentPage = null;
    /**
     * Both fields stay null unless a launch intent or broadcast supplies them; startApplication
     * sends them on as strings.
     */
    String fragmentID = null;
    @Override
	protected void onNewIntent(Intent intent) {
    	// Only extras that contain the Page key change the fields; ID is read with it and becomes
    	// null if absent, and an intent without Page leaves earlier values in place.
    	Bundle extras = intent.getExtras();
	    if (extras != null)	{
		if(extras.containsKey("Page")) {
		     fragmentPage = extras.getString("Page");
		     fragmentID = extras.getString("ID");
		}
	    }
	    // Concatenating with an empty string makes a null page log as the text null.
	    Log.d(TAG, ""+fragmentPage);
	}
	//This class performs those pre launch tasks in a separate thread
    private class DoPreLaunchTasks extends AsyncTask<Void,Void, Void>{
	/**
	 * Runs off the main thread and only starts requests; their results arrive later through
	 * onResponse and onParse, so returning here does not mean the data is loaded.
	 */
	@Override
	protected Void doInBackground(Void... params) {
	    	// Clearing all the shared preferences
	    	SharedPreferenceUtils.clearAllPreference(getBaseContext());	
	    	//Check for database synchronization
	    	long lastSyncedDate = SharedPreferenceUtils.getLastSyncedDate(SplashActivity.this);
	    	boolean updateData = false;
	    	// Zero is taken as never synced; a full sync then runs without deleting the tables
	    	// first.
	    	if(lastSyncedDate != 0) {
	    	    Calendar lastSynced = Calendar.getInstance();
	    	    // Calendar is lenient by default, so setting the day of month past the month's end
	    	    // rolls over: 31 March plus one becomes 1 April.
	    	    lastSynced.setTimeInMillis(lastSyncedDate);
	    	    //Adds one day to the lastSynced date. So if last synced date is 1st of April, the newDate we calculate is 2nd of April
	    	    lastSynced.set(Calendar.DAY_OF_MONTH, (lastSynced.get(Calendar.DAY_OF_MONTH)+1));
	    	    
	    	    Calendar newDate = Calendar.getInstance();
	    	    //Compares the newDate and lastSynceDate. If newdate > lastSynced date it returns +1.
	    	    //Thus we are ensuring that every database will get sync once in every day.
	    	    int retVal = newDate.compareTo(lastSynced);
	    	    // compareTo gives 1 only when now is strictly after the last sync time plus one
	    	    // day. Example: a last sync at 1 April 10:00 gives a threshold of 2 April 10:00; a
	    	    // launch on 2 April at 09:00 gets -1 and keeps the stored data, while one at 11:00
	    	    // gets 1 and syncs again.
	    	    if(1 == retVal) {
	    		updateData = true;
	    		// Old rows are deleted before the chain starts, so the insert tasks refill empty
	    		// tables.
	    		new DbAdapter(SplashActivity.this).deleteAllTable(SplashActivity.this);
	    	    }
	    	} else {
	    	    updateData = true;
	    	}
	    	// On a sync, the bundled database is copied out first and the complete flag is
	    	// cleared; only ArticleCategoryListSave sets it back to true. If any step of the chain
	    	// fails, the flag stays false and the sync date is not updated, so the next launch
	    	// syncs again. On API levels up to GINGERBREAD_MR1 the chain is never started.
	    	if(updateData) {
	    	    //Makes copy of the SQLITE database to SDCARD, only when the data needs to be synced
	    	    copyDBToSDCard();
	    	    // Setting it to false Default on each time app is launched for first time
	    	    SharedPreferenceUtils.setSyncCompleteStatus(false, SplashActivity.this);
	    	    // Parsing and initializing the car makes database by calling a webservice with token
	    	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
	    	    {
	    		// Calling the webservice to get all New Car Makes
	    		WebServices.getAllNewCarMakes((byte) 43, SplashActivity.this);
	    	    }
	    	}
	    	// versionName comes from the package manager and falls back to "1.0" when the lookup
	    	// fails or the name is unset; the check is sent whether or not a sync was started.
	    	String version = null;
		try {
		    version = SplashActivity.this.getPackageManager()
			    .getPackageInfo(SplashActivity.this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		    e.printStackTrace();
		}
		if (null == version) {
		    version = "1.0";
		}
		
	    	// Token 11 marks the version check in both callbacks; its outcome alone decides when
	    	// startApplication runs.
	    	WebServices.checkVersion((byte) 11, SplashActivity.this, version);
	    	
	    	return null;
	}
   }
    
  //Method to copy the SQLITE databse from assets folder to SDCARD
    public void copyDBToSDCard() {
    	// Does nothing unless external storage is mounted.
    	String sdCardStatus = Environment.getExternalStorageState();
    	if(Environment.MEDIA_MOUNTED.equals(sdCardStatus)) {
    	    AssetManager assetManager = getAssets();
    	    String [] files = null;
    	        try {
    	            // Lists only the top level of the assets folder.
    	            files = assetManager.list("");
    	        } catch (IOException e) {
    	        	
    	        }
    	        
    	        // Every asset whose name ends in "sqlite" is written to the same path,
    	        // DBHelperTemp.DATABASE_NAME, so with several matches the last one copied is what
    	        // remains.
    	        for(String fileName : files) {
    	            if( ! fileName.endsWith("sqlite") ) {
    	                continue;
    	            }
    	        	
    	            try {
    		    InputStream in = assetManager.open(fileName);
    		    File outFile = new File(DBHelperTemp.DATABASE_NAME);
    		    if(! outFile.exists()) {
    		    	outFile.createNewFile();
    		    }
    		    // FileOutputStream truncates an existing file, so each copy replaces the old
    		    // contents instead of appending; createNewFile matters only when the file is
    		    // missing.
    		    FileOutputStream out = new FileOutputStream(outFile);
    		    IOUtils.copy(in, out);
    		    in.close();
    		    out.flush();
    		    out.close();
    	            } catch (IOException e) {
    	                
    	            }
    	        }
    	}
        }
	/**
	 * Receives objects from the parsers started in onResponse, under the same token. Each sync
	 * branch requests the next data set before starting its save task, so download and insert
	 * overlap. A null result or an empty list ends the chain silently, and so does a status other
	 * than "success", except in the category and district branches, which check only the list. The
	 * order is 43, 42, 45, 44, 52, 38, 53, 47, 46, 49, 48, then 8.
	 */
	@Override
	public void onParse(byte token, Object result, String jsonForTesting) {
	    // Version check
	    if (11 == token) {
		// A null parse result for the version check starts the app, as a failed check does.
		if (null != result) {
		    VersionCheck mVersionCheck = (VersionCheck) result;
		    // Any status other than "success", and any result with update false, starts the app
		    // directly.
		    if ("success".equals(mVersionCheck.status)) {
			if (mVersionCheck.update) {
			    // The dialog cannot be dismissed by back or an outside touch. Update opens the
			    // store page and neither starts the app nor finishes this activity, while Cancel
			    // goes on to startApplication.
			    AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
			    builder.setMessage("New update available").setCancelable(false);
			    builder.setTitle("STCars Application Update");
			    // Positive option
			    builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
		                    dialog.cancel();
		                    Intent viewIntent = new Intent(Intent.ACTION_VIEW,
		                	    Uri.parse("market://details?id=com.selsadex.stcars"));
			            startActivity(viewIntent);
				}
			    });
			    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				    dialog.cancel();
				    startApplication();
				}
			    });
			    AlertDialog alertDialog = builder.create();
			    alertDialog.show();
			}
			 else {
			     startApplication();
			 }
		    }
		    else {
			 startApplication();
		     }
		} else {
		    startApplication();
		}
	    } else if (43 == token) {
		// New car makes
		if (null != result) {
		    CarMakeList mCarMakeList = (CarMakeList) result;
		    if ("success".equals(mCarMakeList.st701)) {
			if (null != mCarMakeList.makeList && mCarMakeList.makeList.size() > 0) {
			    // The used car makes request goes out before this list is saved, so its response
			    // can arrive while the insert is still running.
			    WebServices.getAllUsedCarMakes((byte) 42, SplashActivity.this);
			    //Saves the car makes obtained to database
			    new CarMakesListSave(token, mCarMakeList.makeList).execute();
			}
		    }
		}
	    } else if (42 == token) {
		// Used car makes
		if (null != result) {
		    CarMakeList mCarMakeList = (CarMakeList) result;
		    if ("success".equals(mCarMakeList.st701)) {
			if (null != mCarMakeList.makeList && mCarMakeList.makeList.size() > 0) {
			    WebServices.getAllNewCommercialMakes((byte) 45,
				    SplashActivity.this);
			    // Saves the car makes obtained to database
			    new CarMakesListSave(token, mCarMakeList.makeList).execute();
			}
		    }
		}
	    } else if (45 == token) {
		// New commercial makes
		if (null != result) {
		    CommercialMakeList mCommMakeList = (CommercialMakeList) result;
		    if ("success".equals(mCommMakeList.st701)) {
			if (null != mCommMakeList.makeList && mCommMakeList.makeList.size() > 0) {
			    WebServices.getAllUsedCommercialMakes ((byte) 44, SplashActivity.this);
			    // Saves the commercial makes obtained to database
			    new CommercialMakesListSave(token, mCommMakeList.makeList).execute();
			}
		    }
		}
	    } else if (44 == token) {
		// Used commercial makes
		if (null != result) {
		    CommercialMakeList mCommMakeList = (CommercialMakeList) result;
		    if ("success".equals(mCommMakeList.st701)) {
			if (null != mCommMakeList.makeList && mCommMakeList.makeList.size() > 0) {
			    WebServices.getAllRentalCategories((byte) 52, SplashActivity.this);
			    // Saves the commercial makes obtained to database
			    new CommercialMakesListSave(token, mCommMakeList.makeList).execute();
			}
		    }
		}
	    } else if (52 == token) {
		// Rental categories
		if (null != result) {
		    CategoryList mCategoryList = (CategoryList) result;
		    if (mCategoryList.categories != null && null != mCategoryList.categories.categoryList
			    && mCategoryList.categories.categoryList.size() > 0) {
			WebServices.getAllMotoringCategories((byte) 38, SplashActivity.this);
			// Saves the rental categories obtained to database
			new RentalCategoryListSave(mCategoryList.categories.categoryList).execute();
		    }
		}
	    } else if (38 == token) {
		// Motoring categories
		if (null != result) {
		    CategoryList mCategoryList = (CategoryList) result;
		    if (mCategoryList.categories != null && null != mCategoryList.categories.categoryList
			    && mCategoryList.categories.categoryList.size() > 0) {
			WebServices.getAllDistricts((byte) 53, SplashActivity.this);
			// Saves the catogories obtained to database
			new MotoringCategoryListSave(mCategoryList.categories.categoryList).execute();
		    }
		}
	    } else if (53 == token) {
		// Districts
		if (null != result) {
		    DistrictList mDistrictList = (DistrictList) result;
		    if (mDistrictList.districts != null && null != mDistrictList.districts.districtsList
			    && mDistrictList.districts.districtsList.size() > 0) {
			WebServices.getAllNewCarModels((byte) 47, SplashActivity.this);
			// Saves the districts obtained to database
			new MotoringDistrictListSave(mDistrictList).execute();
		    }
		}
	    } else if (47 == token || 46 == token) {
		// New and used car models
		if (null != result) {
		    CarModelList mCarModelList = (CarModelList) result;
		    if ("success".equals(mCarModelList.st701)) {
			if (null != mCarModelList.cars && mCarModelList.cars.size() > 0) {
			    // One branch serves both car model responses: 47 leads to 46, and 46 leads on to
			    // new commercial models (49). The token also goes to CarModelsListSave, which uses
			    // it to set the used flag.
			    if (47 == token) {
				WebServices.getAllUsedCarModels((byte) 46,
					SplashActivity.this);
			    } else if (46 == token) {
				WebServices.getAllNewCommercialModels((byte) 49,
					SplashActivity.this);
			    }
			    // Saves the car models obtained to database
			    new CarModelsListSave(token, mCarModelList.cars).execute();
			}
		    }
		}
	    } else if (49 == token
		    || 48 == token) {
		// New and used commercial models
		if (null != result) {
		    CommercialModelList modellist = (CommercialModelList) result;
		    if ("success".equals(modellist.st701)) {
			if (null != modellist.commercials && modellist.commercials.size() > 0) {
			    // Likewise, 49 leads to 48, and 48 leads to article categories (8), the last
			    // request of the chain.
			    if (49 == token) {
				WebServices.getAllUsedCommercialModels((byte) 48,
					SplashActivity.this);
			    } else if (48 == token) {
				WebServices.getArticleCategories((byte) 8, SplashActivity.this);
			    }
			    // Saves the commercial models obtained to database
			    new CommercialModelsListSave(token, modellist.commercials).execute();
			}
		    }
		}
	    } else if (8 == token) {
		// Article categories
		if (null != result) {
		    // Token 8 sends no further request; saving this list is the chain's final step.
		    ArticleCategoryList articleCategoryList = (ArticleCategoryList) result;
		    if ("success".equals(articleCategoryList.st701)) {
			if (null != articleCategoryList.Categories && articleCategoryList.Categories.size() > 0) {
			    // Saves the Categories of articles obtained to database
			    new ArticleCategoryListSave(articleCategoryList.Categories).execute();
			}
		    }
		}
	    }
	}
	//If we do not get the version details due to network error or other some reasons.
	   // We continue with the application with out stoping call from version check webservice
	private void startApplication() {
	    // The network is checked again, so a connection lost during the version check leaves the
	    // user on the splash screen with an alert. Concatenation turns a missing page or ID into
	    // the string "null", so the main activity always gets both extras, under the keys Page and
	    // cID. Finishing removes the splash screen from the back stack.
	    if (Utils.isNetworkAvailable(getBaseContext())) {
		Intent mainIntent = new Intent(SplashActivity.this, STCarsFragmentActivity.class);
		mainIntent.putExtra("Page", ""+fragmentPage);
		mainIntent.putExtra("cID", ""+fragmentID);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mainIntent);
		SplashActivity.this.finish();
	    } else {
		Utils.displayErrorAlert(SplashActivity.this,"No network available.");
	    }
	}
    
    /**
     * A response that starts with exactly {"status":"fail", is treated as a failure without
     * parsing; a fail reply formatted any other way goes on to a parser. For token 11, a null body
     * or a failure starts the app at once; for every sync token it quietly ends the chain. Each
     * parser is given this activity as its callback, and onParse receives its result by token.
     */
    @Override
    public void onResponse(String jsonString, byte token, STCarsException exception) {
	if (11 == token) {
	    if (null != jsonString) {
		if (jsonString.startsWith("{\"status\":\"fail\",")) {
		    //If version check fails we are starting the application
		    startApplication();
		} else {
		    new VersionCheckParser(jsonString, token, SplashActivity.this).execute();
		}
	    } else {
		startApplication();
	    }
	} else if (43 == token) {
	    if (null != jsonString && !jsonString.startsWith("{\"status\":\"fail\",")) {
		new CarMakeParser(jsonString, token, SplashActivity.this).execute();
	    }
	} else if (42 == token) {
	    if (null != jsonString && !jsonString.startsWith("{\"status\":\"fail\",")) {
		new CarMakeParser(jsonString, token, SplashActivity.this).execute();
	    }
	} else if (45 == token) {
	    if (null != jsonString && !jsonString.startsWith("{\"status\":\"fail\",")) {
		new CommercialMakeParser(jsonString, token, SplashActivity.this).execute();
	    }
	} else if (44 == token) {
	    if (null != jsonString && !jsonString.startsWith("{\"status\":\"fail\",")) {
		new CommercialMakeParser(jsonString, token, SplashActivity.this).execute();
	    }
	} else if (52 == token || 38 == token) {
	    if (null != jsonString && !jsonString.startsWith("{\"status\":\"fail\",")) {
		new CategoryListParser(jsonString, token, SplashActivity.this).execute();
	    }
	} else if (53 == token) {
	    if (null != jsonString && !jsonString.startsWith("{\"status\":\"fail\",")) {
		new DistrictListParser(jsonString, token, SplashActivity.this).execute();
	    }
	} else if (47 == token || 46 == token) {
	    if (null != jsonString && !jsonString.startsWith("{\"status\":\"fail\",")) {
		new CarModelParser(jsonString, token, SplashActivity.this).execute();
	    }
	} else if (49 == token
		|| 48 == token) {
	    if (null != jsonString && !jsonString.startsWith("{\"status\":\"fail\",")) {
		new CommercialModelParser(jsonString, token, SplashActivity.this).execute();
	    }
	} else if (8 == token) {
	    if (null != jsonString && !jsonString.startsWith("{\"status\":\"fail\",")) {
		new ArticleCategoryListParser(jsonString, token, SplashActivity.this).execute();
	    }
	}
	
    }  
    
    //method to attach an alert dialog to user
    private void alertForRegistration() {
	// Yes stores a subscription only when checPlayServices passes, and that check may itself show
	// Play's dialog or finish the activity; No stores false. Dismissing the dialog any other way
	// stores nothing.
	new AlertDialog.Builder(this)
	.setTitle("Registration for notification?")
	.setMessage("Are you sure you want to register your phone?")
	
	//allows user to register his gadget(phone) for notification
	.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (checPlayServices()) {
				
				stCarsPreferences.saveNotificationSubscription(true);
			}
		}
		})
		
		//allows user to skip registration of his gadget(phone)
		.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// when user cancels this alert
			stCarsPreferences.saveNotificationSubscription(false);
			
		}
		})
		.setIcon(android.R.drawable.ic_dialog_alert)
		.show();
	}
    
    //methods to implements google play service
    private boolean checPlayServices() {
		// Returns true only for ConnectionResult.SUCCESS. A user-fixable problem shows Google's
		// error dialog under PLAY_SERVICES_RESOLUTION_REQUEST, anything else logs and finishes
		// this activity, and both cases return false.
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
		    if (apiAvailability.isUserResolvableError(resultCode)) {
		        apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
		                .show();
		    } else {
		        Log.i(TAG, "Google Play Services is not supported in this device.");
		        finish();
		    }
		    return false;
		}
		return true;
	}

    /**
     * Each save task below takes a list from onParse and writes it through a new DbAdapter on a
     * background thread; the request chain never waits for them.
     */
    private class MotoringCategoryListSave extends AsyncTask<Void, Void, Void> {
	private ArrayList<String> categoryList = null;

	public MotoringCategoryListSave(ArrayList<String> cList) {
	    categoryList = cList;
	}

	@Override
	protected Void doInBackground(Void... params) {
	    DbAdapter dbAdapter = new DbAdapter(SplashActivity.this);
	    dbAdapter.insertMotoringCategories(SplashActivity.this, categoryList);
	    return null;
	}
    }

    private class RentalCategoryListSave extends AsyncTask<Void, Void, Void> {
	private ArrayList<String> categoryList = null;

	public RentalCategoryListSave(ArrayList<String> cList) {
	    categoryList = cList;
	}

	@Override
	protected Void doInBackground(Void... params) {
	    DbAdapter dbAdapter = new DbAdapter(SplashActivity.this);
	    dbAdapter.insertRentalCategories(SplashActivity.this, categoryList);
	    return null;
	}
    }
    
    /**
     * Takes the whole DistrictList and reaches into its nested list; onParse has already checked
     * that the districts and their list are non-null and non-empty.
     */
    private class MotoringDistrictListSave extends AsyncTask<Void, Void, Void> {
	private DistrictList districtList = null;

	public MotoringDistrictListSave(DistrictList mDistrictList) {
	    districtList = mDistrictList;
	}

	@Override
	protected Void doInBackground(Void... params) {
	    DbAdapter dbAdapter = new DbAdapter(SplashActivity.this);
	    dbAdapter.insertMotoringDistricts(SplashActivity.this, districtList.districts.districtsList);
	    return null;
	}
    }

    /**
     * Flattens the per-make groups, so every model in a group becomes one Model carrying that
     * group's make id. Example: two makes with 3 and 4 models give 7 rows in a single insertModels
     * call. motoring is 1 for cars, and used comes from the token.
     */
    private class CarModelsListSave extends AsyncTask<Void, Void, Void> {
	ArrayList<CarModelList.ModelCars> carModels = null;
	/**
	 * Kept as an int; the byte token from onParse widens to it unchanged.
	 */
	int token = 0;

	public CarModelsListSave(int token, ArrayList<CarModelList.ModelCars> carModelList) {
	    this.token = token;
	    carModels = carModelList;
	}

	@Override
	protected Void doInBackground(Void... params) {
	    ArrayList<Model> modelArrayList = new ArrayList<Model>();
	    for (CarModelList.ModelCars modelCar : carModels) {
		for (ModelCar car : modelCar.car.models) {
		    Model model = new Model();
		    model.makeId = Integer.valueOf(modelCar.car.carMakeId);
		    model.modelId = Integer.valueOf(car.modelId);
		    model.typeId = Integer.valueOf(car.typeId);
		    model.modelName = car.modelName;
		    model.motoring = 1;
		    // 46 is the token of the used car models request
		    if (46 == token) {
			model.used = 1;
		    } else {
			model.used = 0;
		    }
		    modelArrayList.add(model);
		}
	    }
	    DbAdapter dbAdapter = new DbAdapter(SplashActivity.this);
	    dbAdapter.insertModels(SplashActivity.this, modelArrayList);
	    return null;
	}
    }

    /**
     * Performs the same flattening as CarModelsListSave for commercial makes, with motoring set to
     * 0 and used set to 1 only for token 48. The rows go to the same insertModels call that car
     * models use.
     */
    private class CommercialModelsListSave extends AsyncTask<Void, Void, Void> {
	ArrayList<CommercialModelList.ModelCommercials> commercialModels = null;
	int token = 0;

	public CommercialModelsListSave(int token, ArrayList<CommercialModelList.ModelCommercials> commercialModelList) {
	    this.token = token;
	    commercialModels = commercialModelList;
	}

	@Override
	protected Void doInBackground(Void... params) {
	    ArrayList<Model> modelArrayList = new ArrayList<Model>();
	    for (CommercialModelList.ModelCommercials modelCommercial : commercialModels) {
		for (ModelCommercial commercial : modelCommercial.commercial.models) {
		    Model model = new Model();
		    model.makeId = Integer.valueOf(modelCommercial.commercial.commercialMakeId);
		    model.modelId = Integer.valueOf(commercial.modelId);
		    model.typeId = Integer.valueOf(commercial.typeId);
		    model.modelName = commercial.modelName;
		    model.motoring = 0;
		    // 48 is the token of the used commercial models request
		    if (48 == token) {
			model.used = 1;
		    } else {
			model.used = 0;
		    }
		    modelArrayList.add(model);
		}
	    }
	    DbAdapter dbAdapter = new DbAdapter(SplashActivity.this);
	    dbAdapter.insertModels(SplashActivity.this, modelArrayList);
	    return null;
	}
    }

    /**
     * Converts the parsed categories into ArticleCategory objects, each holding its subcategories;
     * null subcategory entries are skipped, and a subcategory's name is taken from its carMakeDesc
     * field. Everything is inserted in one call.
     */
    private class ArticleCategoryListSave extends AsyncTask<Void, Void, Void> {
	ArrayList<ArticleCategoryList.Categories> categories = null;
	ArrayList<ArticleCategory> articleCategories = null;
	ArticleCategory mArticleCategory = null;
	ArticleSubcategory mArticleSubcategory = null;

	public ArticleCategoryListSave(ArrayList<ArticleCategoryList.Categories> categoryList) {
	    categories = categoryList;
	}

	@Override
	protected Void doInBackground(Void... params) {
	    if (null != categories && categories.size() > 0) {
		articleCategories = new ArrayList<ArticleCategory>();
		for (ArticleCategoryList.Categories minCategory : categories) {
		    mArticleCategory = new ArticleCategory();
		    mArticleCategory.id = minCategory.category.id;
		    mArticleCategory.name = minCategory.category.name;
		    mArticleCategory.subCategoryCount = minCategory.category.subCategoryCount;
		    if (null != minCategory.category.subcategories && minCategory.category.subcategories.size() > 0) {
			for (ArticleCategoryList.Subcategories subcategories : minCategory.category.subcategories) {
			    if (null != subcategories) {
				mArticleSubcategory = new ArticleSubcategory();
				mArticleSubcategory.id = subcategories.subcategory.id;
				mArticleSubcategory.name = subcategories.subcategory.carMakeDesc;
				mArticleCategory.subcategories.add(mArticleSubcategory);
			    }
			}
		    }
		    articleCategories.add(mArticleCategory);
		}
		DbAdapter dbAdapter = new DbAdapter(SplashActivity.this);
		dbAdapter.insertArticleCategories(SplashActivity.this, articleCategories);
	    }
	    return null;
	}

	@Override
	protected void onPostExecute(Void result) {
	    //Once the above sync is completed we are setting the last synced date value and sync complete status
	    SharedPreferenceUtils.setLastSyncedDate(Calendar.getInstance().getTimeInMillis(), SplashActivity.this);
	    SharedPreferenceUtils.setSyncCompleteStatus(true, SplashActivity.this);
	    super.onPostExecute(result);
	}
    }

    /**
     * Builds one Make per parsed entry, with motoring 1 for car makes. used is 1 only for token
     * 42, so a list saved under token 43 is stored as new makes.
     */
    private class CarMakesListSave extends AsyncTask<Void, Void, Void> {
	ArrayList<CarMakeList.CarMakeChild1> makeList = null;
	int token = 0;

	public CarMakesListSave(int token, ArrayList<CarMakeList.CarMakeChild1> carMakeList) {
	    this.token = token;
	    makeList = carMakeList;
	}

	@Override
	protected Void doInBackground(Void... params) {
	    ArrayList<Make> carMakeArrayList = new ArrayList<Make>();
	    for (CarMakeList.CarMakeChild1 makeChild : makeList) {
		Make carMake = new Make();
		carMake.makeId = Integer.valueOf(makeChild.carMake.id);
		carMake.makeName = makeChild.carMake.name;
		carMake.motoring = 1;
		// 42 is the token of the used car makes request
		if (42 == token) {
		    carMake.used = 1;
		} else {
		    carMake.used = 0;
		}
		carMakeArrayList.add(carMake);
	    }
	    DbAdapter dbAdapter = new DbAdapter(SplashActivity.this);
	    dbAdapter.insertMakes(SplashActivity.this, carMakeArrayList);
	    return null;
	}
    }

    /**
     * Works like CarMakesListSave for commercial makes: motoring is 0, and used is 1 only for
     * token 44, with token 45 stored as new.
     */
    private class CommercialMakesListSave extends AsyncTask<Void, Void, Void> {
	ArrayList<CommercialMakeList.CommercialMakeChild1> commArrayList = null;
	int token = 0;

	public CommercialMakesListSave(int token, ArrayList<CommercialMakeList.CommercialMakeChild1> carMakeList) {
	    this.token = token;
	    commArrayList = carMakeList;
	}

	@Override
	protected Void doInBackground(Void... params) {
	    ArrayList<Make> commMakeArrayList = new ArrayList<Make>();
	    for (CommercialMakeList.CommercialMakeChild1 commMakeChild : commArrayList) {
		Make commMake = new Make();
		commMake.makeId = Integer.valueOf(commMakeChild.commercialMake.id);
		commMake.makeName = commMakeChild.commercialMake.name;
		commMake.motoring = 0;
		// 44 is the token of the used commercial makes request
		if (44 == token) {
		    commMake.used = 1;
		} else {
		    commMake.used = 0;
		}
		commMakeArrayList.add(commMake);
	    }
	    DbAdapter dbAdapter = new DbAdapter(SplashActivity.this);
	    dbAdapter.insertMakes(SplashActivity.this, commMakeArrayList);
	    return null;
	}
    }
}
