// Stand-in for Google Mobile Ads' com.google.android.gms.ads.doubleclick.PublisherAdView (not
// served here): a plain grey banner placeholder with the word "Ad". It loads nothing.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends TextView {

	private String adUnitId;
	private AdSize[] adSizes;

	public PublisherAdView(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.GRAY);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * The first size gives the placeholder its height.
	 */
	public void setAdSizes(AdSize... adSizes) {
		this.adSizes = adSizes;
		if (adSizes.length > 0) {
			float density = getResources().getDisplayMetrics().density;
			setMinHeight((int) (adSizes[0].getHeight() * density));
		}
	}

	/**
	 * Loads nothing: the placeholder stays.
	 */
	public void loadAd(PublisherAdRequest request) {
	}
}
