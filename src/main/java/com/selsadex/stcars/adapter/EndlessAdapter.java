package com.selsadex.stcars.adapter;

import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Wraps a list adapter and, while it keeps appending, shows one extra last row (the pending row).
 * When the pending row is shown, cacheInBackground() is called to load more; loading goes on while
 * it returns true. onDataReady() tells the list that the wrapped data grew.
 */
public abstract class EndlessAdapter extends BaseAdapter {

	private ListAdapter wrapped;
	private View pendingView = null;
	private boolean keepOnAppending = true;
	private boolean runInBackground = true;

	public EndlessAdapter(ListAdapter wrapped) {
		this.wrapped = wrapped;
		// Changes of the wrapped adapter are passed on to the list.
		wrapped.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	/**
	 * Builds the row shown at the end of the list while more data is loading.
	 */
	protected abstract View getPendingView(ViewGroup parent);

	/**
	 * Loads more data; on the UI thread when setRunInBackground(false), in a background thread
	 * otherwise.
	 * @return true while there is more to load
	 */
	protected abstract boolean cacheInBackground() throws Exception;

	/**
	 * Called after a load to add the loaded data to the wrapped adapter.
	 */
	protected abstract void appendCachedData();

	public void setRunInBackground(boolean runInBackground) {
		this.runInBackground = runInBackground;
	}

	/**
	 * Drops the pending row and tells the list that the wrapped data grew; the next time the
	 * pending row is shown, the next load starts.
	 */
	public void onDataReady() {
		pendingView = null;
		notifyDataSetChanged();
	}

	/**
	 * The pending row comes and goes with this flag, so the list is told when it changes.
	 */
	private void setKeepOnAppending(boolean newValue) {
		boolean changed = (newValue != keepOnAppending);
		keepOnAppending = newValue;
		if (changed) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		if (keepOnAppending) {
			return wrapped.getCount() + 1;
		}
		return wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		if (position >= wrapped.getCount()) {
			return null;
		}
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		if (position >= wrapped.getCount()) {
			return -1;
		}
		return wrapped.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return wrapped.hasStableIds();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		if (position >= wrapped.getCount()) {
			return false;
		}
		return wrapped.isEnabled(position);
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == wrapped.getCount()) {
			return wrapped.getViewTypeCount();
		}
		return wrapped.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == wrapped.getCount() && keepOnAppending) {
			if (pendingView == null) {
				pendingView = getPendingView(parent);
				if (runInBackground) {
					new AppendTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					try {
						final boolean more = cacheInBackground();
						Runnable append = new Runnable() {
							@Override
							public void run() {
								setKeepOnAppending(more);
								appendCachedData();
							}
						};
						// While the list is laying out this row, the row count may change only after.
						if (parent.isInLayout()) {
							parent.post(append);
						} else {
							append.run();
						}
					} catch (Exception e) {
						e.printStackTrace();
						setKeepOnAppending(false);
					}
				}
			}
			return pendingView;
		}
		return wrapped.getView(position, convertView, parent);
	}

	/**
	 * Runs cacheInBackground() off the UI thread, then appends and notifies on the UI thread.
	 */
	private class AppendTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				return cacheInBackground();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result == null) {
				setKeepOnAppending(false);
			} else {
				setKeepOnAppending(result);
				appendCachedData();
			}
			onDataReady();
		}
	}
}
