package jp.co.brimeren.amiple.commonlib;

import com.adjust.sdk.AdjustConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.brimeren.amiple.BuildConfig;

/**
 * App-wide settings: server URLs, SDK keys, ad unit ids and a few values captured at start.
 * Keys, tokens and ids are placeholders to be replaced with the real values.
 */
public class Constant {

    /**
     * Base of every server URL (API, web pages, share links, place search), without a trailing
     * slash. Set with the JVM system property "amiple.server"; defaults to a server on this machine.
     */
    public static final String mCurrentServer = System.getProperty("amiple.server", "http://127.0.0.1:18080");

    /**
     * Web host of share links and deep links ("/event/...", "/community/...", "/friend/..."). The
     * paths start at its root, so it is the server base itself.
     */
    public static final String mCurrentServerHtml = mCurrentServer;

    /**
     * Base of the REST API.
     */
    public static final String mCurrentServerApi = mCurrentServer + "/api/v1";

    /**
     * Base of the Google Places web service (".../textsearch/json", ".../nearbysearch/json").
     */
    public static final String mGooglePlaceApiUrl = mCurrentServer + "/maps/api/place";
    public static final String mGooglePlaceApiKey = "YOUR_GOOGLE_PLACES_API_KEY";

    /**
     * Screen size in pixels, stored by SplashActivity; 0 until then.
     */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    /**
     * Number of pages in the registration indicator (pages 0 to 6).
     */
    public static final int TOTAL_PAGE_REGISTER = 7;

    public static final boolean BUILD_DEBUG = BuildConfig.DEBUG;

    /**
     * A link containing one of these opens in the external browser.
     */
    public static final List<String> BROWSER_LINKS = Arrays.asList("play.google.com", "itunes.apple.com");

    /**
     * Install link put into invitation texts.
     */
    public static final String mUrlInstallApp = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;

    // HTTP Basic authentication sent with every API request
    public static final String mUserNameAuthentication = "YOUR_BASIC_AUTH_USER";
    public static final String mPasswordAuthentication = "YOUR_BASIC_AUTH_PASSWORD";

    // SDK keys
    public static final String mAdjustAppToken = "YOUR_ADJUST_APP_TOKEN";
    public static final String mAdjustEnvironment = AdjustConfig.ENVIRONMENT_SANDBOX;
    public static final String mFacebookAppId = "YOUR_FACEBOOK_APP_ID";
    public static final String mYahooAppID = "YOUR_YAHOO_APP_ID";
    public static final String mCassetteId = "YOUR_YAHOO_CASSETTE_ID";

    // Ad unit ids
    public static final String mDFPBannerAdUnitId = "YOUR_DFP_BANNER_AD_UNIT_ID";
    public static final String mCommunityBannerAdUnitId = "YOUR_COMMUNITY_BANNER_AD_UNIT_ID";
    public static final String mEventDetailMiddleBannerAdUnitId = "YOUR_EVENT_DETAIL_MIDDLE_BANNER_AD_UNIT_ID";
    public static final String mEventDetailBottomBannerAdUnitId = "YOUR_EVENT_DETAIL_BOTTOM_BANNER_AD_UNIT_ID";
    public static final String mUserProfileMiddleBannerAdUnitId = "YOUR_USER_PROFILE_MIDDLE_BANNER_AD_UNIT_ID";
    public static final String mUserProfileBottomBannerAdUnitId = "YOUR_USER_PROFILE_BOTTOM_BANNER_AD_UNIT_ID";
    public static final String mEventItemAd = "YOUR_EVENT_ITEM_AD_UNIT_ID";

    private static final Map<String, Integer> TIME_OUTS = new HashMap<String, Integer>();

    /**
     * Connection timeout in milliseconds per URL for PostGet. A URL without an entry uses
     * PostGet's default.
     */
    public static Map<String, Integer> mapTimeOut() {
        return TIME_OUTS;
    }

    /**
     * REST endpoints. "%s" is filled with String.format (an id or "self"); the URLs hold no "?"
     * and no other "%".
     */
    public static class API_URL {
        // Session, account, app
        public static final String LOGIN_NORMAL = mCurrentServerApi + "/login";
        public static final String LOGOUT = mCurrentServerApi + "/logout";
        public static final String CHECK_EMAIL = mCurrentServerApi + "/account/check_email";
        public static final String ACOUNT_PASSWORD_LEAVE = mCurrentServerApi + "/account/password_reminder";
        public static final String MAILADDRESS_CHANGE = mCurrentServerApi + "/account/mailaddress";
        public static final String REGISTRATION_ID = mCurrentServerApi + "/users/self/registration_id";
        public static final String VERSION_STATUS = mCurrentServerApi + "/version_status";
        public static final String RECEIPT_VALIDATION = mCurrentServerApi + "/receipts";

