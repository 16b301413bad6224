/*
 * Contract for an activity that hosts a SlidingMenu: set its behind view, reach the menu, and
 * switch between its sides.
 */
package com.selsadex.stcars.slidingmenu;

import android.view.View;

public interface SlidingActivityBase {

    public void setBehindContentView(View view, android.view.ViewGroup.LayoutParams layoutparams);
    
    public SlidingMenu getSlidingMenu();
    
    public void toggle();
    
    public void showAbove();
    
    public void showBehind();

}
