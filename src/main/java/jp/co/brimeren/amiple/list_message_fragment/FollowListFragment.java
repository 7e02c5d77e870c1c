/*
 * Shows a paged list of users in a RecyclerView backed by ListHaloAdapter, loaded from the
 * USER_HALO endpoint either for "self" or for a viewed user passed in the arguments. onCreate
 * reads the arguments that decide which of two near-identical request builders getDatas calls
 * (they differ only in halo_type) and whose id goes into the URL. onViewCreated wires the list
 * through InitData, which creates the adapter and makes the first request only when no adapter
 * exists yet. Reaching the end of the list requests the next page, keyed by the adapter's last
 * item. Pull-to-refresh, onResume and onHiddenChanged reload the first page, and each response
 * feeds the adapter and stops the refresh spinner.
 */
package jp.co.brimeren.amiple.list_message_fragment;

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
import jp.co.brimeren.amiple.adapter.ListHaloAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.model.api_model.UserDetailModel;
import jp.co.brimeren.amiple.model.api_model.UserModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.ShowLog;

public class FollowListFragment extends AbstractFragment implements View.OnClickListener {

    protected ListHaloAdapter haloAdapter;
    @BindView(R.id.rv_HaloMe)RecyclerView mRVHelloMe;
    @BindView(R.id.swipeRefreshLayoutHaloMe) SwipeRefreshLayout mRefreshLayoutHaloMe;
    private TextView mTxtTittleScreen = null;
    private Button btnSkip = null;

    /**
     * Defaults to 1, so without a "key_halp_type" argument getDatas takes the follower branch;
     * only the value 0 selects the following request.
     */
    private int type = 1;
    private int isGetFriend = 0;
    /**
     * Only the value 1 makes the request URL use mUserModelView's id; every other value uses
     * "self".
     */
    private int mTypeScreen = 0;
    private UserDetailModel mUserModelView = null;

