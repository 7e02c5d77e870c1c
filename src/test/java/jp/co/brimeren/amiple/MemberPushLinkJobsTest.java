/*
 * Tests the ways into the app that bypass normal navigation: deep links sent to SchemeActivity,
 * Firebase pushes handed to AmipleFirebaseMessagingService, token refresh, in-app web pages, and
 * subscription buying and member status. Links and opened pushes are started as intents, and the
 * tests wait for the target activity and read its intent extras. Posted notifications are read
 * from the NotificationManager shadow, and their tap intents come from each contentIntent. Billing
 * runs against a binder registered with playStore before the app binds it; a bare Binder or
 * PaidPlayStore decides what the app sees. Users come from the server store, with userAged setting
 * a birthday that yields the wanted age.
 */
package jp.co.brimeren.amiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.android.vending.billing.IInAppBillingService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import backend.Store;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.dialog.CustomProgressDialog;
import jp.co.brimeren.amiple.dialog.DialogCreateGroupHello;
import jp.co.brimeren.amiple.event_fragments.NewsWebFragment;
import jp.co.brimeren.amiple.firebase.AmipleFirebaseInstanceIdService;
import jp.co.brimeren.amiple.firebase.AmipleFirebaseMessagingService;
import jp.co.brimeren.amiple.main_fragments.MainWebViewFragment;
import jp.co.brimeren.amiple.model.api_model.GroupData;
import jp.co.brimeren.amiple.subscription.SubscriptionActivity;
import jp.co.brimeren.amiple.subscription.configurate.AppConfig;
import jp.co.brimeren.amiple.subscription.memberstatus.MemberStatusActivity;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;

/**
 * Buying a subscription, member status, push notifications, deep links and the in-app web pages.
 */
public class MemberPushLinkJobsTest extends AppTestBase {

    /**
     * The ceiling, in milliseconds, for every settleUntil wait here.
     */
    private static final long WAIT = 15000;

    /**
     * The application context, used to build intents and look up system services.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private View root() {
        return app.current().getWindow().getDecorView();
    }

    /**
     * Matches whole text strings among the views of the current window.
     */
    private boolean shows(String text) {
        return AppDriver.texts(root()).contains(text);
    }

