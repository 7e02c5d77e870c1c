package jp.co.brimeren.amiple.event_fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.MainPageActivity;
import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogReportUser;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.api_model.HomeData;
import jp.co.brimeren.amiple.model.api_model.HomeModel;
import jp.co.brimeren.amiple.model.api_model.PostModel;
import jp.co.brimeren.amiple.my_page_fragments.OtherProfilePageFragment;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * Home timeline for the signed-in user or another user. Each load sends two requests: an
 * image-only post banner list and the home feed itself.
 */
public class HomeListMyPage extends HomePagerItemFragment implements View.OnClickListener, DialogReportUser.OnReportListener {

    /**
     * Event id given to the placeholder item that is added when the first page is empty.
     */
    public static final String TYPE_EMPTY = "-100";

    public static final int TYPE_MY_PAGE = 0;

    public static final int TYPE_FRIEND = 1;

    /**
     * TYPE_MY_PAGE gets the toolbar with the notify button and the unread notice count. Any other
     * value gets the plain toolbar.
     */
    private int mTypeScreen = 0;

    /**
     * The default "self" selects the bare HOME endpoint with no user segment.
     */
    private String userId = "self";

    TextView noticeCountView;

    /**
     * Set in onResume so that a refresh started from onResume shows the loading dialog. Every
     * refresh clears it, so pull-to-refresh runs without the dialog.
     */
    private boolean isResumeApp = false;

    public static HomeListMyPage newInstance() {
        HomeListMyPage fragment = new HomeListMyPage();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData(final HomeData loadMoreData, boolean showLoading, int offsetId) {
        HttpTask.HttpHandler tasHandlerPostBanner = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String taskName, String response) {
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPostSuccess(String taskName, String response) {
                PostModel postModel = new BaseParcer().jsonParse(new PostModel(), response);
                ArrayList arrPostBanner = new ArrayList<>(Arrays.asList(postModel.getMouthData()));
                adapter.setPostBanner(arrPostBanner);
            }
        };

        // The banner request is sent on every call, including load-more, and asks for at most 10
        // posts. Its failure also stops the refresh spinner.
        HttpTask getListPostBanner = new HttpTask(activity, tasHandlerPostBanner, showLoading, HttpTask.MethodTask.GET);
        getListPostBanner.addParam("limit", 10L);
        getListPostBanner.addParam("option[]", "only_image");
        getListPostBanner.execute(Constant.API_URL.POSTS_BANNER);

        HttpTask.HttpHandler tasHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String taskName, String response) {
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPostSuccess(String taskName, String response) {
                HomeModel homeModel = new BaseParcer().jsonParse(new HomeModel(), response);
                // The offset id from this response is kept on the adapter and sent back as
                // offset_id on the next load-more. The offsetId parameter of this method is not
                // used.
                adapter.setOffsetId(homeModel.getOffsetId());
                adapter.setUserView(homeModel.getUserView());

                boolean isMorePriority = true;
                // A null loadMoreData means a first load or a refresh, which replaces the list.
                // Otherwise the page is appended.
                if (loadMoreData == null) {
                    ArrayList<HomeData> lstEvent = new ArrayList<>(Arrays.asList(homeModel.getData()));
                    if (lstEvent.size() <= 0) {
                        HomeData homeEmpty = new HomeData();
                        homeEmpty.setEvent_id(TYPE_EMPTY);
                        lstEvent.add(homeEmpty);
                    }
                    adapter.setData(lstEvent, isMorePriority);
                } else {
                    adapter.loadMore(new ArrayList<>(Arrays.asList(homeModel.getData())));
                }
                adapter.setIsHasNext(homeModel.isHasNext());
                mRefreshLayout.setRefreshing(false);
            }
        };

        HttpTask httpHomeData = new HttpTask(activity, tasHandler, this.showLoading, HttpTask.MethodTask.GET);
        httpHomeData.addParam("limit", 15L);

        // param show more home data
        if (loadMoreData != null) {
            httpHomeData.addParam("offset_id", adapter.getOffsetId());
        }

        // Stored login user id, or "" when none is saved.
        String userIdLogIn = CustomSharedPreferences.getPreferences("user_id", "");

        String urlAPIHome = "";

        // The signed-in user's own id, or any id other than the default, is appended to HOME as a
        // path segment.
        if (userId.equalsIgnoreCase(userIdLogIn)) {
            urlAPIHome = Constant.API_URL.HOME + "/" + userId;

        } else if (userId != "self") {
            urlAPIHome = Constant.API_URL.HOME + "/" + userId;

        } else {
            urlAPIHome = Constant.API_URL.HOME;
        }

