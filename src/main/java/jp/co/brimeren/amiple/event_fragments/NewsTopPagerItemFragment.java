/*
 * Shows one tab's news list as a pull-to-refresh, load-more RecyclerView fed by the NEWS API.
 * fetchNews sends a GET with a page size and the tab's news type, and sends offset_id only for
 * follow-up pages. Its handler replaces or appends the items, stores the next offset and has-next
 * flag, and toggles an empty-state text. The adapter is kept across view re-creation, so data
 * loaded once survives a rebuilt view. Single-item changes arrive through the static
 * ProjectApplication.mNewsDataForModify field, which onResume consumes.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.NewsPagerItemAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.NewsPostData;
import jp.co.brimeren.amiple.model.api_model.NewsData;
import jp.co.brimeren.amiple.model.api_model.NewsModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.ShowLog;

public class NewsTopPagerItemFragment extends AbstractFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerScrollListener.OnScrollListener {

	@BindView(R.id.rvLstThread)
	RecyclerView rvLstThread;

	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout mRefreshLayout;

	@BindView(R.id.txtError)
	TextView mTvError;

	private NewsPostData mPostData;
	protected boolean showLoading;
	protected NewsPagerItemAdapter adapter;
	/**
	 * Holds a modified item taken from ProjectApplication while no adapter exists yet;
	 * onViewCreated applies it once the adapter is there.
	 */
	protected NewsData pendingModifyData = null;

	private NewsSocialController mNewsController = null;

	/**
	 * lastData picks the mode. With null the first page is requested and replaces the list, and
	 * otherwise the saved offset is sent and the results are appended. Progress shows only when
	 * both the argument and the page's is_show_loading flag are true.
	 */
	protected void fetchNews(final NewsData lastData, boolean showProgress,
	                         int offsetId) {
		if (adapter == null)
			return;

		HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
			@Override
			public void onPostFailure(String url, String errMess) {
				// The spinner is stopped before the isAdded check, so it stops even if the
				// fragment has already been detached.
				mRefreshLayout.setRefreshing(false);
				if (!isAdded()) return;
				// The empty-state text appears only for the "my news" tab with no items. Tabs are
				// told apart by comparing their resolved titles.
				if (adapter.getItemCount() == 0 && getString(mPostData.getMenuName())
						                                   .equals(getString(R.string.txt_menu_my_news))) {
					mTvError.setVisibility(View.VISIBLE);
					rvLstThread.setVisibility(View.GONE);
				} else {
					mTvError.setVisibility(View.GONE);
					rvLstThread.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPostSuccess(String url, String resultPost) {

				NewsModel result = new BaseParcer().jsonParse(new NewsModel(), resultPost);
				// The next offset is saved before the items, so a later load-more sends the value
				// from this response.
				adapter.setOffsetId(result.getOffsetId());
				if (result.getData() != null) {
					if (lastData == null) {
						adapter.setData(new ArrayList<>(Arrays.asList(result.getData())), false);
					} else {
						adapter.loadMore(new ArrayList<>(Arrays.asList(result.getData())));
					}
				}

				if (isAdded()) {
					if (adapter.getItemCount() == 0 && getString(mPostData.getMenuName())
							                                   .equals(getString(R.string.txt_menu_my_news))) {
						mTvError.setVisibility(View.VISIBLE);
						rvLstThread.setVisibility(View.GONE);
					} else {
						mTvError.setVisibility(View.GONE);
						rvLstThread.setVisibility(View.VISIBLE);
					}
				}


				// Set after the views are updated; onLoadMore reads it to decide whether another
				// page may be requested.
				adapter.setIsHasNext(result.isHasNext());

				mRefreshLayout.setRefreshing(false);
			}
		};

		HttpTask httpGetAuthTask = new HttpTask(activity, handler, showLoading && showProgress, HttpTask.MethodTask.GET);
		// Each request asks for 15 items.
		httpGetAuthTask.addParam("limit", 15L);
		httpGetAuthTask.addParam("type", mPostData.getNewsType());

		if (lastData != null) httpGetAuthTask.addParam("offset_id", adapter.getOffsetId());
		httpGetAuthTask.execute(Constant.API_URL.NEWS);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments()!=null){
			// Both values come from NewsTopFragment's adapter.getItem. Without arguments mPostData
			// stays null, and the menu lookups below would fail.
			mPostData = (NewsPostData) getArguments().getSerializable("news_post_data");
			showLoading = getArguments().getBoolean("is_show_loading", false);
		}

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_news_pager_item, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onLoadMore() {
		ShowLog.showLogDebug("LocPB", "---------onLoadMore-----------");
		// Nothing is requested once the server reports no further page.
		if (adapter.isHasNext()) {
			fetchNews(adapter.getLastItem(), false, adapter.getOffsetId());
		}
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh reloads from the first page, because a null lastData means no
		// offset_id is sent.
		fetchNews(null, false, adapter.getOffsetId());
	}


	@Override
	public void onResume() {
		super.onResume();

		// The global item is cleared only once an adapter has applied it. Without an adapter it is
		// parked in pendingModifyData.
		if (ProjectApplication.mNewsDataForModify != null) {
			pendingModifyData = ProjectApplication.mNewsDataForModify;
			if (adapter != null) {
				adapter.setModifyItemData(pendingModifyData);
				ProjectApplication.mNewsDataForModify = null;
				pendingModifyData = null;
			}
		}

		mTvError.setGravity(Gravity.LEFT);
		// This assumes onViewCreated has already run, which creates the adapter.
		if (adapter.getItemCount() == 0 && getString(mPostData.getMenuName())
				                                   .equals(getString(R.string.txt_menu_my_news))) {
			mTvError.setVisibility(View.VISIBLE);
			rvLstThread.setVisibility(View.GONE);
		} else {
			mTvError.setVisibility(View.GONE);
			rvLstThread.setVisibility(View.VISIBLE);
		}

		// Neighbouring pages are resumed too, so only the page the user sees reports its screen
		// name.
		if (getUserVisibleHint()){
			TrackingManager.getInstance().onScreenName(getString(mPostData.getMenuName()));
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A new controller is made for each view, while an adapter kept from an earlier view keeps
		// the controller it was given when first built.
		mNewsController = new NewsSocialController(activity);

		// The first view creates the adapter and starts the first load with progress allowed. A
		// re-created view reuses the adapter and its items without fetching again.
		if (adapter == null) {
			adapter = new NewsPagerItemAdapter(activity);
			adapter.enableLoadMore(true);
			adapter.setNewsController(mNewsController);
			fetchNews(null, true, adapter.getOffsetId());
		} else if (pendingModifyData != null) {
			adapter.setModifyItemData(pendingModifyData);
			pendingModifyData = null;
		}

		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		rvLstThread.setLayoutManager(layoutManager);
		rvLstThread.setAdapter(adapter);

		rvLstThread.setOnScrollListener(new RecyclerScrollListener.Builder().isLoadMore(true).setLoadMoreListener(this).build());
		mRefreshLayout.setOnRefreshListener(this);

		if (adapter.getItemCount() == 0 && getString(mPostData.getMenuName())
				                                   .equals(getString(R.string.txt_menu_my_news))) {
			mTvError.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onDestroyView() {
		// Detaching the adapter lets the old RecyclerView go while the adapter lives on in the
		// field.
		rvLstThread.setAdapter(null);
		super.onDestroyView();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Pager pages stay resumed while swiped out of view, so onResume is replayed when a page
		// becomes visible. This updates the tracking and any pending item change.
		if (isVisibleToUser && isResumed()) {
			onResume();
		}
	}

}
