/*
 * Shows a pull-to-refresh list of posts from the banner posts endpoint that loads more as it
 * scrolls, fetching fifteen at a time, and sends taps on list items to the event detail, user page
 * or comment detail screens. getMouthEvent is the only loader: onViewCreated calls it for the
 * first page, onRefresh reloads page one, and onLoadMore fetches later pages using the offset id
 * the adapter kept from the previous response. The adapter outlives view recreation, so returning
 * from a child fragment keeps the list unless onActivityResult cleared it. An empty first load
 * greys the title bar and shows an overlay until the overlay is tapped.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.EventDetailActivity;
import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.EventListCommentAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.EventDataSimple;
import jp.co.brimeren.amiple.model.api_model.MouthData;
import jp.co.brimeren.amiple.model.api_model.PostModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;

public class ListPostLastedGoodFragment extends AbstractFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, EventListCommentAdapter.OnListCommentItemListener, RecyclerScrollListener.OnScrollListener {

    /**
     * Values of the "type_comment_screen" argument read in onCreate; any value other than
     * TYPE_EVENT_COMMENT takes the performer branch.
     */
    public static final int TYPE_PERFORMER_COMMENT = 1;
    public static final int TYPE_EVENT_COMMENT = 0;

    @BindView(R.id.rvEventListComment)
    RecyclerView mRvEventListComment;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.layoutInfoNoComment)
    FrameLayout layoutInfoNoComment;

    /**
     * Lives as long as the fragment rather than its view, so loaded rows and paging state survive
     * a trip to a child fragment; null means the next onViewCreated builds and loads a fresh one.
     */
    private EventListCommentAdapter mAdapter;


    /**
     * Custom title bar built in initTittleBar; setShowInfoNoMouth recolours it and mBtnPostMouth,
     * so initTittleBar must have run before that call.
     */
    private ViewGroup mTittleView;
    private TextView mTxtTittle;
    private Button mBtnPostMouth;
    private String mEventId = null;
    private String mEventTittle = null;
    private EventDataSimple mEventData = null;
    private String mPerformerId = null;
    private String mPerformerName = null;
    /**
     * Chooses which pair of argument keys onCreate reads; stays on event comments when no
     * arguments are given.
     */
    private int mTypeScreen = TYPE_EVENT_COMMENT;


    /**
     * Requests up to 15 posts. A null item means the first page, whose rows replace the adapter
     * contents, while a non-null item only marks a follow-up page whose rows are appended.
     * isCheckEmpty shows the empty overlay when the response has no rows, and isEnableProgress is
     * passed on to HttpTask.
     */
    private void getMouthEvent(final MouthData item, final boolean isCheckEmpty, boolean isEnableProgress) {
        HttpTask.HttpHandler mReLoadHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostFailure(String urlString, String e) {
                // Only stops the refresh spinner; the list keeps whatever it showed before.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPostSuccess(String url, String jsonString) {
                PostModel list = new BaseParcer().jsonParse(new PostModel(), jsonString);
                // Stored before the rows are added so the next onLoadMore sends the offset this
                // page returned.
                mAdapter.setOffsetId(list.getOffsetId());
                ArrayList<MouthData> listData = new ArrayList<>(Arrays.asList(list.getMouthData()));
                if (isCheckEmpty &&(listData == null || listData.size() <= 0)) {
                    setShowInfoNoMouth(true);
                }
                if (item == null) {
                    mAdapter.setData(listData);
                } else {
                    mAdapter.loadMore(listData);
                }
                // onLoadMore checks this flag, so a false value stops further page requests.
                mAdapter.setIsHasNext(list.isHasNext());
                mRefreshLayout.setRefreshing(false);
            }
        };
        HttpTask http = new HttpTask(activity, mReLoadHandler, isEnableProgress, HttpTask.MethodTask.GET);
        http.addParam("limit", 15L);

        // Example: the first call sends only limit=15; after a response carrying offset id X,
        // scrolling to the end sends limit=15 and offset_id=X.
        if (item != null) {
            http.addParam("offset_id", mAdapter.getOffsetId());
        }
        String url = Constant.API_URL.POSTS_BANNER;
        http.execute(new String[]{url});
    }

    /**
     * true greys the title bar and post button and shows the overlay; tapping the overlay runs
     * onClick, which calls this with false to restore the normal colours and button background.
     */
    private void setShowInfoNoMouth(boolean isShow) {

        if (isShow) {
            mTittleView.setBackgroundColor(activity.getResources().getColor(R.color.txt_green_default_disable));
            mBtnPostMouth.setBackgroundColor(activity.getResources().getColor(R.color.txt_green_default_disable));
            mBtnPostMouth.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.ic_post_mouth), null, null, null);
            layoutInfoNoComment.setVisibility(View.VISIBLE);
            layoutInfoNoComment.setOnClickListener(this);

        } else {
            mTittleView.setBackgroundColor(activity.getResources().getColor(R.color.txt_green_default));
            mBtnPostMouth.setBackgroundResource(R.drawable.btn_default_android);
            mBtnPostMouth.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.drawable_ic_post), null, null, null);
            layoutInfoNoComment.setVisibility(View.GONE);

        }

    }

    @Override
    public void OnEditComment(MouthData data) {
    }

    @Override
    public void OnGotoEvent(MouthData data) {
        Intent intent = new Intent(activity, EventDetailActivity.class);
        // The numeric event id is sent as a string extra.
        intent.putExtra("event_id", String.valueOf(data.getEventId()));
        activity.startActivity(intent);
    }

    @Override
    public void OnViewAvatar(String userId, MouthData item) {
        Intent intent = new Intent(activity, MyPageActivity.class);
        intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
        intent.putExtra("user_id_view", userId);
        intent.putExtra("halo_trigger_flag", 1);
        // Static fields on the application hold the event for the user page opened with
        // halo_trigger_flag 1; they are written before startActivity.
        ProjectApplication.mEventIdForTriggerHalo = "" + item.getEventId();
        ProjectApplication.mEventNameForTriggerHalo = item.getEventTitle();
        activity.startActivity(intent);

    }


    @Override
    public void OnViewCommentDetail(final MouthData data) {
        EventDetailCommentFragment mEventDetailCommentFragment = new EventDetailCommentFragment();
        // Request code 120 is also used by the post fragment opened from onClick, and
        // onActivityResult handles both the same way.
        mEventDetailCommentFragment.setTargetFragment(this, 120);
        Bundle bundle = new Bundle();
        // The mouth id is sent as a string, next to the event data taken from this fragment's own
        // arguments, which may be null.
        bundle.putString("mouth_id", data.getMouthId() + "");
        bundle.putSerializable("key_get_event_data", mEventData);
        mEventDetailCommentFragment.setArguments(bundle);
        addToBackStack(R.id.eventContainer, mEventDetailCommentFragment);

    }


    @Override
    public void initTittleBar() {
        mTittleView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        mTxtTittle = (TextView) mTittleView.findViewById(R.id.txtTittle);
        Button mBtnBack = (Button) mTittleView.findViewById(R.id.btnBack);
        mBtnBack.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        mBtnPostMouth = (Button) mTittleView.findViewById(R.id.btnSkip);
        // The post button and title text start hidden; setShowInfoNoMouth changes only their
        // colours and drawables, not their visibility.
        mBtnPostMouth.setVisibility(View.GONE);
        mTxtTittle.setVisibility(View.GONE);
        activity.initTittleBar(mTittleView, this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 120:
                // Drop the adapter so the list is reloaded when the view is recreated
                if (resultCode == activity.RESULT_OK) {
                    mAdapter = null;
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // btnBack and btnSkip come from the custom title bar, and layoutInfoNoComment from the
        // empty overlay registered in setShowInfoNoMouth.
        switch (v.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.layoutInfoNoComment:
                setShowInfoNoMouth(false);
                break;
            case R.id.btnSkip:
                EventPostCommentFragment mEventPostCommentFragment = new EventPostCommentFragment();
                mEventPostCommentFragment.setTargetFragment(this, 120);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_get_event_data", mEventData);
                mEventPostCommentFragment.setArguments(bundle);
                addToBackStack(R.id.eventContainer, mEventPostCommentFragment);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only the ids for the selected type are read; the other pair stays null.
            mTypeScreen = getArguments().getInt("type_comment_screen", TYPE_EVENT_COMMENT);
            mEventData = (EventDataSimple) this.getArguments().getSerializable("key_get_event_data");
            if (mTypeScreen == TYPE_EVENT_COMMENT) {
                mEventId = getArguments().getString("event_id", null);
                mEventTittle = getArguments().getString("event_name", null);
            } else {
                mPerformerId = getArguments().getString("performer_id", null);
                mPerformerName = getArguments().getString("performer_name", null);
            }
        }
        // When the arguments supply no event id, including on the performer screen, mEventId falls
        // back to "1".
        if (mEventId == null) {
            mEventId = "1";
        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_event_list_comment, container, false);
        ButterKnife.bind(this, rootView);
        // Consume clicks so they do not reach the views underneath
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return rootView;
    }

    @Override
    public void onLoadMore() {
        // The last item is passed only so getMouthEvent treats the call as a follow-up page; the
        // offset itself is read from the adapter.
        if (mAdapter.isHasNext()) {
            getMouthEvent(mAdapter.getLastItem(), false, false);
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_LIST_MOUTH);
        // Only a new adapter triggers a load; that initial load shows progress and checks for an
        // empty result.
        if (mAdapter == null) {
            mAdapter = new EventListCommentAdapter(activity, this);
            getMouthEvent(null, true, true);
            mAdapter.enableLoadMore(true);
            mAdapter.setTypeItem(2);
        }
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mRvEventListComment.setLayoutManager(mLayoutManager);
        // A listener is attached on every view creation because the RecyclerView is a fresh
        // instance each time.
        RecyclerScrollListener scrollListener = new RecyclerScrollListener.Builder()
                .isLoadMore(true)
                .setLoadMoreListener(this)
                .build();
        mRvEventListComment.addOnScrollListener(scrollListener);
        mRvEventListComment.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Reloads the first page and replaces the rows with no progress dialog and no empty check,
        // so an empty refresh does not show the overlay.
        getMouthEvent(null, false, false);
    }
}