        httpHomeData.execute(urlAPIHome);
    }

    @Override
    protected void initTittleBar() {

        // When this fragment is embedded in OtherProfilePageFragment, no toolbar is installed from
        // here.
        if (getParentFragment() != null && getParentFragment() instanceof OtherProfilePageFragment) {
            return;
        }

        boolean isConfirmScreen = false;
        ViewGroup toolbar = null;
        if (mTypeScreen == TYPE_MY_PAGE) {
            isConfirmScreen = (activity instanceof MainPageActivity) ? true : false;

            toolbar = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_toolbar_my_page_home_top, null);
            ((Button) toolbar.findViewById(R.id.btnNotify)).setOnClickListener(this);

            // Asynchronous. Its callback skips the view update while noticeCountView is null.
            getNoticeCMSCount();

        } else {
            toolbar = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_toolbar_my_page_home, null);
        }

        // set count CMS Notice here
        noticeCountView = (TextView) toolbar.findViewById(R.id.txtNoticeCMS);
        // Shows the cached count from the last fetch right away. With a count of 0 the view is
        // left as inflated.
        if (ProjectApplication.mNoticeCMSCount > 0 && mTypeScreen == TYPE_MY_PAGE && noticeCountView != null) {
            noticeCountView.setText(Utility.getCountNotice(ProjectApplication.mNoticeCMSCount));
            noticeCountView.setVisibility(View.VISIBLE);
        }

        activity.initTittleBar(toolbar, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNavigation:
                if (activity instanceof MainPageActivity) {
                    ((MainPageActivity) activity).openDrawerNavigation();
                } else {
                    backActivity();
                }
                break;
        }

        Intent intent = new Intent(activity, MyPageActivity.class);
        switch (view.getId()) {
            // No break here: btnNotify adds screen type 1 and then falls into btnSetting's branch,
            // which starts MyPageActivity. btnSetting opens it without the extra.
            case R.id.btnNotify:
                intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_NOTICE);
            case R.id.btnSetting:
                activity.startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overrides the is_show_loading argument read in the base onCreate, so the first load here
        // always shows the loading dialog.
        showLoading = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_mypage_home_list, container, false);
        ButterKnife.bind(this, contentView);

        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.HOME_TOP);
        return contentView;
    }

    @Override
    public void onLoadMore() {
        showLoading = false;
        super.onLoadMore();
    }

    @Override
    public void onRefresh() {
        // True only for a refresh that onResume started.
        if (isResumeApp) {
            showLoading = true;
        } else {
            showLoading = false;
        }
        super.onRefresh();
        isResumeApp = false;
    }

    @Override
    public void onReportDone(DialogReportUser.REPORT_ID reportType) {
    }

    @Override
    public void onResume() {
        // Must be set before onRefresh below, so a reload requested through the global flag shows
        // the loading dialog.
        isResumeApp = true;

        // Each global flag is reset before it is acted on, so one request triggers one reload.
        if (ProjectApplication.isReloadMyPageNotice) {
            ProjectApplication.isReloadMyPageNotice = false;
            getNoticeCMSCount();

        }
        if (ProjectApplication.isReloadHomeList) {
            ProjectApplication.isReloadHomeList = false;
            onRefresh();
        }
        // Runs after the refresh above, which sets ProjectApplication.mHomeDataForModify to null.
        // A pending item edit is therefore not applied when a full reload also happened.
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CustomSharedPreferences.getPreferences("APP_VERSION", "");
        try {
            activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The home list includes past events. The same flag is passed on to the event detail
        // screen when an item is clicked.
        adapter.setIsShowEventOverDate(true);
    }

    // ================================
    // public methods for outside use
    // ================================

    public void setMTypeScreen(int mTypeScreen) {
        this.mTypeScreen = mTypeScreen;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    // =======================
    // other get CMS notice
    // =======================

    private void getNoticeCMSCount() {
        activity.getCountNoticeNotView();
        final HttpTask.HttpHandler tasHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String taskName, String response) {
            }

            @Override
            public void onPostSuccess(String taskName, String response) {
                BaseModel model = new BaseParcer().jsonParse(new BaseModel(), response);
                if (noticeCountView != null) {
                    // The count is stored globally, even when 0, but only while the toolbar view
                    // exists.
                    ProjectApplication.mNoticeCMSCount = model.getNoticeUnreadCount();
                    if (model.getNoticeUnreadCount() > 0) {
                        noticeCountView.setText(Utility.getCountNotice(model.getNoticeUnreadCount()));
                        noticeCountView.setVisibility(View.VISIBLE);
                    } else {
                        noticeCountView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        };

        // No loading dialog is shown, and a failure leaves the badge unchanged.
        HttpTask getNoticeCMSCount = new HttpTask(activity, tasHandler, false, HttpTask.MethodTask.GET);
        getNoticeCMSCount.execute(Constant.API_URL.USER_NOTICE_NOT_VIEW_COUNT);
    }
}
