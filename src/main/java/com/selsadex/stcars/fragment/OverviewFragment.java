/*
 * Fills the Overview tab of a vehicle details screen from whichever listing the constructor
 * received: a Rental, a Car or a CommercialVehicle. onCreateView inflates the rental layout or one
 * of two car layouts, hides the optional rows, then shows and fills the rows the data supports. It
 * then adds description rows and passes the seller list to one of four helpers chosen by
 * dealerType. The helpers inflate one view per seller and reuse the shared TextView fields as
 * scratch references. A closing pass stripes the visible detail rows, and tapped phone views reach
 * onClick, which opens the dialer.
 */
package com.selsadex.stcars.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.selsadex.stcars.R;
import com.selsadex.stcars.util.STCarsClickableText;
import com.selsadex.stcars.util.Utils;
import com.selsadex.stcars.vo.Car;
import com.selsadex.stcars.vo.CommercialVehicle;
import com.selsadex.stcars.vo.CorpAccount;
import com.selsadex.stcars.vo.Rental;
import com.selsadex.stcars.vo.SalesPerson;
import com.selsadex.stcars.vo.SellerInfo;
import com.selsadex.stcars.vo.SellerInfoOther;

import java.util.ArrayList;

/**
 * Lint is silenced for the constructors that take arguments. When the framework recreates the
 * fragment through the empty constructor, no listing field is set. onCreateView then takes the
 * non-rental path with selectedMenu null, inflates the used-car layout and fills no values.
 */
@SuppressLint("ValidFragment")

/*
 * Class mananages Overview tab which is common accross Rental cars, New cars,
 * used cars, Used Commercial Vehicles and New Commercial Vehicles.
 *
 */
public class OverviewFragment extends Fragment implements View.OnClickListener {

    // separate TextView variable defined for Rental Car Details fragment
    private TextView txtValueDailyWeekdayRate, txtValueWeekendRate,
            txtValueWeeklyRate, txtValueType, txtValueEngineCapacity,
            txtValueLocation, txtValueTransmission, txtValueDescription,
            txtTitleContactPerson;
    /**
     * Company name and office number views of the rental layout. The office number becomes
     * tappable when the first seller has a usable home number.
     */
    private TextView txtValueCompanyName;
    private TextView txtValueOfficeNumber;
    /**
     * Set only by the rental constructor. When it is non-null, onCreateView takes the rental
     * branch whatever the other listing fields hold.
     */
    private Rental rentalCarDetails;
    /**
     * Holds contact_person rows. In the rental branch it comes from the rental layout.
     * setCorporateDetails points it at each inflated corporate branch in turn, so after that loop
     * it refers to the last branch's container.
     */
    private LinearLayout contactPersonsLayout;
    /**
     * Shown together with the contact person title only when at least one contact row was added.
     * It is reassigned per corporate branch, like contactPersonsLayout.
     */
    private View contactPersonSeperator;

    // stores the description, features and accessories rows
    private ArrayList<SpannableStringBuilder> descriptionTextList = new ArrayList<SpannableStringBuilder>();
    // variables initialized for New Cars, Used Cars, Commercial Vehicles view
    private String selectedMenu;
    /**
     * Listing for new and used cars. When it is non-null and no rental is set, the car path of
     * onCreateView fills the shared layout.
     */
    private Car carDetails;
    /**
     * txtValueManufactured is looked up again after either car layout is inflated. acceleration is
     * used only on the NEW CARS path.
     */
    private TextView txtValueManufactured, acceleration;
    /**
     * power and torque are filled on the NEW CARS and New Commercial Vehicles paths. price is only
     * assigned in setParallelImportesDetails, where it points at each dealer row's price view in
     * turn.
     */
    private TextView price, power, torque;
    /**
     * These registration views are looked up only when the used-car layout is inflated. Only the
     * USED CARS and USED COMMERCIAL VEHICLES paths write to them.
     */
    private TextView txtValueMileage, txtValueOmv,
            txtValueNoOfOwners, txtValueDepreciation;
    /**
     * txtValuePaperValue is looked up only for the used-car layout, which is why the car path
     * checks it for null. The price and distributor views are looked up for both car layouts.
     */
    private TextView txtValuePaperValue, txtValuePrice, txtValueDistributor;
    private TextView txtValueRegistrationDate, txtValueCoe, txtValueCOERemain;
    /**
     * Header of the details table. Only the commercial vehicle path renames it.
     */
    private TextView txtCarDetailsHeader;
    /**
     * Listing for commercial vehicles. It is read only when neither rentalCarDetails nor
     * carDetails is set.
     */
    private CommercialVehicle cvDetails;
    /**
     * txtContactNumbers shows the direct seller's phone or email and is looked up only in the
     * used-car layout. txtDistributerHeader is retitled according to dealerType.
     */
    private TextView txtContactNumbers, txtDistributerHeader;
    /**
     * Seller and description containers. Each helper makes its own container visible before adding
     * rows. Authorised distributor rows go into distributorShowroomLayout. Dealer rows and
     * corporate branches both go into parallelImporterLayout.
     */
    private LinearLayout distributorLayout, distributorShowroomLayout,
            parallelImporterLayout, contactsLayout, directOwnerLayout,
            descriptionLayout;
    /**
     * Optional table rows toggled through visibility. The final striping pass in onCreateView
     * skips any row left GONE, so hidden rows do not break the alternation.
     */
    private TableRow mileageRow, omvRow, priceRow, typeRow, manufactureRow,
            engCapacityRow, coeRow, noOfOwnersRow, coeRemainRow, paperValueRow, regDateRow,
            depreciationRow, fuelTypeRow, transmissionRow, powerRow, torqueRow, accelerationRow;
    /**
     * Scratch references reassigned for every inflated seller, branch or contact row. After a
     * helper returns, they point at the last row it built. address also holds the rental branch's
     * address view.
     */
    private TextView branchName, address, contactNumber, contactName;
    /**
     * Direct seller name and contacts title, set by setDirectOwnerDetails.
     */
    private TextView fullNameTextView,contactsTitle;
    /**
     * Row that wraps a corporate branch's phone number. It is hidden together with the number when
     * the branch has neither a home nor a mobile number.
     */
    private TableRow contactNumberContainer;
    /**
     * Fuel type view, found under the same id textValueFueltype in both the rental and the car
     * layouts.
     */
    private TextView txtValuefuelType;

    /*
     * fragment constructor
     */
    public OverviewFragment() {
    }

    /*
     * constructor for used and new cars.
     */
    public OverviewFragment(Car carDetails, String selectedMenu) {
        // The car path needs both values. carDetails selects the path, and selectedMenu, compared
        // exactly with NEW CARS and USED CARS, picks the layout and the extra rows.
        this.carDetails = carDetails;
        this.selectedMenu = selectedMenu;
    }

    /*
     * constructor for used commercial vehicles and new commercial vehicles.
     */
    public OverviewFragment(CommercialVehicle cvDetails, String selectedMenu) {
        // selectedMenu must match New Commercial Vehicles or USED COMMERCIAL VEHICLES exactly,
        // letter case included, for the technical or registration rows to appear. Any value other
        // than NEW CARS gets the used-car layout.
        this.cvDetails = cvDetails;
        this.selectedMenu = selectedMenu;
    }

    /*
     * Constructor used for rental car.
     */
    public OverviewFragment(Rental rentalCarDetails) {
        // Rental listings always use the rental layout, whatever menu is stored.
        this.rentalCarDetails = rentalCarDetails;
        // Fixing the menu here makes the NEW CARS test in the rental branch false, so the rental
        // car type is always looked up through Utils.getUsedCarType.
        this.selectedMenu = "RENTAL CARS";
    }

