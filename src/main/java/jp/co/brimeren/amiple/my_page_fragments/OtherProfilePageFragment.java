/*
 * Pages horizontally through a list of users passed in arguments, with one MainPageMyPageFragment
 * per user. More users are fetched from the USER endpoint when the last page is selected. onCreate
 * reads the list, the starting user id, the has-next flag, the screen type and optional search
 * filters. onViewCreated builds the pager, jumps to the starting user and installs a page
 * listener. That listener keeps the title bar in step, starts loadData and records screen events
 * with Repro. loadData appends to the shared mLstUser list and notifies the adapter, while
 * mIsLoadingMore keeps requests from overlapping.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.repro.android.Repro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.custom_view.AdAreaWithCustomId;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogReportUser;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.MainPageMyPageFragment;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.ConditionFriendSearchModel;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.model.api_model.GenreData;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.model.api_model.UserDetailModel;
import jp.co.brimeren.amiple.model.api_model.UserModel;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

public class OtherProfilePageFragment extends AbstractFragment implements View.OnClickListener {
    /**
     * This tag is used when showing the report dialog through the activity's fragment manager.
     */
    public static final String TAG_REPORT_DIALOG = "TAG_REPORT_DIALOG";

    @BindView(R.id.otherProfilePager)
    ViewPager mMainPager;
    @BindView(R.id.adAreaCustomId)
    AdAreaWithCustomId adAreaCustomId;

    private OtherProfilePagerAdapter mAdapter;
    /**
     * Maps a page position, stored as a string, to the child fragment that getItem created for it.
     * A position has no entry until the pager has asked for that page.
     */
    private HashMap<String, MainPageMyPageFragment> mLstFragment;
    /**
     * This list is shared by the pager adapter (which uses its size and its user ids) and loadData
     * (which appends to it).
     */
    private ArrayList<UserData> mLstUser;
    private String mUserIdView;
    /**
     * mTypeScreen is 0 when the viewed id equals the stored "user_id" preference and 1 otherwise.
     * It selects the title bar layout, btnNavigation's behaviour and the tracked screen name.
     * mTriggerFlag is forwarded to every child page.
     */
    private int mTriggerFlag = 0, mTypeScreen = 1;

    public TextView mTxtTittleScreen = null;
    private TextView mTxtNotifyCount;
    /**
     * Starts from the "has_next" argument and is replaced by each loadData response. Both the last
     * page's next button and further loading depend on it.
     */
    private boolean isHasNext = true;
    private boolean mIsLoadingMore = false;

    private int mTypeFriendScreen = 0;
    private CategoryGenreData mCategory = null;

    private ConditionFriendSearchModel searchCondition = null;
    private ArrayList<GenreData> listGenreCondition = null;

    /**
     * Copies each selected filter from searchCondition onto the request and returns the same task
     * for chaining. Ages of -1 and empty state or city ids are skipped, and gender is sent only
     * when positive. Example: ages 20 and -1 add only start_age=20. genre_id[] is added once per
     * genre in listGenreCondition.
     */
    private HttpTask addParamCondition(HttpTask httpTask) {
        if (searchCondition != null) {
            if (searchCondition.isSelectedAge()) {
                if (searchCondition.getAgeStart() != -1)
                    httpTask.addParam("start_age", searchCondition.getAgeStart());
                if (searchCondition.getAgeStop() != -1)
                    httpTask.addParam("end_age", searchCondition.getAgeStop());
            }

            if (searchCondition.isSelectedAddress()) {
                if (!searchCondition.getAddressStateId().isEmpty())
                    httpTask.addParam("address_state_id", searchCondition.getAddressStateId());
                if (!searchCondition.getAddressCityId().isEmpty())
                    httpTask.addParam("address_city_id", searchCondition.getAddressCityId());
            }
            if (searchCondition.isSelectedOrigin()) {
                if (!searchCondition.getOriginStateId().isEmpty())
                    httpTask.addParam("origin_state_id", searchCondition.getOriginStateId());
                if (!searchCondition.getOriginCityId().isEmpty())
                    httpTask.addParam("origin_city_id", searchCondition.getOriginCityId());
            }
            if (searchCondition.isSelectedGender()) {
                if (searchCondition.getGender() > 0) {
                    httpTask.addParam("gender", searchCondition.getGender());
                }
            }
            if (searchCondition.isSelectedCategory() && listGenreCondition != null) {
                for (int index = 0; index < listGenreCondition.size(); index++) {
                    httpTask.addParam("genre_id[]", listGenreCondition.get(index).getGenre_id());
                }
            }
        }
        return httpTask;
    }

    private class OtherProfilePagerAdapter extends FragmentPagerAdapter {

        public OtherProfilePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            ShowLog.showLogDebug("LocPB", "---------getItem------position = " + position);
            Bundle mBundle = new Bundle();
            MainPageMyPageFragment fragment = new MainPageMyPageFragment();
            mBundle.putInt("type_my_page_screen", MainPageMyPageFragment.TYPE_FRIEND_PAGE);
            mBundle.putBoolean("is_from_list", true);
            mBundle.putString("user_id_view", mLstUser.get(position).getUserId());
            mBundle.putBoolean("is_show_loading", position == mMainPager.getCurrentItem());
            mBundle.putBoolean("is_show_btn_next", isHasNext || position != getCount() - 1);
            mBundle.putBoolean("is_show_btn_previous", position > 0);
            mBundle.putInt("halo_trigger_flag", mTriggerFlag);
            fragment.setArguments(mBundle);
            // Records the child so onClick and onPageSelected can reach it, replacing any earlier
            // fragment for the same position.
            mLstFragment.put("" + position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows mLstUser, so any change to the list must be followed by
            // notifyDataSetChanged.
            return mLstUser.size();
        }
    }

    /**
     * Matches user ids ignoring case and returns the first index found, or -1 when the id is not
     * in the list.
     */
    private int getIndexOfUserIdView(String id) {
        for (int i = 0; i < mLstUser.size(); i++) {
            if (mLstUser.get(i).getUserId().equalsIgnoreCase(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * set text Notice number
     */
    private void getNoticeCMSCount() {
        // A positive unread count updates the application-wide cache and shows the badge text from
        // Utility.getCountNotice. A zero count hides the badge and leaves the cache as it was.
        // Failures change nothing. The null check matters because mTxtNotifyCount is set only in
        // the mTypeScreen 0 title bar.
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String requestedUrl, String result) {
                BaseModel baseModel = new BaseParcer().jsonParse(new BaseModel(), result);
                if (mTxtNotifyCount != null) {
                    if (baseModel.getNoticeUnreadCount() > 0) {
                        ProjectApplication.mNoticeCMSCount = baseModel.getNoticeUnreadCount();
                        mTxtNotifyCount.setText(Utility.getCountNotice(baseModel.getNoticeUnreadCount()));
                        mTxtNotifyCount.setVisibility(View.VISIBLE);
                    } else {
                        mTxtNotifyCount.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onPostFailure(String requestedUrl, String result) {

            }
        };

        HttpTask mHttpTask = new HttpTask(activity, handler, false, HttpTask.MethodTask.GET);
        String urlWs = Constant.API_URL.USER_NOTICE_NOT_VIEW_COUNT;
        mHttpTask.execute(urlWs);
    }

    /**
     * Attaches an empty arguments bundle. onCreate reads list_user_id_view, user_id_view and the
     * other keys from it, so callers must add those before the fragment is created.
     */
    public static OtherProfilePageFragment newInstance() {
        OtherProfilePageFragment fragment = new OtherProfilePageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initTittleBar() {
        // For another user's page, btnSkip is reused as a report icon, handled in onClick, and the
        // title shows the current page's nickname. Otherwise the my-page toolbar is built: its
        // badge first shows the cached count, and getNoticeCMSCount then fetches a fresh one.
        // onPageSelected calls this again whenever a child's screen type differs from mTypeScreen.
        if (mTypeScreen == 1) {
            ViewGroup mVTitle = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
            Button mBtnSkip = (Button) mVTitle.findViewById(R.id.btnSkip);
            mBtnSkip.setText("");
            mBtnSkip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_ic_tittle_report_mypage, 0, 0, 0);
            mTxtTittleScreen = (TextView) mVTitle.findViewById(R.id.txtTittle);

            mTxtTittleScreen.setText(mLstUser.get(mMainPager.getCurrentItem()).getNickName());
            activity.initTittleBar(mVTitle, this);
        } else {
            ViewGroup mVTitle = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_toolbar_my_page_top, null);

            Button btnNavigation = (Button) mVTitle.findViewById(R.id.btnNavigation);
            mTxtNotifyCount = (TextView) mVTitle.findViewById(R.id.txtNoticeCMS);
            if (ProjectApplication.mNoticeCMSCount > 0) {
                mTxtNotifyCount.setText(Utility.getCountNotice(ProjectApplication.mNoticeCMSCount));
                mTxtNotifyCount.setVisibility(View.VISIBLE);
            } else {
                mTxtNotifyCount.setVisibility(View.INVISIBLE);
            }

            btnNavigation.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.drawable_tittle_arrow_left), null, null, null);

            Button btnNotify = (Button)mVTitle.findViewById(R.id.btnNotify);
            btnNotify.setOnClickListener(this);
            activity.initTittleBar(mVTitle, this);

            getNoticeCMSCount();
        }
    }

    /**
     * Requests 10 more users after last, with the active search filters applied. mTypeFriendScreen
     * chooses at most one extra parameter, and common_count is 5 for type 4 and 1 otherwise.
     * Example: type 2 sends address_state_id=0, common_count=1 and limit=10. Type 5 reads the
     * category id from mCategory.
     */
    public void loadData(final UserData last, boolean isShowLoading) {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String requestedUrl, String result) {
                UserModel userModel = new BaseParcer().jsonParse(new UserModel(), result);
                ArrayList<UserData> list_user = new ArrayList<>(Arrays.asList(userModel.getUserData()));
                // New users are appended in place and the adapter is notified, so the pager gains
                // pages without rebuilding the existing ones.
                mLstUser.addAll(list_user);
                mMainPager.getAdapter().notifyDataSetChanged();
                isHasNext = userModel.isHasNext();
                // mIsLoadingMore is cleared on both success and failure, so a later selection of
                // the last page can try again.
                mIsLoadingMore = false;
            }

            @Override
            public void onPostFailure(String requestedUrl, String result) {
                // The failure handler leaves isHasNext unchanged, so reaching the last page again
                // starts another request.
                mIsLoadingMore = false;
            }
        };

        HttpTask task = addParamCondition(new HttpTask(activity, handler, isShowLoading, HttpTask.MethodTask.GET));

        if (mTypeFriendScreen == 1) {
            task.addParam("category_id", "0");
        } else if (mTypeFriendScreen == 2){
            task.addParam("address_state_id", "0");
        } else if (mTypeFriendScreen == 3){
            task.addParam("origin_state_id", "0");
        } else if (mTypeFriendScreen == 4){
            task.addParam("common_count", "5");
        } else if (mTypeFriendScreen == 5){
            task.addParam("category_id[]", ""+mCategory.getCategory_id());
        }

        if (mTypeFriendScreen != 4)
            task.addParam("common_count", "1");
        task.addParam("limit", "10");

        if (last != null) {
            task.addParam("offset_id", last.getUserId());
            task.addParam("offset_date", "" + last.getUpdateDate());
        }
        task.execute(Constant.API_URL.USER);
    }

    /**
     * Moves one page forward with animation, doing nothing on the last page.
     */
    public void nextPage() {
        int index = mMainPager.getCurrentItem();
        if (index >= mMainPager.getAdapter().getCount() - 1) {
            return;
        }
        mMainPager.setCurrentItem(index + 1, true);
    }

    /**
     * Moves one page back with animation, doing nothing on the first page.
     */
    public void previousPage() {
        int index = mMainPager.getCurrentItem();
        if (index <= 0) {
            return;
        }
        mMainPager.setCurrentItem(index - 1, true);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btnNavigation:
                // When mTypeScreen is 1 this opens settings and breaks. Otherwise execution falls
                // through to the btnBack case and leaves the screen.
                if (mTypeScreen == 1){
                    intent = new Intent(activity, MyPageActivity.class);
                    intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_SETTING);
                    activity.startActivity(intent);
                    break;
                }
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.btnNotify:
                intent = new Intent(activity, MyPageActivity.class);
                intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_NOTICE);
                activity.startActivity(intent);
                break;
            case R.id.btnSetting:
                intent = new Intent(activity, MyPageActivity.class);
                intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_SETTING);
                activity.startActivity(intent);
                break;
            case R.id.btnSkip:
                // The report dialog is opened only if the current page's child fragment has been
                // created. Its user model and id are passed to DialogReportUser.
                MainPageMyPageFragment fragment = mLstFragment.get(""+ mMainPager.getCurrentItem());
                if (fragment == null) {
                    break;
                }
                UserDetailModel user = fragment.getUserModel();
                DialogReportUser dialog = new DialogReportUser(activity, fragment, user.mUserId, user);
                dialog.show(activity.getSupportFragmentManager(), TAG_REPORT_DIALOG);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the method returns before mLstUser and mLstFragment are initialised.
        if (getArguments() == null){
            return;
        }
        mLstUser = (ArrayList<UserData>) getArguments().getSerializable("list_user_id_view");
        mLstFragment = new HashMap<>();
        mUserIdView = getArguments().getString("user_id_view");
        // The viewed id is compared case-insensitively with the stored "user_id" preference to
        // decide between the own-page and other-user layouts.
        if (mUserIdView.equalsIgnoreCase(CustomSharedPreferences.getPreferences("user_id", ""))) {
            mTypeScreen = 0;
        }

        mTriggerFlag = getArguments().getInt("halo_trigger_flag", 0);
        Bundle bundle = getArguments();
        isHasNext = bundle.getBoolean("has_next");
        mTypeFriendScreen = bundle.getInt("type_friend_screen", 0);
        mCategory = (CategoryGenreData) bundle.getSerializable("category_search");
        if (bundle.containsKey("condition_data")) {
            searchCondition = (ConditionFriendSearchModel) bundle.getSerializable("condition_data");
        }
        if (bundle.containsKey("CONDITION_DATA_GENRE")) {
            listGenreCondition = (ArrayList<GenreData>) bundle.getSerializable("CONDITION_DATA_GENRE");
        }
        // A different screen-name event is sent to Repro for each mTypeScreen value.
        if (mTypeScreen == 0) {
            Repro.track("【画面】マイページトップ");
        } else if (mTypeScreen == 1) {
            Repro.track("【画面】ユーザー詳細");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ShowLog.showLogDebug(logTag, "------onCreateView--------");
        View vRoot = inflater.inflate(R.layout.fragment_other_profile_page, container, false);
        ButterKnife.bind(this, vRoot);
        return vRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The bottom banner is loaded with the user-profile ad unit id from Constant.
        adAreaCustomId.initAdWithUnitId(Constant.mUserProfileBottomBannerAdUnitId);

        // The child fragment manager makes every user page a child of this fragment.
        mAdapter = new OtherProfilePagerAdapter(getChildFragmentManager());
        mMainPager.setAdapter(mAdapter);

        int index = getIndexOfUserIdView(mUserIdView);
        // Jumps without animation to the page of the user whose id was passed in the arguments.
        mMainPager.setCurrentItem(index, false);
        if (mTxtTittleScreen != null) {
            mTxtTittleScreen.setText(mLstUser.get(index).getNickName());
        }
        mMainPager.getAdapter().notifyDataSetChanged();

        mMainPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Adopts the child's screen type when it differs and rebuilds the title bar, then
                // sets the nickname for other-user pages.
                MainPageMyPageFragment myPageFragment = mLstFragment.get("" + position);

                if (myPageFragment != null) {
                    if (myPageFragment.mTypeScreen != mTypeScreen) {
                        mTypeScreen = myPageFragment.mTypeScreen;
                        initTittleBar();
                    }
                }
                if (mTypeScreen == 1 && mTxtTittleScreen != null){
                    mTxtTittleScreen.setText(mLstUser.get(position).getNickName());
                }

                // Selecting the last page starts one load with the last user as cursor, provided
                // more users exist and no load is in progress. Example: with 10 users, selecting
                // position 9 calls loadData(mLstUser.get(9)).
                if (position == mLstUser.size() - 1 && isHasNext && !mIsLoadingMore) {
                    mIsLoadingMore = true;
                    loadData(mLstUser.get(mLstUser.size() - 1), false);
                }

                if (mTypeScreen == 0) {
                    Repro.track("【画面】マイページトップ");
                } else if (mTypeScreen == 1) {
                    Repro.track("【画面】ユーザー詳細");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
