/*
 * Shows a paged, pull-to-refresh list of users from the halo endpoint for the current user and
 * reloads it when the parent asks. InitData, run from onViewCreated, builds the adapter and
 * fetches the first page only when no adapter exists yet, then attaches layout, load-more and
 * refresh handlers to the fresh views. getListUserHaloMe is the single request path, and a null
 * last user marks a first-page request. onResume and onHiddenChanged reload when the parent
 * MainPageMessageFragment's isRefreshHaloMe flag is set, clearing it first.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.repro.android.Repro;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.ListMessageHelloMeAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.MainPageMessageFragment;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.model.api_model.UserModel;
import jp.co.brimeren.amiple.subscription.SubscriptionActivity;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.ShowLog;

public class HaloMessageFragment extends AbstractFragment {
    /**
     * Survives view recreation: InitData builds and loads it only when it is null, so a new view
     * reuses the existing rows.
     */
    private ListMessageHelloMeAdapter mAdapterHelloMe;


    @BindView(R.id.rv_HaloMe)
    RecyclerView mRVHelloMe;
    @BindView(R.id.tv_message_available)
    TextView tvMessageAvailable;
    @BindView(R.id.ll_ads_button)
    LinearLayout llAdsButton;

    @BindView(R.id.swipeRefreshLayoutHaloMe)
    SwipeRefreshLayout mRefreshLayoutHaloMe;

    private void InitData() {
        setMessagesCount();
        // The first fetch happens only together with adapter creation; later runs of InitData send
        // no request.
        if (mAdapterHelloMe == null) {
            mAdapterHelloMe = new ListMessageHelloMeAdapter(activity, this);
            mAdapterHelloMe.enableLoadMore(true);
            getListUserHaloMe(null, true);
        }
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        mRVHelloMe.setLayoutManager(llm);
        mRVHelloMe.setAdapter(mAdapterHelloMe);
        // A new load-more listener is attached to each new view. It requests the page after the
        // adapter's last user while the server has reported more.
        mRVHelloMe.addOnScrollListener(new RecyclerScrollListener.Builder()
                .isLoadMore(true)
                .setLoadMoreListener(new RecyclerScrollListener.OnScrollListener() {
                    @Override
                    public void onLoadMore() {
                        if (mAdapterHelloMe.isHasNext()) {
                            getListUserHaloMe(mAdapterHelloMe.getLastItem(), false);
                        }
                    }
                }).build());
        // Pull-to-refresh fetches the first page without a progress indicator; both response
        // handlers stop the spinner.
        mRefreshLayoutHaloMe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListUserHaloMe(null, false);
            }
        });
    }

    public static HaloMessageFragment newInstance() {
        Bundle args = new Bundle();
        HaloMessageFragment fragment = new HaloMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showHaloMe(boolean willShow) {
        mRefreshLayoutHaloMe.setVisibility(willShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Requests 10 users per call with halo_type 1 and friend_view 1 on the halo URL formatted with
     * self. For later pages the last user's id and update date go as offset_id and offset_date;
     * for example, paging after a first page of 10 passes the tenth user's values.
     */
    public void getListUserHaloMe(final UserData lastUser, boolean isShowProgress) {
        HttpTask.HttpHandler mHttpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String tagAPI, String result) {
                BaseParcer basemodel = new BaseParcer();
                UserModel hmModel = basemodel.jsonParse(new UserModel(), result);
                // Copied into a resizable list. setData is told whether this was a first-page
                // request, meaning one with no lastUser.
                ArrayList<UserData> lstHaloMe = new ArrayList<UserData>(Arrays.asList(hmModel.getmUserData()));
                mAdapterHelloMe.setData(lstHaloMe, lastUser == null);
                mAdapterHelloMe.setIsHasNext(hmModel.isHasNext());

                mRefreshLayoutHaloMe.setRefreshing(false);
                // The null check skips refreshing the parent's halo and group counts when the
                // fragment has no parent fragment.
                if (getParentFragment() != null) {
                    ((MainPageMessageFragment) getParentFragment()).getCountHaloNotView();
                    ((MainPageMessageFragment) getParentFragment()).getCountGroupMessageNotView();
                }
            }

            @Override
            public void onPostFailure(String tagAPI, String error) {
                mRefreshLayoutHaloMe.setRefreshing(false);
            }
        };

        HttpTask mHttpTask = new HttpTask(activity, mHttpHandler, isShowProgress, HttpTask.MethodTask.GET);
        mHttpTask.addParam("limit", 10L);
        mHttpTask.addParam("halo_type", 1L);
        mHttpTask.addParam("friend_view", 1L);
        if (lastUser != null) {
            mHttpTask.addParam("offset_id", lastUser.getUserId());
            mHttpTask.addParam("offset_date", lastUser.getUpdateDate());
        }
        mHttpTask.execute(String.format(Constant.API_URL.USER_HALO, "self"));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ShowLog.showLogDebug(logTag, "------onCreateView--------");
        // Bound here so the fields are ready when onViewCreated runs InitData.
        View rootView = inflater.inflate(R.layout.fragment_list_message_group_halo, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible tracks the same screen event as onViewCreated. Like onResume, it
        // reloads the first page if the parent set isRefreshHaloMe; the flag is cleared before the
        // request, so only one of these paths reloads per setting.
        if (!hidden) {
            Repro.track("【画面】ハローリクエスト");
            if (mAdapterHelloMe != null && ((MainPageMessageFragment) getParentFragment()).isRefreshHaloMe) {
                ((MainPageMessageFragment) getParentFragment()).isRefreshHaloMe = false;
                getListUserHaloMe(null, true);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.CHAT_LIST_HALO);
        Repro.track("【画面】ハローリクエスト");
        InitData();
    }

    @Override
    public void onResume() {
        super.onResume();
        setMessagesCount();
        // The adapter check keeps this from firing before InitData has built the adapter.
        if (mAdapterHelloMe != null && ((MainPageMessageFragment) getParentFragment()).isRefreshHaloMe) {
            ((MainPageMessageFragment) getParentFragment()).isRefreshHaloMe = false;
            getListUserHaloMe(null, true);
        }
    }

    public void setMessagesCount() {
        // Hides only the ad button row; runs on view setup and on every resume.
        llAdsButton.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_get_purchase})
    void onPurchaseClicked() {
        // Passes this fragment and 0, like the group list's purchase entry.
        SubscriptionActivity.onStartActivity(this, 0);
    }
}
