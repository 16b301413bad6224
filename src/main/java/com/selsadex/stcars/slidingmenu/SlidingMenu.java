/*
 * Stacks two full-size frames: the behind frame, added first and so drawn below, holds the menu,
 * and the above frame holds the content. Opening makes the behind frame visible and shifts the
 * content right; closing undoes both. menuShowing is the state that toggle, flings and taps all
 * read and write, and every touch event reaches the fling detector before the children.
 */
package com.selsadex.stcars.slidingmenu;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the menu behind the content. Showing the menu slides the content to the right, leaving
 * behindOffset pixels of it visible.
 */
public class SlidingMenu extends FrameLayout {

    private final FrameLayout viewBehind;
    private final FrameLayout viewAbove;
    /**
     * Width in pixels of content left in view when the menu is open; with 0 the content slides
     * fully off.
     */
    private int behindOffset = 0;
    private boolean slidingEnabled = true;
    private boolean menuShowing = false;
    private final GestureDetector gestureDetector;

    public SlidingMenu(Context context) {
        super(context);
        viewBehind = new FrameLayout(context);
        // Invisible while closed so it neither draws nor takes touches.
        viewBehind.setVisibility(View.INVISIBLE);
        viewAbove = new FrameLayout(context);
        addView(viewBehind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(viewAbove, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A horizontal fling on the content opens (to the right) or closes (to the left) the menu.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only mostly horizontal flings count: velocityX 800 against velocityY 300 opens,
                // 200 against 500 is ignored.
                if (!slidingEnabled || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX > 0) {
                    showMenu();
                } else {
                    showContent();
                }
                return true;
            }
        });
    }

    public void setContent(View view, ViewGroup.LayoutParams params) {
        viewAbove.removeAllViews();
        viewAbove.addView(view, params);
    }

    public void setMenu(View view, ViewGroup.LayoutParams params) {
        viewBehind.removeAllViews();
        viewBehind.addView(view, params);
    }

    public void setBehindOffsetRes(int resId) {
        // The margin ends the menu where the visible strip of content starts, e.g. width 480 and
        // offset 60 give a 420 pixel menu.
        behindOffset = getContext().getResources().getDimensionPixelSize(resId);
        ((LayoutParams) viewBehind.getLayoutParams()).rightMargin = behindOffset;
        viewBehind.requestLayout();
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        menuShowing = true;
        viewBehind.setVisibility(View.VISIBLE);
        // Shifting by width minus offset leaves the content's left 60 pixels at x 420 to 480 in
        // the example above.
        viewAbove.setTranslationX(getWidth() - behindOffset);
    }

    public void showContent() {
        menuShowing = false;
        viewAbove.setTranslationX(0);
        viewBehind.setVisibility(View.INVISIBLE);
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // While the menu shows, a tap on the visible strip of content closes it.
        if (menuShowing && ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() >= getWidth() - behindOffset) {
            showContent();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