    /**
     * Reads the whole response as UTF-8, so tests can check what the test server serves at the URL
     * a web view loaded. The stream is closed by try-with-resources.
     */
    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Follows a link to the app, as a tap on it in a browser or a mail does, to the screen it opens. */
    private Activity follow(String link, Class<? extends Activity> screen) {
        // Clears the queue of started activities first, so a later peek sees only what this link
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        app.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link), context, SchemeActivity.class));
        app.settleUntil(() -> screen.isInstance(app.current()), WAIT);
        Activity opened = app.current();
        // The screen's first requests come back, with no error, before the app is left.
        app.settleUntil(() -> !(app.dialog() instanceof CustomProgressDialog), WAIT);
        app.settle(1500);
        // A failure message carries the link and the screen description, so a failing link in the
        // long list can be found.
        assertEquals(link + "\n" + app.describe(), null, app.dialog());
        // The activity is closed but still returned, so the caller can read the extras it was
        // started with.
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

        // The bare link opens the main page on screen 0.
        assertEquals(0, follow("amiple://open/", MainPageActivity.class).getIntent().getIntExtra("type_main_page_screen", -1));
        assertEquals(1, follow("amiple://open/event/music", MainPageActivity.class).getIntent().getIntExtra("category_id", -1));
        assertEquals(String.valueOf(event.id), follow("amiple://open/event/music/rock/detail?event_id=" + event.id,
                EventDetailActivity.class).getIntent().getStringExtra("event_id"));
        // "/event/<name>" is always a category (a name the app doesn't know is 0, My events), so the
        // search and the thread lists are reached by the longer paths.
        assertEquals(2, follow("amiple://open/sp/app/event/event_search", EventActivity.class).getIntent().getIntExtra("type_event_screen", -1));
        assertEquals(0, follow("amiple://open/sp/app/event/companions", SelectActivity.class).getIntent().getIntExtra("type_screen_list_thread", -1));
        assertEquals(1, follow("amiple://open/sp/app/event/community?event_id=" + event.id, SelectActivity.class)
                .getIntent().getIntExtra("type_screen_list_thread", -1));
        // /community opens main page screen 2, and a category name after it sets category_id the
        // same way /event does.
        assertEquals(2, follow("amiple://open/community", MainPageActivity.class).getIntent().getIntExtra("type_main_page_screen", -1));
        assertEquals(1, follow("amiple://open/community/music", MainPageActivity.class).getIntent().getIntExtra("category_id", -1));
        assertEquals(thread.timelineId, follow("amiple://open/community/music/rock/community_detail?id=" + thread.timelineId,
                SelectActivity.class).getIntent().getStringExtra("timeline_id"));
        assertEquals(4, follow("amiple://open/report?event_id=" + event.id, EventActivity.class).getIntent().getIntExtra("type_event_screen", -1));
        assertEquals(13, follow("amiple://open/report/detail?mouth_id=" + mouth.id, EventActivity.class).getIntent().getIntExtra("type_event_screen", -1));
        assertEquals(friend.id, follow("amiple://open/friend/user_detail?user_id=" + friend.id, MyPageActivity.class)
                .getIntent().getStringExtra("user_id_view"));
        assertEquals(4, follow("amiple://open/mypage/index", MainPageActivity.class).getIntent().getIntExtra("type_main_page_screen", -1));
        // A redirect whose value is the server's own page URL, encoded, resolves like the path
        // form and also gives screen 4.
        assertEquals(4, follow("amiple://open?redirect=" + Uri.encode(Constant.mCurrentServerHtml + "/mypage/index"),
                MainPageActivity.class).getIntent().getIntExtra("type_main_page_screen", -1));
    }

    @Test
    public void linksTheAppDoesNotHandleOpenABrowserOrTheWebPage() throws Exception {
        signIn(server.store().addUser("hanako@example.com", "secret", "花子"));
        app.start(new Intent(Intent.ACTION_VIEW, Uri.parse("amiple://open?redirect="
                + Uri.encode("https://play.google.com/store/apps/details?id=jp.co.brimeren.amiple")), context, SchemeActivity.class));
        // The outside link starts no app activity to wait for, so the test peeks at the next
        // started intent instead.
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
        View view = AppDriver.find(root(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on the screen:\n" + app.describe());
        }
        // Climbs parents until one has a click listener. If none has one, the click goes to the
        // topmost view, whose parent is not a View.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private void click(int id) {
        // Throws NullPointerException when the id is not on the current screen.
        root().findViewById(id).performClick();
    }

    /** Signs the user in and opens the main page on its tab. */
    private void openMainPage(Store.User user, int tab) {
        signIn(user);
        app.start(new Intent(context, MainPageActivity.class).putExtra("type_main_page_screen", tab));
        // Waits until no dialog is open and the main container exists. The extra 1500 ms let the
        // tab's first loads finish.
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
        // The third argument is the article body, which the server page behind the news URL must
        // contain.
        Store.News article = server.store().addNews("1", "新しいフェスが決定", "夏に新しいフェスが開かれます。");
        openMainPage(server.store().addUser("hanako@example.com", "secret", "花子"), MainPageActivity.TYPE_EVENT);
        // First taps the news tab of the event page, then the article once its title appears.
        tap("ニュース");
        app.settleUntil(() -> AppDriver.find(root(), "新しいフェスが決定") != null, WAIT);
        tap("新しいフェスが決定");
        app.settleUntil(() -> app.current() instanceof SelectActivity && root().findViewById(R.id.webView) != null, WAIT);
        assertTrue(app.describe(), app.describe().contains(NewsWebFragment.class.getSimpleName()));
        WebView page = root().findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, page(url).contains("夏に新しいフェスが開かれます。"));
        // The like bar shows with the article.
        assertTrue(app.describe(), root().findViewById(R.id.ln_like).isShown());
        assertTrue(app.describe(), shows("新しいフェスが決定"));
    }

    /** A push as Firebase hands it to the app's messaging service. */
    private static RemoteMessage push(String... data) {
        Bundle bundle = new Bundle();
        // Each message gets its own id from the clock, with the "0:" prefix.
        bundle.putString("google.message_id", "0:" + System.nanoTime());
        // The arguments are read as key, value pairs. For example,
        // push("notifyid","2","event_id","7") adds two keys besides the message id. An odd count
        // throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    /**
     * Hands the push to the service, a few milliseconds after the one before, as pushes arrive:
     * the service numbers each notification by the clock's millisecond.
     */
    private static void deliver(AmipleFirebaseMessagingService service, RemoteMessage message) throws InterruptedException {
        // Without the pause, two pushes could land in the same millisecond, share a number, and
        // the later would replace the earlier, so the count of five asserted below would drop.
        Thread.sleep(5);
        service.onMessageReceived(message);
    }

    /** The intent that a tap on the notification starts. */
    private static Intent tapOf(Notification notification) {
        // Reads the intent saved in the notification's PendingIntent without sending it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** The shown dialog that offers a chat with a matched user, or null. */
    private static Dialog matchDialog() {
        // Scans every dialog Robolectric saw shown and keeps only a DialogCreateGroupHello that is
        // still showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DialogCreateGroupHello && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** The posted notification that says the text. */
    private Notification posted(String text) {
        for (Notification notification : notifications()) {
            // String.valueOf turns a missing text into "null", which none of these texts equals.
            if (text.equals(String.valueOf(shadowOf(notification).getContentText()))) {
                return notification;
            }
        }
        throw new AssertionError("no notification says " + text);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushesPostNotificationsThatOpenTheirScreens() throws Exception {
        Store store = server.store();
        Store.User user = store.addUser("hanako@example.com", "secret", "花子");
        Store.User friend = store.addUser("taro@example.com", "secret", "太郎");
        Store.Event event = store.addEvent(friend.id, "武道館ライブ", 1, "20300510", "20300510");
        Store.Group group = store.addGroup("ライブ仲間", friend.id, user.id);
        Store.Community thread = store.addCommunity(friend.id, "1", "2", "ライブの感想");
        Store.Mouth mouth = store.addMouth(friend.id, 0, "最高のライブでした");
        signIn(user);
        AmipleFirebaseMessagingService service = Robolectric.buildService(AmipleFirebaseMessagingService.class).create().get();
        // Kind 1 is the halo match, with the friend's id and nickname.
        deliver(service, push("notifyid", "1", "alert", "太郎さんとハロがマッチしました", "user_id", friend.id, "nickname", "太郎"));
        deliver(service, push("notifyid", "2", "alert", "武道館ライブが近づいています", "event_id", String.valueOf(event.id)));
        deliver(service, push("notifyid", "3", "alert", "[ライブ仲間] 太郎: こんにちは", "group_id", String.valueOf(group.id)));
        deliver(service, push("notifyid", "4", "alert", "スレッドにコメントがありました", "timeline_id", thread.timelineId));
        deliver(service, push("notifyid", "5", "alert", "投稿にいいねがありました", "mouth_id", String.valueOf(mouth.id)));

        assertEquals(5, notifications().size());
        // The match tap goes through PushBackgroundActivity, not straight to a screen.
        assertEquals(PushBackgroundActivity.class.getName(), tapOf(posted("太郎さんとハロがマッチしました")).getComponent().getClassName());
        Intent eventTap = tapOf(posted("武道館ライブが近づいています"));
        assertEquals(String.valueOf(event.id), eventTap.getStringExtra("event_id"));
        Intent chatTap = tapOf(posted("[ライブ仲間] 太郎: こんにちは"));
        assertEquals(ChatActivity.class.getName(), chatTap.getComponent().getClassName());
        // The chat tap carries group data whose name matches the bracketed part of the alert.
        assertEquals("ライブ仲間", ((GroupData) chatTap.getSerializableExtra("chat_group_data")).getGroupName());
        assertEquals(thread.timelineId, tapOf(posted("スレッドにコメントがありました")).getStringExtra("timeline_id"));
        assertEquals(String.valueOf(mouth.id), tapOf(posted("投稿にいいねがありました")).getStringExtra("mouth_id"));

        // A tap on the halo match offers a chat with the matched user, and making it opens the chat.
        app.start(tapOf(posted("太郎さんとハロがマッチしました")));
        // Waits for the match dialog with no app dialog over it, such as a progress dialog still
        // open.
        app.settleUntil(() -> matchDialog() != null && app.dialog() == null, WAIT);
        assertEquals("太郎さんとマッチングしました！", ((TextView) matchDialog().findViewById(R.id.txtTittleMatching)).getText().toString());
        matchDialog().findViewById(R.id.btnMakeGroup).performClick();
        app.settleUntil(() -> app.current() instanceof ChatActivity, WAIT);
        // Making the group adds a second group, next to the seeded one.
        assertEquals(2, store.groupsOf(user.id).size());
        app.close();

        app.start(eventTap);
        app.settleUntil(() -> app.current() instanceof EventDetailActivity && shows("武道館ライブ"), WAIT);
    }

    @Test
    public void pushesOfNoKnownScreenOpenNone() {
        signIn(server.store().addUser("hanako@example.com", "secret", "花子"));
        Robolectric.buildService(AmipleFirebaseMessagingService.class).create().get()
                .onMessageReceived(push("notifyid", "0", "alert", "お知らせ"));
        assertTrue(notifications().isEmpty());

        // An opened push of a kind the app doesn't know leaves the start to go on as usual.
        app.start(new Intent(context, SplashActivity.class).putExtra("google.message_id", "0:1").putExtra("notifyid", "9"));
        app.settleUntil(() -> app.current() instanceof MainPageActivity, WAIT);
    }

    @Test
    public void aNewPushTokenIsStoredSentAndSubscribed() throws Exception {
        Store.User user = server.store().addUser("hanako@example.com", "secret", "花子");
        signIn(user);
        app.launch();
        app.settleUntil(() -> app.current() instanceof MainPageActivity, WAIT);
        // The property is set only around the refresh and cleared in finally, so it can't leak
        // into later tests even when the refresh throws.
        System.setProperty("firebase.test.token", "token-from-firebase");
        try {
            Robolectric.buildService(AmipleFirebaseInstanceIdService.class).create().get().onTokenRefresh();
        } finally {
            System.clearProperty("firebase.test.token");
        }
        app.settleUntil(() -> "token-from-firebase".equals(user.registrationId), WAIT);
        assertEquals("token-from-firebase", CustomSharedPreferences.getPreferences("FIREBASE_TOKEN"));
        // Reads FirebaseMessaging's private topics set through reflection, since the subscription
        // is checked there.
        Field topics = FirebaseMessaging.class.getDeclaredField("topics");
        topics.setAccessible(true);
        assertTrue(((Set<?>) topics.get(FirebaseMessaging.getInstance())).contains("friendly_engage"));
    }

    @Test
    public void anOpenedPushGoesToItsScreen() {
        Store.User user = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.Event event = server.store().addEvent(user.id, "武道館ライブ", 1, "20300510", "20300510");
        signIn(user);
        app.start(new Intent(context, SplashActivity.class).putExtra("google.message_id", "0:1")
                .putExtra("notifyid", "2").putExtra("event_id", String.valueOf(event.id)));
        app.settleUntil(() -> app.current() instanceof EventDetailActivity && shows("武道館ライブ"), WAIT);
    }

    @Test
    public void anOpenedChatPushWithNoGroupNameInItsAlertOpensTheChat() {
        Store store = server.store();
        Store.User user = store.addUser("hanako@example.com", "secret", "花子");
        Store.User friend = store.addUser("taro@example.com", "secret", "太郎");
        Store.Group group = store.addGroup("ライブ仲間", friend.id, user.id);
        store.addMessage(group, friend.id, 0, "こんにちは", "");
        signIn(user);
        app.start(new Intent(context, SplashActivity.class).putExtra("google.message_id", "0:1")
                .putExtra("notifyid", "3").putExtra("alert", "太郎: こんにちは").putExtra("group_id", String.valueOf(group.id)));
        app.settleUntil(() -> app.current() instanceof ChatActivity && shows("こんにちは"), WAIT);
        // With no name in the alert the room has the generic title.
        assertTrue(app.describe(), shows(context.getString(R.string.txt_tittle_chat_detail)));
    }

    @Test
    public void anImagePushShowsTheImage() {
        Store.User user = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.Event event = server.store().addEvent(user.id, "武道館ライブ", 1, "20300510", "20300510");
        String image = Constant.mCurrentServer + "/images/" + server.store().addImage(jpeg());
        signIn(user);
        app.launch();
        app.settleUntil(() -> app.current() instanceof MainPageActivity, WAIT);
        // Sent only after the main page is up, so the app is in the foreground when the push
        // arrives.
        context.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.getPackageName())
                .putExtra("notifyid", "2").putExtra("event_id", String.valueOf(event.id))
                .putExtra("alert", "武道館ライブの写真").putExtra("media-url", image), null);
        app.settleUntil(() -> !notifications().isEmpty(), WAIT);
        Notification notification = notifications().get(0);
        assertTrue(notification.extras.containsKey(Notification.EXTRA_LARGE_ICON));
        assertEquals(String.valueOf(event.id), tapOf(notification).getStringExtra("event_id"));
    }

    private static byte[] jpeg() {
        // A 32 by 24 bitmap compressed at quality 90 gives real JPEG bytes for the store to serve.
        Bitmap bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.RGB_565);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The Play Store's billing service that the app binds: the host gives it the binder. */
    private static void playStore(IBinder binder) {
        // Any bind to this action in this package receives the given binder. A bare Binder has no
        // billing methods behind it.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), binder);
    }

    /** A user of the age, whose birthday the server holds. */
    private Store.User userAged(int years) {
        Store.User user = server.store().addUser("hanako@example.com", "secret", "花子");
        // The birthday is now minus years*365+30 days. For example, 16 gives 5870 days back and 30
        // gives 10980 days. The 30 extra days cover the leap days those years contain, so the age
        // is not one short.
        user.birthday = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - (years * 365L + 30) * 86400000L));
        return user;
    }

    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Compares whole log messages for equality, not substrings.
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the subscription screen from the friend tab's banner, which a free member sees. */
    private void openSubscriptionFromTheFriendTab(Store.User user) {
        openMainPage(user, MainPageActivity.TYPE_FRIEND);
        // The banner only shows once the friend tab has loaded, hence the wait before the tap.
        app.settleUntil(() -> AppDriver.find(root(), "プレミアム会員のご案内") != null, WAIT);
        tap("プレミアム会員のご案内");
    }

    @Test
    public void buyingASubscriptionEndsUnpaid() {
        playStore(new Binder());
        Store.User user = userAged(30);
        openSubscriptionFromTheFriendTab(user);
        app.settleUntil(() -> app.current() instanceof SubscriptionActivity, WAIT);
        app.settle(2000);
        click(R.id.ll_amiple);
        app.settleUntil(() -> logged("error sub"), WAIT);
        app.settle(1000);
        assertTrue(app.describe(), app.current() instanceof SubscriptionActivity);
        assertEquals(app.describe(), null, app.dialog());
        assertEquals(0, user.course);
        assertEquals(0, AppConfig.getCourse());
    }

    @Test
    public void aUserUnder18CannotBuy() {
        playStore(new Binder());
        openSubscriptionFromTheFriendTab(userAged(16));
        app.settleUntil(() -> app.dialog() != null, WAIT);
        assertTrue(app.describe(), app.describe().contains("18歳未満の方は有料会員に登録できません。"));
        app.settle(1000);
        assertTrue(app.describe(), app.current() instanceof MainPageActivity);
    }

    @Test
    public void memberStatusShowsTheCourseTheServerHolds() {
        playStore(new Binder());
        Store.User user = userAged(30);
        user.course = AppConfig.TRIAL_MEMBER;
        user.subscriptionExpiresAt = System.currentTimeMillis() + 30 * 86400000L;
        openMainPage(user, MainPageActivity.TYPE_MYPAGE);
        app.settleUntil(() -> root().findViewById(R.id.btnSetting) != null, WAIT);
        click(R.id.btnSetting);
        app.settleUntil(() -> app.current() instanceof MyPageActivity && root().findViewById(R.id.ll_member_status) != null, WAIT);
        assertEquals(View.GONE, root().findViewById(R.id.adArea).getVisibility());
        click(R.id.ll_member_status);
        app.settleUntil(() -> app.current() instanceof MemberStatusActivity, WAIT);
        assertEquals("お試し会員", ((TextView) root().findViewById(R.id.tv_free_user)).getText().toString());
        click(R.id.register_pay);
        app.settleUntil(() -> app.current() instanceof SubscriptionActivity, WAIT);
    }

    @Test
    public void aPaidAccountsReceiptIsRefusedAndSoIsItsPurchase() {
        playStore(new PaidPlayStore());
        Store.User user = userAged(30);
        String refused = "購入情報を確認できませんでした。";
        // The main page finds the owned subscription with no stored expiry and sends its receipt,
        // which the server can't confirm.
        signIn(user);
        app.start(new Intent(context, MainPageActivity.class).putExtra("type_main_page_screen", MainPageActivity.TYPE_MYPAGE));
        app.settleUntil(() -> app.dialog() != null && app.describe().contains(refused), WAIT);
        // button1 is the dialog's positive button, which closes the notice.
        app.dialog().findViewById(android.R.id.button1).performClick();

        // Restoring from the settings sends it again and says that it failed.
        app.settleUntil(() -> app.dialog() == null && root().findViewById(R.id.btnSetting) != null, WAIT);
        click(R.id.btnSetting);
        app.settleUntil(() -> app.current() instanceof MyPageActivity && root().findViewById(R.id.ll_restore) != null, WAIT);
        click(R.id.ll_restore);
        app.settleUntil(() -> "購入できませんでした。".equals(ShadowToast.getTextOfLatestToast()), WAIT);

        // Buying checks the owned purchase's signature, which fails, so nothing is sent.
        click(R.id.ll_member_status);
        app.settleUntil(() -> app.current() instanceof MemberStatusActivity, WAIT);
        click(R.id.register_pay);
        app.settleUntil(() -> app.current() instanceof SubscriptionActivity, WAIT);
        app.settle(2000);
        click(R.id.ll_amiple);
        app.settleUntil(() -> logged("error sub"), WAIT);
        // The signature check's log line shows that the purchase was refused before anything was
        // sent.
        assertTrue(logged("In-app billing error: Purchase signature verification FAILED, not adding item."));
        app.settle(1000);
        assertEquals(app.describe(), null, app.dialog());
        // Neither the server nor AppConfig gains a course after the refused receipt and the
        // refused purchase.
        assertEquals(0, user.course);
        assertEquals(0, AppConfig.getCourse());
    }

    /**
     * Test-only: a Play Store account that owns the monthly subscription. Its purchase comes with
     * a signature that no key of the app's verifies, as any purchase made here would.
     */
    private static final class PaidPlayStore extends IInAppBillingService.Stub {

        /**
         * One purchase record in the JSON form that the billing data list carries, for the monthly
         * product id that getPurchases also lists.
         */
        static final String PURCHASE = "{\"orderId\":\"GPA.0000-0000-0000-00000\",\"packageName\":\"jp.co.brimeren.amiple\","
                + "\"productId\":\"jp.co.brimeren.amiple.google.month.amipleuser\",\"purchaseTime\":1700000000000,"
                + "\"purchaseState\":0,\"developerPayload\":\"payload_subscription_token\","
                + "\"purchaseToken\":\"purchase-token-of-play\",\"autoRenewing\":true}";

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return 0;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            ArrayList<String> details = new ArrayList<>();
            // Returns one detail per requested SKU, typed subs, with the SKU as its title. A
            // request without ITEM_ID_LIST would throw NullPointerException.
            for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                details.add("{\"productId\":\"" + sku + "\",\"type\":\"subs\",\"title\":\"" + sku + "\"}");
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("DETAILS_LIST", details);
            return bundle;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle bundle = new Bundle();
            // The response holds a response code and no buy intent, so the purchase can't proceed
            // to a buy screen.
            bundle.putInt("RESPONSE_CODE", 7);
            return bundle;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            // Only subscription queries get the owned item; any other type gets three empty lists.
            // The three lists are parallel: entry 0 of each describes the same purchase.
            boolean subs = "subs".equals(type);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", subs ? new ArrayList<>(Arrays.asList(
                    "jp.co.brimeren.amiple.google.month.amipleuser")) : new ArrayList<>());
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", subs ? new ArrayList<>(Arrays.asList(PURCHASE)) : new ArrayList<>());
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", subs ? new ArrayList<>(Arrays.asList("bm90IGEgc2lnbmF0dXJl")) : new ArrayList<>());
            return bundle;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return 8;
        }

        @Override
        public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
                                                String type, String developerPayload) {
            // Replacing SKUs gets the same answer as buying.
            return getBuyIntent(apiVersion, packageName, newSku, type, developerPayload);
        }
    }
}
