/*
 * Records screen views for analytics through one process-wide instance. initialize stores the
 * Application once and getInstance hands that instance out. Each of the three public entry points
 * builds an event name and funnels it into track, which writes an info log line and then sends the
 * name to Repro.track. The only shared state is the static instance and the Application it holds,
 * which is used just to put the package name into the log line.
 */
package jp.co.brimeren.amiple.tracking;

import android.app.Application;
import android.util.Log;

import io.repro.android.Repro;

/**
 * Screen analytics. Every page view is recorded as a Repro event named after the page and written
 * to the log. initialize runs once from the Application before getInstance is used.
 */
public class TrackingManager {

    /**
     * Log tag for the page-view lines written by track; filtering logcat on it shows every name
     * that was sent.
     */
    private static final String TAG = "TrackingManager";

    /**
     * Stays null until initialize runs, so getInstance returns null before then and a call such as
     * getInstance().onViewPage(...) throws NullPointerException.
     */
    private static TrackingManager mInstance;

    /**
     * Kept only for its package name, which track appends to each log line; it is not passed to
     * Repro.
     */
    private final Application mApplication;

    /**
     * Names of the tracked pages.
     */
    public static class PAGE_VIEW_NAME {
        /**
         * Each value is sent as the exact event name when passed to onViewPage, so changing a
         * value sends a different event name from then on.
         */
        public static final String CHANGE_MAIL = "change_mail";
        public static final String CHAT_DETAIL = "chat_detail";
        public static final String CHAT_EDIT_GROUP = "chat_edit_group";
        public static final String CHAT_EDIT_MEMBER = "chat_edit_member";
        public static final String CHAT_GROUP_DETAIL = "chat_group_detail";
        public static final String CHAT_LIST_HALO = "chat_list_halo";
        public static final String CHAT_TOP = "chat_top";
        public static final String COMMUNITY_DETAIL = "community_detail";
        public static final String COMMUNITY_LIST_GOOD = "community_list_good";
        public static final String COMMUNITY_NOTICE = "community_notice";
        public static final String COMMUNITY_POST = "community_post";
        public static final String COMMUNITY_POST_COMMENT = "community_post_comment";
        public static final String COMMUNITY_SEARCH_RESULT = "community_search_result";
        public static final String COMMUNITY_SETTING = "community_setting";
        public static final String COMMUNITY_TOP = "community_top";
        public static final String EVENT_CREATE = "event_create";
        public static final String EVENT_CREATE_CONFIRM = "event_create_confirm";
        public static final String EVENT_CREATE_SELECT_GENRE = "event_create_select_genre";
        public static final String EVENT_DELETE = "event_delete";
        public static final String EVENT_DETAIL = "event_detail";
        public static final String EVENT_INVITE_FRIEND = "event_invite_friend";
        public static final String EVENT_LIST_FOLLOW_CATEGORY = "event_list_follow_category";
        public static final String EVENT_LIST_MOUTH = "event_list_mouth";
        public static final String EVENT_MAP = "event_map";
        public static final String EVENT_MOUTH_DETAIL = "event_mouth_detail";
        public static final String EVENT_MOUTH_POST = "event_mouth_post";
        public static final String EVENT_RELATED_LIST = "event_related_list";
        public static final String EVENT_SEARCH_RESULT = "event_search_result";
        public static final String EVENT_SETTING = "event_setting";
        public static final String EVENT_SETTING_AREA = "event_setting_area";
        public static final String EVENT_SETTING_STATE_CITY = "event_setting_state_city";
        public static final String EVENT_TOP = "event_top";
        public static final String EVENT_USER_LIST = "event_user_list";
        public static final String FORGET_PASSWORD = "forget_password";
        public static final String HOME_POST = "home_post";
        public static final String HOME_TOP = "home_top";
        public static final String INPUT_LOCATION = "input_location";
        public static final String INPUT_PROFILE = "input_profile";
        public static final String LOGIN = "login";
        public static final String MY_PAGE = "my_page";
        public static final String MY_PAGE_FRIEND = "my_page_friend";
        public static final String MY_PAGE_LIST_EVENT = "my_page_list_event";
        public static final String MY_PAGE_LIST_GENRE = "my_page_list_genre";
        public static final String MY_PAGE_LIST_MOUTH = "my_page_list_mouth";
        public static final String MY_PAGE_REGISTER_LIKE = "my_page_register_like";
        public static final String MY_PAGE_SETTING = "my_page_setting";
        public static final String NEW_REGISTER = "new_register";
        public static final String NOTICE_DETAIL = "notice_detail";
        public static final String NOTICE_LIST = "notice_list";
        public static final String PROFILE_LIST_EVENT_CURIOUS = "profile_list_event_curious";
        public static final String PROFILE_LIST_FRIEND = "profile_list_friend";
        public static final String PROFILE_LIST_GENRE = "profile_list_genre";
        public static final String PROFILE_LIST_MOUTH = "profile_list_mouth";
        public static final String REGISTER_CATEGORY = "register_category";
        public static final String REGISTER_FINISH = "register_finish";
        public static final String REGISTER_GENRE = "register_genre";
        public static final String REGISTER_HOME_POST = "register_home_post";
        public static final String REGISTER_LIKE = "register_like";
        public static final String REPORT = "report";
        public static final String SEARCH_FRIEND_CATEGORY = "search_friend_category";
        public static final String SEARCH_FRIEND_COMMON_POINT = "search_friend_common_point";
        public static final String SEARCH_FRIEND_FILTER_CATEGORY = "search_friend_filter_category";
        public static final String SEARCH_FRIEND_FILTER_COMMON_POINT = "search_friend_filter_common_point";
        public static final String SEARCH_FRIEND_REGISTER_LIKE = "search_friend_register_like";
        public static final String SEARCH_FRIEND_TOP = "search_friend_top";
        public static final String SETTING_LIST_FRIEND = "setting_list_friend";
        public static final String SETTING_PROFILE = "setting_profile";
        public static final String TOP = "top";
        public static final String TUTORIAL = "tutorial";
    }

