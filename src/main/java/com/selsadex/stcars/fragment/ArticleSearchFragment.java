/*
 * Builds an article search screen with a keyword field and a category spinner. The spinner's
 * entries are read from the local database, with an "All Categories" entry inserted at index 0.
 * The search button and the keyboard's search action both check the network and then run
 * SearchAsynTask. That task turns the keyword and the chosen category into a string of
 * "&name=value" pairs and replaces the container with an ArticleListFragment for that string. The
 * host activity must implement OnActionListener, which onAttach checks, so the menu icon can call
 * onToggle.
 */
package com.selsadex.stcars.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.selsadex.stcars.GoogleAnalytics;
import com.selsadex.stcars.R;
import com.selsadex.stcars.adapter.ArticleCategoryAdapter;
import com.selsadex.stcars.adapter.ArticleSubcategoryAdapter;
import com.selsadex.stcars.db.DbAdapter;
import com.selsadex.stcars.util.Breadcrumb;
import com.selsadex.stcars.util.Tagging;
import com.selsadex.stcars.util.Utils;
import com.selsadex.stcars.vo.ArticleCategory;
import com.selsadex.stcars.vo.ArticleSubcategory;

import java.net.URLEncoder;
import java.util.ArrayList;

public class ArticleSearchFragment extends Fragment implements OnClickListener, OnTouchListener {
    private OnActionListener actionListener;
    private TextView breadcrumbText;
    private EditText keywordEditText;
    private Spinner categoryGallery, subCategoryGallery;
    private Button searchButton, resetButton;
    private ImageView imgMenu;
    /**
     * Also marks first creation: the fields outlive the view, so when the view is rebuilt (for
     * example on returning from the list) the categories are not reloaded and the existing adapter
     * is reused.
     */
    private DbAdapter dbAdapter;
    private ArrayList<ArticleCategory> articleCategories;
    private ArrayList<ArticleSubcategory> articleSubcategories;
    private ArticleCategory articleCategory;
    private ArticleSubcategory articleSubcategory;
    private ArticleCategoryAdapter categoryAdapter;
    private ArticleSubcategoryAdapter subcategoryAdapter;
    /**
     * -1 means no selection has been handled yet, so the first onItemSelected call, even for
     * position 0, still rebuilds the subcategory list.
     */
    private int categorySelectedPosition = -1;
    private Tagging tag;

    private ProgressDialog pd = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement OnActionListener fails here with a ClassCastException
            // carrying the activity's name, instead of failing later when the menu icon is tapped.
            actionListener = (OnActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement mMenuSelectedCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_search, container, false);

        initializeView(view);

        tag = new Tagging(getActivity());

