/*
 * Builds the rows of a motoring directory list from MotoringDirectoryDetail entries and handles
 * taps on them. getView inflates a new row for each position. It fills in the title, the first
 * phone number, an address with a clickable map span and an outlet count, and registers this
 * adapter as click listener on the phone and outlet views. onClick reads the tags that getView
 * set: the stored phone string opens the dialer, and the row position looks the entry up again to
 * open an OutletsDialogFragment. constructAddress serves both paths, so the row and the dialog
 * start from the same base address.
 */
package com.selsadex.stcars.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsadex.stcars.R;
import com.selsadex.stcars.fragment.OutletsDialogFragment;
import com.selsadex.stcars.util.STCarsClickableText;
import com.selsadex.stcars.vo.MotoringDirectoryDetail;
import com.selsadex.stcars.vo.Outlet;
import com.selsadex.stcars.vo.OutletParcel;

import java.util.ArrayList;

public class MotoringDirectoryListAdapter extends BaseAdapter implements
		View.OnClickListener {

	private FragmentActivity activity;
	private ArrayList<MotoringDirectoryDetail> motoringDirectoryDetails;
	/**
	 * The view and string fields from here to mapURL are overwritten on every getView call, so
	 * they only hold values from the most recently built row; onClick relies on view tags instead.
	 */
	private LinearLayout outletsLayout;
	private LinearLayout phoneLayout;
	private TextView phone;
	private TextView companyTitle;
	private TextView address;
	private TextView outletLink;
	private OutletsDialogFragment outletDialog;
	private String telNumber;
	private ArrayList<Outlet> outlets;
	private String latitude;
	private String longitude;
	private String companyName;
	private String addressString;
	private OutletParcel outletParcel;
	private FragmentManager fm;
	private String mapURL;
	private MDListAdapterInterface categoryClickListener;
	private String fragmentCode;
	
	public MotoringDirectoryListAdapter(FragmentActivity activity,
			ArrayList<MotoringDirectoryDetail> motoringDirectoryDetails){
		this.activity = activity;
		this.motoringDirectoryDetails = motoringDirectoryDetails;
	}

	public MotoringDirectoryListAdapter(FragmentManager fm,FragmentActivity activity,
			ArrayList<MotoringDirectoryDetail> motoringDirectoryDetails) {
		super();
		this.activity = activity;
		this.motoringDirectoryDetails = motoringDirectoryDetails;
		
	}
	
	public MotoringDirectoryListAdapter(FragmentActivity activity,
			ArrayList<MotoringDirectoryDetail> motoringDirectoryDetails, MDListAdapterInterface categoryClickListener) {
		super();
		this.activity = activity;
		this.motoringDirectoryDetails = motoringDirectoryDetails;
		this.categoryClickListener = categoryClickListener;
	}
	
	public MotoringDirectoryListAdapter(FragmentActivity activity,
			ArrayList<MotoringDirectoryDetail> motoringDirectoryDetails, MDListAdapterInterface categoryClickListener, String fragment) {
		
		this.activity = activity;
		this.motoringDirectoryDetails = motoringDirectoryDetails;
		this.categoryClickListener = categoryClickListener;
		this.fragmentCode = fragment;
	}
	
	@Override
	public int getCount() {
		return motoringDirectoryDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return motoringDirectoryDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is ignored and a fresh row is inflated on every call, so each row starts from
	 * the layout defaults; that is why only the featured case changes the background and hidden
	 * views never need to be shown again.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MotoringDirectoryDetail motoringDirectoryDetail = this.motoringDirectoryDetails
				.get(position);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(R.layout.motoring_directory_list, parent,
				false);
		RelativeLayout layout = v
				.findViewById(R.id.BodyLayout);
		phoneLayout = v.findViewById(R.id.phoneLayout);
		phone = v.findViewById(R.id.phone);
		phone.setOnClickListener(this);
		companyTitle = v.findViewById(R.id.companyTitle);
		address = v.findViewById(R.id.address);
		outletLink = v.findViewById(R.id.outletLinkText);
		outletsLayout = v.findViewById(R.id.outletsLayout);
		// Entries whose featured value is the string "1" get the orange background and a black
		// title; others keep the layout styling.
		if (motoringDirectoryDetail.featured.equals("1")) {
			layout.setBackgroundResource(R.drawable.orange_menu_bg);
			companyTitle.setTextColor(Color.BLACK);

		}
		if (motoringDirectoryDetail.name != null
				&& !motoringDirectoryDetail.name.trim().equals("")) {

			companyTitle.setText(motoringDirectoryDetail.name);
		} else {
			companyTitle.setText("");
		}
		if (motoringDirectoryDetail.telnumber != null
				&& !motoringDirectoryDetail.telnumber.trim().equals("")) {
			// Only the first of several numbers separated by comma and space is used, e.g. "111,
			// 222" shows and dials "111"; onClick dials the tag, not the displayed text.
			String[] telNumbers = motoringDirectoryDetail.telnumber.split(", ");
			if (telNumbers.length > 0) {
				phone.setText(telNumbers[0].trim());
				phone.setTag(telNumbers[0].trim());
			}
		} else {
			// A blank number hides the phone row and clears the tag, so a tap on it does nothing.
			phoneLayout.setVisibility(View.GONE);
			phone.setVisibility(View.GONE);
			phone.setTag(null);
		}
		if (motoringDirectoryDetail.latitude != null
				&& !motoringDirectoryDetail.latitude.trim().equals("")
				&& motoringDirectoryDetail.longitude != null
				&& !motoringDirectoryDetail.longitude.trim().equals("")) {
			// The link is the map_url string resource followed by latitude, a comma and longitude,
			// e.g. "1.3" and "103.8" append "1.3,103.8"; both values must be non-blank.
			mapURL = activity
					.getApplicationContext().getResources().getString(R.string.map_url)+motoringDirectoryDetail.latitude + ","
					+ motoringDirectoryDetail.longitude;
		} else {
			// Without coordinates the map link opens nothing.
			mapURL = null;
		}

		// Unless the address is empty, the clickable_map_text resource is appended and stays part
		// of addressString, which the outlet count below compares against.
		addressString = constructAddress(motoringDirectoryDetail);
		if (!addressString.equals("")) {
			addressString+= activity.getResources().getString(R.string.clickable_map_text);
			SpannableString ss = new SpannableString(addressString);
			STCarsClickableText clickableSpan = new STCarsClickableText(
					addressString, activity, mapURL, "gotoURL");
			// the map link text appended at the end is made clickable
			int startIndex = ss.length() - 4;
			int endIndex = ss.length() - 1;

			ss.setSpan(clickableSpan, startIndex, endIndex, 0);
			address.setMovementMethod(LinkMovementMethod.getInstance());
			address.setText(ss, TextView.BufferType.SPANNABLE);

		} else {
			address.setText("-");
		}

		if (motoringDirectoryDetail.outlets != null
				&& motoringDirectoryDetail.outlets.size() > 0) {
			// With several outlets, only outlets whose street is not already in this row's address
			// are counted, so two outlets of which one matches read "1 more outlets"; a single
			// outlet always reads "1 more outlet" without that check.
			if(motoringDirectoryDetail.outlets.size()>1){
				Log.d("Outlets:","here");
				outletLink.setText(
						checkDuplicates(motoringDirectoryDetail.outlets,addressString)
						+ " more outlets");
			}else{
				outletLink.setText(motoringDirectoryDetail.outlets.size()
						+ " more outlet");
			}

			// The position tag lets onClick fetch the same entry from motoringDirectoryDetails.
			outletLink.setTag(position);
			outletLink.setOnClickListener(this);
		} else {
			outletsLayout.setVisibility(View.GONE);
		}

		return v;
	}

	/** Counts the outlets whose street is not already part of the given address. */
	private int checkDuplicates(ArrayList<Outlet> outlets,
			String addressString) {
		int count = 0;
		for (Outlet outlet : outlets) {
			// Runs of spaces collapse to one and case is ignored, so "10  Main Rd" matches "10
			// main rd" inside the address; an outlet whose street trims to empty is always
			// contained and is never counted.
			String addString = addressString.trim().replaceAll(" +", " ");
			String outString = outlet.street1.trim().replaceAll(
					" +", " ");
			
			if(!(addString.toLowerCase().contains(outString.toLowerCase()))){
				count = count + 1;
			}
		}
		return count;

	}

	@Override
	public void onClick(View v) {
		// Both clickable views share this listener, so the view id chooses the action; other ids
		// do nothing.
		switch (v.getId()) {
		case R.id.outletLinkText:
			// The dialog receives an address rebuilt without the appended map text, plus the
			// entry's coordinates, full telnumber string and outlet list.
			MotoringDirectoryDetail motoringDirectoryDetail = this.motoringDirectoryDetails
					.get((Integer) v.getTag());

			String addressString = constructAddress(motoringDirectoryDetail);
			outletDialog = new OutletsDialogFragment(
					motoringDirectoryDetail.name, addressString,
					motoringDirectoryDetail.latitude,
					motoringDirectoryDetail.longitude,
					motoringDirectoryDetail.telnumber,
					motoringDirectoryDetail.outlets);
			outletDialog.show(activity.getSupportFragmentManager(), "outlets");
			break;
		case R.id.phone:
			if (v.getTag() != null) {
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + v.getTag()));
				activity.startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Joins street1, buildingName, "#floor-unit" on a new line and " S(zipcode)", and skips any
	 * part that is null, blank or "-" as well as a zipcode of "0"; floor and unit are only added
	 * together. E.g. "10 Main Rd", "Tower", "03", "12", "123456" gives "10 Main Rd Tower\n#03-12
	 * S(123456)".
	 */
	private String constructAddress(MotoringDirectoryDetail motoringDirectoryDetail){
		String addressString = "";
		if (motoringDirectoryDetail.street1 != null
				&& !motoringDirectoryDetail.street1.trim().equals("") && !motoringDirectoryDetail.street1.trim().equals("-"))
			addressString = motoringDirectoryDetail.street1.trim();
		if (motoringDirectoryDetail.buildingName != null
				&& !motoringDirectoryDetail.buildingName.trim().equals("") && !motoringDirectoryDetail.buildingName.trim().equals("-"))
			addressString = addressString + " "
					+ motoringDirectoryDetail.buildingName.trim();
		if (motoringDirectoryDetail.floor != null
				&& !motoringDirectoryDetail.floor.trim().equals("") && !motoringDirectoryDetail.floor.trim().equals("-")
				&& motoringDirectoryDetail.unit != null
				&& !motoringDirectoryDetail.unit.trim().equals("") && !motoringDirectoryDetail.unit.trim().equals("-"))
			addressString = addressString + "\n#" + motoringDirectoryDetail.floor.trim()
					+ "-" + motoringDirectoryDetail.unit.trim();
		if (motoringDirectoryDetail.zipcode != null
				&& !motoringDirectoryDetail.zipcode.trim().equals("") && !motoringDirectoryDetail.zipcode.trim().equals("-")
				&& !motoringDirectoryDetail.zipcode.trim().equals("0"))
			addressString = addressString + " S(" + motoringDirectoryDetail.zipcode.trim() + ")";
		
		// Strips the leading space or newline left when earlier parts are skipped, e.g. " Tower"
		// becomes "Tower", and yields "" when every part is missing.
		addressString = addressString.trim();
		
		return addressString;
	}
}
