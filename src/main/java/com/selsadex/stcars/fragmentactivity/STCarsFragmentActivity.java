/*
 * Hosts the main screen behind a sliding menu. onCreate sets up crash reporting, push
 * notifications, a Play Services check, the menu fragment and Home. It then may open a page named
 * by the launch extras "Page" and "cID". Menu fragments call onMenuSelected, which maps a title to
 * a new fragment, empties the back stack and pushes that fragment as its only entry. Back first
 * handles a pending notification page, then pops the stack, and at the root needs two presses
 * within one second to exit.
 */
package com.selsadex.stcars.fragmentactivity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.onesignal.OneSignal;
import com.selsadex.stcars.ExampleNotificationOpenedHandler;
import com.selsadex.stcars.ExampleNotificationReceivedHandler;
import com.selsadex.stcars.R;
import com.selsadex.stcars.fcm.STCarsPreferences;
import com.selsadex.stcars.fragment.AboutUsFragment;
import com.selsadex.stcars.fragment.ArticleListFragment;
import com.selsadex.stcars.fragment.ArticleSearchFragment;
import com.selsadex.stcars.fragment.COEHistoryFragment;
import com.selsadex.stcars.fragment.CarAccessoriesListFragment;
import com.selsadex.stcars.fragment.CarDetailsFragment;
import com.selsadex.stcars.fragment.CarListFragment;
import com.selsadex.stcars.fragment.CommercialVehicleDetailsFragment;
import com.selsadex.stcars.fragment.CommercialVehicleListFragment;
import com.selsadex.stcars.fragment.HomeFragment;
import com.selsadex.stcars.fragment.MenuFragment;
import com.selsadex.stcars.fragment.MotoringDirectoryFragment;
import com.selsadex.stcars.fragment.MotoringDirectoryListFragment;
import com.selsadex.stcars.fragment.RentalCarListFragment;
import com.selsadex.stcars.fragment.RentalCarListingFragment;
import com.selsadex.stcars.fragment.SearchFragment;
import com.selsadex.stcars.fragment.WebviewFragment;
import com.selsadex.stcars.slidingmenu.SlidingFragmentActivity;
import com.selsadex.stcars.slidingmenu.SlidingMenu;
import com.selsadex.stcars.util.Breadcrumb;
import com.selsadex.stcars.util.Utils;

import io.fabric.sdk.android.Fabric;