        // The keyboard's search action behaves like the search button. Returning true consumes
        // that action, while returning false for other actions leaves them to the default
        // handling.
        keywordEditText.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    if (Utils.isNetworkAvailable(getActivity()))
                        new SearchAsynTask().execute();
                    else
                        Utils.displayErrorAlert(getActivity(), "No network available.");
                    return true;
                }
                return false;
            }
        });

        // The span covers the whole "articles" label and navigates through Breadcrumb.
        // LinkMovementMethod is needed so that taps on the TextView reach the span.
        SpannableString articles = new SpannableString(getResources().getString(R.string.guides_articles_text));
        ClickableSpan clickableSpan = new Breadcrumb("ARTICLES_LISTING", getFragmentManager());
        articles.setSpan(clickableSpan, 0, articles.length(), 0);
        breadcrumbText.setMovementMethod(LinkMovementMethod.getInstance());
        breadcrumbText.setText(TextUtils.concat(articles, " > ", getResources().getString(R.string.search_text)));

        imgMenu = view.findViewById(R.id.imgMenu);
        imgMenu.setOnClickListener(this);
        imgMenu.setVisibility(View.VISIBLE);

        // The dialog cannot be dismissed by the user. SearchAsynTask shows it before building the
        // criteria and dismisses it once the result is handled.
        pd = new ProgressDialog(getActivity());
        pd.setMessage("Loading ....");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);

        searchButton.setOnClickListener(this);

        // Touching the category spinner hides the soft keyboard; onTouch returns false so the
        // spinner still opens.
        categoryGallery.setOnTouchListener(this);

        // On first creation, a sentinel category with id "-1" is put at index 0, so a selected
        // position of 0 means "no category filter". A null result from the database becomes an
        // empty list, leaving only that sentinel.
        if (dbAdapter == null) {
            dbAdapter = new DbAdapter(getActivity());
            articleCategories = dbAdapter.getAllAllArticleCategories(getActivity());
            if (articleCategories == null) {
                articleCategories = new ArrayList<ArticleCategory>();
            }
            articleCategory = new ArticleCategory();
            articleCategory.id = "-1";
            articleCategory.name = "All Categories";
            articleCategories.add(0, articleCategory);

            categoryAdapter = new ArticleCategoryAdapter(getActivity(), articleCategories);
            categoryGallery.setAdapter(categoryAdapter);

            // This single sentinel subcategory is reused at index 0 of every subcategory list
            // built below.
            articleSubcategory = new ArticleSubcategory();
            articleSubcategory.id = "-1";
            articleSubcategory.name = "All Subcategories";

            articleSubcategories = new ArrayList<ArticleSubcategory>();
            articleSubcategories.add(articleSubcategory);
        }
        else {
            categoryGallery.setAdapter(categoryAdapter);
        }

        categoryGallery.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setSubcategoryItemsOnCategorySelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        tag.sendTagging(container.getContext(), "Article Search", "3");

        tag.sendAllTagging(container.getContext(),  "Article Search");


        GoogleAnalytics googleAnalytics = new GoogleAnalytics();
        googleAnalytics.triggerGoogleAnalytics("Article Search", getActivity());
        return view;
    }

    private void setSubcategoryItemsOnCategorySelection(int position) {
        // Only a change of position does any work. For example, selecting position 3 whose
        // subCategoryCount is "2" loads that category's subcategories by id and prepends the
        // sentinel, giving 3 entries, while a count of "0" gives a list holding only the sentinel.
        // subCategoryCount must be a decimal integer string, because parseInt throws otherwise.
        if (categorySelectedPosition != position) {
            categorySelectedPosition = position;
            if (position != 0) {
                ArticleCategory articleCategory = articleCategories.get(position);
                if (Integer.parseInt(articleCategory.subCategoryCount) > 0) {
                    articleSubcategories = dbAdapter.getAllArticleSubcategories(getActivity(), articleCategory.id);
                    if (articleSubcategories == null) {
                        articleSubcategories = new ArrayList<ArticleSubcategory>();
                        articleSubcategories.add(articleSubcategory);
                    }
                    else
                        articleSubcategories.add(0, articleSubcategory);
                }
                else {
                    articleSubcategories = new ArrayList<ArticleSubcategory>();
                    articleSubcategories.add(articleSubcategory);
                }
            }
            else {
                // Position 0 ("All Categories") creates a fresh sentinel and a list holding only
                // it.
                articleSubcategory = new ArticleSubcategory();
                articleSubcategory.id = "-1";
                articleSubcategory.name = "All Subcategories";

                articleSubcategories = new ArrayList<ArticleSubcategory>();
                articleSubcategories.add(articleSubcategory);
            }
        }
    }

    private void initializeView(View view) {
        breadcrumbText = view.findViewById(R.id.breadcrumbTitle);

        keywordEditText = view.findViewById(R.id.companyNameEditText);
        categoryGallery = view.findViewById(R.id.categoriesGallery);
        searchButton = view.findViewById(R.id.searchButton);
        resetButton = view.findViewById(R.id.resetButton1);
        resetButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.imgMenu:
            hideKeyboard();
            actionListener.onToggle();
            break;
        case R.id.resetButton1:
            // Reset clears the keyword and selects the first category. Setting the position to -1
            // before the call forces the rebuild even when position 0 was already the current one.
            keywordEditText.setText("");
            categoryGallery.setSelection(0);
            categorySelectedPosition = -1;
            setSubcategoryItemsOnCategorySelection(0);
            break;

        case R.id.searchButton:
            hideKeyboard();
            if (Utils.isNetworkAvailable(getActivity()))
                new SearchAsynTask().execute();
            else
                Utils.displayErrorAlert(getActivity(), "No network available.");
            break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        hideKeyboard();
        return false;
    }

    private void hideKeyboard() {
        // Uses the keyword field's window token, so it hides the keyboard for the whole window
        // whichever view has focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(keywordEditText.getWindowToken(), 0);
    }

    public interface OnActionListener {
        public void onToggle();
    }

    public class SearchAsynTask extends AsyncTask<Void, Void, Void> {

        Fragment selectedFragment = null;
        /**
         * Each search runs a new task instance, so criteria never carry over from an earlier
         * search.
         */
        StringBuffer searchCriteria = new StringBuffer();

        @Override
        protected void onPreExecute() {
            if (pd != null) {
                pd.show();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Builds the query criteria. For example, keyword "red car" with a category of id "12"
            // gives "&keyword=red+car&cat=12", because URLEncoder encodes a space as "+". An empty
            // keyword with position 0 gives an empty string. Leading and trailing spaces are
            // trimmed first.
            String keyword = keywordEditText.getText().toString().trim();
            if (keyword != null && !keyword.equals("")) {
                searchCriteria.append("&keyword=" + URLEncoder.encode(keyword));
            }

            // Position 0 is the "All Categories" sentinel, so it adds no cat parameter. Any other
            // position indexes articleCategories directly, which matches the adapter's list.
            if (categoryGallery.getSelectedItemPosition() != 0) {
                ArticleCategory category = articleCategories.get(categoryGallery.getSelectedItemPosition());
                if (category.id != null && !category.id.equals("")) {
                    searchCriteria.append("&cat=" + category.id);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The network is checked again because it may have dropped while the criteria were
            // being built.
            if (Utils.isNetworkAvailable(getActivity())) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right, android.R.anim.fade_out);
                // The list fragment receives a fixed title and the criteria string it uses for its
                // query.
                ArticleListFragment listFragment = new ArticleListFragment("GUIDES & ARTICLES", searchCriteria.toString());
                fragmentTransaction.replace(R.id.flContainer, listFragment);
                // The transaction is added to the back stack so Back returns to this search
                // screen, whose view is then rebuilt through the path for an existing dbAdapter.
                fragmentTransaction.addToBackStack(null);
                // The user may have left the screen while the task ran; its state is saved then.
                fragmentTransaction.commitAllowingStateLoss();
            }
            else
                Utils.displayErrorAlert(getActivity(), "No network available.");

            // The dialog is dismissed on both branches, so a missing network does not leave it
            // blocking the screen.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            super.onPostExecute(result);
        }
    }

}
