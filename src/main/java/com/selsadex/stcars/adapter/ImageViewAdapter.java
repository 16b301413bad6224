/*
 * Pages through full-size car photos given as URLs, showing each page in a zoomable ImageViewTouch
 * inside a ViewPager. instantiateItem adds the inflated page to the container and returns the page
 * view itself. That is why isViewFromObject compares by identity and destroyItem removes the
 * object as a view. A bitmap already cached by the shared loader is shown at once; otherwise a new
 * loader is started for the URL while the large no-photo image is shown.
 */
package com.selsadex.stcars.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.selsadex.stcars.R;
import com.selsadex.stcars.imagecache.ImageLoader;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;

public class ImageViewAdapter extends PagerAdapter {
	private ArrayList<String> carPhotos;
	/**
	 * Refers only to the image view of the most recently instantiated page, since each
	 * instantiateItem call overwrites it.
	 */
	private ImageViewTouch imgView;
	private Activity mActivity;
	private ImageLoader imageLoader;

	public ImageViewAdapter(Activity activity, ArrayList<String> carPhotos) {
		// Store the activity and the list of photo URLs
		this.carPhotos = carPhotos;
		mActivity = activity;
		imageLoader = new ImageLoader(mActivity);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return carPhotos.size();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Remove the page view from the ViewPager
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Inflate the page layout
		LayoutInflater inflater = (LayoutInflater) container.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.zoomable_image_view_pager, null);
		// Add the newly created View to the ViewPager
		((ViewPager) container).addView(view, 0);
		// Retrieve the imageviewtouch view from the layout
		imgView = container.findViewById(R.id.image);
		
		Bitmap bm = imageLoader.getCachedBitmap(carPhotos.get(position));
		if(bm != null){
			// 5.0 is passed as the maximum zoom and ZOOM_INVALID as the minimum; fit-to-screen
			// sets how the image is first laid out.
			imgView.setImageBitmap(bm, null, ImageViewTouchBase.ZOOM_INVALID, 5.0F);
			imgView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		}
		else{
			new ImageLoader(mActivity).displayImage(carPhotos.get(position), imgView, R.drawable.img_no_photo_large);
			imgView.setImageBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.img_no_photo_large), null, ImageViewTouchBase.ZOOM_INVALID, 5.0F);
			imgView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
			
		}
		
		return view;
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the pager has no adapter state to restore.
		return null;
	}
}
