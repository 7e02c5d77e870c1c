/*
 * Shows one page of a home list in a RecyclerView with swipe-to-refresh, and routes adapter clicks
 * to activities, back-stack fragments or a share dialog. All fetching goes through loadData, which
 * does nothing in this class; first view creation, refresh and scrolling to the bottom each call
 * it with different arguments. A like-status broadcast receiver lives from onCreate to onDestroy
 * and patches items in the adapter. An edited item can arrive as an activity result or through
 * ProjectApplication.mHomeDataForModify. It waits in modifiedData until an adapter exists to apply
 * it.
 */
package jp.co.brimeren.amiple.event_fragments;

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

import jp.co.brimeren.amiple.EventActivity;
import jp.co.brimeren.amiple.EventDetailActivity;
import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectActivity;
import jp.co.brimeren.amiple.adapter.HomePagerItemAdapter;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dialog.DialogShare;
import jp.co.brimeren.amiple.friend_fragments.FriendListSearchFragment;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.HomeData;
import jp.co.brimeren.amiple.utils.ShowLog;

public class HomePagerItemFragment extends AbstractFragment implements SwipeRefreshLayout.OnRefreshListener,
        HomePagerItemAdapter.ItemClickListener, RecyclerScrollListener.OnScrollListener {
    @BindView(R.id.rvLstActivity)
    RecyclerView mRVLstEvent;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Home Menu pager adapter
     */
    protected HomePagerItemAdapter adapter;

    /**
     * Holds an edited item until the adapter can apply it. Each place that applies it then sets it
     * back to null, so it is applied once.
     */
    protected HomeData modifiedData = null;
    /**
     * Using from subclass. mean is when true show first loading dialog, otherwise.
     */
    protected boolean showLoading;

    /**
     * Acts only on intents that carry both "like" and "id". good_count and good_id are passed
     * through even if absent, in which case getStringExtra yields null.
     */
    private BroadcastReceiver brLikeStatus = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("like") && intent.hasExtra("id")) {
                String event_id = intent.getStringExtra("id");
                String good_count = intent.getStringExtra("good_count");
                String good_id = intent.getStringExtra("good_id");
                boolean like = intent.getBooleanExtra("like", false);

                // The broadcast can arrive before onViewCreated has built the adapter, so it is
                // ignored until then.
                if (adapter != null) {
                    adapter.updateLike(event_id, like, good_count, good_id);
                }
            }
        }
    };

    /**
     * Create single fragment instance.
     *
     * @return new fragment holding the given arguments
     */
    public static HomePagerItemFragment getInstance(Bundle bundle) {
        // The bundle may carry "is_show_loading", which onCreate reads.
        HomePagerItemFragment fragment = new HomePagerItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Load data into view.
     *
     * @param loadMoreData     Lastest event item when loading more data.
     * @param isShowLoading    true if it call from code and when first time.
     *                         false if it call from refresh layout or pull up (loadmore function)
     * @param offset_date_home offset id of the home list
     */
    protected void loadData(HomeData loadMoreData, boolean isShowLoading, int offset_date_home) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only request code 124 with RESULT_OK and a non-null intent is handled. The item is
        // stored, not applied, and onViewCreated applies it if the adapter already exists.
        if (requestCode == 124 && activity.RESULT_OK == resultCode && intent != null) {
            modifiedData = (HomeData) intent.getSerializableExtra("event_data");
        }
    }

    @Override
    public void onClickEventInfo(String id) {
        Intent intent = new Intent(activity, EventDetailActivity.class);
        intent.putExtra("event_id", id);
        // Passes the adapter's over-date display setting on, so the detail screen can follow the
        // same choice.
        intent.putExtra("is_show_over_date", adapter.isShowEventOverDate());
        activity.startActivity(intent);
    }

    @Override
    public void onClickGotoCurious(String date, String userId) {
        // HomeCurious builds its request from userId and date, so both are set before it is added
        // to the back stack.
        HomeCurious homeCurious = new HomeCurious();
        homeCurious.setUserId(userId);
        homeCurious.setDate(date);
        addToBackStack(R.id.eventContainer, homeCurious);
    }

    @Override
    public void onClickGotoFindUser() {
        FriendListSearchFragment mFriendListSearchFragment = new FriendListSearchFragment();
        mFriendListSearchFragment.setHasBtnBack(true);
        addToBackStack(R.id.eventContainer, mFriendListSearchFragment);
    }

    @Override
    public void onClickShareSNS(String eventName, String mUrl) {
        DialogShare dialogShare = new DialogShare(activity, eventName, mUrl);
        dialogShare.setIsShowReport(false);
        dialogShare.show();
    }

    @Override
    public void onClickToHomePost() {
        Intent intent = new Intent(activity, EventActivity.class);
        intent.putExtra("type_event_screen", EventActivity.TYPE_MIND_POST);
        activity.startActivity(intent);
    }

    @Override
    public void onClickToMouthInfo(String mouth_id) {
        EventDetailCommentFragment commentFragment = new EventDetailCommentFragment();
        // Targets this fragment with request code 120, so results come back here.
        commentFragment.setTargetFragment(this, 120);
        Bundle b = new Bundle();
        // Concatenating with "" turns a null id into the string "null" instead of storing null.
        b.putString("mouth_id", "" + mouth_id);
        commentFragment.setArguments(b);
        addToBackStack(R.id.eventContainer, commentFragment);
    }

    @Override
    public void onClickToProfile(String userId) {
        // isWaiting is set before the profile activity starts, so extra taps meanwhile do not open
        // more screens. This class never clears it.
        if (isWaiting) {
            return;
        }
        isWaiting = true;

        Intent intent = new Intent(activity, MyPageActivity.class);
        intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
        intent.putExtra("user_id_view", userId);
        activity.startActivity(intent);
    }

    @Override
    public void onClickToThreadInfo(String timeline_id) {
        Intent intent = new Intent(activity, SelectActivity.class);
        intent.putExtra("type_select_screen", SelectActivity.TYPE_TIMELINE_DETAIL);
        intent.putExtra("timeline_id", timeline_id);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, not tied to the view. Like updates
        // therefore keep reaching the adapter while the view is torn down on the back stack.
        activity.registerReceiver(brLikeStatus, new IntentFilter("br_like_event"));

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to false, and showLoading also stays false when no arguments were given.
            showLoading = getArguments().getBoolean("is_show_loading", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_event_pager_item, container, false);
        // Binding fills mRVLstEvent and mRefreshLayout, and onViewCreated needs both.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(brLikeStatus);
    }

    @Override
    public void onLoadMore() {
        ShowLog.showLogDebug("LocPB", "---------onLoadMore-----------");

        // Scroll down. Load more
        if (adapter.isHasNext()) {
            // Continues from the last item and the adapter's offset, and only when the last
            // response said more data exists.
            loadData(adapter.getLastItem(), false, adapter.getOffsetId());
        }
    }

    @Override
    public void onRefresh() {
        // Clears the global pending edit so that onResume does not apply a stale item over freshly
        // loaded data. Offset 0 restarts from the top.
        ProjectApplication.mHomeDataForModify = null;
        loadData(null, false, 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // modify local item
        if (ProjectApplication.mHomeDataForModify != null) {
            modifiedData = ProjectApplication.mHomeDataForModify;
            if (adapter != null) {
                adapter.setModifyItemData(modifiedData);
                modifiedData = null;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter outlives view recreation. Only the first view creation builds it and loads
        // data with the loading indicator, while later ones just apply any pending edit.
        if (adapter == null) {
            adapter = new HomePagerItemAdapter(activity);
            adapter.enableLoadMore(true);
            adapter.setItemClickListener(this);

            // Fetch data
            loadData(null, true, adapter.getOffsetId());

        } else if (modifiedData != null) {
            adapter.setModifyItemData(modifiedData);
            modifiedData = null;
        }

        // Setup list
        final LinearLayoutManager llm = new LinearLayoutManager(activity);
        // A new layout manager is needed for each view, because a RecyclerView cannot share one
        // with a previous view.
        mRVLstEvent.setLayoutManager(llm);
        mRVLstEvent.setAdapter(adapter);
        // The scroll listener calls onLoadMore when the list nears its end.
        mRVLstEvent.setOnScrollListener(
                new RecyclerScrollListener.Builder()
                        .isLoadMore(true)
                        .setLoadMoreListener(this)
                        .build());
        mRefreshLayout.setOnRefreshListener(this);
    }
}
