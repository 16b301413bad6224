// Stand-in for the handmark Android-PullToRefresh library's PullToRefreshListView (not served
// here): a ListView whose first row is a header showing the pull state. Dragging down while the
// list is at its top, by at least the pull distance, starts a refresh; so does setRefreshing().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends ListView implements PullToRefreshBase<ListView> {

	private static final String PULL_TEXT = "Pull down to refresh...";
	private static final String RELEASE_TEXT = "Release to refresh...";
	private static final String REFRESHING_TEXT = "Loading...";

	private final TextView headerView;
	private final int pullDistance;

	private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
	private boolean disableScrollingWhileRefreshing;
	private OnRefreshListener<ListView> onRefreshListener;
	private boolean refreshing;
	private boolean pulling;
	private float downY;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		pullDistance = (int) (60 * density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		int padding = (int) (10 * density);
		headerView.setPadding(padding, padding, padding, padding);
		headerView.setText(PULL_TEXT);
		// The header is row 0, so the adapter's rows start at position 1.
		addHeaderView(headerView, null, false);
	}

	@Override
	public void setMode(Mode mode) {
		this.mode = mode;
	}

	@Override
	public void setDisableScrollingWhileRefreshing(boolean disable) {
		this.disableScrollingWhileRefreshing = disable;
	}

	@Override
	public void setOnRefreshListener(OnRefreshListener<ListView> listener) {
		this.onRefreshListener = listener;
	}

	@Override
	public ListView getRefreshableView() {
		return this;
	}

	@Override
	public void setRefreshing() {
		refreshing = true;
		pulling = false;
		headerView.setText(REFRESHING_TEXT);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		}
	}

	@Override
	public void onRefreshComplete() {
		refreshing = false;
		headerView.setText(PULL_TEXT);
	}

	/**
	 * True when the header row is fully in view.
	 */
	private boolean isAtTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing && disableScrollingWhileRefreshing) {
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pulling = mode == Mode.PULL_DOWN_TO_REFRESH && !refreshing && isAtTop();
			break;
		case MotionEvent.ACTION_MOVE:
			if (pulling) {
				headerView.setText(event.getY() - downY >= pullDistance ? RELEASE_TEXT : PULL_TEXT);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pulling && event.getY() - downY >= pullDistance) {
				setRefreshing();
				// The drag ends here: no scroll fling or row tap follows it.
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			pulling = false;
			headerView.setText(PULL_TEXT);
			break;
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			headerView.setText(PULL_TEXT);
			break;
		}
		return super.onTouchEvent(event);
	}
}