    /**
     * Private, so initialize is the only way the instance gets created.
     */
    private TrackingManager(Application application) {
        mApplication = application;
    }

    /**
     * Only the first call takes effect: later calls, even with a different Application, keep the
     * first instance and its Application.
     */
    public static void initialize(Application application) {
        if (mInstance == null) {
            mInstance = new TrackingManager(application);
        }
    }

    /**
     * Returns null if initialize has not run yet.
     */
    public static TrackingManager getInstance() {
        return mInstance;
    }

    /**
     * Sends pageName unchanged, e.g. PAGE_VIEW_NAME.HOME_TOP goes out as home_top.
     */
    public void onViewPage(String pageName) {
        track(pageName);
    }

    /**
     * A page shown for one item, e.g. the friend search of one category: recorded as
     * "page/detail".
     */
    public void onViewPage(String pageName, String detail) {
        // Plain string concatenation: onViewPage(SEARCH_FRIEND_CATEGORY, "12") sends
        // search_friend_category/12, and a null detail becomes the text null, as in
        // search_friend_category/null.
        track(pageName + "/" + detail);
    }

    /**
     * A screen known only by its title.
     */
    public void onScreenName(String screenName) {
        // Goes through the same track as onViewPage, so screen titles and page names share one set
        // of Repro event names, and a title equal to a PAGE_VIEW_NAME value is counted as that
        // page.
        track(screenName);
    }

    private void track(String name) {
        // Logged before sending, so the line appears even if Repro.track throws; for home_top in
        // package p it reads page view: home_top (p).
        Log.i(TAG, "page view: " + name + " (" + mApplication.getPackageName() + ")");
        // The name is the whole event; no properties are attached.
        Repro.track(name);
    }
}