        // Users and profile
        public static final String USER = mCurrentServerApi + "/users";
        public static final String USER_SELF = mCurrentServerApi + "/users/self";
        public static final String USER_ID = mCurrentServerApi + "/users/%s";
        public static final String USER_INFO = mCurrentServerApi + "/users/%s/info";
        public static final String USER_IMAGE = mCurrentServerApi + "/users/%s/image";
        public static final String USER_SNS = mCurrentServerApi + "/users/self/sns";
        public static final String USER_ID_PUSH = mCurrentServerApi + "/users/self/push_settings";
        public static final String USER_ID_COMMUNITY_VIEW = mCurrentServerApi + "/users/self/community_view";
        public static final String USER_NOTICE_NOT_VIEW_COUNT = mCurrentServerApi + "/users/self/unread_counts";
        public static final String USER_MESSAGE_COUNT = mCurrentServerApi + "/users/%s/message_count";
        public static final String USER_SELF_NOTICE = mCurrentServerApi + "/users/self/notices";
        public static final String USER_SELF_NOTICE_ID = mCurrentServerApi + "/users/self/notices/%s";
        public static final String USER_REPORT = mCurrentServerApi + "/reports";
        public static final String USER_BLOCK = mCurrentServerApi + "/users/%s/block";
        public static final String USER_HALO = mCurrentServerApi + "/users/%s/halos";
        public static final String GET_SELF_HALO_NOT_VIEW_COUNT = mCurrentServerApi + "/users/self/halos_unread_count";
        public static final String GET_FRIEND = mCurrentServerApi + "/users/%s/friends";
        public static final String FRIEND_COMMON_COUNT = mCurrentServerApi + "/users/%s/matching_count";
        public static final String FRIEND_INVITE = mCurrentServerApi + "/friend_invites";
        public static final String USER_MAIL_SEARCH = mCurrentServerApi + "/users/%s/contacts/mail";
        public static final String USER_FB_SEARCH = mCurrentServerApi + "/users/%s/contacts/facebook";
        public static final String USER_LIKE = mCurrentServerApi + "/users/%s/likes";
        public static final String LIKE_SETTING = mCurrentServerApi + "/users/%s/like_settings";
        public static final String USER_CATEGORY_GENRE = mCurrentServerApi + "/users/%s/categories";
        public static final String CATEGORY_GENRE_OWN_CHILD = mCurrentServerApi + "/users/%s/genres";
        public static final String USER_MOUTH = mCurrentServerApi + "/users/%s/mouths";
        public static final String EVENT_OF_USER = mCurrentServerApi + "/users/%s/events";
        public static final String EVENT_CURIOUS_OF_USER = mCurrentServerApi + "/users/%s/curious_events";
        public static final String EVENT_RECOMMEND_COUNT = mCurrentServerApi + "/users/%s/recommended_event_count";
        public static final String EVENT_VIEW_AREA = mCurrentServerApi + "/users/%s/event_view/area";
        public static final String EVENT_VIEW_GENRE = mCurrentServerApi + "/users/%s/event_view/genres";
        public static final String EVENT_VIEW_GENRE_SETTING = mCurrentServerApi + "/users/%s/event_view/settings";
        public static final String EVENT_VIEW_GENRE_SETTING_MAIN = mCurrentServerApi + "/users/%s/event_view/watch_type";
        public static final String EVENT_VIEW_GENRE_REALATION = mCurrentServerApi + "/users/%s/event_view/relation_type";

        // Dictionaries and places
        public static final String GET_LIKE = mCurrentServerApi + "/likes";
        public static final String GET_PERFORM = mCurrentServerApi + "/performers";
        public static final String POPULAR_WORD = mCurrentServerApi + "/popular_words";
        public static final String GET_CITY = mCurrentServerApi + "/cities";
        public static final String PLACE_DETAIL = mCurrentServerApi + "/places/detail";

        // Events
        public static final String EVENT = mCurrentServerApi + "/events";
        public static final String EVENT_ID = mCurrentServerApi + "/events/%s";
        public static final String EVENT_ID_CURIOUS = mCurrentServerApi + "/events/%s/curious";
        public static final String EVENT_ID_LIKE = mCurrentServerApi + "/events/%s/matching_users";
        public static final String EVENT_ID_RELATION = mCurrentServerApi + "/events/%s/related";
        public static final String EVENT_FILTER = mCurrentServerApi + "/event_filter";
        public static final String EVENT_BANNER = mCurrentServerApi + "/banners/event";
        public static final String EVENT_BANNER_CHECK = mCurrentServerApi + "/banners/event/check";
        /** Callers append "/" + user id. */
        public static final String HOME = mCurrentServerApi + "/home";
        public static final String HOME_CURIOUS = mCurrentServerApi + "/home/%s/curious";

