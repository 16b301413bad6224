/*
 * Builds the home screen: it inflates the layout, hides the breadcrumb strip and the menu button,
 * fills the list with seven fixed menu entries, places a banner ad, and records a "Home Page" view
 * through tagging and analytics. Tapping a row sends that entry's title to the host activity
 * through the listener stored in onAttach. onAttach must therefore run before any row can be
 * tapped.
 */
package com.selsadex.stcars.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.selsadex.stcars.GoogleAnalytics;
import com.selsadex.stcars.R;
import com.selsadex.stcars.adapter.MenuAdapter;
import com.selsadex.stcars.util.Tagging;
import com.selsadex.stcars.vo.MenuItem;

public class HomeFragment extends Fragment implements View.OnClickListener,View.OnTouchListener{

	// Data members	
	private MenuFragment.OnMenuSelectedListener menuSelectedListener;	
	private ListView lvMenuItems;
	private View breadcrumb;
	private ImageView imgMenu;
	private Tagging tag;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The host activity must implement MenuFragment's listener. If it does not, the cast
			// fails and a new ClassCastException is thrown with the activity's name in the
			// message.
			menuSelectedListener = (MenuFragment.OnMenuSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement mMenuSelectedCallback");
		}
	}

	@SuppressWarnings("static-access")
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_home, container, false);
		//Tagging
		tag=new Tagging(getActivity());

		// Hide breadcrumb.
		// Hide menu button.
		breadcrumb = v.findViewById(R.id.breadcrumb_strip);
		// GONE also removes the strip from layout, so it takes up no space, unlike INVISIBLE.
		breadcrumb.setVisibility(View.GONE);

		imgMenu = v.findViewById(R.id.imgMenu);		
		imgMenu.setVisibility(View.GONE);


		// Initialize menu item's list.
		final MenuItem[] listMenuItems = {
				new MenuItem(R.drawable.home_newcar, "NEW CARS"),
				new MenuItem(R.drawable.home_usedcar, "USED CARS"),
				new MenuItem(R.drawable.home_usedcomveh, "USED COMMERCIAL VEHICLES"),
				new MenuItem(R.drawable.home_md, "MOTORING DIRECTORY"),
				new MenuItem(R.drawable.home_rentalcar, "RENTAL CARS"),
				new MenuItem(R.drawable.home_guides, "GUIDES & ARTICLES"),
				new MenuItem(R.drawable.home_coe, "COE")				
		};		
		//Initialize Ad
		lvMenuItems = v.findViewById(R.id.lvMenuItems);
		RelativeLayout ads=v.findViewById(R.id.adsLayout);
		// The ad view is built in code rather than in XML, and is then added to the adsLayout
		// container below.
		PublisherAdView adView = new PublisherAdView(getActivity());
		adView.setBackgroundColor(Color.BLACK);

		final PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		// The ad unit and the size must both be set before loadAd is called.
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSizes(AdSize.BANNER);
		// setPadding takes pixels, so this adds 5 px above and below the banner.
		adView.setPadding(0, 5, 0, 5);
		adView.loadAd(adRequest);
		// The banner fills the container's width and takes only the height it needs.
		ads.addView(adView,
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// The adapter gets the same array that the click handler indexes, so list positions match
		// array indices.
		MenuAdapter adapter = new MenuAdapter(getActivity(), R.layout.home_item_menu, listMenuItems);
		lvMenuItems.setAdapter(adapter);
		lvMenuItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes listMenuItems directly. For example, position 3 sends
				// "MOTORING DIRECTORY" to the host.
				menuSelectedListener.onMenuSelected(listMenuItems[position].title);
			}
		});
		//Tagging
		this.tag.sendTagging(container.getContext(), "Home Page", "1");
		tag.sendAllTagging(getActivity(), "Home Page");
		
		//Tagging -GoogleAnalytics
		GoogleAnalytics ga=new GoogleAnalytics();
		ga.triggerGoogleAnalytics("Home Page", getActivity());
		return v;
	}
	@Override
	public void onClick(View v) {



	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment.
	 */

	public interface OnActionListener {
		void onToggle();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the view's normal handling still runs.
		return false;
	}
}
