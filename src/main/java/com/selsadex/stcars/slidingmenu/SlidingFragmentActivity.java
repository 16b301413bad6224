/*
 * Puts a SlidingMenu in as the activity's real content view and sends every setContentView
 * overload into its above layer, so a subclass's layout slides over the view set with
 * setBehindContentView. Both go through slidingMenu, so super.onCreate must run first.
 */
package com.selsadex.stcars.slidingmenu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

/**
 * A FragmentActivity whose content is laid above a SlidingMenu holding the behind view.
 */
public class SlidingFragmentActivity extends FragmentActivity implements SlidingActivityBase {

    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        // Calling super bypasses the overrides below, which would place the menu into its own
        // above layer instead of making it the window's content.
        super.setContentView(slidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The inflated root is then placed at full size by the overload below, whatever size its
        // XML gives.
        setContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        slidingMenu.setContent(view, params);
    }

    public void setBehindContentView(int layoutResID) {
        setBehindContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false),
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setBehindContentView(View view, LayoutParams params) {
        slidingMenu.setMenu(view, params);
    }

    @Override
    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    @Override
    public void toggle() {
        slidingMenu.toggle();
    }

    @Override
    public void showAbove() {
        // Above is the content, behind is the menu.
        slidingMenu.showContent();
    }

    @Override
    public void showBehind() {
        slidingMenu.showMenu();
    }
}
