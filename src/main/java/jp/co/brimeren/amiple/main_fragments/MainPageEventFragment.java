/*
 * Shows the event list as a circular, tabbed pager of categories. It also has a toolbar for
 * navigation, search and new events, and an icon that turns on map mode once location permission
 * is granted. onCreate builds the category list. onViewCreated checks the cached banner JSON and
 * fetches it again when it is missing or flagged stale; every reply, success or failure, ends in
 * initScreen, which installs EventPagerAdapter, the tab strip and CircularViewPagerHandler and
 * then jumps to the requested category. The adapter and the page listener share mLstCategory,
 * mLstEventPage and newsTopFragment, and both map a pager position to a category the same way;
 * map-mode requests go through MainPageEventFragmentPermissionsDispatcher.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.repro.android.Repro;

import java.util.ArrayList;
import java.util.List;

import jp.co.brimeren.amiple.EventActivity;
import jp.co.brimeren.amiple.MainPageActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.custom_view.BaseCircularViewPagerAdapter;
import jp.co.brimeren.amiple.custom_view.CircularViewPagerHandler;
import jp.co.brimeren.amiple.custom_view.PagerSlidingTabStrip;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.event_fragments.EventPagerItemFragment;
import jp.co.brimeren.amiple.event_fragments.NewsTopFragment;
import jp.co.brimeren.amiple.model.api_model.BannerEventModel;
import jp.co.brimeren.amiple.model.api_model.BannerSimpleModel;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.Utility;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MainPageEventFragment extends AbstractFragment implements View.OnClickListener {
    /**
     * Argument key for the category to open first; initScreen reads it with a default of 1.
     */
    private static final String CATEGORY_ID = "CATEGORY_ID";
    private static final int DELAY_RELOAD_LOCATION = 1000 * 20; // 20s

    @BindView(R.id.eventMenuTabs)
    PagerSlidingTabStrip mMenuTab;
    @BindView(R.id.eventMainPager)
    ViewPager mMainPager;
    @BindView(R.id.iv_map_mod)
    ImageView ivMapMod;

    Button navigationButton;
    Button searchButton;
    Button addButton;

    /**
     * Built in onCreate from the master categories, so n master entries give n + 4 entries; pager
     * page p normally shows entry p - 2.
     */
    private ArrayList<CategoryGenreData> mLstCategory;
    /**
     * Every event page fragment the adapter has created, in creation order; createFragment looks
     * here first, so a page with the same category id and position is reused instead of rebuilt.
     */
    private ArrayList<EventPagerItemFragment> mLstEventPage = new ArrayList<>();
    /**
     * Holds only the most recently created news page; news is the last entry, so it appears on
     * page 1 and on page n + 1, and asking for the other position replaces this reference.
     */
    private NewsTopFragment newsTopFragment = null;
    /**
     * Category to show first; initScreen overwrites it from the arguments and findCategoryIndex
     * matches entries against it by id.
     */
    public int categoryId = 1;

    /**
     * Adapter over mLstCategory; with mIsDoubleBuffer set, positions run two past the list at each
     * end, as getPageTitle's mapping shows.
     */
    private class EventPagerAdapter extends BaseCircularViewPagerAdapter<CategoryGenreData> {

        EventPagerAdapter(FragmentManager _fm, List<CategoryGenreData> _media) {
            super(_fm, _media);
            this.mIsDoubleBuffer = true;
        }

        @Override
        protected Fragment createFragment(CategoryGenreData media, int position) {
            // News page (id -3): the cached fragment is reused only when it was made for this very
            // position.
            if (media.getCategory_id() == -3) {
                if (newsTopFragment != null
                        && newsTopFragment.getPosition() == position) {
                    return newsTopFragment;
                }
                NewsTopFragment fragment = new NewsTopFragment();
                fragment.setPosition(position);
                newsTopFragment = fragment;
                // Position n + 1 (n = list size) is the real news page, not its buffer copy on
                // page 1, so only it gets SCREEN_NAME, which is the name of the last entry, the
                // news category itself.
                if (position == mLstCategory.size() + 1) {
                    Bundle args = new Bundle();
                    args.putString("SCREEN_NAME", mLstCategory.get(mLstCategory.size() - 1).getCategory_name());
                    fragment.setArguments(args);
                }
                return fragment;
            } else {
                if (mLstEventPage != null) {
                    for (int i = 0; i < mLstEventPage.size(); i++) {
                        // Both id and position must match, because buffer pages repeat categories:
                        // with n = 10, entry 0 shows on page 2 and again on page 12 as separate
                        // fragments.
                        if (mLstEventPage.get(i).getmCategoryId() == media.getCategory_id() && mLstEventPage.get(i).getPosition() == position) {
                            return mLstEventPage.get(i);
                        }
                    }
                }
                EventPagerItemFragment fragment = new EventPagerItemFragment();
                fragment.setPosition(position);
                // When a page reports a mode change, the map-mode icon is hidden if the "map_mod"
                // preference is set and shown otherwise.
                fragment.setListener(new EventPagerItemFragment.EventListener() {
                    @Override
                    public void onUpdateListMod() {
                        ivMapMod.setVisibility(CustomSharedPreferences.getPreferences("map_mod", false) ? View.GONE : View.VISIBLE);
                    }
                });
                Bundle args = new Bundle();
                args.putInt("category_selected", media.getCategory_id());
                args.putBoolean("is_show_loading", true);
                fragment.setArguments(args);
                // Kept so that onPageSelected can find this page by position and refresh it.
                mLstEventPage.add(fragment);
                return fragment;
            }
        }

        @Override
        public float getPageWidth(int position) {
            return super.getPageWidth(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // For n = 10: page 0 shows entry 8, page 1 entry 9, pages 2 to 11 entries 0 to 9, page
            // 12 entry 0 and page 13 entry 1; this needs at least two entries, which onCreate's
            // four additions ensure.
            CategoryGenreData category;
            int i = mLstCategory.size();
            if (position == 0) {
                category = mLstCategory.get(i - 2);
            } else if (position == 1) {
                category = mLstCategory.get(i - 1);
            } else if (position == i + 2) {
                category = mLstCategory.get(0);
            } else if (position == i + 3) {
                category = mLstCategory.get(1);
            } else {
                category = mLstCategory.get(position - 2);
            }
            return category.getCategory_name();
        }
    }

    private ViewPager.OnPageChangeListener createOnPageChangeListener() {
        return new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The handler reports the page minus one; the checks below use the pager's own
                // page, as getPageTitle does.
                position = mMainPager.getCurrentItem();
                CategoryGenreData category;
                // Selecting the curious page (page 3) refreshes it, since it may have been loaded
                // as a neighbour before events were marked on another page. The list is in
                // creation order, so it is searched by position.
                if (position == 3) {
                    for (EventPagerItemFragment page : mLstEventPage) {
                        if (page.getPosition() == position) {
                            page.onRefresh();
                            break;
                        }
                    }
                }
                // Same position-to-entry mapping as getPageTitle.
                int i = mLstCategory.size();
                if (position == 0) {
                    category = mLstCategory.get(i - 2);
                } else if (position == 1) {
                    category = mLstCategory.get(i - 1);
                } else if (position == i + 2) {
                    category = mLstCategory.get(0);
                } else if (position == i + 3) {
                    category = mLstCategory.get(1);
                } else {
                    category = mLstCategory.get(position - 2);
                }
                // Scroll the news page back to the top when its tab is selected
                if (category.getCategory_id() == -3 && newsTopFragment != null) {
                    newsTopFragment.gotoTop();
                }
                // Pages above 3 lie past 'all' and 'curious'. Of those, only categories with a
                // positive id are tracked, so the added 'my event' (0) and news (-3) entries are
                // not.
                if (position > 3) {
                    if (category.getCategory_id() > 0) {
                        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_LIST_FOLLOW_CATEGORY);
                    }
                }
            }
        };
    }

    /**
     * Inflates the event toolbar with no parent and keeps its three buttons. It then hands the
     * toolbar to the activity together with this fragment, whose onClick handles the buttons.
     */
    @Override
    protected void initTittleBar() {
        super.initTittleBar();
        @SuppressLint("InflateParams") ViewGroup mView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_toolbar_event_top, null);
        navigationButton = (Button) mView.findViewById(R.id.btnNavigation);
        searchButton = (Button) mView.findViewById(R.id.btnSearch);
        addButton = (Button) mView.findViewById(R.id.btnAdd);
        activity.initTittleBar(mView, this);
    }

    /**
     * Factory that stores the starting category id in the arguments.
     */
    public static MainPageEventFragment newInstance(int categoryId) {
        MainPageEventFragment mainPageEventFragment = new MainPageEventFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CATEGORY_ID, categoryId);
        mainPageEventFragment.setArguments(bundle);
        return mainPageEventFragment;
    }

    /**
     * Downloads the full banner data and caches the JSON under "banner_event"; the screen is set
     * up on failure too, so a failed call still builds the pager.
     */
    private void getBannerEvent() {
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String json) {
                CustomSharedPreferences.setPreferences("banner_event", json);
                initScreen();
            }

            @Override
            public void onPostFailure(String url, String json) {
                initScreen();
            }
        };
        HttpTask httpTask = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.GET);
        httpTask.execute(Constant.API_URL.EVENT_BANNER);
    }

    /**
     * Called from onViewCreated. Without a usable cached banner it downloads one; otherwise it
     * sends the cached update_date and get_datetime to the check endpoint and downloads again only
     * if the reply sets the update flag. Every branch ends in exactly one initScreen call.
     */
    void checkBannerUpdate() {
        BannerEventModel bannerModel = getBannerModel();
        if (bannerModel == null) {
            getBannerEvent();
        } else {
            HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
                @Override
                public void onPostSuccess(String url, String json) {
                    BaseParcer baseParcer = new BaseParcer();
                    BannerSimpleModel bannerSimpleModel = baseParcer.jsonParse(new BannerSimpleModel(), json);
                    if (bannerSimpleModel.getUpdateBannerFlg()) {
                        getBannerEvent();
                    } else {
                        initScreen();
                    }
                }

                @Override
                public void onPostFailure(String url, String json) {
                    initScreen();
                }
            };
            HttpTask httpTask = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.GET);
            httpTask.addParam("update_date", bannerModel.getUpdateDate());
            httpTask.addParam("get_datetime", bannerModel.getGetDatetime());
            httpTask.execute(Constant.API_URL.EVENT_BANNER_CHECK);
        }
    }

    /**
     * Returns null when nothing is cached, when parsing yields null, when the stored response was
     * not a success, or when its update date is empty or "0"; a null makes checkBannerUpdate fetch
     * afresh.
     */
    public BannerEventModel getBannerModel() {
        // success, update_date, get_datetime
        String bannerJsondata = CustomSharedPreferences.getPreferences("banner_event");
        if (!TextUtils.isEmpty(bannerJsondata)) {
            BaseParcer baseParcer = new BaseParcer();
            BannerEventModel bannerModel = baseParcer.jsonParse(new BannerEventModel(), bannerJsondata);
            if (bannerModel != null && bannerModel.isExecuteSuccessAPI() && !TextUtils.isEmpty(bannerModel.getUpdateDate())) {
                return bannerModel.getUpdateDate().equalsIgnoreCase("0") ? null : bannerModel;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Linear search by id; when no entry matches it returns 0, the 'all' entry.
     */
    int findCategoryIndex() {
        for (int i = 0; i < mLstCategory.size(); i++) {
            if (mLstCategory.get(i).getCategory_id() == categoryId) {
                return i;
            }
        }
        return 0;
    }

    public void initScreen() {
        // Select the category passed in the arguments
        int categorySelectedIndex = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Id -1 is 'all', which sits at index 0 already, so the search is skipped; without
            // arguments index 0 is kept too.
            categoryId = bundle.getInt(CATEGORY_ID, 1);
            if (categoryId != -1) {
                categorySelectedIndex = findCategoryIndex();
            }
        }

        mMainPager.setAdapter(new EventPagerAdapter(getFragmentManager(), mLstCategory));
        mMenuTab.setTextSize(activity.getResources().getDimensionPixelSize(R.dimen.size_text_sliding_event_top));
        mMenuTab.setDividerColorResource(R.color.transparent);
        mMenuTab.setViewPager(mMainPager, true);
        if (mMainPager.getAdapter() != null)
            mMainPager.getAdapter().notifyDataSetChanged();

        CircularViewPagerHandler circularViewPagerHandler = new CircularViewPagerHandler(mMainPager, true);
        // After the handler, which starts on the first real page (2): list index i is page i + 2.
        mMainPager.setCurrentItem(categorySelectedIndex + 2);
        circularViewPagerHandler.setOnPageChangeListener(createOnPageChangeListener());
        // The listener is added only after setCurrentItem, so ViewPager does not report this
        // initial jump to it.
        mMainPager.addOnPageChangeListener(circularViewPagerHandler);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends a screen event to Repro each time the fragment is created.
        Repro.track("\u3010\u753b\u9762\u3011\u30a4\u30d9\u30f3\u30c8\u4e00\u89a7");
        mLstCategory = Utility.getListMasterCategory(activity);
        // Moves the sixth master entry to the end; the master list must hold at least six entries
        // or get(5) throws.
        CategoryGenreData categoryNews = mLstCategory.get(5);
        mLstCategory.remove(5);
        mLstCategory.add(categoryNews);
        CategoryGenreData categoryAll = new CategoryGenreData(-1, getString(R.string.txt_menu_event_all));
        // Indices shift with each insert: 'all' (-1) ends at 0 and 'curious' (-2) at 1, then 'my
        // event' (0) and news (-3) are appended after the moved entry.
        mLstCategory.add(0, categoryAll);
        CategoryGenreData categoryCuri = new CategoryGenreData(-2, getString(R.string.txt_menu_event_curious));
        mLstCategory.add(1, categoryCuri);
        CategoryGenreData categoryMyEvent = new CategoryGenreData(0, getString(R.string.txt_menu_my_event));
        mLstCategory.add(mLstCategory.size(), categoryMyEvent);
        CategoryGenreData categoryNew = new CategoryGenreData(-3, getString(R.string.txt_menu_event_news));
        mLstCategory.add(mLstCategory.size(), categoryNew);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mainpage_event, container, false);
        // Fills the @BindView fields through MainPageEventFragment_ViewBinding; they stay null
        // until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs only with location permission held or just granted. It saves map mode in preferences,
     * hides the icon, and broadcasts "br_map_mod" when still attached to an activity.
     */
    @NeedsPermission({"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
    void enableMapMod() {
        CustomSharedPreferences.setPreferences("map_mod", true);
        ivMapMod.setVisibility(View.GONE);
        if (getActivity() != null)
            getActivity().sendBroadcast(new Intent("br_map_mod"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that a grant for the map-mode request can still reach
        // enableMapMod.
        MainPageEventFragmentPermissionsDispatcher.onRequestPermissionsResult(MainPageEventFragment.this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consumes the reload flag once and clears ProjectApplication.mEventDataForModify with it.
        if (ProjectApplication.isReloadEventTop) {
            ProjectApplication.isReloadEventTop = false;
            ProjectApplication.mEventDataForModify = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_TOP);
        // The pager has no adapter until the banner request replies and initScreen runs.
        checkBannerUpdate();
        ivMapMod.setOnClickListener(this);
        // The icon is shown only while map mode is off.
        ivMapMod.setVisibility(CustomSharedPreferences.getPreferences("map_mod", false) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btnNavigation:
                ((MainPageActivity) activity).openDrawerNavigation();
                break;
            case R.id.btnSearch:
                intent = new Intent(activity, EventActivity.class);
                intent.putExtra("type_event_screen", EventActivity.TYPE_EVENT_SEARCH);
                activity.startActivity(intent);
                break;
            case R.id.btnAdd:
                intent = new Intent(activity, EventActivity.class);
                intent.putExtra("type_event_screen", EventActivity.TYPE_CREATE_NEW_EVENT);
                activity.startActivity(intent);
                break;
            case R.id.iv_map_mod:
                // Checks permission first; enableMapMod runs now if it is held, otherwise after
                // the system dialog.
                MainPageEventFragmentPermissionsDispatcher.onPermissionMapLocationWithCheck(MainPageEventFragment.this);
                break;
        }
    }
}
