/*
 * Static helpers for the car listing screens: photo filtering for new-car listings, dp-to-pixel
 * and count formatting, network checks and alerts, and two-way mappings between display labels and
 * the string ids of car types, conditions, categories, rates and locations. The helpers share no
 * state, and each call stands alone. Label-to-id lookups mostly match exactly and return null for
 * an unknown label, so callers must handle null. The device-id helper combines telephony
 * identifiers and the secure Android id into one UUID string.
 */
package com.selsadex.stcars.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.Toast;

import com.selsadex.stcars.R;
import com.selsadex.stcars.asynctask.MapWebServiceAsynTask;
import com.selsadex.stcars.vo.Photo;

import java.util.ArrayList;
import java.util.UUID;

public class Utils {

	/**
	 * Checks connectivity first, so the address is only handed to MapWebServiceAsynTask when a
	 * connected network exists; otherwise a short toast is shown and nothing runs.
	 */
	public static void displayMap(final Context context, String address) {

		if (isNetworkAvailable(context)) {

			new MapWebServiceAsynTask(context, address).execute();
		} else {
			Toast.makeText(context, "No network available.",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	
	public static ArrayList<Photo> getMainCarThumbnail(ArrayList<Photo> photos, String comingFrom){
		
		// Filtering applies only when comingFrom is "NEW CARS" in any case; any other source gets
		// the same list back untouched. A null comingFrom throws.
		if(comingFrom.equalsIgnoreCase("NEW CARS")){
			
			Boolean isThereMainPhoto = false;
			ArrayList<Photo> mainPhotos = new ArrayList<Photo>();

			for (Photo p : photos) {

				if (p.isMain != null
						&& p.isMain.equals("1")) {

					if (!p.url.trim().equals("")) {
						mainPhotos.add(p);
						isThereMainPhoto = true;
						// Stops at the first qualifying photo, so mainPhotos holds at most one
						// entry even if several photos are marked "1".
						break;
					}
				}

			}

			// If any photo is marked "1" and has a non-blank url, only that photo comes back.
			// Otherwise the full input list does. A main photo with a null url throws here.
			if (!isThereMainPhoto) {

				// There is no main photo
				return photos;
				
			} else {
				// There is a main photo
				return mainPhotos;
			}
			
		}else{
			return photos;
		}
		
	}
	
	public static int getDPToPixelValue(Context context, double dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
		// 4.5 + 0.5 = 5.0, so 5 pixels.
		int pixels = (int) (dp * scale + 0.5f);
		return pixels;
	}

	public static ArrayList<Photo> getGalleryCarPhotos(
			ArrayList<Photo> photos, String comingFrom) {

		// The inverse of getMainCarThumbnail for new cars: it keeps photos whose isMain, once
		// trimmed, is not "1". Photos with a null isMain are dropped too, and a null or empty list
		// gives an empty list, not null.
		if (comingFrom.equalsIgnoreCase("NEW CARS")) {

			ArrayList<Photo> temp = new ArrayList<Photo>();

			if (photos != null && photos.size() > 0) {

				for (Photo p : photos) {

					if (p.isMain != null
							&& !p.isMain.trim()
									.equalsIgnoreCase("1")) {

						temp.add(p);

					}
				}

			}
			return temp;
		} else {
			return photos;
		}
	}

	public static String getCommaDelimitedResultCount(
			FragmentActivity fragmentActivity, String count) {
		// The "%,d" pattern adds the default locale's grouping separators, so "1234567" becomes
		// "1,234,567" followed by the results text. A non-numeric count throws
		// NumberFormatException.
		return String.format("%,d", Integer.parseInt(count))
				+ fragmentActivity
						.getApplicationContext().getResources()
						.getString(R.string.results_found_text);
	}

	public static String getCommaDelimitedResultCount(
			FragmentActivity fragmentActivity, int count) {
		return String.format("%,d", count)
				+ fragmentActivity
						.getApplicationContext().getResources()
						.getString(R.string.results_found_text);
	}

	/**
	 * Displays an error message
	 * 
	 * @param context
	 * @param errorMessage
	 */
	public static void displayErrorAlert(Context context, String errorMessage) {

		// Any exception while building or showing the dialog is caught and ignored, so the call
		// never throws, but the user may then see no alert.
		try {

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// Not cancelable, so the dialog closes only through the OK button, whose listener
			// cancels it.
			builder.setMessage(errorMessage).setCancelable(false);
			builder.setTitle(context.getString(R.string.app_name));

			builder.setPositiveButton(context.getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();

		} catch (Exception e) {
		}

	}

	/**
	 * Checks if the network connection is available
	 * 
	 * @param context
	 * @return true if network connection is available, false otherwise
	 */
	public static boolean isNetworkAvailable(Context context) {

		ConnectivityManager connectivityManager = null;

		// A null context leaves the manager null, so the method returns false instead of throwing.
		if (context != null)
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager == null)
			return false;

		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();

		// An active network that is not yet connected counts as unavailable.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Maps a car type id to its label and returns null for any other id. getCarTypeId maps these
	 * labels back, so the two must change together.
	 */
	public static String getCarType(String cartype) {

		if ("1".equals(cartype)) {

			return "Hatchback";

		} else if ("2".equals(cartype)) {

			return "Hybrid";

		} else if ("3".equals(cartype)) {

			return "Luxury";

		} else if ("4".equals(cartype)) {

			return "MPV";

		}

		else if ("5".equals(cartype)) {

			return "Sedan";

		}

		else if ("6".equals(cartype)) {

			return "Sports";

		}

		else if ("7".equals(cartype)) {

			return "Stationwagon";

		}

		else if ("8".equals(cartype)) {

			return "SUV";

		}

		else if ("16".equals(cartype)) {

			return "OPC";

		}

		return null;

	}
	
	/**
	 * Case-insensitive; unlike the other lookups, an unknown label gives an empty string rather
	 * than null.
	 */
	public static String getCommercialTypeId(String commercialType) {

		if ("van".equalsIgnoreCase(commercialType)) {
			return "3";
		} else if ("truck".equalsIgnoreCase(commercialType)) {
			return "5";
		} else if ("bus/mini bus".equalsIgnoreCase(commercialType)) {
			return "14";
		} else {
			return "";
		}
	}
	
	
	/**
	 * Ids for used cars differ from those for new cars: "2" is "Any" here but "Hatchback" in
	 * getNewCarType. getUsedCarTypeId holds the reverse mapping.
	 */
	public static String getUsedCarType(String cartype) {

		if ("2".equals(cartype)) {

			return "Any";

		} else if ("13".equals(cartype)) {

			return "Mid-sized Sedan";

		} else if ("12".equals(cartype)) {

			return "Luxury Sedan";

		}

		else if ("11".equals(cartype)) {

			return "Hatchback";

		}

		else if ("9".equals(cartype)) {

			return "SUV";

		}

		else if ("10".equals(cartype)) {

			return "MPV";

		}

		else if ("8".equals(cartype)) {

			return "Sports Car";

		}

		else if ("7".equals(cartype)) {

			return "Stationwagon";

		}

		else if ("6".equals(cartype)) {

			return "Hybrid Car";

		} else if ("4".equals(cartype)) {

			return "Others";

		}

		return null;

	}
	
	/**
	 * Labels match case-insensitively, so "SUV" and "suv" both give "9". Unknown labels give null.
	 */
	public static String getUsedCarTypeId(String cartype) {

		if ("Any".equalsIgnoreCase(cartype)) {

			return "2";

		} else if ("mid-sized sedan".equalsIgnoreCase(cartype)) {

			return "13";

		} else if ("luxury sedan".equalsIgnoreCase(cartype)) {

			return "12";

		}

		else if ("hatchback".equalsIgnoreCase(cartype)) {

			return "11";

		}

		else if ("suv".equalsIgnoreCase(cartype)) {

			return "9";

		}

		else if ("mpv".equalsIgnoreCase(cartype)) {

			return "10";

		}

		else if ("sports car".equalsIgnoreCase(cartype)) {

			return "8";

		}

		else if ("stationwagon".equalsIgnoreCase(cartype)) {

			return "7";

		}

		else if ("hybrid car".equalsIgnoreCase(cartype)) {

			return "6";

		} else if ("others".equalsIgnoreCase(cartype)) {

			return "4";

		}

		return null;

	}
	
	public static String getNewCarType(String cartype) {

		if ("1".equals(cartype)) {

			return "Hybrid";

		} else if ("2".equals(cartype)) {

			return "Hatchback";

		} else if ("3".equals(cartype)) {

			return "Luxury Sedan";

		}

		else if ("4".equals(cartype)) {

			return "MPV";

		}

		else if ("5".equals(cartype)) {

			return "Mid-sized Sedan";

		}

		else if ("6".equals(cartype)) {

			return "Sports Car";

		}

		else if ("7".equals(cartype)) {

			return "Stationwagon";

		}

		else if ("8".equals(cartype)) {

			return "SUV";

		}

		else if ("9".equals(cartype)) {

			return "Diesel Cars";

		}

		return null;

	}
	
	/**
	 * "any" maps to an empty string, which is not the same as the null returned for an unknown
	 * label.
	 */
	public static String getNewCarTypeId(String cartype) {

		if ("any".equalsIgnoreCase(cartype)) {

			return "";

		} else if ("hybrid".equalsIgnoreCase(cartype)) {

			return "1";

		} else if ("hatchback".equalsIgnoreCase(cartype)) {

			return "2";

		}

		else if ("luxury sedan".equalsIgnoreCase(cartype)) {

			return "3";

		}

		else if ("mpv".equalsIgnoreCase(cartype)) {

			return "4";

		}

		else if ("mid-sized sedan".equalsIgnoreCase(cartype)) {

			return "5";

		}

		else if ("sports car".equalsIgnoreCase(cartype)) {

			return "6";

		}

		else if ("stationwagon".equalsIgnoreCase(cartype)) {

			return "7";

		}

		else if ("suv".equalsIgnoreCase(cartype)) {

			return "8";

		}

		else if ("diesel cars".equalsIgnoreCase(cartype)) {

			return "9";

		}

		return null;

	}
	
	/**
	 * Accepts both the short labels from getCarType, matched exactly, and the longer new/used
	 * labels such as "Hybrid Car" or "Mid-sized Sedan", matched case-insensitively. Both spellings
	 * resolve to the same id, e.g. "Sports" and "sports car" both give "6".
	 */
	public static String getCarTypeId(String cartype) {

		if ("Hatchback".equals(cartype)) {

			 return "1";

		} else if ("Hybrid".equals(cartype)
				|| "Hybrid Car".equalsIgnoreCase(cartype)) {

			return "2";

		} else if ("Luxury".equals(cartype)
				|| "Luxury Sedan".equalsIgnoreCase(cartype)) {

			return "3";

		}

		else if ("MPV".equals(cartype)) {

			return "4";

		}

		else if ("Sedan".equals(cartype)
				|| "Mid-sized Sedan".equalsIgnoreCase(cartype)) {

			return "5";

		}

		else if ("Sports".equals(cartype)
				|| "Sports Car".equalsIgnoreCase(cartype)) {

			return "6";

		}

		else if ("Stationwagon".equals(cartype)) {

			return "7";

		}

		else if ("SUV".equals(cartype)) {

			return "8";

		}
		else if ("OPC".equals(cartype)) {

			return "16";

		}

		return null;

	}
	
	public static String getConditionId(String condition) {

		// Matching is exact and case-sensitive, so the label must equal the text character for
		// character.
		if ("Brand New".equals(condition)) {

			return "1";

		} else if ("Excellent".equals(condition)) {

			return "2";

		} else if ("Very Good".equals(condition)) {

			return "3";

		}

		else if ("Good".equals(condition)) {

			return "4";

		}

		else if ("Fair".equals(condition)) {

			return "5";

		}

		else if ("Poor".equals(condition)) {

			return "6";

		}

		return null;

	}
	
	public static String getCategoryId(String condition) {

		// The parameter is a category label; matching is exact, so each string here must equal the
		// displayed text character for character, spelling included.
		if ("Car Accessories".equals(condition)) {

			return "1";

		} else if ("Car Grooming".equals(condition)) {

			return "2";

		} else if ("Car Performance Parts".equals(condition)) {

			return "3";

		}

		else if ("In-car Entertainment".equals(condition)) {

			return "4";

		}

		else if ("Repair and Manintenance".equals(condition)) {

			return "5";

		}

		else if ("Tyres and Rims".equals(condition)) {

			return "6";

		}

		else if ("Others".equals(condition)) {

			return "7";

		}

		return null;

	}
	
	/**
	 * Turns a display bucket into a "min-max" range string; the open top bucket is capped at
	 * 10000, giving "601-10000".
	 */
	public static String getDailyRates(String dailyrates) {

		if ("Less than $100".equals(dailyrates)) {

			return "0-100";

		} else if ("$101 - $150".equals(dailyrates)) {

			return "101-150";

		} else if ("$151 - $200".equals(dailyrates)) {

			return "151-200";

		} else if ("$201 - $300".equals(dailyrates)) {

			return "201-300";

		} else if ("$301 - $400".equals(dailyrates)) {

			return "301-400";

		} else if ("$401 - $600".equals(dailyrates)) {

			return "401-600";

		} else if ("More than $600".equals(dailyrates)) {

			return "601-10000";

		}

		return null;

	}
	
	public static String getCOEId(String coe) {

		// Case-insensitive, so "Cat A" and "CAT A" both give "a".
		if ("cat a".equalsIgnoreCase(coe)) {

			return "a";

		} else if ("cat b".equalsIgnoreCase(coe)) {

			return "b";

		}


		return null;

	}
	
	public static String getLocationId(String location) {

		if ("North".equals(location)) {

			return "1";

		} else if ("South".equals(location)) {

			return "2";

		} else if ("East".equals(location)) {

			return "3";

		}

		else if ("West".equals(location)) {

			return "4";

		}

		else if ("Central".equals(location)) {

			return "5";

		}

		return null;

	}
	
	
	/**
	 * Method to return unique Android device id
	 * @param context
	 * @return UUID
	 */
   public static String getUniqueDeviceId(Context context)
   {
      final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

      final String tmDevice, tmSerial, androidId;
      // Concatenating with "" turns a null return into the text "null", so hashCode below is
      // always callable.
      tmDevice = "" + tm.getDeviceId();
      tmSerial = "" + tm.getSimSerialNumber();

      androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

      // The secure Android id hash fills the high 64 bits. The low 64 bits come from the device id
      // hash shifted into the upper 32 bits, ORed with the SIM serial hash, so identical inputs
      // always give the same UUID string.
      UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
      String deviceId = deviceUuid.toString();

      return deviceId;
   }
   
   public static SpannableStringBuilder constructContactNumbers(Activity activity, ArrayList<String> contactNumbers, String separator, Boolean showLabel){
		
		
		// Despite its name, the flag turns true after the first number is appended, so the
		// separator goes before every number except the first.
		Boolean isFirstElement = false;
		SpannableStringBuilder sb = new SpannableStringBuilder();
		
		if(showLabel){
			// Replaces the empty builder so that the label precedes the numbers.
			sb = new SpannableStringBuilder("Tel: ");
		}
		
		for (String contact : contactNumbers) {
			SpannableString text  = new SpannableString(contact); 
		    // Each number gets its own clickable span covering its whole text, with the number
		    // passed as the value for the "launchDialer" action.
		    text.setSpan(new STCarsClickableText(contact, activity, contact, "launchDialer"), 0, contact.length(), 0);
		    
		    if(isFirstElement){
		    	sb.append(separator); 
		    } 
		    
		    sb.append(text);
		    
		    TextUtils.concat(sb, text);
		    
		    isFirstElement  = true;

		}
		
		return sb;
	}
   
   /**
    * Capitalises the first character after each Unicode space character and at the start; other
    * characters are left as they are, so "hello world" becomes "Hello World" and "mIXed" stays
    * "MIXed". A tab is not a space character here, so no capital follows it.
    */
   public static String toTitleCase(String str) {

       StringBuilder returnString = new StringBuilder();
       boolean capitalizeNext = true;

       for (char c : str.toCharArray()) {
           if (Character.isSpaceChar(c)) {
               capitalizeNext = true;
           } else if (capitalizeNext) {
               c = Character.toTitleCase(c);
               capitalizeNext = false;
           }
           returnString.append(c);
       }

       return returnString.toString();
   }
   
   public static String monthAsTitleCase(String soldOn){
	   
	   // Takes characters 3 to 5 as the month, e.g. "12-JAN-2015" gives "JAN", which becomes "Jan"
	   // and yields "12-Jan-2015". Input shorter than six characters throws.
	   String substring = soldOn.substring(3, 6);
	   
	   String newString = toTitleCase(substring.toLowerCase());
	   
	   // replace changes every occurrence of the substring, not only the one at index 3.
	   return soldOn.replace(substring, newString);
   }
   
}