    /*
     * Overrides the onCreateView method to inflate corresponding UI based on
     * the menu selection.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every path below assigns this from one of three layouts. The closing striping pass reads
        // detailsTable from it unconditionally, so each of those layouts must contain that id.
        View layout = null;
        // The rows are collected again each time the view is made.
        descriptionTextList.clear();
        // The rental listing takes precedence over the other listings. This is the only branch
        // that does not use selectedMenu to choose a layout.
        if(rentalCarDetails != null) {   //checks for rental car details
            // attachToRoot is false because the fragment framework attaches the returned view to
            // the container itself.
            layout = inflater.inflate(R.layout.fragment_rental_overview, container, false);
            // These lookups must run before the checks below, which write into the views. Each
            // view keeps its layout text when its value is null or blank.
            txtValueDailyWeekdayRate = layout.findViewById(R.id.txtValueDailyWeekdayRate);
            txtValueWeekendRate = layout.findViewById(R.id.txtValueWeekendRate);
            txtValueWeeklyRate = layout.findViewById(R.id.txtValueWeeklyRate);
            txtValueType = layout.findViewById(R.id.txtValueType);
            txtValueEngineCapacity = layout.findViewById(R.id.txtValueEngineCapacity);
            txtValuefuelType = layout.findViewById(R.id.textValueFueltype);
            txtValueLocation = layout.findViewById(R.id.txtValueLocation);
            txtValueCompanyName = layout.findViewById(R.id.txtValueCompanyName);
            txtValueOfficeNumber = layout.findViewById(R.id.txtValueOfficeNumber);
            txtValueTransmission = layout.findViewById(R.id.txtValueTransmission);
            contactPersonsLayout = layout.findViewById(R.id.contactPersonsLayout);
            txtTitleContactPerson = layout.findViewById(R.id.txtTitleContactPerson);
            contactPersonSeperator = layout.findViewById(R.id.contactPersonSeperator);
            engCapacityRow = layout.findViewById(R.id.engCapacityRow);
            fuelTypeRow = layout.findViewById(R.id.fuelTypeRow);
            // sets values to corresponding TexView,LinearLayout
            //set daily/weekday rate
            if(rentalCarDetails.weekdayRate != null && !rentalCarDetails.weekdayRate.trim().equals(""))
                txtValueDailyWeekdayRate.setText(rentalCarDetails.weekdayRate.trim());
            //set weekend rate
            if(rentalCarDetails.weekendRate != null && !rentalCarDetails.weekendRate.trim().equals(""))
                txtValueWeekendRate.setText(rentalCarDetails.weekendRate.trim());
            //set weekly/promotion rate
            if(rentalCarDetails.promotionRate != null && !rentalCarDetails.promotionRate.trim().equals(""))
                txtValueWeeklyRate.setText(rentalCarDetails.promotionRate.trim());
            //set car type
            if(rentalCarDetails.carTypeId != null && !rentalCarDetails.carTypeId.trim().equals("")) {
                // Either lookup maps the trimmed id to a display name, which is trimmed again
                // before it is shown.
                if(selectedMenu.equalsIgnoreCase("NEW CARS"))
                    txtValueType.setText(Utils.getNewCarType(rentalCarDetails.carTypeId.trim()).trim());
                else
                    txtValueType.setText(Utils.getUsedCarType(rentalCarDetails.carTypeId.trim()).trim());
            }
            //set car engine capacity
            if(rentalCarDetails.engineCapacity != null && !rentalCarDetails.engineCapacity.trim().equals("") && (rentalCarDetails.fuelType == null || !rentalCarDetails.fuelType.trim().equals("Electric"))){
                // The engine row needs a non-blank capacity and a fuel type other than an exact
                // trimmed Electric; a null fuel type counts as non-electric. For capacity 1598 and
                // fuel Electric, the row is removed with GONE.
                engCapacityRow.setVisibility(View.VISIBLE);
                txtValueEngineCapacity.setText(rentalCarDetails.engineCapacity.trim());
            }else {
                engCapacityRow.setVisibility(View.GONE);

            }
            // set fuel type
            if(rentalCarDetails.fuelType != null && !rentalCarDetails.fuelType.trim().equals("") && !rentalCarDetails.fuelType.trim().equals("Petrol")) {
                // Any non-blank fuel type other than Petrol shows the row. The else-if compares
                // the untrimmed value, so null, blank or a padded " Petrol " leave the row at the
                // layout's own visibility.
                fuelTypeRow.setVisibility(View.VISIBLE);
                txtValuefuelType.setText(rentalCarDetails.fuelType.trim());
            }else if("Petrol".equals(rentalCarDetails.fuelType)){
                fuelTypeRow.setVisibility(View.GONE);
            }
            //set car transmission type
            if(rentalCarDetails.carTransmissionId != null && !rentalCarDetails.carTransmissionId.trim().equals(""))
                txtValueTransmission.setText(rentalCarDetails.carTransmissionId.trim());
            //set car location
            if(rentalCarDetails.locations != null && rentalCarDetails.locations.size() == 1) {
                if(rentalCarDetails.locations.get(0).location != null && rentalCarDetails.locations.get(0).location.size() == 1) {
                    if(rentalCarDetails.locations.get(0).location.get(0) != null && !rentalCarDetails.locations.get(0).location.get(0).trim().equals(""))
                        txtValueLocation.setText(rentalCarDetails.locations.get(0).location.get(0).trim());
                }else
                    txtValueLocation.setText("Multi");
            }else
                txtValueLocation.setText("Multi");
            //set rental contact details i.e., Office Number, Branch name and contact person details
            if(rentalCarDetails != null && (rentalCarDetails.sellerInfos != null && rentalCarDetails.sellerInfos.size() > 0)) {
                    // Only the first seller is read. A number that is blank or '-' hides the view
                    // with INVISIBLE, which keeps its space. Otherwise the trimmed number is shown
                    // underlined and stored as the tag that onClick dials.
                    if(rentalCarDetails.sellerInfos.get(0).homeNumber != null && !rentalCarDetails.sellerInfos.get(0).homeNumber.trim().equals("") && !rentalCarDetails.sellerInfos.get(0).homeNumber.trim().equals("-")) {
                        txtValueOfficeNumber.setText(rentalCarDetails.sellerInfos.get(0).homeNumber.trim());
                        txtValueOfficeNumber.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                        txtValueOfficeNumber.setTag(rentalCarDetails.sellerInfos.get(0).homeNumber.trim());
                        txtValueOfficeNumber.setOnClickListener(this);
                    }
                    else
                        txtValueOfficeNumber.setVisibility(View.INVISIBLE);
                }
            // The company name and address come from the branch. With a null branch, both views
            // keep their layout text.
            if(rentalCarDetails.branch != null) {
                if(rentalCarDetails.branch.name != null && !rentalCarDetails.branch.name.trim().equals(""))
                    txtValueCompanyName.setText(rentalCarDetails.branch.name);
                // address is looked up only here, so without a branch the rental layout's address
                // view is never touched.
                address = layout.findViewById(R.id.address);
                String addressInfo = "";
                // Each part is skipped when it is null, blank or '-'. Block 12, street S, floor
                // 03, unit 15, building H and postcode P give "12 S\n#03-15 H\nSingapore P".
                // Without a block, the leading space is removed by the trim before display.
                if (rentalCarDetails.branch.blockNo != null && !rentalCarDetails.branch.blockNo.trim().equals("") && !rentalCarDetails.branch.blockNo.trim().equals("-"))
                    addressInfo = addressInfo + rentalCarDetails.branch.blockNo.trim();

                if (rentalCarDetails.branch.street != null && !rentalCarDetails.branch.street.trim().equals("") && !rentalCarDetails.branch.street.trim().equals("-"))
                    addressInfo = addressInfo + " " + rentalCarDetails.branch.street.trim();

                // Floor and unit are required together; a floor without a unit, or a unit without
                // a floor, adds nothing.
                if (rentalCarDetails.branch.floorNo != null && !rentalCarDetails.branch.floorNo.trim().equals("") && !rentalCarDetails.branch.floorNo.trim().equals("-") &&
                        rentalCarDetails.branch.unitNo != null && !rentalCarDetails.branch.unitNo.trim().equals("") && !rentalCarDetails.branch.unitNo.trim().equals("-"))
                    addressInfo = addressInfo + "\n#" + rentalCarDetails.branch.floorNo.trim() + "-" + rentalCarDetails.branch.unitNo.trim();

                if (rentalCarDetails.branch.buildingName != null && !rentalCarDetails.branch.buildingName.trim().equals("") && !rentalCarDetails.branch.buildingName.trim().equals("-"))
                    addressInfo = addressInfo + " " + rentalCarDetails.branch.buildingName.trim();

                if (rentalCarDetails.branch.postcode != null && !rentalCarDetails.branch.postcode.trim().equals("") && !rentalCarDetails.branch.postcode.trim().equals("-"))
                    addressInfo = addressInfo + "\nSingapore " + rentalCarDetails.branch.postcode.trim();

                // An address made only of spaces leaves the view's layout text in place.
                if (!addressInfo.trim().equals(""))
                    address.setText(addressInfo.trim());
            }
            // Each non-null sales person becomes a contact_person row, kept only when it has a
            // usable number or a non-blank name. The section, separator and title are shown once
            // at least one row has been kept.
            if(rentalCarDetails != null && ( rentalCarDetails.salesPersons != null && rentalCarDetails.salesPersons.size()>0)) {
                boolean showLayout = false;
                for (SalesPerson salesPerson : rentalCarDetails.salesPersons) {
                    if (salesPerson != null) {
                        // Inflated with no parent, so the root's layout parameters from XML are
                        // not applied. The row is attached later through addView.
                        View salesPersonLayout = getActivity()
                                .getLayoutInflater().inflate(R.layout.contact_person, null);
                        if (salesPersonLayout != null) {
                            boolean contactExists = false;
                            // contactNumber and contactName are reassigned for each row. onClick
                            // therefore relies on each view's own tag, not on these fields.
                            contactNumber = salesPersonLayout
                                    .findViewById(R.id.contactNo);
                            contactName = salesPersonLayout
                                    .findViewById(R.id.contactName);
                            if (salesPerson.contact != null
                                    && !salesPerson.contact.trim().equals("")
                                    && !salesPerson.contact.trim().equals("-")) {
                                // The label shows the tel string before the number. The tag holds
                                // only the trimmed number, so the dial URI built in onClick
                                // contains no label.
                                contactNumber.setText(getResources().getString(R.string.tel) + " " + salesPerson.contact.trim());
                                contactNumber.setTag(salesPerson.contact.trim());
                                contactNumber.setOnClickListener(this);
                                contactExists = true;
                            } else {
                                // INVISIBLE keeps the view's space in the row while hiding a blank
                                // or '-' number.
                                contactNumber.setVisibility(View.INVISIBLE);
                            }
                            if (salesPerson.name != null
                                    && !salesPerson.name.trim().equals("")) {
                                contactName.setText(salesPerson.name.trim());
                                contactExists = true;
                            }else{
                                // A blank name is cleared instead of keeping the layout's text.
                                contactName.setText("");
                            }
                            // A row with neither a usable number nor a name is dropped and never
                            // attached.
                            if(contactExists) {
                                contactPersonsLayout.addView(salesPersonLayout);
                                showLayout = true;
                            }
                        }
                    }
                }
                // If no row was kept, the section, separator and title stay at their layout
                // visibility.
                if(showLayout) {
                    contactPersonsLayout.setVisibility(View.VISIBLE);
                    contactPersonSeperator.setVisibility(View.VISIBLE);
                    txtTitleContactPerson.setVisibility(View.VISIBLE);
                }
            }
        }else {
            //inflate layout based on selected menu item
            if (selectedMenu != null && selectedMenu.equals("NEW CARS")) {
                layout = inflater.inflate(R.layout.fragment_overview_new_cars,container, false);
                txtValueTransmission = layout.findViewById(R.id.txtValueTransmission);
                power = layout.findViewById(R.id.power);
                torque = layout.findViewById(R.id.torque);
                // In the new-car layout, acceleration has its own id, accelerationNC.
                acceleration = layout.findViewById(R.id.accelerationNC);

                transmissionRow = layout.findViewById(R.id.transmissionRow);
                powerRow = layout.findViewById(R.id.powerRow);
                torqueRow = layout.findViewById(R.id.torqueRow);
                accelerationRow = layout.findViewById(R.id.accelerationRow);

                // The technical rows start hidden. Only the car path with NEW CARS shows them
                // again, so a new-car screen without carDetails shows none of them.
                transmissionRow.setVisibility(View.GONE);
                powerRow.setVisibility(View.GONE);
                torqueRow.setVisibility(View.GONE);
                accelerationRow.setVisibility(View.GONE);

            } else {
                // This layout also serves both commercial vehicle menus and any unrecognised menu.
                layout = inflater.inflate(R.layout.fragment_overview_used_cars,container, false);
                txtValueMileage = layout.findViewById(R.id.txtValueMileage);
                txtValueOmv = layout.findViewById(R.id.txtValueOmv);
                txtValueDepreciation = layout.findViewById(R.id.txtValueDepreciation);
                txtValueRegistrationDate = layout.findViewById(R.id.txtValueRegistrationDate);
                txtValueCoe = layout.findViewById(R.id.txtValueCoe);
                txtValueNoOfOwners = layout.findViewById(R.id.txtValueNoOfOwners);
                txtValueCOERemain = layout.findViewById(R.id.txtValueCOERemainValue);
                txtValueManufactured = layout.findViewById(R.id.txtValueManufacturedValue);
                txtValuePaperValue = layout.findViewById(R.id.txtValuePaperValue);
                txtValueDescription = layout.findViewById(R.id.txtDescriptionValue);
                txtValueTransmission = layout.findViewById(R.id.txtValueTransmission);
                // New commercial vehicles show these in this layout too.
                power = layout.findViewById(R.id.power);
                torque = layout.findViewById(R.id.torque);
                transmissionRow = layout.findViewById(R.id.transmissionRow);
                powerRow = layout.findViewById(R.id.powerRow);
                torqueRow = layout.findViewById(R.id.torqueRow);

                mileageRow = layout.findViewById(R.id.mileageRow);
                omvRow = layout.findViewById(R.id.omvRow);
                depreciationRow = layout.findViewById(R.id.depreciationRow);
                regDateRow = layout.findViewById(R.id.regDateRow);
                coeRow = layout.findViewById(R.id.coeRow);
                noOfOwnersRow = layout.findViewById(R.id.noOfOwnersRow);
                manufactureRow = layout.findViewById(R.id.manufacturedRow);

                // The registration rows start hidden; the USED CARS and USED COMMERCIAL VEHICLES
                // paths show them. manufactureRow is not hidden here and is removed only when the
                // manufactured value is false.
                mileageRow.setVisibility(View.GONE);
                omvRow.setVisibility(View.GONE);
                depreciationRow.setVisibility(View.GONE);
                regDateRow.setVisibility(View.GONE);
                coeRow.setVisibility(View.GONE);
                noOfOwnersRow.setVisibility(View.GONE);

                // Only this layout provides the direct-seller contact view that
                // setDirectOwnerDetails writes to.
                txtContactNumbers = layout.findViewById(R.id.contactNumbersD);
            }

            // These ids exist in both car layouts, so these lookups are shared by both layout
            // choices.
            txtValuePrice = layout.findViewById(R.id.txtValuePrice);
            txtValueType = layout.findViewById(R.id.txtValueType);
            txtValueEngineCapacity = layout.findViewById(R.id.txtValueEngineCapacity);
            priceRow = layout.findViewById(R.id.priceRow);
            typeRow = layout.findViewById(R.id.typeRow);
            engCapacityRow = layout.findViewById(R.id.engCapacityRow);
            fuelTypeRow = layout.findViewById(R.id.fuelTypeRow);

            // The price, type, engine and fuel rows start hidden. The car and commercial paths
            // show type and engine and show price only for unsold listings. Only the commercial
            // path can show the fuel row again.
            priceRow.setVisibility(View.GONE);
            typeRow.setVisibility(View.GONE);
            engCapacityRow.setVisibility(View.GONE);
            fuelTypeRow.setVisibility(View.GONE);

            //set distributor information details
            txtValueManufactured = layout.findViewById(R.id.txtValueManufacturedValue);
            txtValueDistributor = layout.findViewById(R.id.txtValueDistributor);
            txtCarDetailsHeader = layout.findViewById(R.id.txtCarDetailsHeader);
            txtValueCOERemain = layout.findViewById(R.id.txtValueCOERemainValue);

            txtDistributerHeader = layout.findViewById(R.id.txtDistributerHeader);
            // Looked up for every listing; the helper chosen by dealerType decides which of these
            // containers becomes visible.
            directOwnerLayout = layout.findViewById(R.id.directOwnerLayout);
            distributorLayout = layout
                    .findViewById(R.id.distributorLayout);
            distributorShowroomLayout = layout
                    .findViewById(R.id.distributorShowroomLayout);
            parallelImporterLayout = layout
                    .findViewById(R.id.parallelImporterLayout);
            contactsLayout = layout
                    .findViewById(R.id.contactsLayout);
            // Hidden until at least one description, features or accessories row is built.
            descriptionLayout = layout.findViewById(R.id.descriptionLayout);

            fullNameTextView = layout.findViewById(R.id.txtValueFullName);
            contactsTitle = layout.findViewById(R.id.contactsTitle);
            txtValuefuelType = layout.findViewById(R.id.textValueFueltype);
            /*
             * if carDetails has loaded, initialize the fields for New Cars and
             * Used Cars UI layout
             */
            if (carDetails != null) {

                // Type and engine rows are shown even when their values are blank, so they keep
                // the layout text.
                typeRow.setVisibility(View.VISIBLE);
                engCapacityRow.setVisibility(View.VISIBLE);

                // The new-car layout has no paper value row.
                if (txtValuePaperValue != null && carDetails.paperValue != null && !carDetails.paperValue.trim().equals("")
                        && !carDetails.paperValue.trim().equals("-"))
                    txtValuePaperValue.setText(carDetails.paperValue.trim());
                // A coeRemain of '-' is treated like a blank value and keeps the layout text.
                if (carDetails.coeRemain != null && !carDetails.coeRemain.trim().equals("")
                        && !carDetails.coeRemain.trim().equals("-"))
                    txtValueCOERemain.setText(carDetails.coeRemain.trim());
                // The string false removes the whole row. A null or blank value leaves the row
                // visible with its layout text.
                if (carDetails.manufactured != null && !carDetails.manufactured.trim().equals("")
                        && !carDetails.manufactured.trim().equals("false"))
                    txtValueManufactured.setText(carDetails.manufactured.trim());
                else if(carDetails.manufactured != null && carDetails.manufactured.trim().equals("false")) {
                    manufactureRow.setVisibility(View.GONE);
                }
                // Rows are collected in a fixed order: description, features, accessories. Each is
                // skipped when it is null, blank or '-'. The list was cleared at the start of
                // onCreateView, so rows from an earlier view are not repeated.
                if (carDetails.description != null && !carDetails.description.trim().equals("") && !carDetails.description.trim().equals("-"))
                    descriptionTextList.add(new SpannableStringBuilder(carDetails.description.trim()));
                if (carDetails.features != null && !carDetails.features.trim().equals("") && !carDetails.features.trim().equals("-")) {
                    // The title string and a space prefix the features. The bold span runs from 0
                    // to the title length, so only the title is bold. With a 9-character title,
                    // characters 0 to 8 are bold and the space at index 9 is not.
                    SpannableStringBuilder ssbFeatures = new SpannableStringBuilder(getString(R.string.featuresTitle)+ " " + carDetails.features.trim());
                    ssbFeatures.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),0, getString(R.string.featuresTitle).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    descriptionTextList.add(ssbFeatures);
                }
                if (carDetails.accessories != null && !carDetails.accessories.trim().equals("") && !carDetails.accessories.trim().equals("-")) {
                    // Built the same way as the features row, using the accessories title.
                    SpannableStringBuilder ssbAccessories = new SpannableStringBuilder(getString(R.string.accessoriesTitle)+ " " + carDetails.accessories.trim());
                    ssbAccessories.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),0, getString(R.string.accessoriesTitle).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    descriptionTextList.add(ssbAccessories);
                }
                    // The stripes start with gray because i is 0 for the first row. Rows 1, 3 and
                    // 5 are therefore gray, and rows 2 and 4 keep the row layout's background.
                    if (descriptionTextList.size() > 0) {
                    descriptionLayout.setVisibility(View.VISIBLE);
                    TableLayout tblLayoutDescription = layout.findViewById(R.id.descriptionContainer);
                    int i = 0;
                    for(SpannableStringBuilder text:descriptionTextList) {
                        //inflating tablerow.
                        TableRow tableRow = (TableRow)inflater.inflate(R.layout.fragment_used_cars_desc, container, false);
                        if(i % 2 == 0)
                            tableRow.setBackgroundResource(R.color.gray);
                        // This local shadows the field of the same name, so only the inflated
                        // row's view is set.
                        TextView txtValueDescription = tableRow.findViewById(R.id.txtDescriptionValue);
                        //setting text.
                        txtValueDescription.setText(text);
                        //adding tablerow.
                        tblLayoutDescription.addView(tableRow);
                        i++;
                    }
                }
                // Price is shown only when soldDate is null, blank or '-'. A sold listing keeps
                // the price row hidden.
                if(carDetails.soldDate == null || carDetails.soldDate.trim().equals("") || carDetails.soldDate.trim().equals("-")) {
                    priceRow.setVisibility(View.VISIBLE);
                    if (carDetails.price != null && !carDetails.price.trim().equals(""))
                        txtValuePrice.setText(carDetails.price.trim());
                }
                // Only the first car type is used, and its name is shown untrimmed.
                if(carDetails.carTypes != null && carDetails.carTypes.size() > 0 && carDetails.carTypes.get(0) != null && carDetails.carTypes.get(0).name != null && !carDetails.carTypes.get(0).name.trim().equals(""))
                    txtValueType.setText((carDetails.carTypes.get(0)).name);
                // The engine capacity is shown trimmed; a blank value keeps the layout text in the
                // now-visible row.
                if (carDetails.engineCapacity != null && !carDetails.engineCapacity.trim().equals(""))
                    txtValueEngineCapacity.setText(carDetails.engineCapacity.trim());

                // logic to set New Cars specific fields:
                // technicalSpecs(Horsepower,Acceleration(sec),Torque,Transmission)
                if (selectedMenu.equals("NEW CARS")) {
                    // The four technical rows are shown even when their values are blank.
                    powerRow.setVisibility(View.VISIBLE);
                    torqueRow.setVisibility(View.VISIBLE);
                    transmissionRow.setVisibility(View.VISIBLE);
                    accelerationRow.setVisibility(View.VISIBLE);

                    if (carDetails.power != null && !carDetails.power.trim().equals(""))
                        power.setText(carDetails.power.trim());
                    if (carDetails.torque != null && !carDetails.torque.trim().equals(""))
                        torque.setText(carDetails.torque.trim());
                    // The transmission set from carSpec can still be replaced by the
                    // carTransmissions step that runs after the dealer handling.
                    if (carDetails.carSpec != null && carDetails.carSpec.transmissionType != null && !carDetails.carSpec.transmissionType.trim().equals(""))
                        txtValueTransmission.setText(carDetails.carSpec.transmissionType.trim());
                    if (carDetails.carSpec != null && carDetails.carSpec.acceleration != null && !carDetails.carSpec.acceleration.trim().equals(""))
                        acceleration.setText(carDetails.carSpec.acceleration.trim());
                }
                // logic to set Used Cars specific fields:
                // registrationDetails(Mileage(km),Original Market Value(OMV)(S$),
                // Annual Depreciation(S$), Registration Date, COE (S$), # of
                // Owners)

                else if (selectedMenu.equals("USED CARS")) {
                    // Unlike the commercial path, OMV is shown for used cars.
                    regDateRow.setVisibility(View.VISIBLE);
                    mileageRow.setVisibility(View.VISIBLE);
                    omvRow.setVisibility(View.VISIBLE);
                    coeRow.setVisibility(View.VISIBLE);
                    depreciationRow.setVisibility(View.VISIBLE);
                    noOfOwnersRow.setVisibility(View.VISIBLE);

                    if (carDetails.mileage != null && !carDetails.mileage.trim().equals(""))
                        txtValueMileage.setText(carDetails.mileage.trim());
                    if (carDetails.omv != null && !carDetails.omv.trim().equals(""))
                        txtValueOmv.setText(carDetails.omv.trim());
                    if (carDetails.depreciation != null && !carDetails.depreciation.trim().equals(""))
                        txtValueDepreciation.setText(carDetails.depreciation.trim());
                    // A registration date that is null, blank or n.a. (in any letter case) shows
                    // the not-applicable string instead of a month.
                    if (carDetails.registrationDate != null && !carDetails.registrationDate.trim().equals("") && !carDetails.registrationDate.trim().equalsIgnoreCase("n.a.")) {
                        // Everything before the first space, or the whole value without one, goes
                        // to Utils.monthAsTitleCase and the rest is dropped. For "Mar 2010" only
                        // "Mar" is passed on.
                        String regDateMon = carDetails.registrationDate.split(" ")[0].trim();
                        txtValueRegistrationDate.setText(Utils.monthAsTitleCase(regDateMon));
                    } else {
                        // The string comes from the application context, so it resolves the same
                        // way as getString on the fragment's resources.
                        txtValueRegistrationDate.setText(getActivity().getApplicationContext().getString(R.string.notapplicable));
                    }
                    if (carDetails.coe != null && !carDetails.coe.trim().equals(""))
                        txtValueCoe.setText(carDetails.coe.trim());
                    // Any value containing the digit 0 is shown as '-'; other non-blank values are
                    // shown trimmed.
                    if (carDetails.noOfOwners != null && !carDetails.noOfOwners.trim().equals("")) {
                        if(carDetails.noOfOwners.contains("0"))
                            txtValueNoOfOwners.setText("-");
                        else
                            txtValueNoOfOwners.setText(carDetails.noOfOwners.trim());
                    }
                }
                // dealerType is trimmed and compared with four exact labels, each choosing a
                // header and one helper. Any other value, or null, runs no helper and leaves the
                // header's layout text.
                if(carDetails.dealerType != null && carDetails.dealerType.trim().equals("Parallel Importers")) {
                    txtDistributerHeader.setText("Dealers");
                    setParallelImportesDetails(carDetails.sellerInfos);
                }
                else if(carDetails.dealerType != null && carDetails.dealerType.trim().equals("Authorised Distributors")) {
                    txtDistributerHeader.setText("Distributor Details");
                    // The showroom rows come from sellerInfos. The distributor name comes from the
                    // first corporate account's registeredName, which is shown untrimmed when its
                    // trimmed form is non-blank.
                    setAuthorizedDistributorsDetails(carDetails.sellerInfos);
                    if(carDetails.corpAccounts != null && !carDetails.corpAccounts.isEmpty() && carDetails.corpAccounts.get(0) != null) {
                        CorpAccount corpAccount = carDetails.corpAccounts.get(0);
                        if(!corpAccount.registeredName.trim().equals(""))
                            txtValueDistributor.setText(corpAccount.registeredName);
                    }
                }
                else if(carDetails.dealerType != null && carDetails.dealerType.trim().equals("Direct Seller")) {
                    txtDistributerHeader.setText("Seller Information");
                    setDirectOwnerDetails(carDetails.sellerInfos);
                }
                else if(carDetails.dealerType != null && carDetails.dealerType.trim().equals("Corporate")) {
                    txtDistributerHeader.setText("Seller Information");
                    // Corporate listings pass both lists: sellerInfos become branches, and
                    // sellerInfoOthers become contact rows repeated under each branch.
                    setCorporateDetails(carDetails.sellerInfos, carDetails.sellerInfoOthers);
                }
                // Runs after the NEW CARS block, so a first carTransmissions entry replaces any
                // transmission text taken from carSpec.
                if (carDetails.carTransmissions != null && carDetails.carTransmissions.size() > 0) {
                    txtValueTransmission.setText((carDetails.carTransmissions.get(0)).name.trim());
                }
            }
            /*
             * if cvDetails has loaded, initialize the fields for
             * Commercial Vehicles UI layout
             */
            else if (cvDetails != null) {
                // The commercial path reuses the car layout's rows and only renames the table
                // header.
                txtCarDetailsHeader.setText("Commercial Vehicle Details");
                typeRow.setVisibility(View.VISIBLE);
                engCapacityRow.setVisibility(View.VISIBLE);

                // Same sold rule as the car path: the price row is shown only while soldDate is
                // null, blank or '-'.
                if(cvDetails.soldDate == null || cvDetails.soldDate.trim().equals("") || cvDetails.soldDate.trim().equals("-")) {
                    priceRow.setVisibility(View.VISIBLE);
                    if (cvDetails.price != null && !cvDetails.price.trim().equals(""))
                        txtValuePrice.setText(cvDetails.price.trim());
                }
                // Only the first commercial type is used; its name is trimmed before it is shown.
                if(cvDetails.CommercialType != null && cvDetails.CommercialType.size() > 0 && cvDetails.CommercialType.get(0) != null && cvDetails.CommercialType.get(0).name != null && !cvDetails.CommercialType.get(0).name.trim().equals(""))
                    txtValueType.setText((cvDetails.CommercialType.get(0)).name.trim());
                if(cvDetails.engineCapacity != null && !cvDetails.engineCapacity.trim().equals(""))
                    txtValueEngineCapacity.setText(cvDetails.engineCapacity.trim());
                if(cvDetails.coeRemain != null && !cvDetails.coeRemain.trim().equals(""))
                    txtValueCOERemain.setText(cvDetails.coeRemain.trim());
                // The else belongs to the inner test, so only the string false removes the row. A
                // null or blank value does nothing.
                if (cvDetails.manufactured != null && !cvDetails.manufactured.trim().equals(""))
                    if(!cvDetails.manufactured.trim().equals("false"))
                        txtValueManufactured.setText(cvDetails.manufactured.trim());
                    else
                        manufactureRow.setVisibility(View.GONE);
                // Unlike the rental check, the text shown here is the untrimmed value. Null, blank
                // or a trimmed Petrol hide the row instead of leaving it at its layout visibility.
                if(cvDetails.fuelType != null && !cvDetails.fuelType.trim().equals("") && !cvDetails.fuelType.trim().equals("Petrol")) {
                    fuelTypeRow.setVisibility(View.VISIBLE);
                    txtValuefuelType.setText(cvDetails.fuelType);
                }else
                {
                    fuelTypeRow.setVisibility(View.GONE);
                    // recolour the rows after the hidden fuel type row
                    TableLayout detailsTable = layout.findViewById(R.id.detailsTable);
                    // From child 7 onward, even indices become white and odd indices gray. Gone
                    // rows are included in this count.
                    for(int rowNum=7;rowNum < detailsTable.getChildCount();rowNum++){
                        if(rowNum%2 == 0) {
                            detailsTable.getChildAt(rowNum).setBackgroundResource(R.color.white);
                        }else {
                            detailsTable.getChildAt(rowNum).setBackgroundResource(R.color.gray);
                        }
                    }
                }
                // logic to set New Commercial Vehicles Cars specific fields:
                // technicalSpecs(Horsepower,Torque,Transmission)

                if (selectedMenu.equals("New Commercial Vehicles")) {
                    // The test is exact and case-sensitive. The power, torque and transmission
                    // views come from the used-car layout, which is the layout this menu inflates.
                    powerRow.setVisibility(View.VISIBLE);
                    torqueRow.setVisibility(View.VISIBLE);
                    transmissionRow.setVisibility(View.VISIBLE);

                    if (cvDetails.power != null && !cvDetails.power.trim().equals(""))
                        power.setText(cvDetails.power.trim());
                    if (cvDetails.torque != null && !cvDetails.torque.trim().equals(""))
                        torque.setText(cvDetails.torque.trim());
                    if (cvDetails.CommercialSpec != null && cvDetails.CommercialSpec.transmissionType != null && !cvDetails.CommercialSpec.transmissionType.trim().equals(""))
                        txtValueTransmission.setText(cvDetails.CommercialSpec.transmissionType.trim());
                }

                // logic to set Used Commercial Vehicles specific fields:
                // registrationDetails(Mileage(km), Annual Depreciation(S$),
                // Registration Date, COE (S$), # of Owners, Transmission)
                else if (selectedMenu.equals("USED COMMERCIAL VEHICLES")) {
                    // The registration rows are shown even when their values are blank.
                    regDateRow.setVisibility(View.VISIBLE);
                    mileageRow.setVisibility(View.VISIBLE);
                    // OMV stays hidden for commercial vehicles, although the layout contains the
                    // row.
                    omvRow.setVisibility(View.GONE);
                    coeRow.setVisibility(View.VISIBLE);
                    depreciationRow.setVisibility(View.VISIBLE);
                    noOfOwnersRow.setVisibility(View.VISIBLE);
                    
                    // The first space-separated token goes to Utils.monthAsTitleCase, as on the
                    // car path, but here the token itself is not trimmed.
                    if (cvDetails.registrationDate != null && !cvDetails.registrationDate.trim().equals("") && !cvDetails.registrationDate.trim().equalsIgnoreCase("n.a.")) {
                        String registrationDateMonth = cvDetails.registrationDate.split(" ")[0];
                        txtValueRegistrationDate.setText(Utils.monthAsTitleCase(registrationDateMonth));
                    } else {
                        txtValueRegistrationDate.setText(getActivity().getApplicationContext().getString(R.string.notapplicable));
                    }
                    if (cvDetails.mileage != null && !cvDetails.mileage.trim().equals(""))
                        txtValueMileage.setText(cvDetails.mileage.trim());
                    if (cvDetails.coe != null && !cvDetails.coe.trim().equals(""))
                        txtValueCoe.setText(cvDetails.coe.trim());
                    if (cvDetails.depreciation != null && !cvDetails.depreciation.trim().equals(""))
                        txtValueDepreciation.setText(cvDetails.depreciation.trim());
                    if (cvDetails.noOfOwners != null && !cvDetails.noOfOwners.trim().equals(""))
                        txtValueNoOfOwners.setText(cvDetails.noOfOwners.trim());
                    // The first transmission entry's trimmed name is shown.
                    if (cvDetails.CommercialTransmission != null && cvDetails.CommercialTransmission.size() > 0) {
                        txtValueTransmission.setText((cvDetails.CommercialTransmission.get(0)).name.trim());
                    }
                }

            	// Description, features and accessories are built the same way as on the car path,
            	// after the menu-specific rows have been filled.
            	if(cvDetails.description != null && !cvDetails.description.trim().equals("") && !cvDetails.description.trim().equals("-")) {
                    descriptionTextList.add(new SpannableStringBuilder(cvDetails.description.trim()));
                }
                if (cvDetails.features != null && !cvDetails.features.trim().equals("") && !cvDetails.features.trim().equals("-")) {
                	SpannableStringBuilder ssbFeatures = new SpannableStringBuilder(getString(R.string.featuresTitle)+ " " + cvDetails.features.trim());
                	ssbFeatures.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),0, getString(R.string.featuresTitle).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    descriptionTextList.add(ssbFeatures);
            	}
                if (cvDetails.accessories != null && !cvDetails.accessories.trim().equals("") && !cvDetails.accessories.trim().equals("-")) {
                	SpannableStringBuilder ssbAccessories = new SpannableStringBuilder(getString(R.string.accessoriesTitle)+ " " + cvDetails.accessories.trim());
                	ssbAccessories.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),0, getString(R.string.accessoriesTitle).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    descriptionTextList.add(ssbAccessories);
                }
                // Same striping as the car path: the first description row is gray and every
                // second row after it is gray too.
                if (descriptionTextList.size() > 0) {
                    descriptionLayout.setVisibility(View.VISIBLE);
                    TableLayout tblLayoutDescription = layout.findViewById(R.id.descriptionContainer);
                    int i = 0;
                    for(SpannableStringBuilder text:descriptionTextList) {
                        //inflating tablerow.
                        TableRow tableRow = (TableRow)inflater.inflate(R.layout.fragment_used_cars_desc, container, false);
                        if(i % 2 == 0)
                            tableRow.setBackgroundResource(R.color.gray);
                        TextView txtValueDescription = tableRow.findViewById(R.id.txtDescriptionValue);
                        //setting text.
                        txtValueDescription.setText(text);
                        //adding tablerow.
                        tblLayoutDescription.addView(tableRow);
                        i++;
                    }
                }
                // Same four-way dealerType dispatch as the car path, using the commercial
                // vehicle's own seller lists and corporate accounts.
                if(cvDetails.dealerType != null && cvDetails.dealerType.trim().equals("Parallel Importers")) {
                    txtDistributerHeader.setText("Dealers");
                    setParallelImportesDetails(cvDetails.sellerInfos);
                }
                else if(cvDetails.dealerType != null && cvDetails.dealerType.trim().equals("Authorised Distributors")) {
                    txtDistributerHeader.setText("Distributor Details");
                    setAuthorizedDistributorsDetails(cvDetails.sellerInfos);
                    if(cvDetails.corpAccounts != null && !cvDetails.corpAccounts.isEmpty() && cvDetails.corpAccounts.get(0) != null) {
                        CorpAccount corpAccount = cvDetails.corpAccounts.get(0);
                        if(!corpAccount.registeredName.trim().equals(""))
                            txtValueDistributor.setText(corpAccount.registeredName);
                    }
                }
                else if(cvDetails.dealerType != null && cvDetails.dealerType.trim().equals("Direct Seller")) {
                    txtDistributerHeader.setText("Seller Information");
                    setDirectOwnerDetails(cvDetails.sellerInfos);
                }
                else if(cvDetails.dealerType != null && cvDetails.dealerType.trim().equals("Corporate")) {
                    txtDistributerHeader.setText("Seller Information");
                    setCorporateDetails(cvDetails.sellerInfos, cvDetails.sellerInfoOthers);
                }

            }
        }
		/*
		 * display background colors for alternate rows.
		 */
		TableLayout detailsTable = layout.findViewById(R.id.detailsTable);
		// Counts visible rows only, starting at 1, so the first visible row is gray and the next
		// one white. Child 0 is never recoloured by this pass.
		int bgRowCount = 1;
        for(int rowNum=1;rowNum < detailsTable.getChildCount();rowNum++){
        	View row = detailsTable.getChildAt(rowNum);

         	// Gone rows are skipped without advancing the count. With child 1 visible, child 2
         	// gone and child 3 visible, child 1 gets gray and child 3 gets white.
         	if(row.getVisibility() != View.GONE) {
         		if(bgRowCount%2 == 0) {
            		detailsTable.getChildAt(rowNum).setBackgroundResource(R.color.white);
            	}else {
            		detailsTable.getChildAt(rowNum).setBackgroundResource(R.color.gray);
            	}
         		++bgRowCount;

         	}


        }
		// The returned view already holds every section, because the helpers added their rows
		// before this point.
		return layout;
	}

	/**
	 * Shows a single direct seller taken from the first list entry. One contact is chosen, in the
	 * order home number, mobile, email, skipping any that is null, blank or '-'. A phone number
	 * goes through Utils.constructContactNumbers into txtContactNumbers and reveals contactsTitle.
	 * An email is shown as text that opens an email intent when tapped. With none of the three,
	 * only the name is set.
	 */
	private void setDirectOwnerDetails(ArrayList<SellerInfo> sellerInfoList) {
        directOwnerLayout.setVisibility(View.VISIBLE);
        if(sellerInfoList != null && sellerInfoList.size() > 0) {
            SellerInfo sellerInfo = sellerInfoList.get(0);
            if(sellerInfo != null) {
                // lastName fills the full-name view; a blank value keeps the layout text.
                if(sellerInfo.lastName != null && !sellerInfo.lastName.trim().equals(""))
                    fullNameTextView.setText(sellerInfo.lastName.trim());
                ArrayList<String> contactNumberList = new ArrayList<String>();
                boolean isContactExists = false;
                // Because this is an else-if chain, a seller with both a home and a mobile number
                // shows only the home number.
                if (sellerInfo.homeNumber != null && !sellerInfo.homeNumber.trim().equals("") && !sellerInfo.homeNumber.trim().equals("-")) {
                    contactNumberList.add(sellerInfo.homeNumber.trim());
                    isContactExists = true;
                }
                else if (sellerInfo.mobile != null && !sellerInfo.mobile.trim().equals("") && !sellerInfo.mobile.trim().equals("-")) {
                    contactNumberList.add(sellerInfo.mobile.trim());
                    isContactExists = true;
                }
                else if (sellerInfo.sellerEmail != null && !sellerInfo.sellerEmail.trim().equals("") && !sellerInfo.sellerEmail.trim().equals("-")) {
                    // The tag keeps the address for the click handler. The contacts title stays
                    // hidden on this path because isContactExists remains false.
                    txtContactNumbers.setText(sellerInfo.sellerEmail.trim());
                    txtContactNumbers.setTag(sellerInfo.sellerEmail.trim());
                    txtContactNumbers.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(view.getTag() != null) {
                                // ACTION_SEND carries the address in EXTRA_EMAIL as a one-element
                                // array read back from the tag.
                                Intent email = new Intent(Intent.ACTION_SEND);
                                email.setType("plain/text");
                                String[] emailId = {String.valueOf(view.getTag())};
                                email.putExtra(Intent.EXTRA_EMAIL, emailId);
                                getActivity().startActivity(email);
                            }
                        }
                    });
                }
                if(isContactExists) {
                    if (isContactExists) {
                        // LinkMovementMethod lets clickable spans in the built text receive taps.
                        // The text is set as SPANNABLE, with ', ' as the separator.
                        txtContactNumbers.setMovementMethod(LinkMovementMethod.getInstance());
                        txtContactNumbers.setText(Utils.constructContactNumbers(getActivity(), contactNumberList, ", ", false), TextView.BufferType.SPANNABLE);
                    }
                    // The title appears only when a phone number was found.
                    contactsTitle.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Builds one corporate_list view per seller and adds each one to parallelImporterLayout. Each
     * branch shows its name, the home and mobile numbers joined by ' / ', and an address followed
     * by a tappable map link. Under each branch, rows are added from sellerInfoOthers. Shared
     * fields are repointed into the current branch before they are written, so every branch's rows
     * land in that branch.
     */
    private void setCorporateDetails(ArrayList<SellerInfo> sellerInfoList, ArrayList<SellerInfoOther> sellerInfoOtherList) {
        parallelImporterLayout.setVisibility(View.VISIBLE);
        if(sellerInfoList != null) {
            for (SellerInfo sellerInfo : sellerInfoList) {
                // Inflated without a parent and added to parallelImporterLayout at the end of each
                // pass, after its fields have been filled.
                View branch = getActivity().getLayoutInflater().inflate(
                        R.layout.corporate_list, null);
                if (branch != null) {
                    // The shared fields are repointed into this branch. This includes
                    // contactPersonsLayout, so the contact rows below are added to this branch.
                    branchName = branch.findViewById(R.id.branchName);
                    address = branch.findViewById(R.id.address);
                    contactNumber = branch
                            .findViewById(R.id.contactNo);
                    contactPersonsLayout = branch
                            .findViewById(R.id.contactPersonsLayout);
                    txtTitleContactPerson = branch
                            .findViewById(R.id.txtTitleContactPerson);
                    contactPersonSeperator = branch
                            .findViewById(R.id.contactPersonSeperator);
                    contactNumberContainer = branch.findViewById(R.id.contactNumberContainer);
                    if(sellerInfo.lastName != null && !sellerInfo.lastName.trim().equals(""))
                        branchName.setText(sellerInfo.lastName.trim());
                    ArrayList<String> contactNumberList = new ArrayList<String>();
                    // Home and mobile both count here, unlike the direct seller path. With both
                    // present, the list holds two numbers joined with ' / '.
                    if(sellerInfo.homeNumber != null && !sellerInfo.homeNumber.trim().equals("") && !sellerInfo.homeNumber.trim().equals("-"))
                        contactNumberList.add(sellerInfo.homeNumber.trim());
                    if(sellerInfo.mobile != null && !sellerInfo.mobile.trim().equals("") && !sellerInfo.mobile.trim().equals("-"))
                        contactNumberList.add(sellerInfo.mobile.trim());
                    if (contactNumberList.size() > 0) {
                        contactNumber.setMovementMethod(LinkMovementMethod.getInstance());
                        contactNumber.setText(Utils.constructContactNumbers(getActivity(), contactNumberList, " / ", true));
                    } else {
                        // With no number, both the number and its row container become INVISIBLE
                        // and keep their space.
                        contactNumber.setVisibility(View.INVISIBLE);
                        contactNumberContainer.setVisibility(View.INVISIBLE);
                    }
                    String addressInfo = "";
                    if (sellerInfo.block != null && !sellerInfo.block.trim().equals("") && !sellerInfo.block.trim().equals("-"))
                        addressInfo = addressInfo+sellerInfo.block.trim();

                    if (sellerInfo.street != null && !sellerInfo.street.trim().equals("") && !sellerInfo.street.trim().equals("-"))
                        addressInfo = addressInfo + " " + sellerInfo.street.trim();

                    if (sellerInfo.floor != null && !sellerInfo.floor.trim().equals("") && !sellerInfo.floor.trim().equals("-") &&
                            sellerInfo.unit != null && !sellerInfo.unit.trim().equals("") && !sellerInfo.unit.trim().equals("-"))
                        addressInfo = addressInfo + "\n#" + sellerInfo.floor.trim() + "-" + sellerInfo.unit.trim();

                    if (sellerInfo.buildingName != null && !sellerInfo.buildingName.trim().equals("") && !sellerInfo.buildingName.trim().equals("-"))
                        addressInfo = addressInfo + " " + sellerInfo.buildingName.trim();

                    // Here a postal value of 0 is skipped as well, which the other address
                    // builders do not do.
                    if (sellerInfo.postal != null && !sellerInfo.postal.trim().equals("") && !sellerInfo.postal.trim().equals("-") && !sellerInfo.postal.trim().equals("0"))
                        addressInfo = addressInfo + "\nSingapore " + sellerInfo.postal.trim();

                    if (!addressInfo.trim().equals("")) {
                        // The map text is appended to the trimmed address. The clickable span
                        // covers indices length-4 to length-1, so it depends on the last
                        // characters of that resource string. For a combined length of 40,
                        // characters 36 to 38 are clickable. The span receives the bare address.
                        String addressText = addressInfo.trim()+getResources().getString(R.string.clickable_map_text);
                        SpannableString spannableString = new SpannableString(addressText);
                        STCarsClickableText mapSpan = new STCarsClickableText(addressText, getActivity(), addressInfo.trim(), "displayMap");
                        spannableString.setSpan(mapSpan, addressText.length() - 4, addressText.length() - 1, 0);
                        address.setMovementMethod(LinkMovementMethod.getInstance());
                        address.setText(spannableString, TextView.BufferType.SPANNABLE);
                    } else
                        address.setText("-");

                    // The same sellerInfoOthers list is walked for every branch, so each corporate
                    // branch shows the same contact people. With two branches and three named
                    // contacts, six contact rows are inflated.
                    if(sellerInfoOtherList != null && sellerInfoOtherList.size() > 0) {
                        boolean showLayout = false;
                        for (SellerInfoOther sellerInfoOther : sellerInfoOtherList) {
                            if (sellerInfoOther != null) {
                                View salesPersonLayout = getActivity().getLayoutInflater().inflate(R.layout.contact_person, null);
                                if(salesPersonLayout != null) {
                                    boolean contactExists = false;
                                    contactNumber = salesPersonLayout.findViewById(R.id.contactNo);
                                    contactName = salesPersonLayout.findViewById(R.id.contactName);
                                    if (sellerInfoOther.contact != null && !sellerInfoOther.contact.trim().equals("") && !sellerInfoOther.contact.trim().equals("-")) {
                                        contactNumber.setText(getResources().getString(R.string.tel) + " " + sellerInfoOther.contact.trim());
                                        contactNumber.setTag(sellerInfoOther.contact.trim());
                                        contactNumber.setOnClickListener(this);
                                        contactExists = true;
                                    } else {
                                        contactNumber.setVisibility(View.INVISIBLE);
                                    }
                                    if(sellerInfoOther.name != null && !sellerInfoOther.name.trim().equals("")) {
                                        contactName.setText(sellerInfoOther.name.trim());
                                        contactExists = true;
                                    }else{
                                        contactName.setText("");
                                    }
                                    if(contactExists) {
                                        // Added to the contactPersonsLayout found in the current
                                        // branch view, not to the one from the rental layout.
                                        contactPersonsLayout.addView(salesPersonLayout);
                                        showLayout = true;
                                    }
                                }
                            }
                        }
                        if(showLayout) {
                            contactPersonsLayout.setVisibility(View.VISIBLE);
                            contactPersonSeperator.setVisibility(View.VISIBLE);
                            txtTitleContactPerson.setVisibility(View.VISIBLE);
                        }
                    }
                    // The branch is attached only after all of its content, including the contact
                    // rows, has been filled.
                    parallelImporterLayout.addView(branch);
                }
            }
        }
    }

    /**
     * Shows distributorLayout and adds one showroom_list row per seller into
     * distributorShowroomLayout. Each row shows the name, a tappable home number prefixed with the
     * tel label, and an address built with the rental branch's rules but without a map link.
     */
    private void setAuthorizedDistributorsDetails(ArrayList<SellerInfo> sellerInfoList) {
        distributorLayout.setVisibility(View.VISIBLE);
        if(sellerInfoList != null) {
            for (SellerInfo sellerInfo : sellerInfoList) {
                View branch = getActivity().getLayoutInflater().inflate(
                        R.layout.showroom_list, null);
                if (branch != null) {
                    branchName = branch.findViewById(R.id.branchName);
                    address = branch.findViewById(R.id.address);
                    contactNumber = branch
                            .findViewById(R.id.contactNo);
                    if(sellerInfo.lastName != null && !sellerInfo.lastName.trim().equals(""))
                        branchName.setText(sellerInfo.lastName.trim());
                    // Only the home number is used. A blank or '-' number hides the view with
                    // INVISIBLE, and the trimmed number becomes the tag that onClick dials.
                    if(sellerInfo.homeNumber != null && !sellerInfo.homeNumber.trim().equals("") && !sellerInfo.homeNumber.trim().equals("-")) {
                        contactNumber.setText(getResources().getString(R.string.tel) + " " + sellerInfo.homeNumber.trim());
                        contactNumber.setTag(sellerInfo.homeNumber.trim());
                        contactNumber.setOnClickListener(this);
                    } else {
                        contactNumber.setVisibility(View.INVISIBLE);
                    }
                    String addressInfo = "";
                    if (sellerInfo.block != null && !sellerInfo.block.trim().equals("") && !sellerInfo.block.trim().equals("-"))
                        addressInfo = addressInfo+sellerInfo.block.trim();

                    if (sellerInfo.street != null && !sellerInfo.street.trim().equals("") && !sellerInfo.street.trim().equals("-"))
                        addressInfo = addressInfo+" "+sellerInfo.street.trim();

                    if (sellerInfo.floor != null && !sellerInfo.floor.trim().equals("") && !sellerInfo.floor.trim().equals("-") &&
                            sellerInfo.unit != null && !sellerInfo.unit.trim().equals("") && !sellerInfo.unit.trim().equals("-"))
                        addressInfo = addressInfo+"\n#"+sellerInfo.floor.trim()+"-"+sellerInfo.unit.trim();

                    if (sellerInfo.buildingName != null && !sellerInfo.buildingName.trim().equals("") && !sellerInfo.buildingName.trim().equals("-"))
                        addressInfo = addressInfo +" "+sellerInfo.buildingName.trim();

                    if (sellerInfo.postal != null && !sellerInfo.postal.trim().equals("") && !sellerInfo.postal.trim().equals("-"))
                        addressInfo = addressInfo+"\nSingapore "+sellerInfo.postal.trim();

                    // An empty address leaves the row's layout text in place.
                    if (!addressInfo.trim().equals(""))
                        address.setText(addressInfo.trim());

                    // Rows appear in list order; a null list leaves the container visible but
                    // empty.
                    distributorShowroomLayout.addView(branch);
                }
            }
        }
    }
    /*
     * Method to populate dealers list
     */
    private void setParallelImportesDetails(
            ArrayList<SellerInfo> sellerInfoList) {
    	// Shows parallelImporterLayout and adds one dealer_list row per seller. Each row shows the
    	// name, the seller's own price, a tappable home number and an address built with the same
    	// rules as the distributor rows.
    	parallelImporterLayout.setVisibility(View.VISIBLE);
        if(sellerInfoList != null) {
            for (SellerInfo sellerInfo : sellerInfoList) {
                View showroom = getActivity().getLayoutInflater().inflate(
                        R.layout.dealer_list, null);
                if (showroom != null) {
                    branchName = showroom.findViewById(R.id.dealer);
                    // The price field is repointed at this row's price view, so each dealer shows
                    // its own price rather than the listing price.
                    price = showroom.findViewById(R.id.price);
                    address = showroom.findViewById(R.id.address);
                    contactNumber = showroom
                            .findViewById(R.id.contactNo);
                    if(sellerInfo.lastName != null && !sellerInfo.lastName.trim().equals(""))
                        branchName.setText(sellerInfo.lastName.trim());
                    // A blank seller price keeps the row's layout text.
                    if(sellerInfo.price != null && !sellerInfo.price.trim().equals(""))
                        price.setText(sellerInfo.price.trim());
                    if(sellerInfo.homeNumber != null && !sellerInfo.homeNumber.trim().equals("") && !sellerInfo.homeNumber.trim().equals("-")) {
                        contactNumber.setText(getResources().getString(R.string.tel)+" "+ sellerInfo.homeNumber.trim());
                        contactNumber.setTag(sellerInfo.homeNumber.trim());
                        contactNumber.setOnClickListener(this);
                    } else {
                        contactNumber.setVisibility(View.INVISIBLE);
                    }
                    String addressInfo = "";
                    if (sellerInfo.block != null && !sellerInfo.block.trim().equals("") && !sellerInfo.block.trim().equals("-"))
                        addressInfo = addressInfo+sellerInfo.block.trim();

                    if (sellerInfo.street != null && !sellerInfo.street.trim().equals("") && !sellerInfo.street.trim().equals("-"))
                        addressInfo = addressInfo+" "+sellerInfo.street.trim();

                    if (sellerInfo.floor != null && !sellerInfo.floor.trim().equals("") && !sellerInfo.floor.trim().equals("-") &&
                            sellerInfo.unit != null && !sellerInfo.unit.trim().equals("") && !sellerInfo.unit.trim().equals("-"))
                        addressInfo = addressInfo+"\n#"+sellerInfo.floor.trim()+"-"+sellerInfo.unit.trim();

                    if (sellerInfo.buildingName != null && !sellerInfo.buildingName.trim().equals("") && !sellerInfo.buildingName.trim().equals("-"))
                        addressInfo = addressInfo +" "+sellerInfo.buildingName.trim();

                    if (sellerInfo.postal != null && !sellerInfo.postal.trim().equals("") && !sellerInfo.postal.trim().equals("-"))
                        addressInfo = addressInfo+"\nSingapore "+sellerInfo.postal.trim();

                    if (!addressInfo.trim().equals(""))
                        address.setText(addressInfo.trim());

                    // Dealer rows share parallelImporterLayout with corporate branches; per
                    // listing, dealerType selects only one of the two helpers.
                    parallelImporterLayout.addView(showroom);
                }
            }
        }
    }



    /*
     * method override to listen to the onClick call on contact number. On
     * clicking the number it opens up Dialpad.
     */
    @Override
    public void onClick(View v) {

        // Only the ids contactNo and txtValueOfficeNumber are handled; taps on any other view that
        // uses this listener do nothing.
        switch(v.getId()) {
            case R.id.contactNo:
            case R.id.txtValueOfficeNumber:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The tag was set to the trimmed number where this listener was attached.
                // ACTION_DIAL opens the dialer with that number filled in and does not place the
                // call.
                intent.setData(Uri.parse("tel:" + v.getTag()));
                getActivity().startActivity(intent);
                break;
        }
    }
}
