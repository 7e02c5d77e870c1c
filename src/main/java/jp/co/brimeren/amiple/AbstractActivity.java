package jp.co.brimeren.amiple;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import jp.co.brimeren.amiple.commonlib.ActivityHistoryManager;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.custom_view.AdArea;
import jp.co.brimeren.amiple.custom_view.AdAreaCommunity;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.CustomProgressDialog;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterAvatarFragment;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.ParsePushModel;
import jp.co.brimeren.amiple.model.api_model.GroupData;
import jp.co.brimeren.amiple.model.api_model.UserDetailModel;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for the app's screens. onCreate is final, so subclasses supply the layout through
 * getLayoutId and do their own setup in setupContent.
 */
abstract public class AbstractActivity extends FragmentActivity implements AlertDialogFragment.OnSelectListener {
    private final String                                tag                   = AbstractActivity.class
                                                                                      .getSimpleName();
    private final Set<ActivityStateChangedListener>     onResumeListeners     = new HashSet<AbstractActivity.ActivityStateChangedListener>();
    private final Set<ActivityStateChangedListener>     onPauseListeners      = new HashSet<AbstractActivity.ActivityStateChangedListener>();
    private CustomProgressDialog                        mProgressDialog;
    private ArrayList<onListenerActivity>               mListenerActivity;
    private boolean                                     isShowNetworkDialog   = false;
    private OnBackPressedListener                       onBackPressedListener;
    private TextView                                    mTxtNoticeNavigation;

    public void addListenerActivity(onListenerActivity onListener) {
        if (mListenerActivity == null) {
            mListenerActivity = new ArrayList<onListenerActivity>();
        }
        mListenerActivity.add(onListener);
    }

    public void addOnPauseEventListener(ActivityStateChangedListener listener) {
        onPauseListeners.add(listener);
    }

    public void addOnResumeEventListener(ActivityStateChangedListener listener) {
        onResumeListeners.add(listener);
    }

    /**
     * backActivity.
     */

    public void backActivity() {
        ShowLog.showLogDebug("LocPB","----backActivity = ");
        Utility.hideInputKeyboard(this);
        // The login screen keeps its first support back-stack entry. Other screens pop down to an
        // empty stack before they fall back to closing.
        if (this instanceof LoginActivity) {

            AbstractFragment fragment = (AbstractFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.loginContainer);

            // Back is not allowed to leave the avatar registration step. It asks to exit the app
            // instead.
            if (fragment != null && fragment instanceof RegisterAvatarFragment) {
                showAlertExitApp();
                return;
            }

            // Support-library fragments are popped first, then framework fragments. Only after
            // both does back close the activity.
            if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                if (getFragmentManager().getBackStackEntryCount() > 1) {
                    getFragmentManager().popBackStack();
                } else {
                    // When this is the only activity in the history, back asks for confirmation
                    // instead of finishing and leaving an empty task.
                    if (ActivityHistoryManager.getSize() == 1)
                        showAlertExitApp();
                    else
                        finish();
                }
            } else {
                getSupportFragmentManager().popBackStack();
            }

        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
                if (getFragmentManager().getBackStackEntryCount() >= 1) {
                    getFragmentManager().popBackStack();
                } else {
                    if (ActivityHistoryManager.getSize() == 1)
                        showAlertExitApp();
                    else
                        finish();
                }
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }

