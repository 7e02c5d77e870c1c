/*
 * Routes an incoming deep link to a screen of the app. setupContent reads the link from the
 * launching intent and swaps in the "redirect" query parameter when one is present. Links that
 * match a browser list go to an external viewer. Other links on the app's server are matched by
 * path: a missing user token sends the user to login first, and event, community, report, friend
 * and mypage paths each start their own activity with ids taken from query parameters. Any link
 * that matches nothing falls back to the in-app web view.
 */
package jp.co.brimeren.amiple;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import jp.co.brimeren.amiple.commonlib.ActivityHistoryManager;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.main_fragments.LoginFragment;
import jp.co.brimeren.amiple.timeline_fragment.ListThreadFragment;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * Screen load deeplink.
 */
public class SchemeActivity extends AbstractActivity {

    /**
     * Open main page.
     * @param typeMainPage tab of the main page to open
     * @param categoryId category to show, -1 for none
     */
    void openMainPage(int typeMainPage,int categoryId) {
        // Tab index passed as "type_main_page_screen". The callers in this class use 0 for the
        // root and event paths, 2 for community and 4 for mypage.
        Intent i = new Intent(SchemeActivity.this, MainPageActivity.class);
        i.putExtra("type_main_page_screen",typeMainPage);
        // -1 is the sentinel for no category, so the "category_id" extra is left out entirely
        // instead of being sent as -1.
        if(categoryId != -1)
            i.putExtra("category_id",categoryId);
        startActivity(i);
        ActivityHistoryManager.deleteAllActivity();
    }

    /**
     * oPen web link
     *
     * @param uri : Link schange deeplink
     */
    void openExternalUri(Uri uri) {
        // ACTION_VIEW lets the system choose the app that handles the link, so the user leaves
        // this app for it.
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(i);
    }

