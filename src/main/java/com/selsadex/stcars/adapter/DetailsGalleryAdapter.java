/*
 * Supplies gallery cells, one per photo, each built from a freshly inflated car_gallery layout. A
 * single ImageLoader, shared by all cells, loads each image from the photo's trimmed URL, and a
 * blank URL shows the no-photo thumbnail instead.
 */
package com.selsadex.stcars.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selsadex.stcars.R;
import com.selsadex.stcars.imagecache.ImageLoader;
import com.selsadex.stcars.vo.Photo;

import java.util.ArrayList;

public class DetailsGalleryAdapter extends BaseAdapter {

	private ArrayList<Photo> arrayPhotos;
	private Activity activity;
	private String selectedMenu = "";
	private ImageLoader imageLoader;

	public DetailsGalleryAdapter(Activity act, ArrayList<Photo> photos) {
		this.activity = act;
		this.arrayPhotos = photos;
		imageLoader = new ImageLoader(act);
	}
	
	public DetailsGalleryAdapter(Activity act, ArrayList<Photo> photos, String selectedMenu) {
		this.activity = act;
		this.arrayPhotos = photos;
		this.selectedMenu = selectedMenu;
		imageLoader = new ImageLoader(act);
	}

	@Override
	public int getCount() {
		return arrayPhotos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, and getItemId returns 0, so callers get no item or
		// distinct id from these lookups.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View listView = inflater.inflate(R.layout.car_gallery, parent, false);
		ImageView imageView = listView
				.findViewById(R.id.carThumbImage);
		if (arrayPhotos != null) {
			// trim is called before any null test, so a null url throws here; only a URL that is
			// empty after trimming falls back to the thumbnail.
			if (!arrayPhotos.get(position).url.trim().equals("")) {
				String imageUrl = arrayPhotos.get(position).url.trim();

				
				// Non-blank URLs go to the shared loader, with the no-photo thumbnail as the
				// placeholder.
				imageLoader.displayImage(imageUrl, imageView, R.drawable.img_no_photo_thumb);
			}
			else
				imageView.setImageResource(R.drawable.img_no_photo_thumb);
		}
		else
			imageView.setImageResource(R.drawable.img_no_photo_thumb);
		return listView;
	}
}
