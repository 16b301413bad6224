/*
 * Builds a distributor panel for one Car: the corporate name from the first corp account, a row
 * per sub-model, and a block per seller showroom. Only the constructor that takes a Car fills the
 * three lists; the no-argument constructor leaves them null, so the panel stays empty. The
 * sub-model rows steer the host activity's tab gallery and sub-model spinner, so both of those
 * views must exist in the activity. Each showroom block joins its address parts into one text with
 * a map link and its phone numbers into links.
 */
package com.selsadex.stcars.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selsadex.stcars.R;
import com.selsadex.stcars.util.STCarsClickableText;
import com.selsadex.stcars.util.Utils;
import com.selsadex.stcars.vo.Car;
import com.selsadex.stcars.vo.CarSubModels;
import com.selsadex.stcars.vo.CorpAccount;
import com.selsadex.stcars.vo.SellerInfo;

import java.util.ArrayList;

public class DistributorInfoFragment extends Fragment {

    private LinearLayout showrooms;
    private TextView txtValueCorpName, txtValueBranchName, txtValueAddressWithMapLink, txtValueTelephone, txtValueCarSubModelName, txtValueCarSubModelBHP, txtValueCarSubModelPrice;
    private ArrayList<String> contactNumbers = new ArrayList<String>();
    private	ArrayList<SellerInfo> sellerInfos;
    private ArrayList<CorpAccount> corpAccounts;
    private ArrayList<CarSubModels> carSubModels;
    private	Gallery tabGallery;
    private LinearLayout carSubModelsContainer;
    private Spinner selectCarSubModel;

    private Button btnFeatures, btnSpecs;
    private Car carDetails;

    public DistributorInfoFragment() {
        super();
    }

    /**
     * The three lists are taken straight from the car; a null car leaves them null.
     */
    public DistributorInfoFragment(Car carDetails) {
        super();

        this.carDetails = carDetails;
        if (carDetails != null) {
            this.sellerInfos = carDetails.sellerInfos;
            this.corpAccounts = carDetails.corpAccounts;
            this.carSubModels = carDetails.carSubModels;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_distributor, container, false);

        txtValueCorpName = rootView.findViewById(R.id.txtCorpName);
        txtValueBranchName = rootView.findViewById(R.id.txtBranchName);
        txtValueAddressWithMapLink = rootView.findViewById(R.id.txtAddressWithMapLink);
        txtValueTelephone = rootView.findViewById(R.id.txtTelephone);

        //Set the content value
        if (corpAccounts != null && !corpAccounts.isEmpty()) {
            if ((corpAccounts.get(0).registeredName != null) && !(corpAccounts.get(0).registeredName.trim().equals(""))){
                txtValueCorpName.setText(corpAccounts.get(0).registeredName);
            }
        }

        //Iterate the carSubModels list and add the child entries
        if(carSubModels!=null){

            carSubModelsContainer = rootView.findViewById(R.id.carSubModelsList);

            selectCarSubModel = getActivity().findViewById(R.id.selectCarModel);
            tabGallery = getActivity().findViewById(R.id.tabGallery);
            // Specifications follows Overview, and the Financial tab when CarDetailsFragment shows it.
            final int specsTab = (carDetails.dealerType != null && !carDetails.dealerType.trim().equals("Parallel Importers")
                    && carDetails.priceHistory != null && carDetails.priceHistory.size() > 1) ? 2 : 1;
            int i = 0;
            // Iterate through carSubModels arraylist and modify the layout tags according to the data. 
            for(CarSubModels carSubModelsObj : carSubModels){			
                final View vwCarSubModel = getActivity().getLayoutInflater().inflate(R.layout.car_submodel_list, null);

                // Even rows, 0, 2, 4 and so on, get a gray background so the rows alternate.
                if (i % 2 == 0) {
                    vwCarSubModel.setBackgroundResource(R.color.gray);
                }

                txtValueCarSubModelName = vwCarSubModel.findViewById(R.id.carSubModelName);
                txtValueCarSubModelBHP = vwCarSubModel.findViewById(R.id.carSubModelBHP);
                txtValueCarSubModelPrice = vwCarSubModel.findViewById(R.id.carSubModelPrice);

                if (carSubModelsObj.carSubModelName != null && !carSubModelsObj.carSubModelName.trim().equals("") && !carSubModelsObj.carSubModelName.trim().equals("-")) {
                    txtValueCarSubModelName.setText(carSubModelsObj.carSubModelName.trim());
                }

                if (carSubModelsObj.power != null && !carSubModelsObj.power.trim().equals("") && !carSubModelsObj.power.trim().equals("-")) {
                    txtValueCarSubModelBHP.setText(carSubModelsObj.power.trim());
                }

                if (carSubModelsObj.price != null && !carSubModelsObj.price.trim().equals("") && !carSubModelsObj.price.trim().equals("-")) {
                    txtValueCarSubModelPrice.setText(carSubModelsObj.price.trim());
                } else {
                    // A price that is missing, blank or "-" shows as "POA".
                    txtValueCarSubModelPrice.setText("POA");
                }

                btnSpecs = vwCarSubModel.findViewById(R.id.specsButton);
                btnFeatures = vwCarSubModel.findViewById(R.id.featuresButton);

                // The tag holds the row index, which the click handlers use as the spinner
                // position, so the spinner must list sub-models in the same order.
                btnSpecs.setTag(i);
                btnFeatures.setTag(i);

                btnSpecs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Specs selects the Specifications tab and Features the tab after it, then
                        // both pick the same sub-model in the spinner.
                        tabGallery.setSelection(specsTab);
                        selectCarSubModel.setSelection(Integer.valueOf(v.getTag().toString()));
                    }
                });

