/*
 * Shows the details of one rental car ad taken from the launching intent's "ads" extra. onCreate
 * fills the header, name, owner and master photo once, then, when a "title" extra is present,
 * builds a tab strip that always has Overview and adds Additional Info or Gallery only if the
 * Rental has content for them. Selecting a tab replaces the details container with a new fragment
 * built from the Rental and photo list kept in fields. Going back adds a slide-out animation.
 */
package com.selsadex.stcars.fragmentactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsadex.stcars.GoogleAnalytics;
import com.selsadex.stcars.R;
import com.selsadex.stcars.adapter.DetailsTabAdapter;
import com.selsadex.stcars.fragment.AdditionalInfoFragment;
import com.selsadex.stcars.fragment.GalleryFragment;
import com.selsadex.stcars.fragment.OverviewFragment;
import com.selsadex.stcars.imagecache.ImageLoader;
import com.selsadex.stcars.util.Tagging;
import com.selsadex.stcars.vo.Photo;
import com.selsadex.stcars.vo.Rental;
import com.selsadex.stcars.vo.RentalAds;

import java.util.ArrayList;

public class RentalCarDetailsFragmentActivity extends FragmentActivity {

  private Rental rentalCarDetails;
  private TextView carName, carPrice, company, titleTextView;
  private ImageView imgMasterImage;
  private String selectedMenu;
  private RentalAds rentalAds;

  private Rental theSelectedRentalCar;
  private ArrayList<Photo> carPhotos = new ArrayList<Photo>();
  private DetailsTabAdapter detailsTabAdapter = null;
  private ArrayList<String> tabValues = null;
  private Gallery tabGallery = null;
  private ImageLoader imageLoader = null;

  private Tagging tag;

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Called after super.onBackPressed() so the animation applies to the finish that call starts.
    overridePendingTransition(R.anim.slide_right, android.R.anim.fade_out);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    tag = new Tagging(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_details);

    imageLoader = new ImageLoader(this);
    // The caller must put a RentalAds under "ads"; the next line reads its rental without a null
    // check.
    rentalAds = (RentalAds) getIntent().getSerializableExtra("ads");

    theSelectedRentalCar = rentalAds.rental;
    // Both fields refer to the same Rental object.
    rentalCarDetails = theSelectedRentalCar;

    if (rentalCarDetails != null) {
      // The Rental's own list replaces the empty default and may be null, which is why every later
      // use checks carPhotos for null.
      carPhotos = rentalCarDetails.photos;
    }

    selectedMenu = getIntent().getStringExtra("title");
    titleTextView = findViewById(R.id.txtHeader);
    if (selectedMenu != null) {
      // For example, a title of "Rental Cars" shows "Rental Cars Details".
      titleTextView.setText(selectedMenu + " Details");
    }

    carName = findViewById(R.id.txtName);
    carPrice = findViewById(R.id.priceValue);
    company = findViewById(R.id.txtCompany);
    // Rental ads show no price, so the field is hidden rather than filled.
    carPrice.setVisibility(View.GONE);
    imgMasterImage = findViewById(R.id.imgMasterImage);

    if (rentalCarDetails != null) {
      String carNavName = rentalCarDetails.title;
      // A null, empty or whitespace-only title is shown as "-".
      if (carNavName != null && !carNavName.trim().equals("")) {
        carName.setText(carNavName);
      } else {
        carName.setText("-");
      }

      if (carPhotos != null && carPhotos.size() > 0) {
        String firstImage = carPhotos.get(0).url;
        // Only the first photo is used as the master image; a blank URL falls back to the
        // placeholder, and a non-blank one is trimmed before loading.
        if (!firstImage.trim().equals("")) {
          imageLoader.displayImage(firstImage.trim(), imgMasterImage,
              R.drawable.img_no_photo_thumb);
        } else {
          imgMasterImage.setImageResource(R.drawable.img_no_photo_thumb);
        }
      } else {
        imgMasterImage.setImageResource(R.drawable.img_no_photo_thumb);
      }

      if (rentalCarDetails.owner != null && !rentalCarDetails.owner.trim().equals("")) {
        company.setText(rentalCarDetails.owner.trim());
      } else {
        company.setText("-");
      }
    }

    tabGallery = findViewById(R.id.tabGallery);
    if (selectedMenu != null) {

      tabValues = new ArrayList<String>();
      tabValues.add("Overview");

      // The tab is added only for text that is non-blank and not just "-".
      if (rentalCarDetails != null && rentalCarDetails.additionalInfo != null && !rentalCarDetails.additionalInfo.trim().equals("")
          && !rentalCarDetails.additionalInfo.trim().equals("-")) {
        tabValues.add("Additional Info");
      }
      if (carPhotos != null && carPhotos.size() > 0) {
        boolean isGalleryAvaliable = false;

        // Preload every valid photo into the image cache
        for (Photo photo : carPhotos) {
          // One photo that passes is enough for the Gallery tab. For example, two photos with URLs
          // "" and "-" add no tab, while a third valid one would.
          if (photo != null && !photo.url.trim().equals("") && !photo.url.trim().equals("-")) {
            isGalleryAvaliable = true;
            ImageView view = new ImageView(this);
            imageLoader.displayImage(photo.url.trim(), view, R.drawable.img_no_photo_thumb);
          }
        }

        if (isGalleryAvaliable) {
          tabValues.add("Gallery");
        }
      }

    }

    // Tab positions follow the order they were added (Overview, then Additional Info, then
    // Gallery), and the listener below maps a position back to its label.
    detailsTabAdapter = new DetailsTabAdapter(this, tabValues);
    tabGallery.setAdapter(detailsTabAdapter);
    // With fling callbacks off, a selection is reported only when the strip settles, so a fast
    // fling does not build a fragment for every tab it passes.
    tabGallery.setCallbackDuringFling(false);
    tabGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
        FragmentManager fragManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragManager.beginTransaction();

        // Tabs are matched by label, so these strings must equal the ones added above. Each
        // selection builds a new fragment and replaces whatever the container held.
        if (tabValues.get(position).equals("Overview")) {
          OverviewFragment fragment = new OverviewFragment(rentalCarDetails);
          fragmentTransaction.replace(R.id.tabDetailsFragment, fragment);
        } else if (tabValues.get(position).equals("Gallery")) {
          GalleryFragment fragment = new GalleryFragment(carPhotos, RentalCarDetailsFragmentActivity.this);
          fragmentTransaction.replace(R.id.tabDetailsFragment, fragment);
        } else if (tabValues.get(position).equals("Additional Info")) {
          AdditionalInfoFragment fragment =
              new AdditionalInfoFragment(rentalCarDetails.additionalInfo, getString(R.string.additionalInfo));
          fragmentTransaction.replace(R.id.tabDetailsFragment, fragment);
        }
        fragmentTransaction.commit();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {}
    });

    // The page view is recorded twice under the same screen name: once through Tagging and once
    // through GoogleAnalytics.
    tag.sendTagging(this, "Rental Cars Detail", "9");
    GoogleAnalytics tracker = new GoogleAnalytics();
    tracker.triggerGoogleAnalytics("Rental Cars Detail", this);
  }
}
