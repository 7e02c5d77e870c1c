/*
 * Shows a paged list of event comments written by one user: the signed-in user (type 0) or another
 * user passed in the arguments (type 1). onCreate reads the screen type and the viewed user.
 * onViewCreated builds the adapter once and asks for the first page, and getMouthUser fetches
 * pages of 15, keyed by the last item, that replace or extend the adapter data. Scrolling to the
 * end loads the next page while the adapter reports more, and pull-to-refresh reloads from the
 * start. Item callbacks push edit, detail, event or profile fragments onto the back stack, and on
 * the friend view the title bar button opens a report dialog whose result updates the viewed
 * user's flags.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.app.Activity;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.EventListCommentAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogReportUser;
import jp.co.brimeren.amiple.event_fragments.EventDetailCommentFragment;
import jp.co.brimeren.amiple.event_fragments.EventListCommentFragment;
import jp.co.brimeren.amiple.event_fragments.PostHomeMindFragment;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.MainPageMyPageFragment;
import jp.co.brimeren.amiple.model.api_model.EventDataSimple;
import jp.co.brimeren.amiple.model.api_model.MouthData;
import jp.co.brimeren.amiple.model.api_model.MouthModel;
import jp.co.brimeren.amiple.model.api_model.UserDetailModel;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.Utility;

public class MyPageReviewCommentFragment extends AbstractFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        EventListCommentAdapter.OnListCommentItemListener, DialogReportUser.OnReportListener {
    @BindView(R.id.rvComment)
    RecyclerView mRVComment;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * 0 means the signed-in user's own comments and 1 another user's; it picks the request URL,
     * whether items are editable and whether the title bar shows the report button.
     */
    private int mTypeScreen = 0;
    /**
     * Viewed user from the "user_data_view" argument; the type 1 paths read it, while type 0 uses
     * "self" and the stored user id instead.
     */
    private UserDetailModel mUserModelView = null;
    /**
     * Kept across view recreation so that returning to this fragment reuses the loaded data;
     * onActivityResult sets it back to null after an edit or detail screen returns RESULT_OK,
     * which forces a fresh load.
     */
    private EventListCommentAdapter mAdapter = null;

    /**
     * A null pLastItem requests the first page and replaces the adapter data; otherwise that
     * item's id and update date are sent as the offset and the results are appended.
     * pIsShowLoading is false for pull-to-refresh, where the swipe spinner already shows progress.
     */
    private void getMouthUser(final MouthData pLastItem, boolean pIsShowLoading) {
        HttpTask.HttpHandler lHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String requestedUrl, String result) {
                // Stop the swipe spinner even on failure so the list can be pulled again; the
                // adapter data stays as it was.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPostSuccess(String requestedUrl, String result) {
                MouthModel lModel = new BaseParcer().jsonParse(new MouthModel(), result);
                if (pLastItem == null) {
                    ArrayList<MouthData> lListMouth = new ArrayList<>(Arrays.asList(lModel.getMouthData()));
                    // An empty first page gets one placeholder item titled "no_comment", so the
                    // adapter still has a row to show.
                    if (lListMouth.size() <= 0) {
                        MouthData mouthData = new MouthData();
                        mouthData.setMouthTitle("no_comment");
                        lListMouth.add(mouthData);
                    }
                    mAdapter.setData(lListMouth);
                } else {
                    // Later pages are appended; an empty later page adds nothing.
                    mAdapter.loadMore(new ArrayList<>(Arrays.asList(lModel.getMouthData())));
                }
                // The server's has-next flag gates onLoadMore, so paging stops once it comes back
                // false.
                mAdapter.setIsHasNext(lModel.isHasNext());
                mRefreshLayout.setRefreshing(false);
            }
        };
        HttpTask lHttpTask = new HttpTask(activity, lHandler, pIsShowLoading, HttpTask.MethodTask.GET);
        // Page size is 15; with pLastItem set, for example id 42 and its update date, the request
        // is keyed by that item.
        lHttpTask.addParam("limit", 15L);
        if (pLastItem != null) {
            lHttpTask.addParam("offset_id", pLastItem.getEventMouthId());
            lHttpTask.addParam("offset_date", pLastItem.getUpdateDate());
        }
        // Type 1 puts the viewed user's id into the USER_MOUTH format, and any other type puts
        // "self".
        String url = (mTypeScreen == 1) ? String.format(Constant.API_URL.USER_MOUTH, mUserModelView.mUserId) : String.format(Constant.API_URL.USER_MOUTH, "self");
        lHttpTask.execute(url);
    }

    @Override
    public void OnEditComment(MouthData pMouthData) {
        PostHomeMindFragment lPostHomeMindFragment = new PostHomeMindFragment();
        // Request code 120 is the one onActivityResult checks in order to drop the adapter when
        // the child screen finishes with RESULT_OK.
        lPostHomeMindFragment.setTargetFragment(this, 120);
        Bundle lBundle = new Bundle();
        lBundle.putString("mouth_id", "" + pMouthData.getEventMouthId());
        EventDataSimple lEventDataSimple = new EventDataSimple();
        lEventDataSimple.setEvent_id("" + pMouthData.getEventId());
        lEventDataSimple.setEvent_name(pMouthData.getEventTitle());
        lPostHomeMindFragment.setArguments(lBundle);
        addToBackStack(R.id.MyPageContainer, lPostHomeMindFragment);
    }

    @Override
    public void OnGotoEvent(MouthData pMouthData) {
        EventListCommentFragment lEventListCommentFragment = new EventListCommentFragment();
        Bundle lBundle = new Bundle();
        // Opens the event's comment list in eventContainer, unlike the other screens here, which
        // use MyPageContainer.
        lBundle.putInt("type_comment_screen", EventListCommentFragment.TYPE_EVENT_COMMENT);
        lBundle.putString("event_id", "" + pMouthData.getEventId());
        lBundle.putString("event_name", pMouthData.getEventTitle());
        lEventListCommentFragment.setArguments(lBundle);
        addToBackStack(R.id.eventContainer, lEventListCommentFragment);
    }

    @Override
    public void OnViewAvatar(String pUserId, MouthData pMouthData) {
        // Because && binds before ||, this is true when the avatar belongs to the user whose
        // comments are listed: the stored user_id on type 0, or the viewed user on type 1. In that
        // case it goes back instead of pushing another page for the same person.
        if ((mTypeScreen == 0) && pUserId.equalsIgnoreCase(
                CustomSharedPreferences.getPreferences("user_id", ""))
                || (mTypeScreen == 1) && pUserId.equalsIgnoreCase(mUserModelView.mUserId)) {
            backActivity();
            return;
        }
        MainPageMyPageFragment lMainPageMyPageFragment = new MainPageMyPageFragment();
        Bundle lBundle = new Bundle();
        // Any other user opens as a friend page with the halo flag set to 0.
        lBundle.putInt("type_my_page_screen", MainPageMyPageFragment.TYPE_FRIEND_PAGE);
        lBundle.putString("user_id_view", pUserId);
        lBundle.putInt("halo_trigger_flag", 0);
        lMainPageMyPageFragment.setArguments(lBundle);
        addToBackStack(R.id.MyPageContainer, lMainPageMyPageFragment);
    }

    @Override
    public void OnViewCommentDetail(MouthData pMouthData) {
        EventDetailCommentFragment lEventDetailCommentFragment = new EventDetailCommentFragment();
        lEventDetailCommentFragment.setTargetFragment(this, 120);
        Bundle lBundle = new Bundle();
        lBundle.putString("mouth_id", "" + pMouthData.getEventMouthId());
        lEventDetailCommentFragment.setArguments(lBundle);
        addToBackStack(R.id.MyPageContainer, lEventDetailCommentFragment);
    }

    @Override
    public void initTittleBar() {
        ViewGroup lGroup = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        TextView lTextView = (TextView) lGroup.findViewById(R.id.txtTittle);
        // Own comments hide the right-hand button; the friend view turns it into an icon-only
        // report button that onClick handles.
        if (mTypeScreen == 0) {
            lGroup.findViewById(R.id.btnSkip).setVisibility(View.INVISIBLE);
        } else {
            Button btnSkip = (Button) lGroup.findViewById(R.id.btnSkip);
            btnSkip.setText("");
            btnSkip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_ic_tittle_report_mypage, 0, 0, 0);
        }
        lTextView.setText(R.string.text_tittle_report);
        activity.initTittleBar(lGroup, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
            // With the adapter dropped, the next onViewCreated builds a new one and reloads page
            // one, so changes made in the child screen appear.
            mAdapter = null;
        }
    }

    @Override
    public void onClick(View pV) {
        switch (pV.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.btnSkip:
                // Reached from the friend view, since type 0 hides btnSkip; mUserModelView is the
                // user being reported.
                DialogReportUser mDialogReportUser = new DialogReportUser(activity, this, mUserModelView.mUserId, mUserModelView);
                mDialogReportUser.setDelegate(this);
                mDialogReportUser.show(activity.getSupportFragmentManager(), Utility.ClassTag.TAG_REPORT_DIALOG);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults to 0, the own-comments view, when no type is passed.
            mTypeScreen = getArguments().getInt("type_my_page_screen", 0);
            mUserModelView = (UserDetailModel) getArguments().getSerializable("user_data_view");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View lView = inflater.inflate(R.layout.fragment_my_page_comment, container, false);
        ButterKnife.bind(this, lView);
        return lView;
    }

    @Override
    public void onRefresh() {
        // Reloads from the first page without the blocking loading indicator.
        getMouthUser(null, false);
    }

    @Override
    public void onReportDone(DialogReportUser.REPORT_ID type) {
        // Keeps the local copy of the viewed user in step with the dialog's action; other result
        // types change nothing.
        if (type == DialogReportUser.REPORT_ID.BLOCK) {
            mUserModelView.setBlockFlag(1);
        } else if (type == DialogReportUser.REPORT_ID.UNBLOCK) {
            mUserModelView.setBlockFlag(0);
        } else if (type == DialogReportUser.REPORT_ID.UN_FRIEND) {
            mUserModelView.mFriendFlg = 0;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter and the first request are created once per fragment instance, or again after
        // onActivityResult cleared the adapter. The layout manager, scroll listener and refresh
        // listener are attached on every view creation because the views are new each time.
        if (mAdapter == null) {
            mAdapter = new EventListCommentAdapter(activity, this);
            mAdapter.setEdit(mTypeScreen == 0);
            mAdapter.enableLoadMore(true);
            mAdapter.setTypeScreen(mTypeScreen);
            getMouthUser(null, true);
        }
        LinearLayoutManager lLinearLayoutManager = new LinearLayoutManager(activity);
        mRVComment.setLayoutManager(lLinearLayoutManager);
        RecyclerScrollListener mRecyclerScrollListener =
                new RecyclerScrollListener.Builder()
                        .isLoadMore(true)
                        .setLoadMoreListener(new RecyclerScrollListener.OnScrollListener() {
                            @Override
                            public void onLoadMore() {
                                // getLastItem supplies the offset for the next page; no request is
                                // made when the server reported no further items.
                                if (mAdapter.isHasNext()) {
                                    getMouthUser(mAdapter.getLastItem(), true);
                                }
                            }
                        }).build();
        mRVComment.addOnScrollListener(mRecyclerScrollListener);
        mRVComment.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(this);
    }
}
