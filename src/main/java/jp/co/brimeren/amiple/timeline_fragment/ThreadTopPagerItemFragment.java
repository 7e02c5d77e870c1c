/*
 * Shows one page of threads in a RecyclerView with pull-to-refresh and paging. The arguments
 * supply the page's TimelinePostData and whether a loading indicator may appear. initView creates
 * the adapter, sends the first request and wires up the click, scroll and refresh listeners.
 * loadThreads sends a GET with a limit of 15 and the page's community type; with no offset model
 * the reply replaces the list, otherwise it is appended, and the adapter's has-next flag gates
 * further paging. ThreadTopFragment calls onRefresh or modifyItemThread on this page when it
 * resumes.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectActivity;
import jp.co.brimeren.amiple.adapter.ThreadPagerItemAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.TimelinePostData;
import jp.co.brimeren.amiple.model.api_model.BannerEventModel;
import jp.co.brimeren.amiple.model.api_model.ThreadModel;
import jp.co.brimeren.amiple.model.api_model.ThreadTopModel;
import jp.co.brimeren.amiple.subscription.SubscriptionActivity;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ItemClickSupport;
import jp.co.brimeren.amiple.utils.ShowLog;

public class ThreadTopPagerItemFragment extends AbstractFragment implements
        SwipeRefreshLayout.OnRefreshListener, ThreadPagerItemAdapter.ActionListener,
        RecyclerScrollListener.OnScrollListener {
    @BindView(R.id.rvLstThread)
    RecyclerView rvLstThread;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Created once per fragment instance; when only the view is rebuilt, the existing adapter and
     * its rows are kept and no new first request is sent.
     */
    protected ThreadPagerItemAdapter adapter;
    private TimelinePostData mPostData;

    /**
     * True only for the page that was current when it was created; combined with withLoading, only
     * that page's first load shows the indicator.
     */
    protected boolean showLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPostData = (TimelinePostData) getArguments().getSerializable("timeline_post_data");
            showLoading = getArguments().getBoolean("is_show_loading", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thread_pager_item, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // While registered, any broadcast with action receiver_subscription makes the list
            // redraw; it is unregistered in onDestroy.
            getActivity().registerReceiver(brSubscription, new IntentFilter("receiver_subscription"));
        }
        initView();
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            getActivity().unregisterReceiver(brSubscription);
        }
        super.onDestroy();
    }

    private void initView() {
        if (adapter == null) {
            adapter = new ThreadPagerItemAdapter(activity, this);
            adapter.enableLoadMore(true);

            // Only the first view creation requests data, and it passes withLoading true so the
            // indicator can appear when showLoading is set.
            loadThreads(null, true);
        }
        if (mPostData != null) {
            int category = mPostData.getCategoryId();
            // The adapter category is -1 for community type 1, 0 for type 2, and the entry's own
            // category id otherwise; for example, type 3 with category 7 gives 7.
            if (mPostData.getCommunityType() == 1) {
                category = -1;
            } else if (mPostData.getCommunityType() == 2) {
                category = 0;
            }
            adapter.setCategory(category);
        }
        adapter.setShowAd(true);

        ItemClickSupport.addTo(rvLstThread).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // Taps on an ad row are ignored; such a row is recognised by the ad view id inside
                // the tapped item.
                if (((ViewGroup) view).findViewById(R.id.aAdAreaWithKeyVal) != null) {
                    return;
                }
                // isWaiting is set by startSelectActivity, so further taps are ignored after one
                // has launched the detail screen.
                if (isWaiting) {
                    return;
                }
                ShowLog.showLogDebug("LocPB", "-----click on item----");
                // The adapter item is looked up at one less than the tapped position; for example,
                // a tap at position 3 opens the thread the adapter returns for position 2.
                startSelectActivity(adapter.getItemByPosition(position - 1));
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rvLstThread.setLayoutManager(linearLayoutManager);
        rvLstThread.setAdapter(adapter);
        RecyclerScrollListener scrollListener = new RecyclerScrollListener.Builder()
                .isLoadMore(true)
                .setLoadMoreListener(this)
                .build();
        rvLstThread.addOnScrollListener(scrollListener);

        mRefreshLayout.setOnRefreshListener(this);
    }

    protected void startSelectActivity(ThreadModel model) {
        // Set before launching so the click listener drops repeated taps.
        isWaiting = true;
        Intent intent = new Intent(activity, SelectActivity.class);
        intent.putExtra("type_select_screen", SelectActivity.TYPE_TIMELINE_DETAIL);
        intent.putExtra("timeline_id", model.getCommunityId());
        activity.startActivity(intent);
    }

    /**
     * A null offsetModel means a fresh first page that replaces the list; otherwise it is the last
     * loaded thread, and its id, date and comment count are sent as offset parameters.
     */
    protected void loadThreads(final ThreadModel offsetModel, boolean withLoading) {
        // Returns without a request when called before initView has created the adapter.
        if (adapter == null) return;
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostFailure(String requestedUrl, String result) {
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPostSuccess(String requestedUrl, String result) {
                // Rows change only when the reply carries data, but the has-next flag and the
                // swipe spinner are updated on every successful reply; a failure only stops the
                // spinner.
                ThreadTopModel model = new BaseParcer().jsonParse(new ThreadTopModel(), result);
                if (model.getData() != null) {
                    if (offsetModel == null) {
                        BannerEventModel bannerModel = new BaseParcer().jsonParse(new BannerEventModel(), CustomSharedPreferences.getPreferences("banner_event"));
                        // The second argument is true only when the cached banner_event preference
                        // parses to a model with at least one banner.
                        adapter.setData(new ArrayList<>(Arrays.asList(model.getData())), bannerModel != null && bannerModel.getDataBanner() != null && bannerModel.getDataBanner().length > 0);
                    } else {
                        adapter.loadMore(new ArrayList<>(Arrays.asList(model.getData())));
                    }
                }
                adapter.setIsHasNext(model.isHasNext());
                mRefreshLayout.setRefreshing(false);
            }
        };
        // The indicator needs both flags, so refresh and load-more, which pass false, never show
        // it.
        HttpTask exe = new HttpTask(activity, handler, showLoading && withLoading, HttpTask.MethodTask.GET);
        exe.addParam("limit", 15L);

        // category_id is sent only for type 3 entries; the other types are identified by
        // community_type alone.
        if (mPostData.getCommunityType() == 3)
            exe.addParam("category_id", mPostData.getCategoryId());
        exe.addParam("community_type", mPostData.getCommunityType());
        if (offsetModel != null) {
            exe.addParam("offset_id", offsetModel.getCommunityId());
            exe.addParam("offset_date", offsetModel.getCreateDate());
            exe.addParam("last_comment_count", offsetModel.getCommentCount());
        }

        exe.execute(Constant.API_URL.TIMELINE);
    }

    /**
     * Hands the modified item stored on ProjectApplication to the adapter; ThreadTopFragment calls
     * this on resume when no reload is requested.
     */
    public void modifyItemThread() {
        if (adapter != null) {
            adapter.setDataForModifyItem(ProjectApplication.mTimelineDataForModify);
        }
    }

    @Override
    public void onBannerClicked() {
        SubscriptionActivity.onStartActivity(this, 0);
    }

    /**
     * Redraws the rows from the adapter's current data; no request is sent.
     */
    private BroadcastReceiver brSubscription = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onLoadMore() {
        // Asks for the next page only while the last reply reported more, using the last adapter
        // item as the offset.
        if (adapter.isHasNext()) {
            loadThreads(adapter.getLastItem(), false);
        }
    }

    @Override
    public void onRefresh() {
        // Swipe refresh and the parent's reload both fetch the first page without the indicator;
        // either response handler stops the spinner.
        loadThreads(null, false);
    }
}
