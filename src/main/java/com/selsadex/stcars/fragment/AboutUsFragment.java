/*
 * Shows an "about us" HTML page bundled in the app's assets inside a zoomable WebView, with a menu
 * icon that passes taps to the host activity. onAttach stores the activity as the OnActionListener
 * before onCreateView runs, so the icon's click handler can call onToggle on it. Each time the
 * view is created, the screen is also reported through Tagging and GoogleAnalytics.
 */
package com.selsadex.stcars.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.selsadex.stcars.GoogleAnalytics;
import com.selsadex.stcars.R;
import com.selsadex.stcars.util.Tagging;

/**
 * Fragment to Show about us info
 */
public class AboutUsFragment extends Fragment {
	private ImageView imgMenu;
	private OnActionListener mActionListener;
	private Tagging tag;

	/**
	 * Activity setup interface
	 */
	public interface OnActionListener {
		// Call back to toggle the menu
		public void onToggle();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Make sure that container activity implement the callback interface
		try {
			// Casting at attach time makes a host without the interface fail at once, rather than
			// at the first menu tap.
			mActionListener = (OnActionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement mMenuSelectedCallback");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		tag = new Tagging(getActivity());

		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_about_us, container,
				false);
		imgMenu = view.findViewById(R.id.imgMenu);
		// The icon is made visible whatever its state in the inflated layout.
		imgMenu.setVisibility(View.VISIBLE);
		imgMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActionListener.onToggle();
			}
		});
		WebView webview = view
				.findViewById(R.id.articledetailswebView);
		// Zoom needs both settings: zoom support and the built-in zoom mechanism.
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setSupportZoom(true);
		webview.loadUrl("file:///android_asset/about_us.html");

		// These reports run on every onCreateView call, so coming back to the fragment after its
		// view was destroyed reports the screen again.
		tag.sendTagging(container.getContext(), "About Us", "2");
		tag.sendAllTagging(container.getContext(), "About Us");
		new GoogleAnalytics().triggerGoogleAnalytics("About Us", getActivity());
		return view;
	}

}