    /**
     * The arguments bundle is empty, so onCreate keeps the defaults: type 1, mTypeScreen 0 and
     * mUserModelView null.
     */
    public static FollowListFragment newInstance() {
        FollowListFragment fragment = new FollowListFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTypeScreen = getArguments().getInt("type_my_page_screen", 0);
            // Must be present whenever type_my_page_screen is 1, because both request builders
            // read mUserModelView.mUserId in that case.
            mUserModelView = (UserDetailModel) getArguments().getSerializable("user_data_view");
            type = getArguments().getInt("key_halp_type", type);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ShowLog.showLogDebug(logTag, "------onCreateView--------");
        View rootView = inflater.inflate(R.layout.fragment_list_message_group_halo, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Both request callbacks test mRefreshLayoutHaloMe for null because it is cleared here
        // while a request may still be pending.
        mRVHelloMe.setAdapter(null);
        mRVHelloMe = null;
        mRefreshLayoutHaloMe = null;
        super.onDestroyView();
    }

    private void InitData() {
        // The adapter is a field that onDestroyView does not clear, so a recreated view reattaches
        // the already loaded data. Only the layout manager, scroll listener and refresh listener
        // are set up again, with no extra initial request.
        if (haloAdapter == null) {
            haloAdapter = new ListHaloAdapter(activity);
            haloAdapter.enableLoadMore(true);
            getDatas(null, true);
        }
        LinearLayoutManager mLinearLM = new LinearLayoutManager(activity);
        mRVHelloMe.setLayoutManager(mLinearLM);
        mRVHelloMe.setAdapter(haloAdapter);
        RecyclerScrollListener scrollListener = new RecyclerScrollListener.Builder()
                .isLoadMore(true)
                .setLoadMoreListener(new RecyclerScrollListener.OnScrollListener() {
                    @Override
                    public void onLoadMore() {
                        // Paging stops once the adapter reports no next page; otherwise the last
                        // loaded item becomes the cursor whose user id and update date are sent as
                        // offset_id and offset_date.
                        if (haloAdapter.isHasNext()) {
                            getDatas(haloAdapter.getLastItem(), false);
                        }
                    }
                })
                .build();
        mRVHelloMe.addOnScrollListener(scrollListener);
        mRefreshLayoutHaloMe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from the first page with a null cursor. It passes false as the HttpTask
                // loading flag, whereas the InitData and onResume loads pass true.
                getDatas(null, false);
            }
        });
    }

    private void showHaloMe(boolean isShow) {
        mRefreshLayoutHaloMe.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.CHAT_LIST_HALO);
        InitData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden flag is not checked, so both hiding and showing the fragment reload the first
        // page.
        getDatas(null, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated runs before onResume, so on first display this request follows the one
        // already made in InitData.
        getDatas(null, true);
    }

    /**
     * A null cursor means first page; isLoading is passed unchanged to the HttpTask constructor.
     */
    public void getDatas(UserData userDataLastItem, boolean isLoading) {
        if (type == 0) {
            getListUserFollowing(userDataLastItem, isLoading);
        } else {
            getListUserFollower(userDataLastItem, isLoading);
        }
    }

    /**
     * Follower request: halo_type 1, page size 10, friend_view 0, with offset parameters only when
     * a cursor is given.
     */
    public void getListUserFollower(final UserData userDataLastItem, boolean isLoading) {
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String result) {
                UserModel userModel = new BaseParcer().jsonParse(new UserModel(), result);
                // The parsed user array is copied into a raw ArrayList for the adapter.
                ArrayList userData = new ArrayList<>(Arrays.asList(userModel.getmUserData()));
                // The second argument is true exactly when this response answers a first-page
                // request, that is, one with no cursor.
                haloAdapter.setData(userData, userDataLastItem == null);
                haloAdapter.setIsHasNext(userModel.isHasNext());
                if (mRefreshLayoutHaloMe != null) mRefreshLayoutHaloMe.setRefreshing(false);
            }

            @Override
            public void onPostFailure(String url, String result) {
                if (mRefreshLayoutHaloMe != null) mRefreshLayoutHaloMe.setRefreshing(false);
            }
        };
        HttpTask httpTask = new HttpTask(activity, httpHandler, isLoading, HttpTask.MethodTask.GET);
        httpTask.addParam("limit", 10L);
        httpTask.addParam("halo_type", 1L);
        httpTask.addParam("friend_view", 0L);
        if (userDataLastItem != null) {
            httpTask.addParam("offset_id", userDataLastItem.getUserId());
            httpTask.addParam("offset_date", userDataLastItem.getUpdateDate());
        }
        // With mTypeScreen 1, the viewed user's mUserId is formatted into USER_HALO; with any
        // other value the literal "self" is used instead.
        String urlPath = mTypeScreen == 1
                ? String.format(Constant.API_URL.USER_HALO, mUserModelView.mUserId)
                : String.format(Constant.API_URL.USER_HALO, "self");
        httpTask.execute(urlPath);
    }

    /**
     * Same as getListUserFollower, except that halo_type is 0; type 0 in getDatas routes here.
     */
    public void getListUserFollowing(final UserData userDataLastItem, boolean isLoading) {
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String result) {
                UserModel userModel = new BaseParcer().jsonParse(new UserModel(), result);
                ArrayList userData = new ArrayList<>(Arrays.asList(userModel.getmUserData()));
                haloAdapter.setData(userData, userDataLastItem == null);
                haloAdapter.setIsHasNext(userModel.isHasNext());
                if (mRefreshLayoutHaloMe != null) mRefreshLayoutHaloMe.setRefreshing(false);
            }

            @Override
            public void onPostFailure(String url, String result) {
                if (mRefreshLayoutHaloMe != null) mRefreshLayoutHaloMe.setRefreshing(false);
            }
        };
        HttpTask httpTask = new HttpTask(activity, httpHandler, isLoading, HttpTask.MethodTask.GET);
        httpTask.addParam("limit", 10L);
        // This is the only parameter that differs from the follower request.
        httpTask.addParam("halo_type", 0L);
        httpTask.addParam("friend_view", 0L);
        if (userDataLastItem != null) {
            httpTask.addParam("offset_id", userDataLastItem.getUserId());
            httpTask.addParam("offset_date", userDataLastItem.getUpdateDate());
        }
        String urlPath = mTypeScreen == 1
                ? String.format(Constant.API_URL.USER_HALO, mUserModelView.mUserId)
                : String.format(Constant.API_URL.USER_HALO, "self");
        httpTask.execute(urlPath);
    }

    @Override
    public void initTittleBar() {
        // Hides both the title text and the skip button, then hands the bar to the activity with
        // this fragment as click listener, so its back button reaches onClick.
        ViewGroup viewGroup = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        mTxtTittleScreen = (TextView) viewGroup.findViewById(R.id.txtTittle);
        mTxtTittleScreen.setVisibility(View.GONE);
        btnSkip = (Button) viewGroup.findViewById(R.id.btnSkip);
        btnSkip.setVisibility(View.GONE);
        activity.initTittleBar(viewGroup, this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; every other id is ignored.
        switch (v.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            default:
                break;
        }
    }
}
