/*
 * Builds the outlet dialog from the values kept in its arguments: the company title, the phone as
 * a dial link, the address with a map link span, and one inflated row for each outlet whose street
 * is not already part of the main address. A phone tap opens the dialer with the number stored as
 * that view's tag. Map links use the map_url string plus "lat,long"; for outlets where a
 * coordinate contains "0.0000", the address text is passed with the "displayMap" action instead.
 * Several fields are reassigned for each row while the view is built, so they hold the last row's
 * views afterwards.
 */
package com.selsadex.stcars.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsadex.stcars.R;
import com.selsadex.stcars.util.STCarsClickableText;
import com.selsadex.stcars.vo.Outlet;

import java.util.ArrayList;

/**
 * Dialog with a company's title, address with map link, phone, and its other outlets.
 * companyTitle, address and outlets must not be null. They are kept in the arguments, which the
 * system hands back when it recreates the dialog through the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class OutletsDialogFragment extends DialogFragment {
    private TextView txtCompanyTitle;
    private TextView txtAddress;
    private TextView txtTelNumber;
    private ImageView xButtonImage;
    private LinearLayout outletListView;
    private TextView txtOutletAddress;
    private TextView txtOutletTelNumber;
    /**
     * Holds the separator of the most recently built outlet row; after the loop it is used to hide
     * the last one.
     */
    private View separator;
    private LinearLayout phoneLayout;
    private String companyTitle;
    private String address;
    private String latitude = null;
    private String longitude = null;
    private String telNumber = null;
    /**
     * Rebuilt for each outlet row as "lat,long" from that outlet's trimmed coordinates.
     */
    private String latLongArgs;
    private ArrayList<Outlet> outlets;
    private String addressWithMap;
    private SpannableString ssClickableMapText;
    private String completeAddress;

    public OutletsDialogFragment() {
    }

    public OutletsDialogFragment(String companyTitle, String address, String latitude, String longitude,
            String telNumber, ArrayList<Outlet> outlets) {
        Bundle arguments = new Bundle();
        // Title and address are trimmed before storing; the outlets list is stored as a
        // Serializable.
        arguments.putString("companyTitle", companyTitle.trim());
        arguments.putString("address", address.trim());
        arguments.putString("latitude", latitude);
        arguments.putString("longitude", longitude);
        arguments.putString("telNumber", telNumber);
        arguments.putSerializable("outlets", outlets);
        setArguments(arguments);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            companyTitle = getArguments().getString("companyTitle");
            address = getArguments().getString("address");
            latitude = getArguments().getString("latitude");
            longitude = getArguments().getString("longitude");
            telNumber = getArguments().getString("telNumber");
            outlets = (ArrayList<Outlet>) getArguments().getSerializable("outlets");
        }
        View view = getActivity().getLayoutInflater().inflate(R.layout.outlet_dialog, null);

        // A plain Dialog is used with the fullscreen flag and a transparent window background, so
        // only the inflated layout is visible.
        final Dialog outletDialog = new Dialog(getActivity());
        outletDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        outletDialog.setContentView(view);
        outletDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        txtCompanyTitle = view.findViewById(R.id.companyTitle);
        txtAddress = view.findViewById(R.id.address);
        txtTelNumber = view.findViewById(R.id.phone);
        phoneLayout = view.findViewById(R.id.phoneLayout);
        xButtonImage = view.findViewById(R.id.xButton);
        // The close image dismisses the dialog.
        xButtonImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                outletDialog.dismiss();
            }
        });

        txtCompanyTitle.setText(companyTitle);

        txtTelNumber.setText(telNumber);
        // This is built even when a coordinate is null, but it is used below only when both are
        // non-null.
        latLongArgs = latitude + "," + longitude;

        // The phone row shows only when the number is non-blank and not "-"; for example, " - "
        // trims to "-" and hides the row. The tag keeps the untrimmed number for the dial intent.
        if (telNumber != null && !telNumber.trim().equals("") && !telNumber.trim().equals("-")) {
            phoneLayout.setVisibility(View.VISIBLE);
            txtTelNumber.setText(telNumber);
            txtTelNumber.setTag(telNumber);
            txtTelNumber.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + v.getTag()));
                    getActivity().startActivity(intent);
                }
            });

        } else {
            phoneLayout.setVisibility(View.GONE);
        }

        if (longitude == null || latitude == null) {
            txtAddress.setText(address);
        } else {
        	addressWithMap = address + getResources().getString(R.string.clickable_map_text);
            ssClickableMapText = new SpannableString(addressWithMap);
            // The span covers the characters from length−4 up to length−1, so three characters
            // near the end of clickable_map_text become the link; with length 50 it covers indexes
            // 46 to 48.
            ssClickableMapText.setSpan(new STCarsClickableText(addressWithMap, getActivity(), getResources()
                    .getString(R.string.map_url)
                    + latLongArgs, "gotoURL"), addressWithMap.length() - 4, addressWithMap.length() - 1, 0);
            txtAddress.setMovementMethod(LinkMovementMethod.getInstance());
            txtAddress.setText(ssClickableMapText, TextView.BufferType.SPANNABLE);
        }

        if (outlets.size() > 0) {
            outletListView = view.findViewById(R.id.outletList);
            for (Outlet outletObj : outlets) {

                // Both addresses are trimmed, runs of spaces are collapsed, and the two are
                // compared case-insensitively, so "X   Y" matches "x y". An outlet whose street
                // appears inside the main address is skipped.
                String dialogAddress = address.trim().replaceAll(" +", " ");
                String outletAddress = outletObj.street1.trim().replaceAll(" +", " ");
                if (!dialogAddress.toLowerCase().contains(outletAddress.toLowerCase())) {

	                View outlet = getActivity().getLayoutInflater().inflate(R.layout.outlet, null);
	                txtOutletAddress = outlet.findViewById(R.id.address);
	                txtOutletTelNumber = outlet.findViewById(R.id.phone);
	                // phoneLayout now points at this row's layout, not the dialog's.
	                phoneLayout = outlet.findViewById(R.id.phoneLayout);
	                separator = outlet.findViewById(R.id.separator);
	
	                latLongArgs = outletObj.latitude.trim() + "," + outletObj.longitude.trim();
	                if (outletObj.telnumber != null && !outletObj.telnumber.trim().equals("") && !outletObj.telnumber.trim().equals("-")) {
	                    phoneLayout.setVisibility(View.VISIBLE);
	                    txtOutletTelNumber.setText(outletObj.telnumber);
	
	                    txtOutletTelNumber.setTag(outletObj.telnumber);
	                    txtOutletTelNumber.setOnClickListener(new View.OnClickListener() {
	
	                        @Override
	                        public void onClick(View v) {
	                            final Intent intent = new Intent(Intent.ACTION_DIAL);
	                            intent.setData(Uri.parse("tel:" + v.getTag()));
	                            getActivity().startActivity(intent);
	                        }
	                    });
	                } else {
	                    phoneLayout.setVisibility(View.GONE);
	                };
	                
	                // The address is the street, then " Singapore(zip)" when the zip is usable; if
	                // both are blank or "-", only the map text remains.
	                completeAddress = "";
	                if (outletObj.street1 != null && !outletObj.street1.trim().equals("") && !outletObj.street1.trim().equals("-")) {
	                    completeAddress += outletObj.street1.trim();
	                }
	                if (outletObj.zipcode != null && !outletObj.zipcode.trim().equals("") && !outletObj.zipcode.trim().equals("-")) {
	                    completeAddress += " Singapore(" + outletObj.zipcode.trim() + ")";
	                }
	                addressWithMap = completeAddress + getResources().getString(R.string.clickable_map_text);
	
	                ssClickableMapText = new SpannableString(addressWithMap);
	                // When either coordinate string contains "0.0000", the link carries the
	                // address text with "displayMap" instead of a coordinate URL.
	                if (outletObj.latitude.contains("0.0000") || outletObj.longitude.contains("0.0000")) {
	                    ssClickableMapText.setSpan(new STCarsClickableText(addressWithMap, getActivity(), completeAddress.trim(), "displayMap"),
	                    		addressWithMap.length() - 4, addressWithMap.length() - 1, 0);
	                    txtOutletAddress.setMovementMethod(LinkMovementMethod.getInstance());
	                    txtOutletAddress.setText(ssClickableMapText, TextView.BufferType.SPANNABLE);
	                } else {
	                    ssClickableMapText.setSpan(new STCarsClickableText(addressWithMap, getActivity(), getResources().getString(R.string.map_url)+ latLongArgs,"gotoURL"), addressWithMap.length() - 4, addressWithMap.length() - 1, 0);
	                    txtOutletAddress.setMovementMethod(LinkMovementMethod.getInstance());
	                    txtOutletAddress.setText(ssClickableMapText, TextView.BufferType.SPANNABLE);
	                }
	
	                outletListView.addView(outlet);
                
                }
            }
            // The last row added has no separator, also when outlets matching the main address
            // were skipped.
            if (outletListView.getChildCount() > 0) {
                // The child count check also keeps separator from being used when no row was
                // built, because it is assigned only inside the loop.
                separator.setVisibility(View.GONE);
            }
        }
        return outletDialog;
    }
}