        // This runs on every path, including the exit dialog and fragment pops.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    private void closeApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void openSetting() {
        startActivity(new Intent("android.settings.SETTINGS"));
    }

    protected abstract int getLayoutId();

    /**
     * checkNewVersion.
     */
    public void checkNewVersion() {
        // The response is not used here; both callbacks are empty.
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String request, String response) {
            }

            @Override
            public void onPostFailure(String request, String response) {
            }

        };
        String versionCode = Utility.getAndroidVersionCode(this);
        HttpTask http = new HttpTask(this, handler, true, HttpTask.MethodTask.GET);
        http.addParam("version", versionCode);
        http.execute(Constant.API_URL.VERSION_STATUS);
    }

    public void finishActivity() {
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Returns true only when a screen was started. In that case this activity is finished. A null
     * or empty payload, an unparsable payload, or an unknown notifyid returns false and leaves
     * this activity running.
     */
    public boolean generateNotification(Context context, String data) {
        if (TextUtils.isEmpty(data))
            return false;

        BaseParcer parcer = new BaseParcer();
        ParsePushModel parsePushModel = parcer.jsonParse(new ParsePushModel(), data);
        if (parsePushModel == null)
            return false;

        Intent intua = null;
        switch (parsePushModel.notifyid) {
            case 1:
                // Uses the application context with FLAG_ACTIVITY_NEW_TASK. The whole raw payload
                // is passed on as "push_data".
                intua = new Intent(getApplicationContext(), PushBackgroundActivity.class);
                intua.putExtra("push_data", data);
                intua.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                break;
            case 2:
                intua = new Intent(context, EventDetailActivity.class);
                intua.putExtra("event_id", parsePushModel.event_id);
                intua.putExtra("is_from_push", true);
                break;

            case 3:

                intua = new Intent(context, ChatActivity.class);

                // The group name is the text between the first '[' and the first ']' of the alert.
                // For example, "New message in [Friends]" gives "Friends". Without both brackets in
                // that order the name is empty.
                int limitLeft = parsePushModel.alert.indexOf("[");
                int limitRight = parsePushModel.alert.indexOf("]");
                String groupName = (limitLeft >= 0 && limitRight > limitLeft)
                        ? parsePushModel.alert.substring(limitLeft + 1, limitRight) : "";
                GroupData groupModel = new GroupData();
                groupModel.setGroupId(parsePushModel.group_id);
                groupModel.setGroupName(groupName);
                intua.putExtra("chat_group_data", groupModel);
                intua.putExtra("type_message_screen", ChatActivity.TYPE_CHAT_DETAIL);

                intua.putExtra("is_from_push", true);
                break;

            case 4:
                // With no timeline_id the main page opens on screen type 2. Otherwise the select
                // screen opens on that timeline.
                if (TextUtils.isEmpty(parsePushModel.timeline_id)) {
                    intua = new Intent(context, MainPageActivity.class);
                    intua.putExtra("type_main_page_screen", MainPageActivity.TYPE_TIMELINE);
                    intua.putExtra("is_from_push", true);
                } else {
                    intua = new Intent(context, SelectActivity.class);
                    intua.putExtra("type_select_screen", SelectActivity.TYPE_TIMELINE_DETAIL);
                    intua.putExtra("timeline_id",
                            parsePushModel.timeline_id);
                    intua.putExtra("is_from_push", true);
                }
                break;
            case 5:
                if (!TextUtils.isEmpty(parsePushModel.mouth_id)) {// EventActivity

                    intua = new Intent(context, EventActivity.class);
                    intua.putExtra("type_event_screen", EventActivity.TYPE_EVENT_DETAIL_COMMENT);
                    intua.putExtra("mouth_id", parsePushModel.mouth_id);
                    intua.putExtra("is_from_push", true);
                }
                // This is checked after mouth_id, so when both ids are present the event detail
                // screen wins.
                if (!TextUtils.isEmpty(parsePushModel.event_id)) {// Event detail screen

                    intua = new Intent(context, EventDetailActivity.class);
                    intua.putExtra("event_id", parsePushModel.event_id);
                    intua.putExtra("is_from_push", true);
                }
                break;
        }

        if (intua != null) {
            startActivity(intua);
            finish();
            return true;
        }
        return false;
    }

    @SuppressLint("HandlerLeak")
    public void getAvailableMessageCount() {

        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String request, String response) {

                BaseParcer parcer = new BaseParcer();
                BaseModel model = parcer.jsonParse(new BaseModel(), response);

                // Caches the count so other screens can read it without a request.
                CustomSharedPreferences.setPreferences("message_available_count",
                        model.mCount);

            }

            @Override
            public void onPostFailure(String request, String response) {
            }

        };
        // If no user id is stored, it defaults to "" and is formatted into the URL as is.
        String userId = CustomSharedPreferences.getPreferences("user_id", "");
        HttpTask httpTask = new HttpTask(this, handler, false, HttpTask.MethodTask.GET);
        String url = String.format(Constant.API_URL.USER_MESSAGE_COUNT, userId);
        httpTask.execute(url);
    }

    public void getCountNoticeNotView() {
        // Does nothing until initTittleBar has found the badge view. onResume calls this too, so
        // screens without a title bar never send the request.
        if (mTxtNoticeNavigation == null)
            return;

        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String request, String response) {

                BaseParcer parcer = new BaseParcer();
                BaseModel model = parcer.jsonParse(new BaseModel(), response);

                // The badge shows the sum of the three unread counts. For example, 2 notices + 1
                // chat + 0 timeline shows "3".
                int countTotal = model.getNoticeUnreadCount() + model.getChatUnreadCount()
                        + model.getTimelineNotViewCounts();
                if (mTxtNoticeNavigation != null) {
                    if (countTotal > 0) {
                        mTxtNoticeNavigation.setText("" + countTotal);
                        mTxtNoticeNavigation.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE, so the header layout keeps the badge's space
                        // when the count is 0.
                        mTxtNoticeNavigation.setVisibility(View.INVISIBLE);
                    }

                }
            }

            @Override
            public void onPostFailure(String request, String response) {
            }

        };
        HttpTask task = new HttpTask(this, handler, false, HttpTask.MethodTask.GET);
        task.execute(Constant.API_URL.USER_NOTICE_NOT_VIEW_COUNT);

    }

    @SuppressLint("HandlerLeak")
    public void getUserInfo() {

        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String request, String response) {

                BaseParcer parcer = new BaseParcer();
                UserDetailModel user = (UserDetailModel) parcer.jsonParse(new UserDetailModel(), response);
                ShowLog.showLogDebug("xxx", "Xxxx getUserInfo" + new GsonBuilder().create().toJson(user));
                // Preferences are updated only when the API reports success. The broadcast comes
                // after all five values are stored, so receivers read the new values.
                if (user.isExecuteSuccessAPI()) {

                    CustomSharedPreferences.setPreferences("course",
                            user.getCourse());
                    CustomSharedPreferences.setPreferences("course_expires_at",
                            user.getSubscriptionExpiresAt());
                    CustomSharedPreferences.setPreferences("purchase_device",
                            user.getPurchaseDevice());
                    CustomSharedPreferences.setPreferences("message_available_count",
                            user.getAvailableMessagesCount());
                    CustomSharedPreferences.setPreferences("user_age",
                            user.getAge());

                    Intent intent2 = new Intent(
                            "receiver_subscription_updated");
                    sendBroadcast(intent2);
                }
            }

            @Override
            public void onPostFailure(String request, String response) {
            }

        };

        HttpTask http = new HttpTask(this, handler, false, HttpTask.MethodTask.GET);
        String url = Constant.API_URL.USER_SELF;
        http.execute(url);
    }

    public void hideProcessDialog() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    /**
     * initTittleBar.
     * @param headerView ViewGroup
     * @param onHeaderItemClick OnClickListener
     */
    public void initTittleBar(ViewGroup headerView, View.OnClickListener onHeaderItemClick) {

        // Requires both an action bar and a header. Otherwise the bar stays hidden, as onCreate
        // left it.
        if (getActionBar() == null || headerView == null)
            return;
        mTxtNoticeNavigation = (TextView) headerView.findViewById(R.id.txtNotice);

        // The badge view must be assigned before this call, or the count request is skipped.
        getCountNoticeNotView();

        ActionBar actionBar = getActionBar();

        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setCustomView(headerView);

        if (onHeaderItemClick != null) {
            // Only direct children get the listener, and they all share it. The listener tells
            // them apart by the View it receives.
            for (int index = 0; index < headerView.getChildCount(); index++) {
                headerView.getChildAt(index).setOnClickListener(onHeaderItemClick);
            }
        }

        actionBar.show();
    }

    public boolean isShowNetworkDialog() {
        return isShowNetworkDialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShowLog.showLogDebug("LocPB", "----------onActivityResult----------");

    }

    @Override
    public void onBackPressed() {
        // A registered listener replaces the default back handling completely; backActivity is not
        // called.
        if (onBackPressedListener != null) {
            onBackPressedListener.doBack();
        } else {
            backActivity();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ShowLog.showLogWarn("kitvs", "gc" + getClass().getSimpleName()
                + " onConfigurationChanged " + newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    final protected void onCreate(Bundle savedInstanceState) {
        ShowLog.showLogDebug("kitvs" + tag, "<< onCreate " + savedInstanceState + " "
                + getClass().getSimpleName());
        // The activity is recorded in the history before anything else, so
        // ActivityHistoryManager.getSize() includes it from here on.
        ActivityHistoryManager.addNewActivity(this);

        super.onCreate(savedInstanceState);

        // An intent launched from a Firebase message carries "google.message_id". Its extras are
        // rebuilt into a JSON payload for generateNotification.
        if (getIntent().getExtras() != null && getIntent().getStringExtra("google.message_id") != null) {
            Bundle bundle = getIntent().getExtras();
            JSONObject json = new JSONObject();
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                try {
                    // Entries that JSONObject rejects are skipped, so one bad extra does not drop
                    // the whole payload.
                    json.put(key, bundle.get(key));
                } catch (JSONException e) {
                }
            }
            ShowLog.showLogDebug("LocPB", "---SplashActivity----FCM data:" + json.toString());

            // generateNotification may finish this activity. The code below still runs and builds
            // the layout.
            if (!generateNotification(AbstractActivity.this, json.toString()))
                ShowLog.showLogDebug("LocPB", "---start fail------");
        }

        // The action bar stays hidden until a screen calls initTittleBar.
        if (getActionBar() != null)
            getActionBar().hide();
        setContentView(getLayoutId());
        if (Build.VERSION.SDK_INT > 9) {
            // Every StrictMode thread check is turned off for the calling thread from here on.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                    .build();
            StrictMode.setThreadPolicy(policy);
        }

        setupContent(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        ActivityHistoryManager.removeFromActivityHistory(this);

        // isAppIdle is set in onPause and cleared in onResume. If it is still set at destroy, no
        // screen resumed in between, so the app is marked as backgrounded.
        if (ProjectApplication.isAppIdle)
            ProjectApplication.isAppBackground = true;

        if (mProgressDialog != null)
            mProgressDialog.dismiss();

        // Registered listeners get onFinish after the history entry is removed.
        if (mListenerActivity != null)
            for (int index = 0; index < mListenerActivity.size(); index++) {
                mListenerActivity.get(index).onFinish();
            }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the volume and back keys get default handling. Every other key is consumed here by
        // returning true.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
            case KeyEvent.KEYCODE_BACK:
                return super.onKeyDown(keyCode, event);
            default:
                return true;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        hideProcessDialog();
        // Marked idle on every pause. The next screen's onResume clears the flag if the app stays
        // in the foreground.
        ProjectApplication.isAppIdle = true;
        // Pause listeners run after the progress dialog is dismissed and the idle flag is set.
        for (ActivityStateChangedListener listerner : onPauseListeners) {
            listerner.onChanged(this);
        }

        if (mListenerActivity != null)
            for (int index = 0; index < mListenerActivity.size(); index++) {
                mListenerActivity.get(index).onPause();
            }
    }

    @Override
    protected void onResume() {
        super.onResume();

        ProjectApplication.isAppBackground = false;
        ProjectApplication.isAppIdle = false;

        if (mListenerActivity != null)
            for (int index = 0; index < mListenerActivity.size(); index++) {
                mListenerActivity.get(index).onResume();
            }

        // The badge and version check are refreshed every time a screen returns to the foreground.
        getCountNoticeNotView();
        checkNewVersion();

        ShowLog.showLogMemory("DucLH showLogMemory", " onResume " + getClass().getSimpleName()
                + " == ");
        ShowLog.showLogInfo("DucLH", "onResume ====== AbstractActivity ========="
                + getClass().getSimpleName());
    }

    @Override
    public void onSelect(AlertDialogFragment dialog, int which) {
        dialog.dismiss();
        // -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE. The exit dialog closes
        // this screen only on its positive button.
        if (dialog.getTag().equals(Utility.ClassTag.TAG_CLOSEAPP) && which == -1) {

            // Shared ad views are released before this screen finishes.
            AdArea.releaseAdServerView();
            AdAreaCommunity.releaseAdServerView();

            finishActivity();

        }

        if (dialog.getTag().equals(Utility.ClassTag.TAG_NETWORK)
                && which == -2) {
            openSetting();
        }

        // Any answer to the network dialog clears the flag, so showNetworkDisconnectDialog or
        // showTimeOutDialog can show a dialog again.
        if (dialog.getTag().equals(Utility.ClassTag.TAG_NETWORK)) isShowNetworkDialog = false;

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Hook for subclasses, called at the end of onCreate after the content view is set.
     */
    protected void setupContent(Bundle savedInstanceState) {
    }

    public void removeOnPauseEventListener(ActivityStateChangedListener listener) {
        onPauseListeners.remove(listener);
    }

    public void removeOnResumeEventListener(ActivityStateChangedListener listener) {
        onResumeListeners.remove(listener);
    }

    public void sendFireBaseRegistrationId() {
        String token = CustomSharedPreferences.getPreferences("user_token");
        // Not logged in means there is no account to attach the token to.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        HttpTask http = new HttpTask(this, null, false, HttpTask.MethodTask.PUT);

        // A missing Firebase token is sent as "".
        http.addParam("registration_id",
                CustomSharedPreferences.getPreferences("FIREBASE_TOKEN", ""));
        http.execute(Constant.API_URL.REGISTRATION_ID);
    }

    public void setIsShowNetworkDialog(boolean isShowNetworkDialog) {
        this.isShowNetworkDialog = isShowNetworkDialog;
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    /**
     * setPush.
     * @param message String
     */
    public void setPush(final String message) {
        final Animation animationHeaderUp = AnimationUtils.loadAnimation(this,
                R.anim.anticipate_slide_header_up);
        final Animation animationHeaderDown = AnimationUtils.loadAnimation(this,
                R.anim.overshoot_slide_header_down);

        // The view is inflated with no parent, so its layout params are given explicitly when it
        // is added to the window. Each call adds a new banner on top of the content.
        final LinearLayout containerPush = (LinearLayout) getLayoutInflater().inflate(
                R.layout.layout_push_foreground, null);

        if (containerPush != null) {
            containerPush.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap hides the banner and plays the slide-up animation.
                    containerPush.setVisibility(View.GONE);
                    containerPush.startAnimation(animationHeaderUp);
                }
            });
            TextView txtAlert = (TextView) containerPush.findViewById(R.id.txtAlert);
            txtAlert.setText(message);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        getWindow().addContentView(containerPush, params);
        containerPush.setVisibility(View.VISIBLE);
        containerPush.startAnimation(animationHeaderDown);
    }

    public void showAlertExitApp() {
        AlertDialogFragment dialog = new AlertDialogFragment();
        Bundle bundle = new Bundle();

        bundle.putString("AlertDialogFragment.MSG", getString(R.string.text_exit_app));
        bundle.putString("AlertDialogFragment.POSITIVE", getString(R.string.txt_ok));
        bundle.putString("AlertDialogFragment.NEGATIVE", getString(R.string.cancel));
        dialog.setArguments(bundle);
        dialog.setCenterMessage();
        dialog.show(getSupportFragmentManager(), Utility.ClassTag.TAG_CLOSEAPP);
    }

    public void showNetworkDisconnectDialog() {
        // One flag guards both the network and timeout dialogs, so at most one of them is shown
        // until onSelect clears it.
        if (!isShowNetworkDialog) {
            isShowNetworkDialog = true;
            Utility.showErrorNetWorkFragment(this);
        }
    }

    public void showProcessDialog() {
        // A single dialog is created lazily and reused. It is not shown while the activity is
        // finishing, so it never attaches to a window being torn down.
        if (mProgressDialog == null)
            mProgressDialog = new CustomProgressDialog(this);
        if (isFinishing() == false) mProgressDialog.show();
    }

    public void showTimeOutDialog(AlertDialogFragment.OnSelectListener listerner) {
        if (!isShowNetworkDialog) {
            isShowNetworkDialog = true;
            Utility.showConfirmMessage(this, getString(R.string.text_timeout), listerner);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        ShowLog.showLogInfo("DucLH - ShowhideheaderBar",
                "startActivity Top  getTopActivity is " + getClass().getName());
        // Every startActivity call on a subclass, including the ones in generateNotification, gets
        // the slide-left transition.
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void startActivityAnimSlideBottom(Intent intent) {
        ShowLog.showLogInfo("DucLH - ShowhideheaderBar",
                "startActivity Top  getTopActivity is " + getClass().getName());
        // Calls super directly, so the overridden startActivity does not apply its own slide-left
        // transition first.
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_hold, R.anim.slide_out_bottom);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        ShowLog.showLogInfo("DucLH - ShowhideheaderBar", "startActivityForResult Top  getTopActivity is "
                + getClass().getName());
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

    }

    public void startActivityForResult2(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_hold);

    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        super.startActivityFromFragment(fragment, intent, requestCode);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void startActivityWithAnimationOut(Intent intent) {
        ShowLog.showLogInfo("DucLH - ShowhideheaderBar",
                "startActivity Top  getTopActivity is " + getClass().getName());
        // Uses the right-slide transition that back navigation also uses, so the new screen looks
        // like a step back.
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public interface ActivityStateChangedListener {
        void onChanged(AbstractActivity activity);
    }

    public interface OnBackPressedListener {
        void doBack();
    }

    public interface onListenerActivity {
        void onFinish();

        void onPause();

        void onResume();
    }
}
