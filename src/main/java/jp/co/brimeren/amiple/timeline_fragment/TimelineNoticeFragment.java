/*
 * Shows the notice timeline as a paged list that loads fifteen items per request and opens a
 * timeline detail screen when an item is tapped. Every load goes through loadNotices. A null
 * cursor requests the first page and replaces the adapter's data. The adapter's last item as
 * cursor requests the following page and appends it. The first load, swipe refresh, resume,
 * re-showing the fragment and a successful read-all post all restart from the first page.
 * Scrolling to the end asks for more only while the adapter reports a next page, and the adapter
 * outlives the view, so a rebuilt view reuses its items.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectActivity;
import jp.co.brimeren.amiple.adapter.ThreadNoticeAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.MainPageThreadFragment;
import jp.co.brimeren.amiple.model.api_model.ThreadNoticeData;
import jp.co.brimeren.amiple.model.api_model.ThreadNoticeModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;

public class TimelineNoticeFragment extends AbstractFragment
    implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener
             , RecyclerScrollListener.OnScrollListener {
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rvContent) RecyclerView rvContent;
    @BindView(R.id.btn_read_all) Button mReadAll;
    /**
     * Kept across view recreation; it stays null until the first initView, and onResume uses that
     * to tell whether the view has been set up.
     */
    protected ThreadNoticeAdapter noticeAdapter;


    /**
     * Only the first call creates the adapter, wires item taps and starts the first-page load with
     * loading shown; later calls after a view rebuild reuse the same adapter and its items. The
     * layout manager, adapter, scroll listener and click listeners are attached every time because
     * onCreateView inflates new view objects each time.
     */
    private void initView(){
        if (noticeAdapter == null) {
            noticeAdapter = new ThreadNoticeAdapter(activity);
            noticeAdapter.setItemClickListener(new ThreadNoticeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String eventTimelineId) {
                    openTimelineSelect(eventTimelineId);
                }
            });
            noticeAdapter.enableLoadMore(true);
            loadNotices(null, true);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(noticeAdapter);
        rvContent.addOnScrollListener(new RecyclerScrollListener.Builder()
                          .isLoadMore(true)
                          .setLoadMoreListener(this)
                          .build());

        mRefreshLayout.setOnRefreshListener(this);
        mReadAll.setOnClickListener(this);
    }

    /**
     * Arguments are an empty Bundle; nothing in this class reads them.
     */
    public static TimelineNoticeFragment newInstance() {
        TimelineNoticeFragment timelineNoticeFragment = new TimelineNoticeFragment();
        timelineNoticeFragment.setArguments(new Bundle());
        return timelineNoticeFragment;
    }

    /**
     * Passes the tapped item's timeline id to SelectActivity as an extra, together with the screen
     * type for timeline detail.
     */
    protected void openTimelineSelect(String eventTimelineId) {
        Intent intent = new Intent(activity, SelectActivity.class);
        intent.putExtra("type_select_screen", SelectActivity.TYPE_TIMELINE_DETAIL);
        intent.putExtra("timeline_id", eventTimelineId);
        activity.startActivity(intent);
    }

    /**
     * lastNotice selects the mode: null replaces the list with the first page, while a non-null
     * item appends the next page and supplies its good id, comment id and update date as the three
     * offset parameters. isShowLoading is handed straight to HttpTask.
     */
    protected void loadNotices(final ThreadNoticeData lastNotice, boolean isShowLoading) {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String tag, String data) {
                // Each successful load also asks a MainPageThreadFragment parent to fetch the
                // notice count; any other parent, or none, is skipped.
                if (getParentFragment() != null && getParentFragment() instanceof MainPageThreadFragment) {
                    ((MainPageThreadFragment) getParentFragment()).getNoticeTimeLineCount();
                }
                ThreadNoticeModel noticeModel = new BaseParcer().jsonParse(new ThreadNoticeModel(), data);

                // A response without data leaves the list as it is, but the has-next flag and the
                // refresh indicator below are still updated.
                if(noticeModel.getData()!= null) {
                    if (lastNotice == null) {
                        noticeAdapter.setData(new ArrayList<>(Arrays.asList(noticeModel.getData())));
                    } else {
                        noticeAdapter.loadMore(new ArrayList<>(Arrays.asList(noticeModel.getData())));
                    }
                }
                noticeAdapter.setIsHasNext(noticeModel.isHasNext());
                // The spinner is cleared on both success and failure, so a swipe never leaves it
                // running.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPostFailure(String tag, String data) {
                mRefreshLayout.setRefreshing(false);
            }
        };

        HttpTask getRankingTimeline = new HttpTask(activity, handler, isShowLoading, HttpTask.MethodTask.GET);
        // Page size of 15 per request, for both the first page and each following page.
        getRankingTimeline.addParam("limit", 15L);
        if (lastNotice != null) {
            getRankingTimeline.addParam("offset_good", lastNotice.getGoodId());
            getRankingTimeline.addParam("offset_comment", lastNotice.getCommentId());
            getRankingTimeline.addParam("offset_date", lastNotice.getUpdateDate());
        }
        getRankingTimeline.execute(Constant.API_URL.TIMELINE_NOTICE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timeline_notice, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.COMMUNITY_NOTICE);
        initView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again reloads the first page with loading shown; hiding does nothing.
        if (!hidden) {
            loadNotices(null, true);
        }
    }

    @Override
    public void onLoadMore() {
        // No request is made once the last response said there is no next page, so paging stops at
        // the end of the list.
        if (noticeAdapter.isHasNext()) {
            loadNotices(noticeAdapter.getLastItem(), false);
        }
    }

    @Override
    public void onRefresh() {
        // Passes false for isShowLoading; during a swipe the refresh spinner is the visible
        // indicator.
        loadNotices(null, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_read_all) {
            postNotice();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until initView has created the adapter. The spinner is turned on by hand because
        // setRefreshing does not call onRefresh, which is then called directly.
        if (noticeAdapter != null) {
            if (mRefreshLayout!= null) {
                mRefreshLayout.setRefreshing(true);
            }
            onRefresh();
        }

    }
    /**
     * Posts read_all=1 to the same notice endpoint and, on success, reloads the first page; a
     * failure is ignored and the list stays as it is.
     */
    public void postNotice(){
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String requestedUrl, String result) {
                loadNotices(null, false);
            }

            @Override
            public void onPostFailure(String requestedUrl, String result) {

            }
        };

        HttpTask httpTask = new HttpTask(activity, handler, true, HttpTask.MethodTask.POST);
        httpTask.addParam("read_all", 1L);
        httpTask.execute(Constant.API_URL.TIMELINE_NOTICE);
    }
}
