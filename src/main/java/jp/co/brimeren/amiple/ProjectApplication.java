/*
 * Sets up process-wide services when the app starts and holds static state that screens share.
 * onCreate starts Fabric with Crashlytics, its NDK module and Twitter, then records the first
 * instance. It then initializes preferences, the image loader and the Facebook SDK, configures
 * Adjust, and registers callbacks that forward activity pause and resume to Adjust. Tracking and
 * Repro start last. The public statics are plain globals with no synchronization: reload flags,
 * objects held for modification, counters and halo trigger data.
 */
package jp.co.brimeren.amiple;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;
import io.repro.android.Repro;

import java.util.ArrayList;

import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.model.api_model.EventDetailModel;
import jp.co.brimeren.amiple.model.api_model.HomeData;
import jp.co.brimeren.amiple.model.api_model.NewsData;
import jp.co.brimeren.amiple.model.api_model.TimeLineData;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.FacebookUtils;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;

public class ProjectApplication extends MultiDexApplication {
    /**
     * Reload flags start false. isAppIdle and isAppBackground have no initializer, so they start
     * false by Java default.
     */
    public static boolean isLoadNewTimeLine = false;
    public static HomeData mHomeDataForModify = null;
    public static EventDetailModel mEventDataForModify = null;
    public static TimeLineData mTimelineDataForModify = null;
    public static NewsData mNewsDataForModify = null;
    public static boolean isReloadGenlist = false;
    public static boolean isReloadListMyEvent = false;
    public static boolean isReloadMyPage = false;
    public static boolean isReloadEventTop = false;
    public static boolean isReloadHomeList = false;
    public static boolean isReloadNoticeTimeline = false;
    public static boolean isReLoadGroupMessage = false;
    public static boolean isAppIdle;
    public static boolean isReloadDetailTimeline = false;
    public static boolean isReloadMyPageNotice = false;
    /**
     * Set only by the first onCreate that finds it null.
     */
    public static ProjectApplication mInstance;
    public static boolean isAppBackground;
    public static int mNumberActivity = 0;
    public static int mNoticeCMSCount = 0;
    public static String mEventIdForTriggerHalo = null;
    public static String mEventNameForTriggerHalo = null;
    public static String mGenreIdForTriggerHalo = null;
    public static String mCategoryIdForTriggerHalo = null;
    public static String mCategoryNameForTriggerHalo = null;
    public ArrayList<HttpTask> mLstApiTaskErrorNetwork = new ArrayList<HttpTask>();
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Running in attachBaseContext, before onCreate, makes classes in secondary dex files
        // loadable once onCreate begins.
        MultiDex.install(this); // Enable multi dex
    }

    @Override
    public void onCreate() {
        super.onCreate();

        TwitterAuthConfig authConfig = new TwitterAuthConfig(
                "YOUR_TWITTER_CONSUMER_KEY",
                "YOUR_TWITTER_CONSUMER_SECRET");
        // Fabric starts before the other SDKs, so Crashlytics is already running during the
        // remaining setup steps.
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk(), new Twitter(authConfig));
        if (mInstance == null) {
            mInstance = this;
        }
        // Each helper gets the application context, which lives as long as the process.
        CustomSharedPreferences.init(getApplicationContext());
        UniversalImageUtility.initImageLoader(getApplicationContext());
        FacebookUtils.getInstance().initFacebookSDK(getApplicationContext());
        // The Adjust app token and environment come from Constant. VERBOSE logging is turned on
        // only when Constant.BUILD_DEBUG is true.
        AdjustConfig adjustConfig = new AdjustConfig(this, Constant.mAdjustAppToken, Constant.mAdjustEnvironment);
        if (Constant.BUILD_DEBUG) {
            adjustConfig.setLogLevel(LogLevel.VERBOSE);
        }
        Adjust.onCreate(adjustConfig);
        // Registered once per process, so Adjust sees pause and resume for every activity.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks());
        TrackingManager.initialize(this);

        // Repro is set up with its app token first, then push notifications are enabled for the
        // sender id, and recording starts last.
        Repro.setup(this, "YOUR_REPRO_APP_TOKEN");
        Repro.enablePushNotification("YOUR_GCM_SENDER_ID");
        Repro.startRecording();
    }

    /**
     * Forwards activity pause and resume to Adjust for session tracking.
     */
    private static final class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        /**
         * The remaining callbacks exist only to satisfy the interface and do nothing.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity,
                                                Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    }
}