    /**
     * Open login screen.
     */
    void openLoginScreen(){
            Intent i = new Intent(SchemeActivity.this, LoginActivity.class);
            i.putExtra("type_login_screen", LoginFragment.TYPE_TOP);
            startActivity(i);
            ActivityHistoryManager.deleteAllActivity();
            return;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        boolean isServerUrl = false;// URL on amiple server
        Uri uriData = getIntent().getData();
        boolean isExternalServer = false;// URL on web server
        // get uri params
        String link = uriData.getQueryParameter("redirect");
        // With a redirect, the target becomes the parsed redirect link. It counts as external when
        // it contains any entry of Constant.BROWSER_LINKS, and as a server URL when it contains
        // Constant.mCurrentServerHtml. Without a redirect, the original link is taken as a server
        // URL. A redirect that matches neither skips all path routing and reaches the web-view
        // fallback at the end.
        if (link != null) {
            uriData = Uri.parse(link);
            // Every entry is checked with no early exit; a single match is enough to mark the link
            // external.
            for (int i = 0; i < Constant.BROWSER_LINKS.size(); i++) {
                if (link.contains(Constant.BROWSER_LINKS.get(i)))
                    isExternalServer = true;
            }
            if (link.contains(Constant.mCurrentServerHtml))
                isServerUrl = true;
        }else
            isServerUrl = true;
        // The external check wins even when the link also contains the server address.
        if (isExternalServer) {
            openExternalUri(uriData);
            return;
        }
        else {// check if URL on amiple server.
            if (uriData != null && isServerUrl) {
                String path = uriData.getPath();
                String separator = "/";
                // Splitting keeps the empty segment before the leading slash. For example,
                // "/event/12" gives ["", "event", "12"] (length 3) and "/x/event/12" gives ["",
                // "x", "event", "12"] (length 4); the last element is the key passed to
                // Utility.getCategoryById.
                String[] urlPath = path.split(separator);
                String emailOrPassword;
                String positionEMailOrPassword;
                // The token check comes before every path check, so a user without a stored
                // "user_token" is sent to login whatever the link points at.
                if(TextUtils.isEmpty(CustomSharedPreferences.getPreferences("user_token")))
                {
                    openLoginScreen();
                    return;
                }
                // An empty or root path opens the first main-page tab with no category.
                if(TextUtils.isEmpty(path) || path.equals("/"))
                {
                    openMainPage(0,-1);
                    return;
                }
                // Branches test with contains, so their order matters. Any path holding "/event"
                // is handled here before the "/community" and "/report" checks below; for example,
                // "/event/community" reaches this branch.
                if (path.contains("/event")) {
                    // These two exact paths are shown in the web view with back tab 0, before any
                    // category lookup.
                    if(path.equals("/event") || path.equals("/event/artists"))
                    {
                        openWebPage(uriData.toString(), 0);
                        return;
                    }
                    // categoryId stays empty unless the path has exactly three or four segments,
                    // so shallower or deeper event paths skip the category routing.
                    String categoryId = "";
                    if (urlPath.length == 3) {
                        emailOrPassword = urlPath[urlPath.length - 1];
                        positionEMailOrPassword = urlPath[1];//[] [event] [categoryId] || [] [event] [#]
                        categoryId = String.valueOf(Utility.getCategoryById(this, emailOrPassword));
                    }
                    // For four segments, a path without "detail" goes to the web view as soon as a
                    // category value is set. A path with "detail" continues on to the event id
                    // routing.
                    if (urlPath.length == 4) {
                        emailOrPassword = urlPath[urlPath.length - 1];
                        positionEMailOrPassword = urlPath[1];//[] [path] [event] [categoryId]
                        categoryId = String.valueOf(Utility.getCategoryById(this, emailOrPassword));
                        if(!TextUtils.isEmpty(categoryId) && !path.contains(("detail")))
                        {
                            openWebPage(uriData.toString(), 0);
                            return;
                        }
                    }
                    // Example: "/event/12" has three segments, so the category found for "12" is
                    // parsed and tab 0 opens with it. Integer.parseInt throws if that value is not
                    // numeric.
                    if(!TextUtils.isEmpty(categoryId) && !path.contains(("detail"))) {
                        openMainPage(0,Integer.parseInt(categoryId));
                        return;
                    }
                    // Read once here and forwarded to the event screens below; it stays null when
                    // the query has no "event_id".
                    String eventIdComparePage = uriData.getQueryParameter("event_id");

                    // The search screen is launched without the event id.
                    if (path.contains("event/event_search")) {
                        Intent i = new Intent(SchemeActivity.this, EventActivity.class);
                        i.putExtra("type_event_screen", EventActivity.TYPE_EVENT_SEARCH);
                        i.putExtra("is_from_push", true);
                        startActivity(i);
                        ActivityHistoryManager.deleteAllActivity();
                        return;
                    }
                    // Assigned by the companions and detail branches and completed with the shared
                    // extras after the if chain. The community and fallback branches return on
                    // their own.
                    Intent i;

                    if (path.contains("event/companions")) {
                        i = new Intent(SchemeActivity.this, SelectActivity.class);
                        i.putExtra("type_select_screen", SelectActivity.TYPE_LIST_THREAD);
                        i.putExtra("type_screen_list_thread", ListThreadFragment.TYPE_THREAD_COLLECTIVE);

                    }
                    else if (path.contains("event/community")) {
                        i = new Intent(SchemeActivity.this, SelectActivity.class);
                        i.putExtra("type_select_screen", SelectActivity.TYPE_LIST_THREAD);
                        i.putExtra("type_screen_list_thread", ListThreadFragment.TYPE_THREAD_SIMPLE);
                        i.putExtra("event_id", eventIdComparePage);
                        i.putExtra("is_from_push", true);
                        // Here the history is cleared before the start, while the other branches
                        // start the activity first.
                        ActivityHistoryManager.deleteAllActivity();
                        startActivity(i);
                        return;
                    }
                    else if (path.contains("detail")) {
                        i = new Intent(SchemeActivity.this, EventDetailActivity.class);
                    }
                    else
                    {
                        openWebPage(uriData.toString(), 0);
                        return;
                    }
                    // Shared tail for the companions list and event detail. When SelectActivity is
                    // the last activity, its back action uses this "event_id" to return to the
                    // event detail.
                    i.putExtra("event_id", eventIdComparePage);
                    i.putExtra("is_from_push", true);
                    startActivity(i);
                    // intent to event page
                    ActivityHistoryManager.deleteAllActivity();
                    return;

                } else if (path.contains("/community")) {
                    // Only a three-segment path such as "/community/5" carries a category key
                    // here.
                    String categoryId = "";
                    if (urlPath.length == 3) {
                        emailOrPassword = urlPath[urlPath.length - 1];
                        positionEMailOrPassword = urlPath[1];//[] [community] [categoryId]
                        categoryId = String.valueOf(Utility.getCategoryById(this, emailOrPassword));
                    }
                    // Community paths without "community_detail" open tab 2, with the category
                    // when one was resolved and without one otherwise.
                    if(!TextUtils.isEmpty(categoryId) && !path.contains(("community_detail"))) {
                        openMainPage(2,Integer.parseInt(categoryId));
                        return;
                    }
                    else if (!path.contains(("community_detail"))) {
                        openMainPage(2,-1);
                        return;
                    }
                    // A community_detail link opens the timeline detail for the "id" query value;
                    // a missing parameter is forwarded as null.
                    String timeLineId = uriData.getQueryParameter("id");
                    Intent i = new Intent(SchemeActivity.this, SelectActivity.class);
                    i.putExtra("type_select_screen", SelectActivity.TYPE_TIMELINE_DETAIL);
                    i.putExtra("timeline_id", timeLineId);
                    i.putExtra("is_from_push", true);
                    startActivity(i);
                    ActivityHistoryManager.deleteAllActivity();
                    return;

                } else if (path.contains("/report")) {
                    Intent i = new Intent(SchemeActivity.this, EventActivity.class);
                    i.putExtra("is_from_push", true);
                    String result;
                    // Paths containing "detail" open a mouth detail by "mouth_id"; all others open
                    // the event comment list by "event_id".
                    if (path.contains("detail")) {
                        result = uriData.getQueryParameter("mouth_id");
                        i.putExtra("type_event_screen", EventActivity.TYPE_DETAIL_MOUTH_EVENT);
                        i.putExtra("mouth_id", result);
                    }
                    else {
                        result = uriData.getQueryParameter("event_id");
                        i.putExtra("type_event_screen", EventActivity.TYPE_EVENT_LIST_COMMENT);
                        i.putExtra("event_id", result);
                    }

                    startActivity(i);
                    ActivityHistoryManager.deleteAllActivity();
                    return;

                } else if (path.contains("/friend/user_detail")) {
                    String result = uriData.getQueryParameter("user_id");
                    Intent i = new Intent(SchemeActivity.this, MyPageActivity.class);
                    i.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
                    i.putExtra("user_id_view", result);
                    startActivity(i);
                    ActivityHistoryManager.deleteAllActivity();
                    return;
                } else if (path.contains("/mypage/index")) {
                    openMainPage(4,-1);
                    return;
                }
            }
        }
        // Reached by server paths that matched no branch, and by redirect links that were neither
        // external nor on the server.
        openWebPage(uriData.toString(), 0);
    }
    /**
     * Open webview page
     * @param link : url
     * @param typeBackScreen main page tab to go back to
     */
    void openWebPage(String link, int typeBackScreen) {
        // SelectActivity reads these extras back: type_select_screen picks the web-view fragment,
        // type_main_page_screen becomes the tab its back action returns to, and is_from_push turns
        // on that back handling. The whole extras bundle becomes the fragment's arguments.
        Intent i = new Intent(SchemeActivity.this, SelectActivity.class);
        i.putExtra("type_select_screen", SelectActivity.TYPE_WEB_VIEW);
        i.putExtra("type_main_page_screen", typeBackScreen);
        i.putExtra("url_web_page", link);
        i.putExtra("tittle_web_page", "");
        i.putExtra("is_from_push", true);
        startActivity(i);
        ActivityHistoryManager.deleteAllActivity();
        return;
    }

    /**
     * Get layout id.
     *
     * @return layout id
     */
    @Override
    protected int getLayoutId() {
        // Uses the same layout as SplashActivity.
        return R.layout.activity_splash;
    }
}
