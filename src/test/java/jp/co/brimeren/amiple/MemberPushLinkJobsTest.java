package jp.co.brimeren.amiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Store;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.event_fragments.NewsWebFragment;
import jp.co.brimeren.amiple.main_fragments.MainWebViewFragment;

/**
 * J52 buying a subscription, J53 member status, J54 push notifications, J55 deep links and J56
 * the in-app web pages.
 */
public class MemberPushLinkJobsTest extends AppTestBase {

    private static final long WAIT = 15000;

    private final Context context = RuntimeEnvironment.getApplication();

    private View root() {
        return app.current().getWindow().getDecorView();
    }

    private boolean shows(String text) {
        return AppDriver.texts(root()).contains(text);
    }

    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Follows a link to the app, as a tap on it in a browser or a mail does, to the screen it opens. */
    private Activity follow(String link, Class<? extends Activity> screen) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        app.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link), context, SchemeActivity.class));
        app.settleUntil(() -> screen.isInstance(app.current()), WAIT);
        Activity opened = app.current();
        // The screen's first requests come back before the app is left.
        app.settle(1500);
        app.close();
        return opened;
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        Store store = server.store();
        Store.User user = store.addUser("hanako@example.com", "secret", "花子");
        Store.User friend = store.addUser("taro@example.com", "secret", "太郎");
        Store.Event event = store.addEvent(friend.id, "武道館ライブ", 1, "20300510", "20300510");
        Store.Mouth mouth = store.addMouth(friend.id, 0, "最高のライブでした");
        Store.Community thread = store.addCommunity(friend.id, "1", "2", "ライブの感想");
        signIn(user);

        assertEquals(0, follow("amiple://open/", MainPageActivity.class).getIntent().getIntExtra("type_main_page_screen", -1));
        assertEquals(1, follow("amiple://open/event/music", MainPageActivity.class).getIntent().getIntExtra("category_id", -1));
        assertEquals(String.valueOf(event.id), follow("amiple://open/event/music/rock/detail?event_id=" + event.id,
                EventDetailActivity.class).getIntent().getStringExtra("event_id"));
        assertEquals(2, follow("amiple://open/sp/app/event/event_search", EventActivity.class).getIntent().getIntExtra("type_event_screen", -1));
        assertEquals(0, follow("amiple://open/sp/app/event/companions", SelectActivity.class).getIntent().getIntExtra("type_screen_list_thread", -1));
        assertEquals(1, follow("amiple://open/sp/app/event/community?event_id=" + event.id, SelectActivity.class)
                .getIntent().getIntExtra("type_screen_list_thread", -1));
        assertEquals(2, follow("amiple://open/community", MainPageActivity.class).getIntent().getIntExtra("type_main_page_screen", -1));
        assertEquals(1, follow("amiple://open/community/music", MainPageActivity.class).getIntent().getIntExtra("category_id", -1));
        assertEquals(thread.timelineId, follow("amiple://open/community/music/rock/community_detail?id=" + thread.timelineId,
                SelectActivity.class).getIntent().getStringExtra("timeline_id"));
        assertEquals(4, follow("amiple://open/report?event_id=" + event.id, EventActivity.class).getIntent().getIntExtra("type_event_screen", -1));
        assertEquals(13, follow("amiple://open/report/detail?mouth_id=" + mouth.id, EventActivity.class).getIntent().getIntExtra("type_event_screen", -1));
        assertEquals(friend.id, follow("amiple://open/friend/user_detail?user_id=" + friend.id, MyPageActivity.class)
                .getIntent().getStringExtra("user_id_view"));
        assertEquals(4, follow("amiple://open/mypage/index", MainPageActivity.class).getIntent().getIntExtra("type_main_page_screen", -1));
        assertEquals(4, follow("amiple://open?redirect=" + Uri.encode(Constant.mCurrentServerHtml + "/mypage/index"),
                MainPageActivity.class).getIntent().getIntExtra("type_main_page_screen", -1));
    }

    @Test
    public void linksTheAppDoesNotHandleOpenABrowserOrTheWebPage() throws Exception {
        signIn(server.store().addUser("hanako@example.com", "secret", "花子"));
        app.start(new Intent(Intent.ACTION_VIEW, Uri.parse("amiple://open?redirect="
                + Uri.encode("https://play.google.com/store/apps/details?id=jp.co.brimeren.amiple")), context, SchemeActivity.class));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("play.google.com", browser.getData().getHost());
        app.close();

        Activity web = follow("amiple://open/unknown/page", SelectActivity.class);
        assertEquals(SelectActivity.TYPE_WEB_VIEW, web.getIntent().getIntExtra("type_select_screen", -1));
        assertEquals("amiple://open/unknown/page", web.getIntent().getStringExtra("url_web_page"));
    }

    @Test
    public void aLinkWhileSignedOutOpensTheLogin() {
        follow("amiple://open/event/music", LoginActivity.class);
    }

    /** Taps the shown text, through the first view around it that takes taps. */
    private void tap(String text) {
        View view = find(root(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on the screen:\n" + app.describe());
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(int id) {
        root().findViewById(id).performClick();
    }

    /** Signs the user in and opens the main page on its tab. */
    private void openMainPage(Store.User user, int tab) {
        signIn(user);
        app.start(new Intent(context, MainPageActivity.class).putExtra("type_main_page_screen", tab));
        app.settleUntil(() -> app.dialog() == null && root().findViewById(R.id.MainPageContainer) != null, WAIT);
        app.settle(1500);
    }

    @Test
    public void webPageWithItsTitleFromTheCompanyInfo() throws Exception {
        openMainPage(server.store().addUser("hanako@example.com", "secret", "花子"), MainPageActivity.TYPE_MYPAGE);
        app.settleUntil(() -> root().findViewById(R.id.btnSetting) != null, WAIT);
        click(R.id.btnSetting);
        app.settleUntil(() -> app.current() instanceof MyPageActivity && root().findViewById(R.id.layoutAboutUs) != null, WAIT);
        click(R.id.layoutAboutUs);
        app.settleUntil(() -> root().findViewById(R.id.layoutCommercial) != null, WAIT);
        click(R.id.layoutCommercial);
        app.settleUntil(() -> app.current() instanceof SelectActivity && root().findViewById(R.id.webView) != null, WAIT);
        assertTrue(app.describe(), app.describe().contains(MainWebViewFragment.class.getSimpleName()));
        assertTrue(app.describe(), shows("特定商取引法に基づく表記"));
        WebView page = root().findViewById(R.id.webView);
        assertEquals(Constant.HTML_URL.COMMERCE_URL, shadowOf(page).getLastLoadedUrl());
        assertTrue(page(Constant.HTML_URL.COMMERCE_URL).contains("特定商取引法に基づく表記"));
    }

    @Test
    public void newsArticleOpensItsPage() throws Exception {
        Store.News article = server.store().addNews("1", "新しいフェスが決定", "夏に新しいフェスが開かれます。");
        openMainPage(server.store().addUser("hanako@example.com", "secret", "花子"), MainPageActivity.TYPE_EVENT);
        tap("ニュース");
        app.settleUntil(() -> find(root(), "新しいフェスが決定") != null, WAIT);
        tap("新しいフェスが決定");
        app.settleUntil(() -> app.current() instanceof SelectActivity && root().findViewById(R.id.webView) != null, WAIT);
        assertTrue(app.describe(), app.describe().contains(NewsWebFragment.class.getSimpleName()));
        WebView page = root().findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, page(url).contains("夏に新しいフェスが開かれます。"));
        assertTrue(app.describe(), root().findViewById(R.id.ln_like).isShown());
        assertTrue(app.describe(), shows("新しいフェスが決定"));
    }
}
