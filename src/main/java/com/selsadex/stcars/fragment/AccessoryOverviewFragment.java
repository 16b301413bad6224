/*
 * Fills an accessory detail screen from the CarAccessories.ChildAccessories passed to the
 * constructor: first price, category, condition and suitable makes, then seller details chosen by
 * sellerType. For a "Merchant", it builds one address text from the branch fields and adds a row
 * for each sales person. For a "Direct Owner", it adds rows for the home and mobile numbers. Each
 * phone number and the address are stored as the tag of the view that shows them, and the fragment
 * is their click listener, so onClick reads the tag to dial or to open the map.
 */
package com.selsadex.stcars.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.selsadex.stcars.R;
import com.selsadex.stcars.util.Utils;
import com.selsadex.stcars.vo.Branch;
import com.selsadex.stcars.vo.CarAccessories;
import com.selsadex.stcars.vo.SalesPerson;
import com.selsadex.stcars.vo.SellerInfo;

/**
 * Fragment to Show Accessory Overview such as Price, Category, Company Name,
 * Address and Contact No details in that
 */
@SuppressLint("ValidFragment")
public class AccessoryOverviewFragment extends Fragment implements
        View.OnClickListener {

    private TextView txtValuePrice, txtValueCategory, txtValueCondition,
            txtValueSuitableFor, txtTitleContactPerson, contactNumber,
            contactName, contactsTitle;
    /**
     * phoneView is reassigned to the icon of each inflated row further down, so after onCreateView
     * it holds the last icon set up.
     */
    private ImageView phoneView, mapView;
    private View contactPersonSeperator;
    private LinearLayout contactPersonsLayout, contactsLayout, merchantLayout,
            directOwnerLayout;
    private TextView txtValueCompanyName, txtValueOfficeNumber, address,
            fullNameTextView;
    /**
     * Set only by the one-argument constructor and never stored in the arguments; when it is null,
     * onCreateView leaves every view as inflated.
     */
    private CarAccessories.ChildAccessories accessories;
    private TableRow priceRow = null;
    private View priceSeperator, contactsSeperator = null;

    /**
     * The system recreates the fragment through this constructor, which leaves accessories null.
     */
    public AccessoryOverviewFragment() {

    }

    public AccessoryOverviewFragment(
            CarAccessories.ChildAccessories accessories) {
        this.accessories = accessories;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accessory_overview,
                container, false);

        txtValuePrice = view.findViewById(R.id.txtValuePrice);
        txtValueCategory = view.findViewById(R.id.txtValueCategory);
        txtValueCondition = view
                .findViewById(R.id.txtValueCondition);
        txtValueSuitableFor = view
                .findViewById(R.id.txtValueSuitableFor);
        txtTitleContactPerson = view
                .findViewById(R.id.txtTitleContactPerson);
        contactsTitle = view.findViewById(R.id.contactsTitle);
        txtValueCompanyName = view
                .findViewById(R.id.txtValueCompanyName);
        txtValueOfficeNumber = view
                .findViewById(R.id.txtValueOfficeNumber);

        phoneView = view.findViewById(R.id.phone_icon);
        contactPersonsLayout = view
                .findViewById(R.id.contactPersonsLayout);
        contactsLayout = view.findViewById(R.id.contactsLayout);
        merchantLayout = view.findViewById(R.id.merchantLayout);
        directOwnerLayout = view
                .findViewById(R.id.directOwnerLayout);
        fullNameTextView = view.findViewById(R.id.txtValueFullName);
        mapView = view.findViewById(R.id.map_icon);

        priceRow = view.findViewById(R.id.priceRow);
        priceSeperator = view.findViewById(R.id.priceSeperator);
        contactPersonSeperator = view
                .findViewById(R.id.contactPersonSeperator);
        contactsSeperator = view.findViewById(R.id.contactsSeperator);

        if (accessories != null) {
            // The price appears only when status is exactly "Available"; any other status, null
            // included, hides the price row and its separator.
            if (accessories.status == null
                    || !accessories.status.equals("Available")) {
                priceRow.setVisibility(View.GONE);
                priceSeperator.setVisibility(View.GONE);
            } else {
                // A null or blank price leaves the inflated text. The check trims the price, but
                // the text is set untrimmed.
                if (accessories.price != null
                        && !accessories.price.trim().equals(""))
                    txtValuePrice.setText(accessories.price);
            }

            // Category and condition follow the same rule: a null or blank value keeps the
            // inflated text.
            if (accessories.category != null
                    && !accessories.category.trim().equals(""))
                txtValueCategory.setText(accessories.category);
            if (accessories.condition != null
                    && !accessories.condition.trim().equals(""))
                txtValueCondition.setText(accessories.condition);

            if (accessories.suitableMakes != null
                    && accessories.suitableMakes.size() > 0) {
                // Joins the makes with ", ", e.g. Toyota and Honda give "Toyota, Honda". An empty
                // make leaves the list empty, so the next make starts it without a leading comma.
                String makes = "";
                for (CarAccessories.SuitableMake suitableMake : accessories.suitableMakes) {
                    if (makes.length() > 0)
                        makes += ", " + suitableMake.make;
                    else
                        makes = suitableMake.make;
                }
                txtValueSuitableFor.setText(makes);
            } else {
                // A null or empty makes list is shown as "All Makes".
                txtValueSuitableFor.setText("All Makes");
            }
        }
        // sellerType picks the layout. Only "Merchant" and "Direct Owner" make a seller layout
        // visible here; any other value, a missing one or no listing leaves both as inflated.
        if (accessories != null && "Merchant".equals(accessories.sellerType)) {
            // Inside this branch the repeated accessories null checks always pass, because the
            // condition above already required a non-null listing.
            merchantLayout.setVisibility(View.VISIBLE);
            // With no branch, the company name, address and map icon keep their inflated state.
            if (accessories != null && accessories.branch != null) {
                Branch branch = accessories.branch;
                if (branch.name != null && !branch.name.trim().equals(""))
                    txtValueCompanyName.setText(branch.name);

                address = view.findViewById(R.id.address);
                // Each part is skipped when null, blank or "-". For example, block "10", street
                // "Main Rd", floor "02", unit "15", building "Tower" and postcode "123456" give
                // "10 Main Rd\n#02-15 Tower\nSingapore 123456".
                String addressInfo = "";
                if (branch.blockNo != null
                        && !branch.blockNo.trim().equals("")
                        && !branch.blockNo.trim().equals("-"))
                    addressInfo += branch.blockNo.trim();
                if (branch.street != null && !branch.street.trim().equals("")
                        && !branch.street.trim().equals("-"))
                    addressInfo += " " + branch.street.trim();
                // Floor and unit are added only as a pair; if either is missing, both are dropped.
                if (branch.floorNo != null
                        && !branch.floorNo.trim().equals("")
                        && !branch.floorNo.trim().equals("-")
                        && branch.unitNo != null
                        && !branch.unitNo.trim().equals("")
                        && !branch.unitNo.trim().equals("-"))
                    addressInfo += "\n#" + branch.floorNo.trim() + "-"
                            + branch.unitNo.trim();
                // The building name "All Building" is treated as no building name.
                if (branch.buildingName != null
                        && !branch.buildingName.trim().equals("")
                        && !branch.buildingName.trim().equals("-")
                        && !branch.buildingName.trim().equals("All Building"))
                    addressInfo += " " + branch.buildingName.trim();
                if (branch.postcode != null
                        && !branch.postcode.trim().equals("")
                        && !branch.postcode.trim().equals("-"))
                    addressInfo += "\nSingapore " + branch.postcode.trim();

                // Without a block number, the text starts with a space, which trim removes. The
                // trimmed text is both shown and kept as the map icon's tag for onClick; if
                // nothing is left, the map icon is hidden.
                if (!addressInfo.trim().equals("")) {
                    address.setText(addressInfo.trim());
                    mapView.setTag(addressInfo.trim());
                    mapView.setOnClickListener(this);
                } else {
                    mapView.setVisibility(View.GONE);
                }
            }

            if (accessories != null && accessories.sellerInfos != null
                    && accessories.sellerInfos.size() > 0) {

                // Only the first seller info is read, and its home number serves as the office
                // number.
                if (accessories.sellerInfos.get(0).homeNumber != null
                        && !accessories.sellerInfos.get(0).homeNumber.trim()
                                .equals("")
                        && !accessories.sellerInfos.get(0).homeNumber.trim()
                                .equals("-")) {
                    txtValueOfficeNumber
                            .setText(accessories.sellerInfos.get(0).homeNumber
                                    .trim());
                    // Underlining marks the number as tappable.
                    txtValueOfficeNumber.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    txtValueOfficeNumber
                            .setTag(accessories.sellerInfos.get(0).homeNumber
                                    .trim());
                    txtValueOfficeNumber.setOnClickListener(this);
                    phoneView
                            .setTag(accessories.sellerInfos.get(0).homeNumber
                                    .trim());
                    phoneView.setOnClickListener(this);
                } else {
                    // INVISIBLE keeps the number's space in the layout, while GONE removes the
                    // icon entirely.
                    txtValueOfficeNumber.setVisibility(View.INVISIBLE);
                    phoneView.setVisibility(View.GONE);
                }
            }

            if (accessories != null && accessories.salesPersons != null
                    && accessories.salesPersons.size() > 0) {
                // Records whether at least one row was added; if none was, the title, separator
                // and list keep their inflated visibility.
                boolean showLayout = false;
                for (SalesPerson salesPerson : accessories.salesPersons) {
                    if (salesPerson != null) {
                        // Each sales person gets a freshly inflated contact_person row, added to
                        // contactPersonsLayout below.
                        View child = getActivity().getLayoutInflater().inflate(
                                R.layout.contact_person, null);
                        if (child != null) {
                            boolean contactExists = false;
                            contactNumber = child
                                    .findViewById(R.id.contactNo);
                            contactName = child
                                    .findViewById(R.id.contactName);
                            // The row's own icon replaces phoneView, so the tag set next belongs
                            // to this person's number.
                            phoneView = child
                                    .findViewById(R.id.phone_icon);

                            if (salesPerson.contact != null
                                    && !salesPerson.contact.trim().equals("")
                                    && !salesPerson.contact.trim().equals("-")) {
                                contactExists = true;
                                contactNumber.setText(salesPerson.contact
                                        .trim());
                                contactNumber.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                                contactNumber.setTag(salesPerson.contact.trim());
                                contactNumber.setOnClickListener(this);
                                phoneView.setTag(salesPerson.contact.trim());
                                phoneView.setOnClickListener(this);
                            } else {
                                // A missing or "-" number hides the number and its icon, but the
                                // row can still be added if a name exists.
                                contactNumber.setVisibility(View.INVISIBLE);
                                phoneView.setVisibility(View.GONE);
                            }

                            if (salesPerson.name != null
                                    && !salesPerson.name.trim().equals("")) {
                                contactExists = true;
                                contactName.setText(salesPerson.name.trim());
                            } else {
                                contactName.setText("");
                            }
                            // A row is added only if it has a number or a name; a sales person
                            // with neither is left out.
                            if (contactExists) {
                                contactPersonsLayout.addView(child);
                                showLayout = true;
                            }
                        }
                    }
                }
                if (showLayout) {
                    contactPersonsLayout.setVisibility(View.VISIBLE);
                    contactPersonSeperator.setVisibility(View.VISIBLE);
                    txtTitleContactPerson.setVisibility(View.VISIBLE);
                }
            }
        } else if (accessories != null && "Direct Owner".equals(accessories.sellerType)) {
            // Only the first seller info is used for a direct owner.
            directOwnerLayout.setVisibility(View.VISIBLE);
            if (accessories != null && accessories.sellerInfos != null
                    && accessories.sellerInfos.size() > 0) {
                SellerInfo sellerInfo = accessories.sellerInfos.get(0);
                if (sellerInfo != null) {
                    // Only lastName is shown in the full-name field.
                    if (sellerInfo.lastName != null
                            && !sellerInfo.lastName.trim().equals(""))
                        fullNameTextView.setText(sellerInfo.lastName.trim());
                    boolean hasNumber = false;
                    if (sellerInfo.homeNumber != null
                            && !sellerInfo.homeNumber.trim().equals("")
                            && !sellerInfo.homeNumber.trim().equals("-")) {
                        hasNumber = true;
                        // A null or blank home number creates no row. A valid one gets its own
                        // phone_number row in contactsLayout, tagged for dialling.
                        View child = getActivity().getLayoutInflater().inflate(
                                R.layout.phone_number, null);
                        phoneView = child
                                .findViewById(R.id.phone_icon);
                        contactNumber = child
                                .findViewById(R.id.contactNo);
                        contactNumber.setText(sellerInfo.homeNumber.trim());
                        contactNumber.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                        contactNumber.setTag(sellerInfo.homeNumber.trim());
                        contactNumber.setOnClickListener(this);
                        phoneView.setTag(sellerInfo.homeNumber.trim());
                        phoneView.setOnClickListener(this);
                        contactsLayout.addView(child);
                    }
                    // Mobile gets its own row only if it differs from the home number after
                    // trimming, so the same number is not listed twice. When hasNumber is true,
                    // homeNumber is already known to be non-null.
                    if (sellerInfo.mobile != null
                            && !sellerInfo.mobile.trim().equals("")
                            && !sellerInfo.mobile.trim().equals("-")
                            && (!hasNumber || hasNumber && !sellerInfo.homeNumber.trim()
                                    .equals(sellerInfo.mobile.trim()))) {
                        hasNumber = true;
                        View child = getActivity().getLayoutInflater().inflate(
                                R.layout.phone_number, null);

                        phoneView = child
                                .findViewById(R.id.phone_icon);
                        contactNumber = child
                                .findViewById(R.id.contactNo);
                        contactNumber.setText(sellerInfo.mobile.trim());
                        contactNumber.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                        contactNumber.setTag(sellerInfo.mobile.trim());
                        contactNumber.setOnClickListener(this);
                        phoneView.setTag(sellerInfo.mobile.trim());
                        phoneView.setOnClickListener(this);
                        contactsLayout.addView(child);
                    }
                    // True when at least one number row was added. Without one, the contacts
                    // title, separator and layout stay as inflated.
                    if (hasNumber) {
                        contactsLayout.setVisibility(View.VISIBLE);
                        contactsSeperator.setVisibility(View.VISIBLE);
                        contactsTitle.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        return view;
    }

    /**
     * Every inflated row reuses the ids phone_icon and contactNo, so one case handles all of them;
     * the number to call comes from the clicked view's tag, not from its id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_icon:
            case R.id.contactNo:
            case R.id.txtValueOfficeNumber:
                // ACTION_CALL starts the call directly instead of opening the dialer; Android
                // allows this only with the call-phone permission.
                Intent phoneCallIntent = new Intent(Intent.ACTION_CALL);
                // For a tag of "61234567", the data becomes "tel:61234567".
                phoneCallIntent.setData(Uri.parse("tel:" + v.getTag()));
                getActivity().startActivity(phoneCallIntent);
                break;
            case R.id.map_icon:
                // The tag holds the trimmed address text set in onCreateView, and it is passed on
                // to Utils.displayMap.
                Utils.displayMap(getActivity(), String.valueOf(v.getTag()));
                break;

            default:
                break;
        }
    }
}
