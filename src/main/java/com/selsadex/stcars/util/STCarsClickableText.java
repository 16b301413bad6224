/*
 * A clickable span whose tap behaviour depends on an action string. It can open a URL, show a map
 * for an address, forward a category click to a listener, or open the dialer with the span's text
 * as the number. The constructor used decides which references are set. URL and map actions need
 * the FragmentActivity, category actions need the listener, and dialing and link colour need the
 * Context. The MDListAdapterInterface methods only forward to the stored listener.
 */
package com.selsadex.stcars.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selsadex.stcars.R;
import com.selsadex.stcars.adapter.MDListAdapterInterface;
import com.selsadex.stcars.fragment.OverviewFragment;
import com.selsadex.stcars.vo.Outlet;

import java.util.ArrayList;

public class STCarsClickableText extends ClickableSpan implements MDListAdapterInterface {
    String clickableString, action; // action => gotoURL, displayMap, gotoFragment, gotoMDFragment, launchDialer
    String url;
    OverviewFragment ovFrag;
    FragmentActivity getActivity;
    Context activity;
    MDListAdapterInterface categoryClickListener;
    Fragment f;

    @Override
    public void onClick(View widget) {

        // Actions are matched by exact, case-sensitive equality, and a null action throws here.
        // The checks are separate ifs, but at most one can match.
        if(action.equals("gotoURL")){
            if(url != null){
                Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                // Needs getActivity, which the FragmentActivity and OverviewFragment constructors set.
                getActivity.startActivity(i);
            }

        }
        if(action.equals("displayMap")){
            if(url != null){
                // Words containing '/' or '#' are dropped, so "12 Main Road #03-04" becomes "12
                // Main Road" before it is passed to Utils.displayMap.
                String[] s = url.split(" ");
                String temp = "";
                for(String t : s){
                    if(! (t.contains("/") || t.contains("#"))){
                        temp += t.trim() + " ";
                    }
                }
                Utils.displayMap(getActivity, temp.trim());
            }
        }

        if(action.equals("gotoFragment")){
            // Calls this class's own override, which forwards to the stored listener.
            categoryClickListener();
        }

        if(action.equals("gotoMDFragment")){
            categoryClickListener(clickableString);
        }

        if(action.equals("launchDialer")){
            Intent i = new Intent(Intent.ACTION_DIAL);
            // The clicked text itself is the number, so "61234567" becomes "tel:61234567".
            i.setData(Uri.parse("tel:" + clickableString));
            activity.startActivity(i);
        }

    }

    public STCarsClickableText(String clickableString, OverviewFragment ovFrag, String url, String action){
        this.clickableString = clickableString;
        this.ovFrag = ovFrag;
        this.url = url;
        this.action = action;
        // The fragment's activity serves as in the FragmentActivity constructor below.
        this.getActivity = ovFrag.getActivity();
        this.activity = getActivity;
    }

    /**
     * Sets no FragmentActivity and no listener, so of the actions only launchDialer has what it
     * needs.
     */
    public STCarsClickableText(String clickableString, Context activity, String url, String action){
        this.clickableString = clickableString;
        this.activity = activity;
        this.url = url;
        this.action = action;
    }

    /**
     * The only constructor that stores a listener, which gotoFragment and gotoMDFragment both
     * require.
     */
    public STCarsClickableText(String clickableString, Context activity, String url, String action, MDListAdapterInterface categoryClickListener){
        this.clickableString = clickableString;
        this.activity = activity;
        this.url = url;
        this.action = action;
        this.categoryClickListener = categoryClickListener;
    }

    public STCarsClickableText(String clickableString, FragmentActivity getActivity, String url, String action){
        this.clickableString = clickableString;
        this.getActivity = getActivity;
        this.url = url;
        this.action = action;
        // activity holds the activity itself here. It is used for link colour and the dialer.
        this.activity = getActivity;
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        // The colour comes from a resource through activity, so any instance that gets drawn needs
        // a non-null context.
        ds.setColor(activity.getResources().getColor(R.color.blue_link));
    }

    @Override
    public void categoryClickListener() {
        categoryClickListener.categoryClickListener();
    }

    @Override
    public void categoryClickListener(String itemClick) {
        categoryClickListener.categoryClickListener(itemClick);
    }

    /**
     * Required by the interface; the arguments are ignored.
     */
    @Override
    public void showOutletsDialog(String title, String address,
                                  String phone, String fax, String email,
                                  ArrayList<Outlet> outlets) {
        // do nothing
    }

}
