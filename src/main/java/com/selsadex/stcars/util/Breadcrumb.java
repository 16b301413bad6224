/*
 * A clickable text span that navigates when it is tapped. Each action name maps either to a
 * fragment swap in the container or, for HOME, to a toggle callback on the host. The constructor
 * used decides which fields are set, and so which actions can run. Fragment swaps need the
 * manager, the COE case also needs the activity, and HOME needs an activity that implements
 * OnActionListener.
 */
package com.selsadex.stcars.util;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selsadex.stcars.R;
import com.selsadex.stcars.fragment.ArticleListFragment;
import com.selsadex.stcars.fragment.COEHistoryFragment;
import com.selsadex.stcars.fragment.CarListFragment;
import com.selsadex.stcars.fragment.CommercialVehicleListFragment;

public class Breadcrumb extends ClickableSpan {

	String action;
	FragmentManager fm;
	FragmentActivity activity;
	FragmentTransaction ft;
	OnActionListener actionListener;

	public Breadcrumb(String action, FragmentManager fm) {
		this.action = action;
		this.fm = fm;
	}

	public Breadcrumb(String action, FragmentManager fm, FragmentActivity activity) {
		this.action = action;
		this.fm = fm;
		this.activity = activity;
	}

	/**
	 * The activity is cast to OnActionListener, so it must implement that interface or this throws
	 * ClassCastException. fm stays unset here, so only HOME can run.
	 */
	public Breadcrumb(String action, FragmentActivity activity) {
		this.action = action;
		this.activity = activity;
		actionListener = (OnActionListener) activity;
	}

	/**
	 * Draws the span as plain white text with no underline, in place of the default link style.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
		ds.setColor(Color.WHITE);
	}

	@Override
	public void onClick(View widget) {
		// The action is trimmed and upper-cased before matching, so " home " selects HOME. Names
		// that match no case do nothing, and a null action throws.
		switch (action.trim().toUpperCase()) {
		case "USED_CARS_LISTING":
			ft = fm.beginTransaction();
			// The new screen slides in on enter while the old one fades out; when popping back it
			// slides the other way and again fades out.
			ft.setCustomAnimations(R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right, android.R.anim.fade_out);
			ft.replace(R.id.flContainer, new CarListFragment("USED CARS"));
			// Adding to the back stack lets Back return to the previous screen.
			ft.addToBackStack(null);
			ft.commit();
			break;
		case "NEW_CARS_LISTING":
			ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right, android.R.anim.fade_out);
			ft.replace(R.id.flContainer, new CarListFragment("NEW CARS"));
			ft.addToBackStack(null);
			ft.commit();
			break;
		case "COE_LISTING":
			ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right, android.R.anim.fade_out);
			// The title comes from a string resource through activity, so this case needs a
			// constructor that sets the activity.
			ft.replace(R.id.flContainer, new COEHistoryFragment(activity.getApplicationContext().getString(R.string.coe_results)));
			ft.addToBackStack(null);
			ft.commit();
			break;
		case "USED_COMM_VEH_LISTING":
			ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right, android.R.anim.fade_out);
			ft.replace(R.id.flContainer, new CommercialVehicleListFragment("USED COMMERCIAL VEHICLES"));
			ft.addToBackStack(null);
			ft.commit();
			break;
		case "ARTICLES_LISTING":
			ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right, android.R.anim.fade_out);
			ft.replace(R.id.flContainer, new ArticleListFragment("GUIDES & ARTICLES"));
			ft.addToBackStack(null);
			ft.commit();
			break;
		case "HOME":
			// The listener is set only by the constructor that takes the activity alone.
			actionListener.onToggle();

			break;
		}
	}

	/**
	 * Implemented by the host activity so that it can react to the HOME crumb.
	 */
	public interface OnActionListener {
		public void onToggle();
	}
}