        // Mouths (posts), goods, news
        public static final String MOUTH = mCurrentServerApi + "/mouths";
        public static final String MOUTH_ID = mCurrentServerApi + "/mouths/%s";
        public static final String POST_COMMENT = mCurrentServerApi + "/mouths";
        public static final String HOME_MIND = mCurrentServerApi + "/home_posts";
        public static final String POSTS_BANNER = mCurrentServerApi + "/posts/latest";
        public static final String POSTS_RELATION_EVENT = mCurrentServerApi + "/posts/by_event";
        public static final String GOOD = mCurrentServerApi + "/goods";
        public static final String GOOD_ID = mCurrentServerApi + "/goods/%s";
        public static final String NEWS = mCurrentServerApi + "/news";

        // Community
        public static final String TIMELINE = mCurrentServerApi + "/timelines";
        public static final String TIMELINE_SEARCH = mCurrentServerApi + "/timeline_search";
        public static final String TIMELINE_ID = mCurrentServerApi + "/timelines/%s";
        public static final String THREAD = mCurrentServerApi + "/threads";
        public static final String THREAD_ID = mCurrentServerApi + "/threads/%s";
        public static final String COMMENT = mCurrentServerApi + "/comments";
        public static final String COMMENT_ID = mCurrentServerApi + "/comments/%s";
        public static final String TIMELINE_NOTICE = mCurrentServerApi + "/timeline_notices";
        public static final String TIMELINE_NOTICE_COUNT = mCurrentServerApi + "/timeline_notices_count";

        // Chat groups and messages
        /** Callers append "/" + group id. */
        public static final String GROUP = mCurrentServerApi + "/groups";
        public static final String GET_SELF_GROUP_DETAIL = mCurrentServerApi + "/groups/%s";
        public static final String GROUP_MEMBER = mCurrentServerApi + "/groups/%s/members";
        public static final String MEMBER_GROUP_FRIEND = mCurrentServerApi + "/groups/%s/addable_friends";
        public static final String GROUP_MESSAGE = mCurrentServerApi + "/groups/%s/messages";
        public static final String GET_GROUP_NOT_VIEW_COUNT = mCurrentServerApi + "/users/self/groups_unread_count";

        /**
         * Put in front of event_image / thread_image in the edit screens. Empty, because the server
         * returns absolute image URLs.
         */
        public static final String GET_IMAGE_PREFIX = "";
    }

    /**
     * Static web pages served by the same server.
     */
    public static class HTML_URL {
        public static final String TERM_OF_USE_URL = mCurrentServer + "/html/terms.html";
        public static final String COMPANY_INFO = mCurrentServer + "/html/company.html";
        public static final String LICENSE_URL = mCurrentServer + "/html/license.html";
        public static final String COMMERCE_URL = mCurrentServer + "/html/commerce.html";
    }

    /**
     * Keys of the Facebook Graph "me" response.
     */
    public static class FacebookGraphKey {
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String EMAIL = "email";
        public static final String GENDER = "gender";
        public static final String BIRTHDAY = "birthday";
        public static final String LINK = "link";
        public static final String HOMETOWN = "hometown";
        public static final String HOMETOWN_NAME = "name";
        public static final String LOCATION = "location";
        public static final String LOCATION_NAME = "name";
        public static final String PICTURE = "picture";
        public static final String PICTURE_DATA = "data";
        public static final String PICTURE_DATA_URL = "url";
        public static final String ERROR = "error";
        public static final String CODE = "code";
    }

    /**
     * Custom targeting of the event list ad: getVal(-2) gives the key, getVal(category id) the
     * value for that category.
     */
    public static class KeyAdEvent {
        private static final int TYPE_KEY = -2;
        private static final String KEY = "category";
        private static final String VALUE_ALL = "all";
        /**
         * Indexed by category id - 1, in the order of the category master.
         */
        private static final String[] VALUES = {"music", "sports", "festival", "stage", "comedy", "art",
                "movie", "anime", "gourmet", "outdoor", "seminar"};

        public static String getVal(int type) {
            if (type == TYPE_KEY) {
                return KEY;
            }
            if (type >= 1 && type <= VALUES.length) {
                return VALUES[type - 1];
            }
            return VALUE_ALL;
        }
    }
}
