/*
 * Builds a date-scoped MD5 token for API calls. Today's date in Singapore time, formatted
 * dd-MM-yyyy, is joined with an API key and an optional suffix, then hashed to lowercase hex. The
 * token therefore changes at midnight in that zone.
 */
package com.selsadex.stcars.util;

import com.selsadex.stcars.logger.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public abstract class HashKey {
	static String key = "YOUR_CARS_API_KEY";
	
	/**
	 * Function to generate MD5 key 
	 */
	public static String md5() {
		return generateKey(key, "");
	}
	
	/**
	 * Function to generate MD5 key for shops
	 */
	public static String md5Shops() {
		return generateKey("YOUR_SHOPS_API_KEY", "");
	}
	
	/**
	 * Function to generate MD5 key 
	 */
	public static String md5(String opt) {
		// A null suffix is treated as empty, so it gives the same token as md5().
		if (opt != null) {
			return generateKey(key, opt);
		}
		return generateKey(key, "");
	}
	
	private static String generateKey(String apiKey, String opt){
		Logger.showLog(HashKey.class.getName(), opt);
		
		SimpleDateFormat formater = new SimpleDateFormat("dd-MM-yyyy");
		formater.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
		long currentTime = new Date(Calendar.getInstance().getTimeInMillis()).getTime();
		String sTime = formater.format(currentTime);
		
		String mobileKey;
		// The date, key and suffix are joined in that order with no separators.
		mobileKey = sTime + apiKey + opt;
		
		String sReturn = null;
		try {
			MessageDigest mdgst = MessageDigest.getInstance("MD5");
			mdgst.reset();
			mdgst.update(mobileKey.getBytes());

			byte messageDigest[] = mdgst.digest();
			// Create Hex String
			final int N = messageDigest.length;
			// Two hex digits are written per byte, so the capacity is twice the digest length: 16
			// MD5 bytes give 32 characters.
			final StringBuilder hexString = new StringBuilder(N << 1);
			for (int i = 0; i < N; i++) {
				// The high nibble is written before the low one, and masking keeps sign extension
				// out, so the byte 0xAB yields 'a' then 'b'.
				hexString.append(Character.forDigit((messageDigest[i] & 0xF0) >> 4, 16));
				hexString.append(Character.forDigit(messageDigest[i] & 0x0F, 16));
			}
			sReturn = hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Null if MD5 is not available.
		return sReturn;
	}
}
