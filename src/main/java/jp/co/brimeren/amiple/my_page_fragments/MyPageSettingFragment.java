/*
 * Settings menu of the my-page section: each row opens another screen through an intent that
 * carries a screen type, and the logout row runs a confirm-then-server-logout flow. onViewCreated
 * logs a page view and registers this fragment as click listener on the rows, onClick dispatches
 * on the view id, and onResume shows the ad area for free members only. Logout runs
 * showConfirmMessage, then onSelect on the positive button, Facebook logout and a PUT to the
 * logout endpoint. Only when that succeeds are the stored session and search data removed and a
 * fresh login screen opened with history cleared. The restore row only sends a broadcast.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.EventActivity;
import jp.co.brimeren.amiple.LoginActivity;
import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectActivity;
import jp.co.brimeren.amiple.TwitterActivity;
import jp.co.brimeren.amiple.commonlib.ActivityHistoryManager;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.custom_view.AdArea;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.main_fragments.LoginFragment;
import jp.co.brimeren.amiple.main_fragments.MainFragmentHistory;
import jp.co.brimeren.amiple.subscription.configurate.AppConfig;
import jp.co.brimeren.amiple.subscription.memberstatus.MemberStatusActivity;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.FacebookUtils;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

@SuppressLint("HandlerLeak")
public class MyPageSettingFragment extends AbstractFragment implements View.OnClickListener, AlertDialogFragment.OnSelectListener {

    @BindView(R.id.layoutEmail)
    LinearLayout mLayoutEmail;

    @BindView(R.id.layoutNotify)
    LinearLayout mLayoutNotice;

    @BindView(R.id.layoutAboutUs)
    LinearLayout mLayoutAboutUs;

    @BindView(R.id.ln_setting_edit_profile)
    LinearLayout mLayoutSettingFriendList;

    @BindView(R.id.layoutGenre)
    LinearLayout mLayoutSettingGenre;

    @BindView(R.id.layoutFavorite)
    LinearLayout mLayoutSettingFav;

    @BindView(R.id.layoutSettingEventView)
    LinearLayout mLayoutSettingEventView;

    @BindView(R.id.layoutLogOut)
    LinearLayout mLayoutLogOut;

    @BindView(R.id.tvAppVersion)
    TextView mTvAppversion;

    @BindView(R.id.layoutSettingSNS)
    LinearLayout mLayoutsettingSNS;

    @BindView(R.id.ll_member_status)
    LinearLayout llMemberStatus;

    @BindView(R.id.ll_restore)
    LinearLayout llRestore;

    @BindView(R.id.adArea)
    AdArea adArea;

    /**
     * Context stored in onAttach, used to send the restore broadcast.
     */
    private Context context;

    /**
     * Request code after which onActivityResult refreshes the user info.
     */
    private static final int RESULT_RESTORE = 100;

    @Override
    public void initTittleBar() {
        final ViewGroup layout = (ViewGroup) this.activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        final TextView tittle = (TextView) layout.findViewById(R.id.txtTittle);
        // Only the back button is used on this title bar; onClick handles btnBack.
        layout.findViewById(R.id.btnSkip).setVisibility(View.INVISIBLE);
        tittle.setText(R.string.txt_tittle_mypage);
        this.activity.initTittleBar(layout, this);
    }

    /**
     * Stored data is removed only in onPostSuccess and onPostFailure is empty, so after a failed
     * request the preferences stay as they were and the user remains on this screen.
     */
    public void logOutAPI() {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String requestedUrl, String result) {
            }

            @Override
            public void onPostSuccess(String requestedUrl, String result) {
                // Saved search state and cached images are dropped along with the preference keys
                // below, so none of the old account's data is read after the next login.
                Utility.ClearAllSaveGenreSeachFriend(activity);
                UniversalImageUtility.clearCached();
                System.gc();
                CustomSharedPreferences.removePreferences("condition_search_friend");
                CustomSharedPreferences.removePreferences("user_id");
                CustomSharedPreferences.removePreferences("facebook_token");
                CustomSharedPreferences.removePreferences("nick_name");
                CustomSharedPreferences.removePreferences("user_token");
                CustomSharedPreferences.removePreferences("mail_address");
                CustomSharedPreferences.removePreferences("condition_search_event");
                CustomSharedPreferences.removePreferences("condition_search_timeline");
                CustomSharedPreferences.removePreferences("key_word_event");
                CustomSharedPreferences.removePreferences("TWITTER_STATUS");

                // Subscription and profile values are cleared as well, so they are not carried
                // over to the next account.
                CustomSharedPreferences.removePreferences("message_available_count");
                CustomSharedPreferences.removePreferences("course");
                CustomSharedPreferences.removePreferences("course_expires_at");
                CustomSharedPreferences.removePreferences("purchase_device");
                CustomSharedPreferences.removePreferences("user_age");

                // Opens the login screen at its top step, then clears the fragment back stack and
                // the activity history so that back cannot return to the logged-out session.
                Intent lIntent = new Intent(activity, LoginActivity.class);
                lIntent.putExtra("type_login_screen", LoginFragment.TYPE_TOP);
                activity.startActivity(lIntent);
                MainFragmentHistory.clearBackStack();
                ActivityHistoryManager.deleteAllActivity();
            }
        };

        // true shows the loading indicator while the PUT runs.
        HttpTask lHttpTask = new HttpTask(activity, handler, true, HttpTask.MethodTask.PUT);
        lHttpTask.execute(Constant.API_URL.LOGOUT);
    }

    @Override
    public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        super.onActivityResult(pRequestCode, pResultCode, pData);
        // Only the restore request code triggers a refresh of the user info; other codes, such as
        // 111 from the genre screen, are ignored here.
        if (pRequestCode == RESULT_RESTORE) {
            activity.getUserInfo();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View pV) {
        Intent lIntent ;
        // Most rows start MyPageActivity with a different type_my_page_screen value. Genre
        // selection uses startActivityForResult with request code 111, and member status uses the
        // fragment's own startActivity.
        switch (pV.getId()) {
            case R.id.ln_setting_edit_profile:
                lIntent = new Intent(activity, MyPageActivity.class);
                lIntent.putExtra("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_EDIT_PROFILE);
                this.activity.startActivity(lIntent);
                break;
            case R.id.layoutEmail:
                lIntent = new Intent(activity, MyPageActivity.class);
                lIntent.putExtra("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_SETTING_FORGOT_EMAIL);
                this.activity.startActivity(lIntent);
                break;
            case R.id.btnNotify:
                lIntent = new Intent(activity, MyPageActivity.class);
                lIntent.putExtra("type_my_page_screen", MyPageActivity.TYPE_NOTICE);
                this.activity.startActivity(lIntent);
                break;
            case R.id.layoutNotify:
                lIntent = new Intent(activity, MyPageActivity.class);
                lIntent.putExtra("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_SETTING_NOTICE);
                this.activity.startActivity(lIntent);
                break;
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.layoutGenre:
                lIntent = new Intent(activity, SelectActivity.class);
                lIntent.putExtra("type_select_screen", SelectActivity.TYPE_EDIT_ALL_CATEGORY);
                startActivityForResult(lIntent, 111);
                break;
            case R.id.layoutFavorite:
                // Records the page view before the screen opens.
                TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.MY_PAGE_REGISTER_LIKE);
                lIntent = new Intent(activity, MyPageActivity.class);
                lIntent.putExtra("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_SETTING_FAV);
                this.activity.startActivity(lIntent);
                break;

            case R.id.layoutLogOut:
                // Logout does not run here; the confirm dialog calls back onSelect.
                Utility.showConfirmMessage(MyPageSettingFragment.this, getString(R.string.txt_message_confirm_log_out));
                break;
            case R.id.layoutAboutUs:
                lIntent = new Intent(activity, MyPageActivity.class);
                lIntent.putExtra("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_SETTING_COMPANY_INFO);
                this.activity.startActivity(lIntent);
                break;
            case R.id.layoutSettingEventView:
                lIntent = new Intent(activity, EventActivity.class);
                lIntent.putExtra("type_event_screen", EventActivity.TYPE_SETTING);
                this.activity.startActivity(lIntent);
                break;
            case R.id.layoutSettingSNS:
                lIntent = new Intent(activity, TwitterActivity.class);
                this.activity.startActivity(lIntent);
                break;
            case R.id.ll_member_status:
                startActivity(new Intent(getActivity(), MemberStatusActivity.class));
                break;
            case R.id.ll_restore:
                // Restore is requested by broadcast only; nothing in this fragment waits for a
                // reply.
                context.sendBroadcast(new Intent("receiver_subscription_restore"));
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View lView = inflater.inflate(R.layout.fragment_my_page_setting, container, false);
        ButterKnife.bind(this, lView);
        return lView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume, so a change in membership shows or hides the ad area when the
        // user comes back.
        adArea.setVisibility(AppConfig.isFreeMember() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSelect(AlertDialogFragment pDialogFragment, int pButton) {
        // Any other button leaves the user logged in. Facebook logout runs before the server call,
        // whether or not that call then succeeds.
        if (pButton == DialogInterface.BUTTON_POSITIVE) {
            FacebookUtils.logOutFacebook();
            logOutAPI();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.MY_PAGE_SETTING);
        // onClick's switch only receives rows registered here; a row left out would do nothing on
        // tap.
        mLayoutEmail.setOnClickListener(this);
        mLayoutNotice.setOnClickListener(this);
        mLayoutAboutUs.setOnClickListener(this);
        mLayoutSettingFriendList.setOnClickListener(this);
        mLayoutSettingGenre.setOnClickListener(this);
        mLayoutSettingFav.setOnClickListener(this);
        mLayoutSettingEventView.setOnClickListener(this);
        mLayoutLogOut.setOnClickListener(this);
        // The version code from Utility is shown as text.
        mTvAppversion.setText(Utility.getAndroidVersionCode(activity));
        mLayoutsettingSNS.setOnClickListener(this);
        llMemberStatus.setOnClickListener(this);
        llRestore.setOnClickListener(this);
    }
}
