package com.selsadex.stcars.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import com.selsadex.stcars.asynctask.WebServiceAsynTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images from their urls off the UI thread and keeps them in a memory cache shared by all
 * loaders.
 */
public class ImageLoader {

	/**
	 * Bitmaps by url, sized in kilobytes to an eighth of the heap.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount() / 1024;
		}
	};

	/**
	 * The url each view was last asked to show; used on the UI thread only.
	 */
	private static final Map<ImageView, String> boundUrls = new WeakHashMap<ImageView, String>();

	public ImageLoader(Context context) {
	}

	/**
	 * Shows the placeholder, then the image of the url once it is loaded.
	 */
	public void displayImage(String url, ImageView view, int placeholderRes) {
		boundUrls.put(view, url);
		Bitmap bitmap = getCachedBitmap(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		view.setImageResource(placeholderRes);
		new LoadTask(url, view).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * @return the cached bitmap of the url, or null
	 */
	public Bitmap getCachedBitmap(String url) {
		if (url == null) {
			return null;
		}
		return cache.get(url);
	}

	private static Bitmap download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(WebServiceAsynTask.applyApiAddress(url)).openConnection();
			connection.setConnectTimeout(40000);
			connection.setReadTimeout(40000);
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static class LoadTask extends AsyncTask<Void, Void, Bitmap> {
		private String url;
		private ImageView view;

		LoadTask(String url, ImageView view) {
			this.url = url;
			this.view = view;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = download(url);
			if (bitmap != null) {
				cache.put(url, bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// The view may have been given another url meanwhile, e.g. a recycled row.
			if (bitmap != null && url.equals(boundUrls.get(view))) {
				view.setImageBitmap(bitmap);
			}
		}
	}
}
