package com.selsadex.stcars.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsadex.stcars.R;

/**
 *         Fragment to Show Additional Info
 */
@SuppressLint("ValidFragment")
public class AdditionalInfoFragment extends Fragment {

	/** Reference to View components - description and it's header */
	private TextView txtValueAdDescription, txtHeader;
	/** Model intended to send data to Fragment - description and header */
	private String information, title;

	/**
	 * The system recreates the fragment through this constructor; the description and header then
	 * come back from the arguments.
	 */
	public AdditionalInfoFragment() {
	}

	/**
	 * Constructor for AdditionalInfoFragment
	 * 
	 * @param description
	 *            : About Car Detail - Description
	 * @param header
	 *            : About Car Detail - Header
	 */
	public AdditionalInfoFragment(String description, String header) {
		// Both values go into the arguments, which outlive a recreation of the fragment;
		// onCreateView reads them from there.
		Bundle arguments = new Bundle();
		arguments.putString("description", description);
		arguments.putString("header", header);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (getArguments() != null) {
			information = getArguments().getString("description");
			title = getArguments().getString("header");
		}
    	// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_ad_description,
				container, false);
		//Find View Component
		txtValueAdDescription = view
				.findViewById(R.id.txtValueAdDescription);
		//Display Information
		if (information != null && !information.trim().equals(""))
			txtValueAdDescription.setText(information.trim());
		// A null or blank description leaves the text view as the layout defines it. The title is
		// stored but is not shown by this method.
		return view;
	}

}
