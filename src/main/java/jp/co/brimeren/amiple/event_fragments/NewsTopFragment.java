/*
 * Shows a row of news tabs over a swipeable pager, one page per news source. onCreate fills the
 * fixed tab list and onViewCreated reads the arguments and reports the screen view. initView then
 * attaches a pager adapter that builds one NewsTopPagerItemFragment per tab and selects the tab
 * for the requested category. The list index of each tab is also its page index. onPause and
 * onResume share the static reload flags on ProjectApplication with other screens, which set them
 * while this one is paused.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.repro.android.Repro;

import java.io.Serializable;
import java.util.ArrayList;

import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.LockableViewPager;
import jp.co.brimeren.amiple.custom_view.PagerSlidingTabStrip;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.NewsPostData;
import jp.co.brimeren.amiple.timeline_fragment.ThreadTopPagerItemFragment;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.ShowLog;

public class NewsTopFragment extends AbstractFragment {


	public static final String MAIN_TAB_SCREEN_NAME = "SCREEN_NAME";
	private static final String TAB_RECOMMEND = "おすすめ";
	private static final String TAB_PARTICIPATING = "参加中";

	@BindView(R.id.tabThreadMenu)
	PagerSlidingTabStrip tabThreadMenu;

	@BindView(R.id.threadMainPager)
	LockableViewPager threadMainPager;

	/**
	 * Ordered tab list, filled in onCreate. The adapter's page count, titles and page arguments
	 * all come from it, so the order here fixes the page indexes.
	 */
	private ArrayList<NewsPostData> mLstMenuName;

	private static final String NEWS_TYPE = "NEWS_TYPE";
	/**
	 * Default category. With no NEWS_TYPE argument, findCategoryIndex matches "hot", which sits at
	 * index 1.
	 */
	private String mCategoryId = "hot";
	/**
	 * Stays empty unless read from the arguments; onViewCreated compares it to a resource string
	 * to choose the tracking call.
	 */
	private String mScreenName = "";

	protected int position;

	/**
	 * Both arguments are always written, even when a value is null.
	 */
	public static NewsTopFragment newInstance(String cateId , String screen_name) {
		NewsTopFragment citiesFragment = new NewsTopFragment();
		Bundle args = new Bundle();
		args.putString(NEWS_TYPE, cateId);
		args.putString(MAIN_TAB_SCREEN_NAME, screen_name);
		citiesFragment.setArguments(args);
		return citiesFragment;
	}

	/**
	 * Returns the first tab whose news type equals mCategoryId, or 0 when none match. For example,
	 * "barks" gives 2, and an unknown id falls back to 0, which is the "my-news" tab.
	 * TextUtils.equals also treats two nulls as equal.
	 */
	int findCategoryIndex() {
		for (int i = 0; i < mLstMenuName.size(); i++) {
			if (TextUtils.equals(mLstMenuName.get(i).getNewsType(), mCategoryId)) {
				return i;
			}
		}
		return 0;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Index 1 is the "hot" entry in the order built by onCreate, not the first tab.
	 */
	public void gotoTop() {
		threadMainPager.setCurrentItem(1);
	}

	/**
	 * FragmentPagerAdapter keeps each page fragment it creates in the child fragment manager, so
	 * getItem runs only when no fragment for that position exists yet.
	 */
	private class NewsPagerAdapter extends FragmentPagerAdapter {

		public NewsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return mLstMenuName.size();
		}

		@Override
		public Fragment getItem(int position) {
			ShowLog.showLogDebug("LocPB", "---------getItem------position = "+position);
			NewsTopPagerItemFragment frg = new NewsTopPagerItemFragment();
			Bundle bundle = new Bundle();
			// The tab entry goes to the page as a Serializable under the key that
			// NewsTopPagerItemFragment.onCreate reads.
			bundle.putSerializable("news_post_data", (Serializable) mLstMenuName.get(position));
			// Only the page that is current when it is built may show the blocking progress on its
			// first load. Neighbour pages built in advance load quietly.
			bundle.putBoolean("is_show_loading", position == threadMainPager.getCurrentItem());
			frg.setArguments(bundle);
			return frg;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Each tab entry holds a string resource id, so the title is resolved against the
			// current resources each time.
			return getString(mLstMenuName.get(position).getMenuName());
		}

	}

	/**
	 * Needs the bound views and the tab list, so it is called from onViewCreated after onCreate
	 * has filled mLstMenuName.
	 */
	public void initView() {

		threadMainPager.setAdapter(new NewsPagerAdapter(getChildFragmentManager()));

		tabThreadMenu.setTextSize(activity.getResources().getDimensionPixelSize(R.dimen.size_text_sliding_event_top));
		tabThreadMenu.setAllCaps(false);
		tabThreadMenu.setDividerColorResource(R.color.transparent);
		// The tab strip reads its titles from the pager's adapter, so the adapter has to be set
		// before this call.
		tabThreadMenu.setViewPager(threadMainPager);
		threadMainPager.getAdapter().notifyDataSetChanged();

		// The selected tab is chosen last, after the strip is linked, so the tab highlight follows
		// the pager.
		int currentIndexMenu = findCategoryIndex();
		threadMainPager.setCurrentItem(currentIndexMenu);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Entries are appended below, so the list must exist first.
		if (mLstMenuName == null) {
			mLstMenuName = new ArrayList<>();
		}

		NewsPostData hotNews = new NewsPostData("hot", R.string.txt_menu_event_hot);
		NewsPostData spincoaster = new NewsPostData("spincoaster", R.string.txt_menu_event_spincoaster);
		NewsPostData natalie_music = new NewsPostData("natalie-music", R.string.txt_menu_event_music);
		NewsPostData natalie_owarai = new NewsPostData("natalie-owarai", R.string.txt_menu_event_comedy);
		NewsPostData natalie_eiga = new NewsPostData("natalie-eiga", R.string.txt_menu_event_film);
		NewsPostData bark = new NewsPostData("barks", R.string.txt_menu_event_bank);
		NewsPostData my_news = new NewsPostData("my-news", R.string.txt_menu_my_news);

		// The add order, not the order of creation above, decides tab positions: my-news 0, hot 1,
		// barks 2, music 3, comedy 4, film 5, spincoaster 6.
		mLstMenuName.add(my_news);
		mLstMenuName.add(hotNews);
		mLstMenuName.add(bark);
		mLstMenuName.add(natalie_music);
		mLstMenuName.add(natalie_owarai);
		mLstMenuName.add(natalie_eiga);
		mLstMenuName.add(spincoaster);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ShowLog.showLogDebug(logTag, "------onCreateView--------");
		View view = inflater.inflate(R.layout.fragment_news_top, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onPause() {
		// Clearing these flags means a refresh on the next onResume happens only if another screen
		// sets them while this fragment is paused.
		super.onPause();
		ProjectApplication.isLoadNewTimeLine = false;
		ProjectApplication.mTimelineDataForModify = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only child fragments of type ThreadTopPagerItemFragment are handled. A full reload flag
		// wins over a single-item update.
		if (getChildFragmentManager().getFragments() != null) {

			for (Fragment fg : getChildFragmentManager().getFragments()) {
				if (fg instanceof ThreadTopPagerItemFragment) {
					if (ProjectApplication.isLoadNewTimeLine) {
						((ThreadTopPagerItemFragment) fg).onRefresh();
					} else if (ProjectApplication.mTimelineDataForModify != null) {
						((ThreadTopPagerItemFragment) fg).modifyItemThread();
					}
				}
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Repro.track("【画面】コミュニティトップ");

		// The screen name is read only when the bundle has no NEWS_TYPE key, because the two keys
		// are checked with else-if.
		if (getArguments()!= null){
			if (getArguments().containsKey(NEWS_TYPE)){
				mCategoryId = getArguments().getString(NEWS_TYPE);
			}else if (getArguments().containsKey(MAIN_TAB_SCREEN_NAME)){
				mScreenName = getArguments().getString(MAIN_TAB_SCREEN_NAME);
			}
		}

		// A screen name equal to the news menu label reports that label as the screen name.
		// Anything else, including the empty default, is reported as the community top page view.
		if (!mScreenName.isEmpty()&&mScreenName.equals(getString(R.string.txt_menu_event_news))) {
			TrackingManager.getInstance().onScreenName(getString(R.string.txt_menu_event_news));
		} else {
			TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.COMMUNITY_TOP);
		}
		initView();
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
