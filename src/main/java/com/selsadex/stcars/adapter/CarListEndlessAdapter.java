/*
 * Adds a loading row to a wrapped list adapter and hands each page fetch to an
 * EndlessAdapterCallback. mHasMoreData, which other code can set, is the value reported back after
 * each fetch.
 */
package com.selsadex.stcars.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.selsadex.stcars.R;
import com.selsadex.stcars.interfaces.EndlessAdapterCallback;

public class CarListEndlessAdapter extends EndlessAdapter {

	private View mPendingView = null;

	private EndlessAdapterCallback callback;

	private boolean mHasMoreData;

	public CarListEndlessAdapter(ListAdapter wrapped, EndlessAdapterCallback callback) {
		super(wrapped);
		this.callback = callback;
		this.mHasMoreData = true;
	}

	public boolean ismHasMoreData() {
		return mHasMoreData;
	}

	public void setmHasMoreData(boolean mHasMoreData) {
		this.mHasMoreData = mHasMoreData;
	}

	@Override
	protected View getPendingView(ViewGroup parent)
	{
		// The progress bar is kept in mPendingView so hidePendingView can hide it later. Until a
		// pending row has been built, hidePendingView does nothing.
		View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.endless_row, null);
		mPendingView = row.findViewById(R.id.loadingProgressBar);
		mPendingView.setVisibility(View.VISIBLE);
		return row;
	}	

	@Override
	protected boolean cacheInBackground() throws Exception {
		// The callback runs first, so a change made through setmHasMoreData before loadNextPage
		// returns is reflected in the returned value.
		this.callback.loadNextPage();
		return this.mHasMoreData;
	}

	@Override
	protected void appendCachedData() {

	}
	
	public void hidePendingView() {
		if(mPendingView !=null)
			mPendingView.setVisibility(View.GONE);
	}
}
