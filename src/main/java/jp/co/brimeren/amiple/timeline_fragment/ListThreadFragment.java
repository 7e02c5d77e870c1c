/*
 * Lists threads in one of four modes, chosen by the "type_screen_list_thread" argument, and loads
 * them page by page into the inherited adapter. loadThreads receives the last shown item, or null
 * for a fresh list, and the mode picks the endpoint. The collective and simple modes query the
 * thread API by event id, and the user modes query the timeline API by user id. Each successful
 * response replaces or appends the adapter data, records whether more pages exist and stops the
 * refresh spinner. Tapping a thread pushes a ThreadDetailFragment onto the back stack.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.model.api_model.ThreadModel;
import jp.co.brimeren.amiple.model.api_model.ThreadTopModel;

/**
 * スレッド一覧のフラグメント
 */
public class ListThreadFragment extends ThreadTopPagerItemFragment implements
    View.OnClickListener {
    /**
     * Mode values are sent to the server as thread_type or community_type. The value 3 is not
     * defined here; any mode other than 0, 1 or 4 gets the "user good" title and the user query.
     */
    public static final int TYPE_THREAD_COLLECTIVE = 0;
    public static final int TYPE_THREAD_SIMPLE = 1;
    public static final int TYPE_THREAD_USER_GOOD = 2;
    public static final int TYPE_THREAD_USER_CREATE = 4;

    private int mTypeScreen = TYPE_THREAD_COLLECTIVE;
    private String mEventId = "";
    private String mUserId = "";
    /**
     * Cleared only by a successful event-mode response; in user mode it is combined with isFirst
     * to form the HttpTask flag.
     */
    private boolean isFirstLoad = true;

    //タイムラインを読み込み取得
    private void getTimelineFollowEvent(final ThreadModel lastItem, boolean isFirst) {
        // With no event id nothing is requested and the adapter keeps its current data;
        // TextUtils.isEmpty also covers a null id from missing arguments.
        if (TextUtils.isEmpty(mEventId))
            return;
        HttpTask.HttpHandler apiHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String url, String response) {
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPostSuccess(String url, String response) {
                // If the parsed thread array is null the adapter data is left untouched, but the
                // has-next flag is still updated from the response.
                ThreadTopModel threadTopModel = new BaseParcer().jsonParse(new ThreadTopModel(), response);
                //結果取得
                if (threadTopModel.getThreadData() != null) {
                    // A null lastItem means a first page, so the data replaces the list; otherwise
                    // the page is appended to it.
                    if (lastItem == null)
                        adapter.setData(new ArrayList<>(Arrays.asList(threadTopModel.getThreadData())), false);
                    else {
                        adapter.loadMore(new ArrayList<>(Arrays.asList(threadTopModel.getThreadData())));
                    }
                }
                adapter.setIsHasNext(threadTopModel.isHasNext());
                isFirstLoad = false;
                mRefreshLayout.setRefreshing(false);
            }
        };
        //アクセス準備
        HttpTask httpTask = new HttpTask(activity, apiHandler, isFirst, HttpTask.MethodTask.GET);
        // Pages hold 15 items and are keyed by the last item's id and creation date. For example,
        // after 15 threads are shown, the next request sends the 15th thread's community id and
        // create date.
        httpTask.addParam("limit", 15L);
        //共通パラメータ
        httpTask.addParam("thread_type", mTypeScreen);
        httpTask.addParam("event_id", mEventId);

        if (lastItem != null) {
            httpTask.addParam("offset_id", lastItem.getCommunityId());
            httpTask.addParam("offset_date", lastItem.getCreateDate());
        }
        httpTask.execute(Constant.API_URL.THREAD);
    }

    private void getTimelineFollowUser(final ThreadModel lastItem, boolean isFirst) {
        // User mode guards on the adapter rather than on an id, so an empty or null user id is
        // still sent.
        if (adapter == null)
            return;
        HttpTask.HttpHandler apiHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String url, String response) {
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPostSuccess(String url, String response) {
                // Timeline responses are read from getData(), whereas event mode reads
                // getThreadData().
                ThreadTopModel threadTopModel = new BaseParcer().jsonParse(new ThreadTopModel(), response);
                //結果取得
                if (threadTopModel.getData() != null) {
                    if (lastItem == null)
                        adapter.setData(new ArrayList<>(Arrays.asList(threadTopModel.getData())), false);
                    else {
                        adapter.loadMore(new ArrayList<>(Arrays.asList(threadTopModel.getData())));
                    }
                }
                adapter.setIsHasNext(threadTopModel.isHasNext());
                mRefreshLayout.setRefreshing(false);
            }
        };
        //アクセス準備
        HttpTask httpTask = new HttpTask(activity, apiHandler, isFirstLoad && isFirst, HttpTask.MethodTask.GET);
        httpTask.addParam("limit", 15L);
        //共通パラメータ
        httpTask.addParam("community_type", mTypeScreen);
        httpTask.addParam("user_id", mUserId);

        if (lastItem != null) {
            httpTask.addParam("offset_id", lastItem.getCommunityId());
            httpTask.addParam("offset_date", lastItem.getCreateDate());
            // User-mode paging also sends the last item's comment count alongside the id and date.
            httpTask.addParam("last_comment_count", lastItem.getCommentCount());
        }
        httpTask.execute(Constant.API_URL.TIMELINE);
    }

    @Override
    protected void startSelectActivity(ThreadModel item) {
        ThreadDetailFragment threadDetailFragment = new ThreadDetailFragment();
        Bundle bundle = new Bundle();
        // The detail screen receives the community id under the "timeline_id" key.
        bundle.putSerializable("timeline_id", item.getCommunityId());
        threadDetailFragment.setArguments(bundle);
        addToBackStack(containerId, threadDetailFragment);
    }

    @Override
    protected void loadThreads(ThreadModel lastItem, boolean isFirst) {
        // Modes 0 and 1 use the event query; 2, 4 and any other value use the user query.
        if (mTypeScreen == TYPE_THREAD_SIMPLE || mTypeScreen == TYPE_THREAD_COLLECTIVE)
            getTimelineFollowEvent(lastItem, isFirst);
        else
            getTimelineFollowUser(lastItem, isFirst);
    }

    @Override
    protected void initTittleBar() {
        @SuppressLint("InflateParams") ViewGroup layoutTittle = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) layoutTittle.findViewById(R.id.txtTittle);
        View btnSkip = layoutTittle.findViewById(R.id.btnSkip);
        btnSkip.setVisibility(View.GONE);

        int titleId;
        // The title follows the same mode split; unknown modes fall through to the "user good"
        // title.
        if (mTypeScreen == TYPE_THREAD_COLLECTIVE) {
            titleId = R.string.txt_tittle_list_thread_collective;
        } else if (mTypeScreen == TYPE_THREAD_SIMPLE) {
            titleId = R.string.txt_tittle_list_thread_simple;
        } else if (mTypeScreen == TYPE_THREAD_USER_CREATE) {
            titleId = R.string.txt_tittle_list_thread_user_create;
        } else {
            titleId = R.string.txt_tittle_list_thread_user_good;
        }

        txtTittle.setText(titleId);
        activity.initTittleBar(layoutTittle, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back button is handled, and other ids are ignored.
            case R.id.btnBack:
                backActivity();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment keeps the collective mode and empty ids. getString
        // returns null for an absent key, which the isEmpty check in event mode tolerates.
        if (getArguments() != null) {
            mTypeScreen = getArguments().getInt("type_screen_list_thread", TYPE_THREAD_COLLECTIVE);
            mEventId = getArguments().getString("event_id");
            mUserId = getArguments().getString("user_id_view");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ads are switched off in this list once the view, and with it the adapter, exists.
        adapter.setShowAd(false);
    }
}
