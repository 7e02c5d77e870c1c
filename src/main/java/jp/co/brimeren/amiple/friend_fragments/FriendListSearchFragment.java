/*
 * Shows friend search results in a pager. In common mode there are five result pages, chosen with
 * a radio-button menu; in genre mode there is a single page for one category and the menu is
 * hidden. onCreate restores the search condition and the category's genre selection from shared
 * preferences, and the inner adapter hands them to each page it creates. When the condition or
 * favorite screen returns, onActivityResult stores the new values, saves them back and sets a
 * flag; onViewCreated then passes them to the cached pages through reloadAllFragment. Menu clicks
 * and pager swipes keep each other in step through the current page index.
 */
package jp.co.brimeren.amiple.friend_fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;

import jp.co.brimeren.amiple.MainPageActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterFavoriteFragment;
import jp.co.brimeren.amiple.model.ConditionFriendSearchModel;
import jp.co.brimeren.amiple.model.ListGenreSearchFriendModel;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.model.api_model.GenreData;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendListSearchFragment extends AbstractFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Tab keys in pager order: positions 0 to 4 match the menu cases in onClick and
     * onPageSelected, and the length gives the page count in common mode.
     */
    private static final String[] LST_MENU_FRIEND_SEARCH = {"ALL","GENRE","ADDRESS","ORIGIN", "FIVE_POINT"};
    /**
     * Values of mTypeScreen, read from the "type_friend_screen" argument in onCreate.
     */
    public static final int TYPE_COMMON_ITEM = 0;
    public static final int TYPE_GENRE_ITEM = 1;
    private String mTagCached = null;
    private boolean hasBtnBack = false;
    /**
     * Condition shared by all tabs; stays null until one is restored from preferences or returned
     * by the condition screen, and then pages get no "condition_data" argument.
     */
    private ConditionFriendSearchModel searchCondition = null;
    /**
     * Genres chosen for mCategory, saved in preferences under the category id as the key.
     */
    private ArrayList<GenreData> listGenreCondition;
    private int mTypeScreen = 0;
    /**
     * Set when a result arrives from the condition or favorite screen; consumed when onViewCreated
     * calls reloadAllFragment.
     */
    private boolean isReloadAllFragments = false;
    /**
     * Page fragments indexed by pager position and filled in by getItem; length 1 in genre mode,
     * otherwise 5, and an entry stays null until its page is built.
     */
    private FriendSearchResultFragment[] mLstFragment;
    private CategoryGenreData mCategory;
    /**
     * Pager position last reported by onPageSelected; on reload only this page is told it is the
     * visible one.
     */
    private int indexLayoutResult = 0;


    @BindView(R.id.btnMenuSearchFriendAll)
    RadioButton mBtnMenuAll;

    @BindView(R.id.btnMenuSearchFriendGenre)
    RadioButton mBtnMenuGenre;

    @BindView(R.id.btnMenuSearchFriendFivePoint)
    RadioButton mBtnMenuFivePoint;

    @BindView(R.id.rdMenuSearch)
    RadioGroup mGroupMenu;

    @BindView(R.id.btnMenuSearchFriendAddress)
    RadioButton mBtnMenuAddress;

    @BindView(R.id.btnMenuSearchFriendOrigin)
    RadioButton mBtnMenuOrigin;

    @BindView(R.id.layoutResult)
    ViewPager layoutResult;

    /**
     * Passes the current condition and genres to each page already built, with true as the third
     * argument only for the page at indexLayoutResult; null entries are skipped because getItem
     * gives new pages the current values. Clearing the flag makes each result trigger one reload.
     */
    private void reloadAllFragment() {
        for(int i=0;i<mLstFragment.length;i++){
            FriendSearchResultFragment fragment = mLstFragment[i];
            if(fragment != null) {
                fragment.reloadData(searchCondition, listGenreCondition, i == indexLayoutResult);
            }
        }
        isReloadAllFragments = false;
    }

    /**
     * Opens favorite registration in the main container with this fragment as target and request
     * code 116, so the outcome comes back to case 116 of onActivityResult.
     */
    public void changeMyFavorite(){
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.SEARCH_FRIEND_REGISTER_LIKE);
        RegisterFavoriteFragment fragment = new RegisterFavoriteFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("container_id", R.id.MainPageContainer);
        mBundle.putInt("type_event_screen", RegisterFavoriteFragment.TYPE_ADD_MORE_FAVORITE);
        fragment.setTargetFragment(this, 116);
        fragment.setArguments(mBundle);
        replaceFragment(R.id.MainPageContainer, fragment, "friend_tag");
    }

    /**
     * Uses the toolbar with a back button when hasBtnBack is set, otherwise the top toolbar, and
     * makes btnSkip an icon-only settings button. In genre mode the title is the category name,
     * with the suffix added unless the name equals the compared literal (ignoring case), so
     * mCategory must be set in that mode.
     */
    @Override
    public void initTittleBar() {
        ViewGroup actionBar;
        if (hasBtnBack) {
            actionBar = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_toolbar_friend, null);
        } else {
            actionBar = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_toolbar_friend_top, null);
        }
        TextView txtTitle = (TextView) actionBar.findViewById(R.id.txtTittle);
        Button btnSetting = (Button) actionBar.findViewById(R.id.btnSkip);
        btnSetting.setText("");
        btnSetting.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.btn_setting_search_friend), null, null, null);
        btnSetting.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        if (mTypeScreen == TYPE_GENRE_ITEM) {
            txtTitle.setText(mCategory.getCategory_name().equalsIgnoreCase("その他")? mCategory.getCategory_name():mCategory.getCategory_name() + "好き");
        } else {
            txtTitle.setText(R.string.txt_tittle_list_friend);
        }
        activity.initTittleBar(actionBar, this);
    }

    /**
     * Request codes match the setTargetFragment calls: 115 from the condition screen, 116 from the
     * favorite screen, and only RESULT_OK is handled. Neither case reloads the pages here; each
     * sets isReloadAllFragments, and onViewCreated does the reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = data.getExtras();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 115:
                    if(bundle != null){
                        searchCondition = (ConditionFriendSearchModel) bundle.getSerializable("condition_data");
                        // The genre list is replaced only when the condition has a category
                        // selected and the bundle carries the genre key; otherwise the previous
                        // list is kept.
                        if (searchCondition.isSelectedCategory() && bundle.containsKey("CONDITION_DATA_GENRE")) {
                            listGenreCondition = (ArrayList<GenreData>) bundle.getSerializable("CONDITION_DATA_GENRE");
                        }
                        // The condition is written as Gson JSON under "condition_search_friend",
                        // the same key onCreate parses to restore it for every tab.
                        Gson gson = new Gson();
                        String conditionJson = gson.toJson(searchCondition);
                        ShowLog.showLogDebug("DevLog","------conditionJson = " + conditionJson);
                        try {
                            JSONObject conditionJsonObject = new JSONObject(conditionJson);
                            ShowLog.showLogDebug("DevLog","------conditionJsonObject = " + conditionJsonObject.toString());
                            CustomSharedPreferences.setPreferences("condition_search_friend",conditionJsonObject.toString());
                            // Genres are saved only on a category screen with a non-empty list,
                            // wrapped as {"genreSelect": [...]} under the category id. onCreate
                            // parses this shape back into ListGenreSearchFriendModel.
                            if(mCategory != null && listGenreCondition != null && listGenreCondition.size() > 0){
                                String genreJson = gson.toJson(listGenreCondition);
                                JSONArray genreArrJson = new JSONArray(genreJson);

                                JSONObject genreJsonObject = new JSONObject();
                                genreJsonObject.put("genreSelect",genreArrJson);

                                ShowLog.showLogDebug("DevLog","------genreSelectJson = " + genreJsonObject);
                                CustomSharedPreferences.setPreferences(mCategory.getCategory_id() + "", genreJsonObject.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        isReloadAllFragments = true;
                    }
                    break;
                case 116:
                    // An unsuccessful favorite update returns early, so the pages are not
                    // reloaded.
                    boolean isUpdateRegisterSuccess = bundle.getBoolean("update_register_like");
                    if (!isUpdateRegisterSuccess) {
                        return;
                    }
                    isReloadAllFragments = true;
            }
        }
    }

    /**
     * Bolds the checked menu button and sets the others to normal; a RadioGroup check change
     * reports both the newly checked button and the one it unchecks.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        int typeFace = Typeface.BOLD;
        if (!b) {
            typeFace = Typeface.NORMAL;
        }
        compoundButton.setTypeface(null, typeFace);
    }

    /**
     * Navigation goes back when hasBtnBack is set, otherwise it opens the drawer if the host is
     * MainPageActivity. btnSkip opens the condition screen with the current category, condition
     * and genres under request code 115. Each menu button scrolls the pager to its position, and
     * onPageSelected then records that position.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btnNavigation:
                if (hasBtnBack) {
                    backActivity();
                } else if (activity instanceof MainPageActivity) {
                    ((MainPageActivity) activity).openDrawerNavigation();
                }
                break;
            case R.id.btnSkip:
                FriendSearchConditionFragment fragment = new FriendSearchConditionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("category_search", mCategory);
                bundle.putSerializable("condition_data", searchCondition);
                bundle.putSerializable("CONDITION_DATA_GENRE", listGenreCondition);
                fragment.setTargetFragment(this, 115);
                fragment.setArguments(bundle);
                replaceFragment(R.id.MainPageContainer, fragment, "friend_tag");
                break;
            case R.id.btnMenuSearchFriendAll:
                layoutResult.setCurrentItem(0,true);
                break;
            case R.id.btnMenuSearchFriendGenre:
                layoutResult.setCurrentItem(1,true);
                break;
            case R.id.btnMenuSearchFriendAddress:
                layoutResult.setCurrentItem(2,true);
                break;
            case R.id.btnMenuSearchFriendOrigin:
                layoutResult.setCurrentItem(3,true);
                break;
            case R.id.btnMenuSearchFriendFivePoint:
                layoutResult.setCurrentItem(4,true);
                break;
        }
    }

    /**
     * Reads the mode (default common) and category from the arguments, sizes mLstFragment before
     * any page is built, then restores the saved condition and this category's genres; without
     * arguments the genre list is not restored.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mTypeScreen = getArguments().getInt("type_friend_screen", TYPE_COMMON_ITEM);
            mCategory = (CategoryGenreData) getArguments().getSerializable("category_search");
        }
        // Genre mode gives a length of 1, common mode gives 5; both match
        // FriendPagerAdapter.getCount so getItem never indexes past the end.
        mLstFragment = new FriendSearchResultFragment[mTypeScreen == TYPE_GENRE_ITEM ? 1 : LST_MENU_FRIEND_SEARCH.length];

        //condition for all tabs
        if(!TextUtils.isEmpty(CustomSharedPreferences.getPreferences("condition_search_friend",""))) {
            searchCondition = new BaseParcer().jsonParse(new ConditionFriendSearchModel(),CustomSharedPreferences.getPreferences("condition_search_friend"));
        }

        //genre condition for the category
        if(mCategory != null && !TextUtils.isEmpty(CustomSharedPreferences.getPreferences(mCategory.getCategory_id() + "",""))) {
            ListGenreSearchFriendModel genreData = new BaseParcer().jsonParse(new ListGenreSearchFriendModel(),
                    CustomSharedPreferences.getPreferences(mCategory.getCategory_id() + ""));
            listGenreCondition = genreData.getGenreSelect();
        }

    }

    /**
     * Binds the annotated menu and pager fields to the inflated layout; onViewCreated relies on
     * them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_search_friend, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Logs the page view, attaches the click and check listeners, then hides the menu in genre
     * mode or checks All. Checking All runs onCheckedChanged and makes it bold. A pending reload
     * runs before the new adapter is attached, so the result reaches the page fragments kept from
     * the earlier view.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(mTypeScreen == TYPE_COMMON_ITEM) {
            TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.SEARCH_FRIEND_COMMON_POINT);
        } else {
            TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.SEARCH_FRIEND_CATEGORY, mCategory.getCategory_name());
        }

        mBtnMenuAll.setOnClickListener(this);
        mBtnMenuAll.setOnCheckedChangeListener(this);
        mBtnMenuGenre.setOnClickListener(this);
        mBtnMenuGenre.setOnCheckedChangeListener(this);
        mBtnMenuFivePoint.setOnClickListener(this);
        mBtnMenuFivePoint.setOnCheckedChangeListener(this);
        mBtnMenuAddress.setOnClickListener(this);
        mBtnMenuAddress.setOnCheckedChangeListener(this);
        mBtnMenuOrigin.setOnClickListener(this);
        mBtnMenuOrigin.setOnCheckedChangeListener(this);
        if (mTypeScreen == TYPE_GENRE_ITEM) {
            mGroupMenu.setVisibility(View.GONE);
        } else {
            mBtnMenuAll.setChecked(true);
        }

        if(isReloadAllFragments){
            reloadAllFragment();
        }

        FriendPagerAdapter friendPagerAdapter = new FriendPagerAdapter(getChildFragmentManager());
        layoutResult.setAdapter(friendPagerAdapter);

        // Keeps the checked menu button in step with swipes and stores the index used by
        // reloadAllFragment; the switch covers every position that getCount allows.
        layoutResult.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                indexLayoutResult = position;
                switch (position){
                    case 0:
                        mGroupMenu.check(R.id.btnMenuSearchFriendAll);
                        break;
                    case 1:
                        mGroupMenu.check(R.id.btnMenuSearchFriendGenre);
                        break;
                    case 2:
                        mGroupMenu.check(R.id.btnMenuSearchFriendAddress);
                        break;
                    case 3:
                        mGroupMenu.check(R.id.btnMenuSearchFriendOrigin);
                        break;
                    case 4:
                        mGroupMenu.check(R.id.btnMenuSearchFriendFivePoint);
                        break;
                }
            }
        });
    }

    /**
     * Read by initTittleBar to choose the toolbar layout and by onClick to decide whether
     * navigation goes back or opens the drawer.
     */
    public void setHasBtnBack(Boolean flag) {
        hasBtnBack = flag;
    }

    /**
     * One page per tab key in common mode and a single category page in genre mode, built on the
     * child fragment manager.
     */
    private class FriendPagerAdapter extends FragmentPagerAdapter {

        public FriendPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTypeScreen == TYPE_GENRE_ITEM ? 1 : LST_MENU_FRIEND_SEARCH.length;
        }

        /**
         * Tracking is turned off for every page except position 0. In common mode the page type is
         * the position (0 ALL through 4 FIVE_POINT); genre mode sends TYPE_CATEGORY and the
         * category. Only the page currently shown gets is_show_loading true, and storing the page
         * in mLstFragment lets reloadAllFragment reach it later.
         */
        @Override
        public Fragment getItem(int position) {
            ShowLog.showLogDebug("DevLog","---------getItem------position = " + position);
            FriendSearchResultFragment fragment = new FriendSearchResultFragment();
            if(position > 0) {
                fragment.setTrack(false);
            }
            Bundle bundle = new Bundle();
            if(searchCondition != null) {
                bundle.putSerializable("condition_data", searchCondition);
            }
            if(listGenreCondition != null && listGenreCondition.size() > 0){
                bundle.putSerializable("CONDITION_DATA_GENRE", listGenreCondition);
            }
            if(mTypeScreen == TYPE_GENRE_ITEM) {
                bundle.putSerializable("category_search",mCategory);
                bundle.putInt("type_friend_screen", FriendSearchResultFragment.TYPE_CATEGORY);
            }else{
                bundle.putInt("type_friend_screen", position);
            }
            bundle.putBoolean("is_show_loading", position == layoutResult.getCurrentItem());
            fragment.setArguments(bundle);
            mLstFragment[position] = fragment;
            return fragment;
        }

        /**
         * Common mode returns the tab key for the position; genre mode falls back to the
         * superclass title.
         */
        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (mTypeScreen == TYPE_GENRE_ITEM) {
                return super.getPageTitle(position);
            }
            return LST_MENU_FRIEND_SEARCH[position];
        }

    }

}
