/*
 * Entry screen that sends the Firebase push token to Repro, then either shows SplashFragment or
 * goes straight to login when "is_disable_splash" is set. An instance that is not the task root
 * finishes at once. Otherwise, it also tracks the install through AdjustTrackingUtility and stores
 * the display size in the static Constant.SCREEN_HEIGHT and SCREEN_WIDTH.
 */
package jp.co.brimeren.amiple;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.google.firebase.iid.FirebaseInstanceId;

import io.repro.android.Repro;

import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.main_fragments.LoginFragment;
import jp.co.brimeren.amiple.main_fragments.SplashFragment;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;

/**
 * Splash screen. Shows the splash fragment, or goes straight to the login
 * screen when the splash is disabled.
 */
public class SplashActivity extends AbstractActivity implements AlertDialogFragment.OnSelectListener {
    /**
     * Thời lượng màn hình splash theo mili giây.
     */
    private final int SPLASH_DISPLAY_LENGTH = 1500;

    /**
     * Read from the intent in setupContent; true means the splash fragment is skipped for the
     * login screen.
     */
    private boolean isDisableSplashScreen = false;
    /**
     * Get layout id.
     *
     * @return layout id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }
    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        // Runs before the task-root check, so the token is sent to Repro even when this instance
        // finishes straight away. getToken returns null until a token exists, and that value is
        // passed on as is.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Repro.setPushRegistrationID(refreshedToken);
        if (!isTaskRoot()) {
            // 呼び出し時にこのActivityが起動済みの場合、何もしない
            finish();
            return;
        }

        isDisableSplashScreen = getIntent().getBooleanExtra("is_disable_splash", false);
        // After starting login and calling finish, the method keeps going, so install tracking and
        // the screen metrics still run on this path.
        if (isDisableSplashScreen) {
            Intent i = new Intent(SplashActivity.this, LoginActivity.class);
            i.putExtra("type_login_screen", LoginFragment.TYPE_TOP);
            startActivity(i);
            finish();
        }
        else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.SplashContainer, new SplashFragment())
                    .commit();
        }
        AdjustTrackingUtility.TrackingInstall();
        // get width and height screen
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Pixel size of the default display, kept in static fields shared across the app.
        Constant.SCREEN_HEIGHT = displaymetrics.heightPixels;
        Constant.SCREEN_WIDTH = displaymetrics.widthPixels;
    }
}
