/*
 * Shows a pull-to-refresh, endlessly scrolling list of events related to one event, whose id and
 * name arrive in the fragment arguments. onCreate reads those arguments, initTittleBar puts the
 * name in the title bar, and onViewCreated builds the adapter once and requests the first page.
 * getEvent serves every load: a null cursor replaces the list, while the last shown item as cursor
 * appends the next page of 15. Swipe refresh, a scroll to the end and a global reload flag checked
 * in onResume all lead back to getEvent. Tapping an item opens the event detail screen for its id.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.EventDetailActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.EventPagerItemAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.EventData;
import jp.co.brimeren.amiple.model.api_model.EventModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.ShowLog;

public class EventRelationFragment extends AbstractFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, EventPagerItemAdapter.ItemClickListener, RecyclerScrollListener.OnScrollListener {

    @BindView(R.id.rvLstEvent)
    RecyclerView mRVLstEvent;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Kept across view recreation, so returning to this fragment reuses the loaded items instead
     * of fetching again.
     */
    private EventPagerItemAdapter mAdapter;
    /**
     * Read from the "event_id" argument and placed into the related-events URL. It stays null when
     * no arguments are given.
     */
    private String mEventId;
    private String mEventTittle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is shared with the pager item screen and supplies the rvLstEvent and
        // swipeRefreshLayout ids that are bound here.
        View mRoot = inflater.inflate(R.layout.fragment_event_pager_item, container, false);
        ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    /**
     * Returns a new EventRelationFragment that carries the given bundle as its arguments.
     */
    public static EventRelationFragment getInstance(Bundle bundle) {
        EventRelationFragment eventRelationFragment = new EventRelationFragment();
        eventRelationFragment.setArguments(bundle);
        return eventRelationFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, which leaves the title empty and formats the
        // URL with a null id.
        if (getArguments() != null) {
            mEventId = getArguments().getString("event_id");
            mEventTittle = getArguments().getString("event_name");
        }
    }

    @Override
    public void initTittleBar() {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) viewGroup.findViewById(R.id.txtTittle);
        // The skip button from the shared title layout is hidden but still takes up its space,
        // because INVISIBLE is used rather than GONE.
        viewGroup.findViewById(R.id.btnSkip).setVisibility(View.INVISIBLE);
        txtTittle.setText(mEventTittle);
        activity.initTittleBar(viewGroup, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_RELATED_LIST);
        // The adapter is created, and the first page requested, only once per fragment instance.
        // After a view recreation the existing adapter is simply attached to the new RecyclerView.
        if (mAdapter == null) {
            mAdapter = new EventPagerItemAdapter(activity);
            mAdapter.enableLoadMore(true);
            mAdapter.setItemClickListener(this);
            getEvent(null);
        }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        mRVLstEvent.setLayoutManager(layoutManager);
        mRVLstEvent.setAdapter(mAdapter);
        // The scroll listener calls onLoadMore when the list nears its end, which pages forward
        // through getEvent.
        mRVLstEvent.setOnScrollListener(new RecyclerScrollListener.Builder().isLoadMore(true).setLoadMoreListener(this).build());
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * A null lastEvent means a fresh first page that replaces the list. A non-null one is the
     * paging cursor, and its results are appended.
     */
    private void getEvent(final EventData lastEvent) {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String url, String jsonStr) {
                // On failure only the refresh spinner is stopped, and the list keeps whatever it
                // was already showing.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPostSuccess(String url, String jsonStr) {
                // getEventData is turned into a list here, so it must not be null in a successful
                // response.
                EventModel result = new BaseParcer().jsonParse(new EventModel(), jsonStr);
                if (lastEvent == null) {
                    mAdapter.setDataNoneBanner(new ArrayList<>(Arrays.asList(result.getEventData())));
                } else {
                    mAdapter.loadMore(new ArrayList<>(Arrays.asList(result.getEventData())));
                }
                // The hasNext flag from this response decides whether the next onLoadMore sends
                // another request.
                mAdapter.setIsHasNext(result.isHasNext());
                mRefreshLayout.setRefreshing(false);
            }
        };

        // The third argument is the flag that the search screen passes as showLoading, so every
        // load from this fragment shows the loading indicator, including swipe refresh and paging.
        HttpTask httpTask = new HttpTask(activity, handler, true, HttpTask.MethodTask.GET);
        httpTask.addParam("limit", 15L);

        // Paging is keyed on the last item's id plus its update date. For example, if the last row
        // has id 42, the request carries offset_id=42, the row's update date and limit=15.
        if (lastEvent != null) {
            httpTask.addParam("offset_id", lastEvent.getEventId());
            httpTask.addParam("offset_date", lastEvent.getUpdateDate());
        }

        String url = String.format(Constant.API_URL.EVENT_ID_RELATION, mEventId);
        httpTask.execute(url);
    }

    /**************************************************************************
     * Interface listen
     **************************************************************************/

    @Override
    public void onRefresh() {
        // A refresh requests page one again, which replaces the whole list.
        getEvent(null);
    }

    @Override
    public void onLoadMore() {
        ShowLog.showLogDebug("LocPB", "---------onLoadMore-----------");
        // When the last response reported no next page, scrolling to the end sends no request.
        if (mAdapter.isHasNext()) {
            getEvent(mAdapter.getLastItem());
        }
    }

    @Override
    public void onClickEventInfo(String eventId) {
        Intent intent = new Intent(activity, EventDetailActivity.class);
        intent.putExtra("event_id", eventId);
        activity.startActivity(intent);
    }

    /**
     * A tap on a related entry and a tap on the main info both open the detail screen with the
     * same single extra.
     */
    @Override
    public void onClickEventRelated(String eventId) {
        Intent intent = new Intent(activity, EventDetailActivity.class);
        intent.putExtra("event_id", eventId);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's back button is handled, and any other id is ignored.
        switch (view.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared flag is reset before reloading, so one request to reload refreshes this list
        // once even if onResume runs again.
        if (ProjectApplication.isReloadEventTop) {
            ProjectApplication.isReloadEventTop = false;
            getEvent(null);
        }
    }
}