public class STCarsFragmentActivity extends SlidingFragmentActivity implements
    MenuFragment.OnMenuSelectedListener, HomeFragment.OnActionListener, SearchFragment.OnActionListener,
    CarListFragment.OnActionListener, AboutUsFragment.OnActionListener,
    CommercialVehicleListFragment.OnActionListener,
    CarAccessoriesListFragment.OnActionListener,
    MotoringDirectoryFragment.OnActionListener, MotoringDirectoryListFragment.OnActionListener,
    WebviewFragment.OnActionListener, RentalCarListFragment.OnActionListener,
    RentalCarListingFragment.OnActionListener, ArticleListFragment.OnActionListener,
    ArticleSearchFragment.OnActionListener, COEHistoryFragment.OnActionListener,
    CommercialVehicleDetailsFragment.OnActionListener,
    CarDetailsFragment.OnActionListener, Breadcrumb.OnActionListener {

  private static final String TAG = "STCarsFragmentActivity";

  private Fragment selectedFragment = null;
  /**
   * Static, so the reference outlives this instance; each onCreate reassigns it.
   */
  private static SlidingMenu slidingMenu;
  private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
  private STCarsPreferences stCarsPreferences;
  /**
   * Armed by the first back press at the root and cleared after one second or on resume.
   */
  private boolean doubleBackToExitPressedOnce = false;
  /**
   * Set only when a "NEWCARS" notification opens Search, so the next back goes to the New Cars
   * list.
   */
  private boolean insideNotification = false;
  /**
   * The ad id from "cID"; Search uses it once and then resets it to "".
   */
  private String fragmentID = "";
  private String fragmentPage = "";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_base);
    setBehindContentView(R.layout.menu_frame);
    Fabric.with(this, new Crashlytics());

    OneSignal.startInit(this)
        .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
        .setNotificationReceivedHandler(new ExampleNotificationReceivedHandler())
        .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler(this))
        .unsubscribeWhenNotificationsAreDisabled(true)
        .init();

    stCarsPreferences = new STCarsPreferences(this);

    // The subscription flag is saved only when Play Services is usable. Otherwise checPlayServices
    // has already shown a dialog or finished the activity.
    if (checPlayServices()) {
      stCarsPreferences.saveNotificationSubscription(true);
    }
    slidingMenu = getSlidingMenu();
    slidingMenu.setBehindOffsetRes(R.dimen.actionbar_home_width);

    setSlideNavigation(true);
    setupMenu();

    // Home is loaded without a back stack entry, so a page opened from a notification below is
    // pushed on top of it. A recreated screen (after rotation) keeps its restored content instead.
    if (savedInstanceState == null) {
      // Home is committed without a back stack entry, so it is the page a popped stack returns to.
      loadDefaultView();
    }

    Bundle extras = getIntent().getExtras();
    if(extras != null && savedInstanceState == null) {
      Log.d(TAG, "" + extras.getString("Page"));
      Log.d(TAG, "" + extras.getString("cID"));
      // The page fields are taken only when "Page" is present; "cID" may still be absent and give
      // null.
      if (extras.containsKey("Page")) {
        fragmentPage = extras.getString("Page");
        fragmentID = extras.getString("cID");
      }
      Log.d(TAG,fragmentPage+"");
      if (fragmentPage!=null && fragmentPage.equals("COE")) {
        onMenuSelected("COE");
      } else if (fragmentPage!=null && fragmentPage.equals("NEWCARS")) {
        insideNotification = true;
        fragmentPage="NEW CARS";
        onMenuSelected("Search");
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // A press armed before the activity was paused does not count once it returns.
    doubleBackToExitPressedOnce = false;
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void onBackPressed() {
    // After a notification, the first back opens the New Cars list and clears both flags; that
    // back does nothing more.
    if (insideNotification) {
      onMenuSelected("NEW CARS");
      doubleBackToExitPressedOnce = false;
      insideNotification = false;
      return;
    }

    // onMenuSelected keeps at most one entry, so a pop here usually returns straight to Home.
    int fragCount = getSupportFragmentManager().getBackStackEntryCount();
    if (fragCount > 0) {
      super.onBackPressed();
    } else if (doubleBackToExitPressedOnce || insideNotification) {
      super.onBackPressed();
      return;
    } else {
      // For example, back at 0 s arms the flag and shows the toast. Back again at 0.6 s exits, but
      // at 1.2 s the flag has been reset and the press only arms it again.
      doubleBackToExitPressedOnce = true;
      Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
      new Handler().postDelayed(new Runnable() {

        @Override
        public void run() {
          doubleBackToExitPressedOnce = false;
          insideNotification = false;
        }
      }, 1000);
    }
  }

  private void setSlideNavigation(boolean isUnLock) {
    // Sliding is switched only once the menu has been obtained in onCreate.
    if (slidingMenu != null)
      slidingMenu.setSlidingEnabled(isUnLock);
  }

  public void setupMenu() {
    Fragment mFrag = new MenuFragment();
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction trans = fm.beginTransaction();
    // menu_frame is the layout set as the behind view, so the menu lives under the sliding
    // content.
    trans.replace(R.id.menu_frame, mFrag);
    trans.commit();
  }

  public void loadDefaultView() {

    Fragment homeFrag = new HomeFragment();
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction trans = fm.beginTransaction();
    trans.replace(R.id.flContainer, homeFrag);
    trans.commit();

  }

  @Override
  public void onMenuSelected(String menuTitle) {
    // The menu is closed before anything else, so it also closes when there is no network and
    // nothing opens.
    showAbove();
    if (!Utils.isNetworkAvailable(getBaseContext())) {
      Utils.displayErrorAlert(STCarsFragmentActivity.this, "No network available.");
    } else {
      if (menuTitle.equals("Home")) {
        selectedFragment = new HomeFragment();
      } else if (menuTitle.equals("Search")) {
        // A notification's ad id is passed to SearchFragment as the "kadid" argument together with
        // the page name.
        if (fragmentID != null && !fragmentID.equals("")) {
          Log.d(TAG, "KADID: " + fragmentID);
          Bundle bundle = new Bundle();
          bundle.putString("kadid",fragmentID);
          selectedFragment = new SearchFragment(fragmentPage);
          selectedFragment.setArguments(bundle);
          // The notification's ad is searched once; a later Search is a plain one.
          fragmentID = "";
        } else {
          selectedFragment = new SearchFragment();
        }
      } else if (menuTitle.equals("NEW CARS")) {
        selectedFragment = new CarListFragment("NEW CARS");
      } else if (menuTitle.equals("USED CARS")) {
        selectedFragment = new CarListFragment("USED CARS");
      } else if (menuTitle.equals("New Commercial Vehicles")) {
        selectedFragment = new CommercialVehicleListFragment("New Commercial Vehicles");
      } else if (menuTitle.equals("USED COMMERCIAL VEHICLES")) {
        selectedFragment = new CommercialVehicleListFragment("USED COMMERCIAL VEHICLES");
      } else if (menuTitle.equals("RENTAL CARS")) {
        selectedFragment = new RentalCarListFragment();
      } else if (menuTitle.equals("Car Accessories")) {
        selectedFragment = new CarAccessoriesListFragment("Car Accessories");
      } else if (menuTitle.equals("MOTORING DIRECTORY")) {
        selectedFragment = new MotoringDirectoryFragment();
      } else if (menuTitle.equals("GUIDES & ARTICLES")) {
        selectedFragment = new ArticleListFragment("GUIDES & ARTICLES");
      } else if (menuTitle.equals("ABOUT US")) {
        selectedFragment = new AboutUsFragment();
      } else if (menuTitle.equals("COE")) {
        selectedFragment = new COEHistoryFragment(getString(R.string.coe_results));
      }
     
      if (selectedFragment != null) {
        // The stack is emptied before the push, so menu pages never pile up: back from any of them
        // returns to the page beneath, Home when it was loaded at start.
        clearBackstack();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.replace(R.id.flContainer, selectedFragment);
        ft.addToBackStack(null);
        ft.commit();
      }
    }
  }

  private void clearBackstack() {
    // A null name with POP_BACK_STACK_INCLUSIVE pops every entry.
    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
  }

  @Override
  public void onToggle() {
    // Opens the menu if it is closed and closes it if it is open.
    toggle();
  }

  private boolean checPlayServices() {
    GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
    int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
    // A resolvable error shows the platform dialog under request code 9000; any other error
    // finishes the activity. Both paths return false.
    if (resultCode != ConnectionResult.SUCCESS) {
      if (googleApiAvailability.isUserResolvableError(resultCode)) {
        googleApiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
      } else {
        Log.i(TAG, "Google Play Services is not supported in this device.");
        finish();
      }
      return false;
    }
    return true;
  }
}
