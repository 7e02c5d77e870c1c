/*
 * Runs the launch screen. On each resume it checks connectivity and asks the server whether the
 * installed version code needs an update. It then shows an update dialog or, after a one-second
 * pause, routes the user. A stored user token leads to a login check that opens the main page on
 * success. No token, a rejected login or a failed login request animates the logo upward and opens
 * the login activity on its top screen. Dialog button presses all come back through onSelect,
 * which tells the dialogs apart by the tag each was added under.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import jp.co.brimeren.amiple.LoginActivity;
import jp.co.brimeren.amiple.MainPageActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.ActivityHistoryManager;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.MessageServer;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.api_model.CheckVersionModel;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

public class SplashFragment extends AbstractFragment implements AlertDialogFragment.OnSelectListener {

    /**
     * Delay in milliseconds that gotoNextScreen waits before routing the user.
     */
    private final int SPLASH_DISPLAY_LENGTH = 1000;
    @BindView(R.id.imgLogo) ImageView imgLogo;

    /**
     * Network-error dialog currently shown, if any. onResume dismisses it before checking
     * connectivity again, and onResume or onSelect replace it whenever they show a new one.
     */
    private AlertDialogFragment mDialogNetwork;

    /**
     * Lays out a throwaway TextView with its width capped at deviceWidth pixels and its height
     * unbounded, then returns the wrapped text's measured height in pixels. textSize is read as
     * pixels, not sp.
     */
    public static int getTextHeight(Context context, String text, float textSize, int deviceWidth) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getMeasuredHeight();
    }

    /**
     * Sends the stored push token to the login endpoint to confirm that the saved session still
     * works.
     */
    public void checkLogin() {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String apiUrl, String result) {
                BaseModel model = new BaseParcer().jsonParse(new BaseModel(), result);
                // A parsed success opens the main page and clears the activity history; any other
                // answer is treated as logged out. setReproUserId runs after either branch, but
                // only when the HTTP request itself succeeded.
                if (model.isExecuteSuccessAPI()) {
                    activity.startActivity(new Intent(activity, MainPageActivity.class));
                    ActivityHistoryManager.deleteAllActivity();
                } else {
                    gotoTutorialScreen();
                }
                setReproUserId();
            }

            @Override
            public void onPostFailure(String apiUrl, String result) {
                // A failed request also counts as logged out and goes to the login screen.
                gotoTutorialScreen();
            }
        };
        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.GET);
        // The push token is read from the same preference key that onResume and onViewCreated test
        // for emptiness.
        task.addParam("registration_id", CustomSharedPreferences.getPreferences("FIREBASE_TOKEN"));
        task.execute(Constant.API_URL.LOGIN_NORMAL);
    }

    /**
     * Asks the server what to do about this build's version code; the update type in the reply
     * picks the next step.
     */
    public void checkNewVersion() {
        HttpTask.HttpHandler httpTaskHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String apiUrl, String result) {
                CheckVersionModel model = new BaseParcer().jsonParse(new CheckVersionModel(), result);
                // Type 1 shows a dialog whose cancel button continues into the app. Type 2 shows
                // one whose negative button kills the process. Any other value goes straight on to
                // routing.
                if (model.getUpdateType() == 1) {
                    showAlertExitApp();
                } else if (model.getUpdateType() == 2) {
                    showDialogNewVersion();
                } else {
                    gotoNextScreen();
                }
            }

            @Override
            public void onPostFailure(String apiUrl, String result) {
            }

        };
        httpTaskHandler.setParentFragment(SplashFragment.this);
        String version = Utility.getAndroidVersionCode(activity);
        HttpTask httpTask = new HttpTask(activity, httpTaskHandler, true, HttpTask.MethodTask.GET);
        httpTask.setDialogMessage("Checking version...");
        httpTask.addParam("version", version);
        httpTask.execute(Constant.API_URL.VERSION_STATUS);
    }

    public void closeApp() {
        // Ends the process at once, so no lifecycle callbacks such as onPause or onDestroy run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void gotoNextScreen() {
        // The no-argument Handler posts to the calling thread's Looper. The delay keeps the splash
        // visible for SPLASH_DISPLAY_LENGTH milliseconds before routing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A non-empty saved user token means a session may exist and is confirmed by
                // checkLogin. Otherwise the user goes to login and the map_mod flag is reset to
                // false.
                if (!TextUtils.isEmpty(CustomSharedPreferences.getPreferences("user_token", ""))) {
                    checkLogin();
                } else {
                    gotoTutorialScreen();
                    CustomSharedPreferences.setPreferences("map_mod", false);
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    public void gotoTutorialScreen() {

        // Vertical offset in pixels for the logo, which comes to about minus half of 213dp.
        // Example: screen height 1920 and 213dp = 639px gives (1920 - 639) / 2 = 640 by integer
        // division, minus 960, so -320 and the logo moves 320px up.
        int beginY = (Constant.SCREEN_HEIGHT - Utility.dp2px(activity, 213)) / 2 - Constant.SCREEN_HEIGHT/ 2;
        ShowLog.showLogDebug("DevM", "translateDistance = " + beginY);

        TranslateAnimation moveLogo = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, beginY);
        moveLogo.setDuration(500);
        // Keeps the logo at its moved position after the animation ends, so it does not jump back
        // before the login activity appears.
        moveLogo.setFillAfter(true);
        moveLogo.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("type_login_screen", LoginFragment.TYPE_TOP);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_hold);
                activity.finish();
            }
        });
        imgLogo.startAnimation(moveLogo);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty stored push token triggers deleting the Firebase instance id. deleteInstanceId
        // blocks on network I/O, so it runs on its own thread and any IOException is only printed.
        if (CustomSharedPreferences.getPreferences("FIREBASE_TOKEN").isEmpty()) {
            Log.d("DevK", "FCM is empty, delete instance id to renew token");
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        FirebaseInstanceId.getInstance().deleteInstanceId();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            t.start();
        }
        ShowLog.showLogDebug("DevM", "token present = " + !TextUtils.isEmpty(CustomSharedPreferences.getPreferences("user_token")));
        // Any network dialog from an earlier pass is closed before connectivity is checked again.
        if (mDialogNetwork != null) {
            mDialogNetwork.dismiss();
        }
        // Offline, nothing is requested; the network-error dialog waits for the user to retry or
        // open settings.
        if (Utility.isConnected(activity)) {
            checkNewVersion();
        } else {
            mDialogNetwork = Utility.showErrorNetWorkFragment(SplashFragment.this);
        }
    }

    @Override
    public void onSelect(AlertDialogFragment dialog, int which) {
        // The dialog is dismissed first, then its tag and the button pressed select the action.
        // The checks are independent ifs, but each combination of tag and button matches at most
        // one of them.
        dialog.dismiss();
        String tag = dialog.getTag();
        // Retry on the network dialog checks connectivity again and shows a fresh dialog if still
        // offline.
        if (tag.equals(Utility.ClassTag.TAG_NETWORK) && which == AlertDialog.BUTTON_POSITIVE) {
            if (Utility.isConnected(activity)) {
                checkNewVersion();
            } else {
                mDialogNetwork = Utility.showErrorNetWorkFragment(SplashFragment.this);
            }
        }
        if (tag.equals(Utility.ClassTag.TAG_NETWORK) && which == AlertDialog.BUTTON_NEGATIVE) {
            openSetting();
        }
        // For the dialog from update type 2, the negative button kills the process and the
        // positive button opens the store page.
        if (tag.equals(Utility.ClassTag.TAG_VERSION) && which == AlertDialog.BUTTON_NEGATIVE) {
            closeApp();
        }
        if (tag.equals(Utility.ClassTag.TAG_VERSION) && which == AlertDialog.BUTTON_POSITIVE) {
            openGooglePlayLink();
        }
        // For the dialog from update type 1, cancel continues to routing and the positive button
        // opens the store page.
        if (tag.equals(Utility.ClassTag.TAG_CLOSEAPP) && which == AlertDialog.BUTTON_NEGATIVE) {
            gotoNextScreen();
        }
        if (tag.equals(Utility.ClassTag.TAG_CLOSEAPP) && which == AlertDialog.BUTTON_POSITIVE) {
            openGooglePlayLink();
        }
        // A positive press on a dialog tagged TAG_ALERT_INFO also continues to routing.
        if (tag.equals(Utility.ClassTag.TAG_ALERT_INFO) && which == AlertDialog.BUTTON_POSITIVE) {
            gotoNextScreen();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same push-token check as in onResume, also run when the view is created; each path that
        // finds the token empty starts its own thread.
        if (CustomSharedPreferences.getPreferences("FIREBASE_TOKEN").isEmpty()) {
            Log.d("DevK", "FCM is empty, delete instance id to renew token");
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        FirebaseInstanceId.getInstance().deleteInstanceId();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            t.start();
        }
    }

    /**
     * Opens this app's store page through the store app's URI scheme. If no activity handles that
     * scheme, ActivityNotFoundException is caught and the web page is opened instead.
     */
    public void openGooglePlayLink() {
        String appPackageName = activity.getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public void openSetting() {
        // Opens system settings so the user can enable a network; coming back runs onResume, which
        // checks again.
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    /**
     * Builds the update-type-1 dialog, with a store button as positive and cancel as negative. It
     * cannot be cancelled, so it only closes through a button press and onSelect.
     */
    public void showAlertExitApp() {
        AlertDialogFragment dialog = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("AlertDialogFragment.MSG",
                getString(R.string.text_notice_has_new_version));
        bundle.putString("AlertDialogFragment.POSITIVE",
                getString(R.string.text_notice_goto_application));
        bundle.putString("AlertDialogFragment.NEGATIVE",
                getString(R.string.cancel));
        dialog.setArguments(bundle);
        dialog.setCenterMessage();
        dialog.setCancelable(false);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The tag TAG_CLOSEAPP is what onSelect matches on. commitAllowingStateLoss lets the
        // commit go through even after the fragment's state was saved, though the dialog is then
        // not restored.
        transaction.add(dialog, Utility.ClassTag.TAG_CLOSEAPP);
        transaction.commitAllowingStateLoss();
    }

    public void showDialogNewVersion() {
        AlertDialogFragment dialog = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        // The message text comes from MessageServer, not from string resources like the button
        // labels.
        bundle.putString("AlertDialogFragment.MSG",
                MessageServer.getMessageReturnFromServer(activity, new int[]{700}));
        bundle.putString("AlertDialogFragment.NEGATIVE",
                getString(R.string.text_notice_close_application));
        bundle.putString("AlertDialogFragment.POSITIVE",
                getString(R.string.text_notice_goto_application));
        dialog.setArguments(bundle);
        dialog.setCenterMessage();
        dialog.setCancelable(false);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Added under TAG_VERSION, whose negative button onSelect maps to closing the app.
        transaction.add(dialog, Utility.ClassTag.TAG_VERSION);
        transaction.commitAllowingStateLoss();
    }

    private void calculateLogoMove() {

    }
}
