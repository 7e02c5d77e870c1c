/*
 * Paged two-column grid of the users linked to one event, showing either the curious list or the
 * like list depending on the screen type passed in the arguments. onCreate reads the type, event
 * id and name; onViewCreated builds the adapter once and fires the first page. Pull-to-refresh and
 * scroll-to-end requests go through the same two fetch methods. Each fetch asks for 10 users and,
 * when given the last shown user, pages by that user's id and update date; the response either
 * replaces or extends the adapter's data. Tapping a user opens that user's page.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.EventUserListAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.model.api_model.UserModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.ItemClickSupport;

public class EventUserListFragment extends AbstractFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        RecyclerScrollListener.OnScrollListener {
    // type user favo screen
    public static final int TYPE_MATCHING_USER = 1;
    /**
     * Default screen type; it is also what getInt returns when the argument is missing, since both
     * equal 0.
     */
    public static final int TYPE_CURIOUS_USER = 0;
    @BindView(R.id.rvUserList) RecyclerView rvUserList;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mRefreshLayout;
    private int mTypeScreen = TYPE_CURIOUS_USER;
    private String mEventId;
    private String mEventName;
    /**
     * Kept across view recreation: onViewCreated builds it and fetches the first page only while
     * it is null, so returning to this fragment reuses the loaded list.
     */
    private EventUserListAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_user_list, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void initTittleBar() {
        super.initTittleBar();

        ViewGroup viewGroup =
                (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) viewGroup.findViewById(R.id.txtTittle);
        Button btnSkip = (Button) viewGroup.findViewById(R.id.btnSkip);
        btnSkip.setVisibility(View.INVISIBLE);

        // One of two fixed titles is chosen by the screen type; any type other than
        // TYPE_CURIOUS_USER gets the second text.
        String strTittle = mTypeScreen == TYPE_CURIOUS_USER
                ? "\u3053\u306e\u30a4\u30d9\u30f3\u30c8\u3092\u6c17\u306b\u306a\u308b\u3057\u305f\u4eba"
                : "\u8a98\u3048\u3070\u6765\u3066\u304f\u308c\u308b\u304b\u3082!?";
        txtTittle.setText(strTittle);
        activity.initTittleBar(viewGroup, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults, the curious type and a null event id,
        // and the request URL is then formatted with that null id.
        if (getArguments() != null) {
            mTypeScreen = getArguments().getInt("type_user_list_screen");
            mEventId = getArguments().getString("event_id");
            mEventName = getArguments().getString("event_name");
            // The event id and name are also copied into static fields of ProjectApplication,
            // where they stay until overwritten.
            ProjectApplication.mEventIdForTriggerHalo = mEventId;
            ProjectApplication.mEventNameForTriggerHalo = mEventName;
        }
    }

    /**
     * send request get user curious event
     *
     * @param isRefreshApi call api get new data
     * @param lastUser     last item list in adapter
     */
    private void getEventCurious(final UserData lastUser, boolean isRefreshApi) {
        HttpTask.HttpHandler getUserCurious = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String url, String json) {
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPostSuccess(String url, String json) {
                UserModel user = new BaseParcer().jsonParse(new UserModel(), json);
                if (lastUser == null) {
                    mAdapter.setData(new ArrayList<UserData>(Arrays.asList(user.getUserData())));
                } else {
                    mAdapter.loadMore(new ArrayList<UserData>(Arrays.asList(user.getUserData())));
                }
                mAdapter.setIsHasNext(user.isHasNext());
                mRefreshLayout.setRefreshing(false);
            }
        };

        HttpTask getCuriousTask =
                new HttpTask(activity, getUserCurious, isRefreshApi, HttpTask.MethodTask.GET);
        // Paging cursor is the last shown user's id and update date; for example, after a first
        // page of 10 users, the next call sends limit 10 with the tenth user's id and date.
        getCuriousTask.addParam("limit", 10L);
        if (lastUser != null) {
            getCuriousTask.addParam("offset_id", lastUser.getUserId());
            getCuriousTask.addParam("offset_date", lastUser.getUpdateDate());
        }
        getCuriousTask.execute(
                new String[] { String.format(Constant.API_URL.EVENT_ID_CURIOUS, mEventId) });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_USER_LIST);

        if (mAdapter == null) {
            mAdapter = new EventUserListAdapter(activity);
            mAdapter.enableLoadMore(true);
            if (mTypeScreen == TYPE_CURIOUS_USER) {
                // The first load passes true as the HttpTask flag, while refresh and load-more
                // below pass false.
                getEventCurious(null, true);
            } else {
                getEventLikeUser(null, true);
            }
        }

        int column = 2;
        GridLayoutManager layoutManager = new GridLayoutManager(activity, column);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the progress item (view type -1) spans the full row
                if (mAdapter.getItemViewType(position) != -1) {
                    return 1;
                }
                return 2;
            }
        });
        rvUserList.setLayoutManager(layoutManager);
        rvUserList.setAdapter(mAdapter);

        ItemClickSupport.addTo(rvUserList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position, long id) {
                // The adapter resolves the tapped position to a user id, and that user's page
                // opens as another user's page with halo_trigger_flag set to 1.
                Intent intent = new Intent(activity, MyPageActivity.class);
                intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
                intent.putExtra("user_id_view", mAdapter.getUserIdSelected(position));
                intent.putExtra("halo_trigger_flag", 1);
                startActivity(intent);
            }
        });

        RecyclerScrollListener scrollListener = new RecyclerScrollListener.Builder()
                .isLoadMore(true).setLoadMoreListener(this).build();
        rvUserList.setOnScrollListener(scrollListener);
        mRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onRefresh() {
        // Refresh starts again from the first page by passing a null lastUser, which makes the
        // response replace the list.
        if (mTypeScreen == TYPE_CURIOUS_USER) {
            getEventCurious(null, false);
        } else {
            getEventLikeUser(null, false);
        }
    }

    @Override
    public void onLoadMore() {
        // Without a next page the request is skipped, so scrolling to the end after the last page
        // does nothing.
        if (mAdapter.isHasNext()) {
            if (mTypeScreen == TYPE_CURIOUS_USER) {
                getEventCurious(mAdapter.getLastItem(), false);
            } else {
                getEventLikeUser(mAdapter.getLastItem(), false);
            }
        }
    }

    /**
     * send request get user like event
     *
     * @param isRefreshApi call api get new data
     * @param lastUser     last item list in adapter
     */
    private void getEventLikeUser(final UserData lastUser, boolean isRefreshApi) {
        HttpTask.HttpHandler getUserCurious = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String url, String json) {
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPostSuccess(String url, String json) {
                UserModel user = new BaseParcer().jsonParse(new UserModel(), json);
                if (lastUser == null) {
                    mAdapter.setData(new ArrayList<UserData>(Arrays.asList(user.getUserData())));
                } else {
                    mAdapter.loadMore(new ArrayList<UserData>(Arrays.asList(user.getUserData())));
                }
                mAdapter.setIsHasNext(user.isHasNext());
                mRefreshLayout.setRefreshing(false);

            }
        };

        HttpTask getCuriousTask =
                new HttpTask(activity, getUserCurious, isRefreshApi, HttpTask.MethodTask.GET);
        getCuriousTask.addParam("limit", 10L);
        if (lastUser != null) {
            getCuriousTask.addParam("offset_id", lastUser.getUserId());
            getCuriousTask.addParam("offset_date", lastUser.getUpdateDate());
        }
        getCuriousTask.execute(
                new String[] { String.format(Constant.API_URL.EVENT_ID_LIKE, mEventId) });
    }
}
