// Stand-in for the handmark Android-PullToRefresh library's PullToRefreshBase (not served here):
// the calls the app makes on a pull-to-refresh view, with its Mode and OnRefreshListener.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface PullToRefreshBase<T extends View> {

	enum Mode {
		PULL_DOWN_TO_REFRESH
	}

	interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	void setMode(Mode mode);

	void setDisableScrollingWhileRefreshing(boolean disable);

	void setOnRefreshListener(OnRefreshListener<T> listener);

	/**
	 * Starts a refresh as a pull does: shows the refreshing state and calls the listener.
	 */
	void setRefreshing();

	/**
	 * Ends the refresh started by a pull or setRefreshing().
	 */
	void onRefreshComplete();

	T getRefreshableView();
}