                btnFeatures.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Gallery) getActivity().findViewById(R.id.tabGallery)).setSelection(specsTab + 1);
                        selectCarSubModel.setSelection(Integer.valueOf(v.getTag().toString()));
                    }
                });

                carSubModelsContainer.addView(vwCarSubModel);
                i++;
            }
        }

        if(sellerInfos != null) {
            showrooms = rootView.findViewById(R.id.showrooms);

            int i = 0;

            // Iterate through sellerInfos arraylist and modify the layout tags according to the data. 
            for(SellerInfo sellerInfo : sellerInfos){			
                final View vwShowroom = getActivity().getLayoutInflater().inflate(R.layout.distributors, null);

                if (i % 2 == 0) {
                    vwShowroom.setBackgroundResource(R.color.gray);
                }

                // The header text fields are reused here for each showroom, so after the loop they
                // point at the last showroom's views.
                txtValueCorpName = vwShowroom.findViewById(R.id.txtCorpName);
                txtValueBranchName = vwShowroom.findViewById(R.id.txtBranchName);
                txtValueAddressWithMapLink = vwShowroom.findViewById(R.id.txtAddressWithMapLink);
                txtValueTelephone = vwShowroom.findViewById(R.id.txtTelephone);

                // A fresh list for each showroom keeps one seller's numbers out of the next one.
                contactNumbers = new ArrayList<String>();

                //Set the content value
                if (sellerInfo.lastName != null && !sellerInfo.lastName.trim().equals("")) {
                    txtValueBranchName.setText(sellerInfo.lastName);
                }

                // Parts that are missing, blank or "-" are skipped. For example block "10", street
                // "Main Rd", floor "02", unit "05" and postal "123456" give "10 Main Rd", then
                // "#02-05" on a new line, then "Singapore 123456" on another.
                String strAddress = "";

                if (sellerInfo.block != null && !sellerInfo.block.trim().equals("") && !sellerInfo.block.trim().equals("-")) {
                    strAddress += sellerInfo.block.trim();
                }

                if (sellerInfo.street != null && !sellerInfo.street.trim().equals("") && !sellerInfo.street.trim().equals("-")) {
                    strAddress += " " + sellerInfo.street.trim();
                }

                // Floor and unit are added only as a pair.
                if (sellerInfo.floor != null && !sellerInfo.floor.trim().equals("") && !sellerInfo.floor.trim().equals("-")
                        && sellerInfo.unit != null && !sellerInfo.unit.trim().equals("") && !sellerInfo.unit.trim().equals("-")) {
                    strAddress += "\n#" + sellerInfo.floor.trim() + "-" + sellerInfo.unit.trim();
                }

                if (sellerInfo.buildingName != null && !sellerInfo.buildingName.trim().equals("") && !sellerInfo.buildingName.trim().equals("-")) {
                    strAddress += " " + sellerInfo.buildingName.trim();
                }

                // A postal value of "0" is also skipped.
                if (sellerInfo.postal != null && !sellerInfo.postal.trim().equals("") && !sellerInfo.postal.trim().equals("-") && !sellerInfo.postal.trim().equals("0")) {
                    strAddress += "\nSingapore " + sellerInfo.postal.trim();
                }

                // The trim removes the leading space left when the block is missing and the street
                // comes first.
                if (!strAddress.trim().equals("")) {
                    String addressText = strAddress.trim() + getResources().getString(R.string.clickable_map_text);
                    SpannableString addressString = new SpannableString(addressText);
                    // The clickable span covers the three characters that end one before the
                    // text's end, which lands inside the appended map text; tapping it opens the
                    // map for the trimmed address.
                    addressString.setSpan(new STCarsClickableText(addressText, getActivity(), strAddress.trim(), "displayMap"), (addressText.length()-4), (addressText.length()-1), 0);
                    txtValueAddressWithMapLink.setMovementMethod(LinkMovementMethod.getInstance());
                    txtValueAddressWithMapLink.setText(addressString, TextView.BufferType.SPANNABLE);
                } else {
                    // With no usable address part, the field shows "-".
                    txtValueAddressWithMapLink.setText("-");
                }

                // The home number goes before the mobile number, and Utils.constructContactNumbers
                // joins them with " / " as links.
                if (sellerInfo.homeNumber != null && !sellerInfo.homeNumber.trim().equals("") && !sellerInfo.homeNumber.trim().equals("-")) {
                    contactNumbers.add(sellerInfo.homeNumber.trim());
                }

                if (sellerInfo.mobile != null && !sellerInfo.mobile.trim().equals("") && !sellerInfo.mobile.trim().equals("-")) {
                    contactNumbers.add(sellerInfo.mobile.trim());
                }

                if (contactNumbers.size() > 0) {
                    txtValueTelephone.setMovementMethod(LinkMovementMethod.getInstance());
                    txtValueTelephone.setText(Utils.constructContactNumbers(getActivity(), contactNumbers, " / " ,true), TextView.BufferType.SPANNABLE);
                }

                showrooms.addView(vwShowroom);
                i++;
            }
        }
        return rootView;
    }
}
