/*
 * Shows a tab strip over a ViewPager whose pages each list threads for one menu entry. onCreate
 * builds the entry list: two fixed tabs followed by one tab per master category. onViewCreated
 * reads the requested category id from the arguments and calls initView, which attaches the
 * adapter and selects the matching tab. The adapter creates one ThreadTopPagerItemFragment per
 * position and hands it its entry. onResume and onPause use two static fields on
 * ProjectApplication to tell the live pages whether to reload or to patch a modified item.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.repro.android.Repro;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.PagerSlidingTabStrip;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.TimelinePostData;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

public class ThreadTopFragment extends AbstractFragment {

    @BindView(R.id.tabThreadMenu)
    PagerSlidingTabStrip tabThreadMenu;
    @BindView(R.id.threadMainPager)
    ViewPager threadMainPager;

    private static final String CATEGORY_ID = "CATEGORY_ID";
    private static final String TAB_RECOMMEND = "おすすめ";
    private static final String TAB_PARTICIPATING = "参加中";

    private ArrayList<TimelinePostData> mLstMenuName;
    /**
     * Stays -1 until onViewCreated reads the argument; getCategoryPosition compares it with each
     * entry's category id.
     */
    private int mCategoryId = -1;

    /**
     * Stores the category id in the fragment arguments, which survive re-creation of the fragment;
     * onViewCreated reads it back.
     */
    public static ThreadTopFragment newInstance(int categoryId) {
        ThreadTopFragment fragment = new ThreadTopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CATEGORY_ID, categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created only when absent, and the entries below are appended in tab order,
        // so list index equals tab position.
        if (mLstMenuName == null) {
            mLstMenuName = new ArrayList<>();
        }
        ArrayList<CategoryGenreData> lstCategory = Utility.getListMasterCategory(activity);

        TimelinePostData postDataRecommend = new TimelinePostData(1, 0, TAB_RECOMMEND);
        TimelinePostData postDataParticipating = new TimelinePostData(2, 0, TAB_PARTICIPATING);
        mLstMenuName.add(postDataRecommend);
        mLstMenuName.add(postDataParticipating);
        // Adds one tab per master category, carrying its id and name, after the two fixed tabs;
        // for example, three categories give five tabs, with the categories at positions 2 to 4.
        for (CategoryGenreData data : lstCategory) {
            TimelinePostData postData = new TimelinePostData(3, data.getCategory_id(), data.getCategory_name());
            mLstMenuName.add(postData);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ShowLog.showLogDebug(logTag, "------onCreateView--------");
        View view = inflater.inflate(R.layout.fragment_thread_top, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both static fields are cleared on pause, so a reload or modify request only reaches the
        // pages if it is set after this pause and before the next resume.
        ProjectApplication.isLoadNewTimeLine = false;
        ProjectApplication.mTimelineDataForModify = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, each live page reacts to the shared fields; the reload flag takes precedence,
        // so when both are set only onRefresh runs.
        if (getChildFragmentManager().getFragments() != null) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof ThreadTopPagerItemFragment) {
                    if (ProjectApplication.isLoadNewTimeLine) {
                        ((ThreadTopPagerItemFragment) fragment).onRefresh();
                    } else if (ProjectApplication.mTimelineDataForModify != null) {
                        ((ThreadTopPagerItemFragment) fragment).modifyItemThread();
                    }
                }
            }
        }
    }

    /**
     * Builds pages on demand from mLstMenuName; FragmentPagerAdapter reuses a page fragment it
     * already added to the child fragment manager, so getItem is not called again for that
     * position while the page exists.
     */
    private class ThreadPagerAdapter extends FragmentPagerAdapter {

        public ThreadPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mLstMenuName.size();
        }

        @Override
        public Fragment getItem(int position) {
            ShowLog.showLogDebug("LocPB", "---------getItem------position = " + position);
            ThreadTopPagerItemFragment fragment = new ThreadTopPagerItemFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("timeline_post_data", (Serializable) mLstMenuName.get(position));
            // Only the page at the pager's current item asks for the loading indicator;
            // neighbouring pages that the pager creates in advance load without it.
            bundle.putBoolean("is_show_loading", position == threadMainPager.getCurrentItem());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mLstMenuName.get(position).getMenuName();
        }
    }

    /**
     * Returns the index of the first entry whose category id equals mCategoryId, or 0, the first
     * tab, when no entry matches.
     */
    int getCategoryPosition() {
        for (int index = 0; index < mLstMenuName.size(); index++) {
            if (mLstMenuName.get(index).getCategoryId() == mCategoryId) {
                return index;
            }
        }
        return 0;
    }

    public void initView() {
        threadMainPager.setAdapter(new ThreadPagerAdapter(getChildFragmentManager()));
        tabThreadMenu.setTextSize(activity.getResources().getDimensionPixelSize(R.dimen.size_text_sliding_event_top));
        tabThreadMenu.setDividerColorResource(R.color.transparent);
        tabThreadMenu.setViewPager(threadMainPager);
        threadMainPager.getAdapter().notifyDataSetChanged();
        // The starting tab depends on mCategoryId, so this must run after the argument has been
        // read in onViewCreated.
        threadMainPager.setCurrentItem(getCategoryPosition());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records a page view with both tracking services each time the view is created.
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.COMMUNITY_TOP);
        Repro.track("【画面】コミュニティトップ");

        // Must be read before initView, because getCategoryPosition uses it to choose the first
        // visible tab.
        if (getArguments() != null) {
            mCategoryId = getArguments().getInt(CATEGORY_ID);
        }

        initView();

    }
}
