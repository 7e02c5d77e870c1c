/*
 * Sends conversion events to Adjust through static methods that keep no state of their own. Each
 * public method passes its fixed event token to track, which wraps it in a new AdjustEvent and
 * hands it to Adjust.trackEvent. No revenue, callback or partner parameters are attached, so
 * callers choose an event only by which method they call.
 */
package jp.co.brimeren.amiple.utils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

/**
 * Sends the Adjust conversion events, one method per event. The event tokens are placeholders to
 * be replaced with the tokens of the Adjust dashboard.
 */
public class AdjustTrackingUtility {

    /**
     * Adjust tells events apart by the token string alone, not by the constant's name, so each
     * value has to equal the token configured for that conversion.
     */
    private static final String TOKEN_INSTALL = "YOUR_ADJUST_EVENT_TOKEN_INSTALL";
    private static final String TOKEN_REGISTER = "YOUR_ADJUST_EVENT_TOKEN_REGISTER";
    private static final String TOKEN_LOGIN_MAIL = "YOUR_ADJUST_EVENT_TOKEN_LOGIN_MAIL";
    private static final String TOKEN_LOGIN_FACEBOOK = "YOUR_ADJUST_EVENT_TOKEN_LOGIN_FACEBOOK";
    private static final String TOKEN_CREATE_EVENT = "YOUR_ADJUST_EVENT_TOKEN_CREATE_EVENT";
    private static final String TOKEN_CREATE_GROUP = "YOUR_ADJUST_EVENT_TOKEN_CREATE_GROUP";
    private static final String TOKEN_INVITE_FRIEND = "YOUR_ADJUST_EVENT_TOKEN_INVITE_FRIEND";
    private static final String TOKEN_CURIOUS = "YOUR_ADJUST_EVENT_TOKEN_CURIOUS";
    private static final String TOKEN_LIKE = "YOUR_ADJUST_EVENT_TOKEN_LIKE";
    private static final String TOKEN_MATCHING = "YOUR_ADJUST_EVENT_TOKEN_MATCHING";
    private static final String TOKEN_HALO_MY_PAGE = "YOUR_ADJUST_EVENT_TOKEN_HALO_MY_PAGE";
    private static final String TOKEN_POST_COMMENT = "YOUR_ADJUST_EVENT_TOKEN_POST_COMMENT";
    private static final String TOKEN_POST_MOUTH = "YOUR_ADJUST_EVENT_TOKEN_POST_MOUTH";
    private static final String TOKEN_SUBSCRIPTION_AMIPLE = "YOUR_ADJUST_EVENT_TOKEN_SUBSCRIPTION_AMIPLE";
    private static final String TOKEN_SUBSCRIPTION_TRIAL = "YOUR_ADJUST_EVENT_TOKEN_SUBSCRIPTION_TRIAL";

    /**
     * A fresh AdjustEvent is built on every call, so nothing set on one event carries over to the
     * next.
     */
    private static void track(String eventToken) {
        Adjust.trackEvent(new AdjustEvent(eventToken));
    }

    /**
     * Sent every time it is called; nothing here remembers earlier calls, so repeated calls send
     * repeated events.
     */
    public static void TrackingInstall() {
        track(TOKEN_INSTALL);
    }

    public static void TrackingRegister() {
        track(TOKEN_REGISTER);
    }

    public static void TrackingLoginMail() {
        track(TOKEN_LOGIN_MAIL);
    }

    public static void TrackingLoginFacebook() {
        track(TOKEN_LOGIN_FACEBOOK);
    }

    public static void TrackingCreateEvent() {
        track(TOKEN_CREATE_EVENT);
    }

    public static void TrackingCreateGroup() {
        track(TOKEN_CREATE_GROUP);
    }

    public static void TrackingInviteFriend() {
        track(TOKEN_INVITE_FRIEND);
    }

    public static void TrackingCurious() {
        track(TOKEN_CURIOUS);
    }

    public static void TrackingLike() {
        track(TOKEN_LIKE);
    }

    public static void TrackingMatching() {
        track(TOKEN_MATCHING);
    }

    public static void TrackingHaloMyPage() {
        track(TOKEN_HALO_MY_PAGE);
    }

    public static void TrackingPostComment() {
        track(TOKEN_POST_COMMENT);
    }

    public static void TrackingPostMouth() {
        track(TOKEN_POST_MOUTH);
    }

    /**
     * A paid subscription and a trial use separate tokens and so count as different Adjust events;
     * call the one that matches the purchase.
     */
    public static void TrackingSubscriptionAmiple() {
        track(TOKEN_SUBSCRIPTION_AMIPLE);
    }

    public static void TrackingSubscriptionTrial() {
        track(TOKEN_SUBSCRIPTION_TRIAL);
    }
}
