/*
 * A ScrollView that stops claiming a touch gesture once its sideways travel outweighs its vertical
 * travel, so child views can handle horizontal swipes.
 */
package com.selsadex.stcars.cutomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {
	/**
	 * These hold the total absolute movement on each axis and the previous pointer position, and
	 * all four are reset on each ACTION_DOWN.
	 */
	private float xDistance, yDistance, lastX, lastY;

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xDistance = yDistance = 0f;
				lastX = ev.getX();
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				final float curX = ev.getX();
				final float curY = ev.getY();
				xDistance += Math.abs(curX - lastX);
				yDistance += Math.abs(curY - lastY);
				lastX = curX;
				lastY = curY;
				// For example, moves of (10,3) and then (8,2) give 18 against 5, so this returns
				// false and the gesture stays with the child.
				if (xDistance > yDistance) {
					return false;
				}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
