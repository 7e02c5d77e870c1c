/*
 * Shows the posts for one event as a paged RecyclerView with pull-to-refresh. onCreate reads the
 * event id and related data from the arguments. onViewCreated builds the adapter once and fetches
 * the first page, and the scroll and refresh callbacks later fetch further pages or reload through
 * getMouthEvent. That method's HTTP callback either replaces or appends the adapter data and
 * stores the server's offset id in the adapter for the next page. Taps on the title bar, list
 * items and empty-state panel open the post form, a post's detail or another user's page, or hide
 * the panel.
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

/**
 * Acts as its own refresh, click, list-item and load-more listener, so each callback below is
 * reached through those registrations.
 */
public class EventListPostFragment extends AbstractFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, EventListCommentAdapter.OnListCommentItemListener, RecyclerScrollListener.OnScrollListener {

    /**
     * Values of the "type_comment_screen" argument; any value other than TYPE_EVENT_COMMENT takes
     * the performer branch in onCreate.
     */
    public static final int TYPE_EVENT_COMMENT = 0;
    public static final int TYPE_PERFORMER_COMMENT = 1;

    @BindView(R.id.rvEventListComment)
    RecyclerView mRvEventListComment;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.layoutInfoNoComment)
    FrameLayout layoutInfoNoComment;
    private ViewGroup mTittleView;
    private TextView mTxtTittle;
    private Button mBtnPostMouth;
    private String mEventId = null;
    private String mEventTittle = null;
    private EventDataSimple mEventData = null;
    private String mPerformerId = null;
    private String mPerformerName = null;
    private int mTypeScreen = TYPE_EVENT_COMMENT;

    /**
     * Kept across view recreation; null means the list must be built and fetched again.
     */
    private EventListCommentAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_event_list_comment, container, false);
        ButterKnife.bind(this, v);
        // swallow clicks so they don't reach views underneath
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_LIST_MOUTH);

        // Null on first creation and after onActivityResult clears it; otherwise the existing
        // adapter and its loaded items are reattached without a new request.
        if (mAdapter == null) {
            mAdapter = new EventListCommentAdapter(activity, this);
            // First page: no offset, empty-state panel allowed, progress dialog shown.
            getMouthEvent(null, true, true);
            mAdapter.enableLoadMore(true);
            mAdapter.setTypeItem(2);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRvEventListComment.setLayoutManager(layoutManager);
        // The RecyclerView is new each time the view is created, so this adds one scroll listener
        // per view instance.
        mRvEventListComment.addOnScrollListener(new RecyclerScrollListener.Builder()
                .isLoadMore(true)
                .setLoadMoreListener(this).build());
        mRvEventListComment.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The event id is read in both branches; only the name fields differ by screen type.
            mTypeScreen = getArguments().getInt("type_comment_screen", TYPE_EVENT_COMMENT);
            mEventData = (EventDataSimple) getArguments().getSerializable("key_get_event_data");
            if (mTypeScreen == TYPE_EVENT_COMMENT) {
                mEventId = getArguments().getString("event_id", null);
                mEventTittle = getArguments().getString("event_name", null);
            } else {
                mEventId = getArguments().getString("event_id", null);
                mPerformerId = getArguments().getString("performer_id", null);
                mPerformerName = getArguments().getString("performer_name", null);
            }

        }

        // Falls back to a fixed id so the request in getMouthEvent always carries an event_id.
        if (mEventId == null) mEventId = "1";
    }

    @Override
    public void initTittleBar() {
        // setShowInfoNoMouth dereferences mTittleView and mBtnPostMouth, so this must have run
        // before the first response arrives.
        mTittleView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        mTxtTittle = (TextView) mTittleView.findViewById(R.id.txtTittle);
        Button btnBack = (Button) mTittleView.findViewById(R.id.btnBack);
        btnBack.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        mBtnPostMouth = (Button) mTittleView.findViewById(R.id.btnSkip);
        mBtnPostMouth.setVisibility(View.GONE);
        mTxtTittle.setVisibility(View.GONE);
        // The fragment is passed as listener, and its onClick handles the btnBack and btnSkip ids.
        activity.initTittleBar(mTittleView, this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.btnSkip:
                final EventPostCommentFragment fragment = new EventPostCommentFragment();
                // Request code 120 routes the form's result back to onActivityResult here.
                fragment.setTargetFragment(EventListPostFragment.this, 120);
                Bundle bundleComment = new Bundle();
                bundleComment.putSerializable("key_get_event_data", mEventData);
                fragment.setArguments(bundleComment);
                addToBackStack(R.id.eventContainer, fragment);
                break;
            case R.id.layoutInfoNoComment:
                // The panel is made clickable only when shown, so a tap hides it and restores the
                // normal title bar.
                setShowInfoNoMouth(false);
                break;
            default:
                break;
        }
    }

    /**
     * lastItem only selects the mode: null replaces the list and sends no offset, while non-null
     * appends and sends the offset id that the adapter stored from the previous response.
     * isShowFragment allows the empty-state panel, and isShowDialog goes to HttpTask.
     */
    private void getMouthEvent(final MouthData lastItem, final boolean isShowFragment, final boolean isShowDialog) {
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String tag, String json) {
                BaseParcer parcer = new BaseParcer();
                PostModel baseData = parcer.jsonParse(new PostModel(), json);
                // Every response, first or later, overwrites the stored offset, which the next
                // load-more request sends as offset_id.
                mAdapter.setOffsetId(baseData.getOffsetId());
                ArrayList<MouthData> mouthDatas = new ArrayList<>(Arrays.asList(baseData.getMouthData()));
                // Only the initial load passes isShowFragment as true, so an empty refresh or an
                // empty extra page leaves the panel as it is.
                if (isShowFragment && (mouthDatas == null || mouthDatas.size() <= 0)) {
                    setShowInfoNoMouth(true);
                }
                if (lastItem == null) {
                    mAdapter.setData(mouthDatas);
                } else {
                    mAdapter.loadMore(mouthDatas);
                }
                // onLoadMore checks this flag, so once the server reports no next page, scrolling
                // stops requesting.
                mAdapter.setIsHasNext(baseData.isHasNext());
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPostFailure(String tag, String json) {
                // On failure only the spinner is stopped; the adapter data and offset are left
                // unchanged.
                mRefreshLayout.setRefreshing(false);
            }
        };
        HttpTask task = new HttpTask(activity, httpHandler, isShowDialog, HttpTask.MethodTask.GET);
        // Example: the first call sends limit 15 and event_id. A later scroll sends the same plus
        // the offset id from the last response, and its result is appended.
        task.addParam("limit", 15L);
        task.addParam("event_id", mEventId);
        if (lastItem != null)
            task.addParam("offset_id", mAdapter.getOffsetId());
        task.execute(Constant.API_URL.POSTS_RELATION_EVENT);
    }

    /**
     * true greys the title bar and post button and shows the panel; false restores the default
     * colours and icon and hides the panel.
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
    public void onRefresh() {
        // Reloads from the start with no offset, empty panel or dialog; the result replaces the
        // list.
        getMouthEvent(null, false, false);
    }

    @Override
    public void OnEditComment(MouthData mouthData) {

    }

    @Override
    public void OnViewAvatar(String userId, MouthData mouthData) {
        Intent intent = new Intent(activity, MyPageActivity.class);
        intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
        intent.putExtra("user_id_view", userId);
        intent.putExtra("halo_trigger_flag", 1);
        // The tapped post's event is handed to the next screen through static application fields,
        // alongside the halo flag extra.
        ProjectApplication.mEventIdForTriggerHalo = mouthData.getEventId() + "";
        ProjectApplication.mEventNameForTriggerHalo = mouthData.getEventTitle();
        activity.startActivity(intent);
    }

    @Override
    public void OnViewCommentDetail(MouthData mouthData) {
        EventDetailCommentFragment detailCommentFragment = new EventDetailCommentFragment();
        detailCommentFragment.setTargetFragment(this, 120);
        Bundle bundle = new Bundle();
        // The numeric id is passed as a string, and the event data goes along so the detail screen
        // has the same event.
        bundle.putString("mouth_id", mouthData.getMouthId() + "");
        bundle.putSerializable("key_get_event_data", mEventData);
        detailCommentFragment.setArguments(bundle);
        addToBackStack(R.id.eventContainer, detailCommentFragment);
    }

    @Override
    public void OnGotoEvent(MouthData mouthData) {

    }

    @Override
    public void onLoadMore() {
        // getLastItem is passed only to mark this request as an append; the offset sent comes from
        // the adapter.
        if (mAdapter.isHasNext())
            getMouthEvent(mAdapter.getLastItem(), false, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the post form and the detail screen are opened with target request code 120, so a
        // RESULT_OK from either ends here.
        if (requestCode == 120) {
            if (resultCode == activity.RESULT_OK) {
                // drop the adapter so the list is reloaded when the view is recreated
                mAdapter = null;
            }
        }
    }
}
