/*
 * Checks the app's ad areas and the weltalin ads and maps libraries by driving screens through the
 * inherited app driver, after putting users, events or communities in the server's store and
 * signing a user in. Ad checks take the current screen's view tree and turn each PublisherAdView
 * into one line: its area, ad unit, custom targeting and whether the area shows. The expected
 * lists follow tree order, so a change in a layout's ad order breaks them. Map tests read the
 * MapView's centre, zoom level and overlay class names once the screen has settled.
 */
package jp.co.brimeren.amiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import jp.co.brimeren.amiple.custom_view.AdAreaWithKeyVal;
import jp.co.brimeren.amiple.subscription.configurate.AppConfig;
import jp.co.weltalin.android.maps.IndoormapTestActivity;
import jp.co.weltalin.android.maps.MapView;
import jp.co.weltalin.android.maps.PinOverlay;
import jp.co.weltalin.android.maps.PopupOverlay;

/**
 * The app's ads, the weltalin ads library through its example, and the weltalin maps library (the
 * venue map and IndoormapTestActivity).
 */
public class AdsAndLibrariesTest extends AppTestBase {

    @Test
    public void freeMemberEventScreensRequestAdsAndHandleNoFill() {
        // As a free member the events list has been scrolled to row 6 by openMainPage, so its ad
        // row has been bound and has sent its request.
        openMainPage(AppConfig.FREE_MEMBER);
        // the event list's ad row hides when nothing fills it; the main page's banner stays in place
        assertEquals(Arrays.asList("AdAreaWithKeyVal YOUR_EVENT_ITEM_AD_UNIT_ID {category=all} hidden",
                "AdArea YOUR_DFP_BANNER_AD_UNIT_ID {} shown"), ads());

        app.current().findViewById(R.id.layoutEventInfo).performClick();
        // The extra second after the detail screen appears lets its ad areas send requests, since
        // ads() reads each ad view's last request.
        app.settleUntil(() -> app.current() instanceof EventDetailActivity, 15000);
        app.settle(1000);
        assertEquals(Arrays.asList("AdAreaWithCustomId YOUR_EVENT_DETAIL_MIDDLE_BANNER_AD_UNIT_ID {} shown",
                "AdAreaWithCustomId YOUR_EVENT_DETAIL_BOTTOM_BANNER_AD_UNIT_ID {} shown"), ads());
    }

    @Test
    public void freeMemberCommunityAndProfileRequestAds() {
        Store.User taro = server.store().addUser("taro@example.com", "secret", "太郎");
        // Six communities make the list long enough that the test waits for the sixth and scrolls
        // past the first rows to reach its ad row.
        for (int i = 1; i <= 6; i++) {
            server.store().addCommunity(taro.id, "1", "2", "ロック談義" + i);
        }
        signIn(server.store().addUser("hanako@example.com", "secret", "花子"));
        Intent communityTop = new Intent(RuntimeEnvironment.getApplication(), MainPageActivity.class);
        // The screen type 2 is what makes MainPageActivity open on the community top with its
        // rvLstThread list.
        communityTop.putExtra("type_main_page_screen", 2);
        app.start(communityTop);
        app.settleUntil(() -> AppDriver.texts(app.current().getWindow().getDecorView()).contains("ロック談義6"), 20000);
        RecyclerView list = app.current().findViewById(R.id.rvLstThread);
        list.scrollToPosition(6);
        app.settle(1000);
        assertEquals(Arrays.asList("AdAreaWithKeyVal YOUR_COMMUNITY_BANNER_AD_UNIT_ID {category=all} hidden",
                "AdArea YOUR_DFP_BANNER_AD_UNIT_ID {} shown"), ads());

        // Row 1 is scrolled back into view first so findViewHolderForAdapterPosition(1) has a
        // bound holder to touch.
        list.scrollToPosition(1);
        app.settle(300);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        long now = SystemClock.uptimeMillis();
        // The list tells its rows' taps apart by touch, so a down and an up 50 ms apart are sent
        // 10 px inside the row's corner; a row laid out at x 0, y 240 gets both at (10, 250).
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getX() + 10, row.getY() + 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, row.getX() + 10, row.getY() + 10, 0));
        app.settleUntil(() -> app.current() instanceof SelectActivity, 15000);
        app.settle(1000);
        assertEquals(Arrays.asList("AdAreaCommunity YOUR_COMMUNITY_BANNER_AD_UNIT_ID {} shown"), ads());

        // Tapping the thread's creator opens that user's profile, MyPageActivity, whose two ad
        // areas are checked next.
        app.current().findViewById(R.id.layoutThreadUserCreate).performClick();
        app.settleUntil(() -> app.current() instanceof MyPageActivity, 15000);
        app.settle(1000);
        assertEquals(Arrays.asList("AdAreaWithCustomId YOUR_USER_PROFILE_MIDDLE_BANNER_AD_UNIT_ID {} shown",
                "AdAreaWithCustomId YOUR_USER_PROFILE_BOTTOM_BANNER_AD_UNIT_ID {} shown"), ads());
    }

    @Test
    public void memberSeesNoAd() {
        // A member's main page has no AdAreaWithKeyVal at all, while the event detail keeps its
        // two areas but hides them.
        openMainPage(AppConfig.AMIPLE_MEMBER);
        assertTrue(views(app.current().getWindow().getDecorView(), AdAreaWithKeyVal.class).isEmpty());
        app.current().findViewById(R.id.layoutEventInfo).performClick();
        app.settleUntil(() -> app.current() instanceof EventDetailActivity, 15000);
        app.settle(1000);
        assertEquals(Arrays.asList("AdAreaWithCustomId YOUR_EVENT_DETAIL_MIDDLE_BANNER_AD_UNIT_ID {} hidden",
                "AdAreaWithCustomId YOUR_EVENT_DETAIL_BOTTOM_BANNER_AD_UNIT_ID {} hidden"), ads());
    }

    @Test
    public void adLibraryExampleIsToldOfNoAdByEachListener() {
        // run waits up to 10 s of real time for three reports; containsAll lets the listeners
        // report in any order.
        List<String> reports = AdSdkExample.run(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(reports.toString(), reports.containsAll(Arrays.asList(
                "banner: onNotExistAvailableAd (0 views)",
                "native: onLoaded (0 ads)",
                "emergency: onLoaded (earthquake false, tsunami false, emergency false)")));
    }

    @Test
    public void venueMapCentresOnTheVenuePin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class);
        // The expected centre string is each coordinate times a million, so 35.681236 reads as
        // 35681236.
        intent.putExtra("event_lat", 35.681236);
        intent.putExtra("event_lng", 139.767125);
        intent.putExtra("event_name", "東京駅");
        Activity screen = app.start(intent);
        app.settle(300);
        // The MapView is the first child of the mapYahooView container rather than the container
        // itself.
        MapView map = (MapView) ((ViewGroup) screen.findViewById(R.id.mapYahooView)).getChildAt(0);
        assertEquals("35681236,139767125", map.getMapCenter().toString());
        assertEquals(20, map.getZoomLevel());
        // The pin overlay is added before the popup that shows the event's name.
        assertTrue(map.getOverlays().get(0) instanceof PinOverlay);
        assertTrue(map.getOverlays().get(1) instanceof PopupOverlay);
        assertTrue(app.describe(), AppDriver.texts(screen.getWindow().getDecorView()).contains("東京駅"));
    }

    @Test
    public void indoorMapTestScreenRunsEveryMenuItem() {
        Activity screen = app.start(new Intent(RuntimeEnvironment.getApplication(), IndoormapTestActivity.class));
        MapView map = (MapView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        Menu menu = shadowOf(screen).getOptionsMenu();
        // Each of the 26 menu items is run in menu order, and each one's zoom, centre and overlays
        // go into one log line.
        assertEquals(26, menu.size());
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            screen.onOptionsItemSelected(menu.getItem(i));
            app.settle(100);
            seen.append(menu.getItem(i).getTitle()).append(": zoom ").append(map.getZoomLevel())
                    .append(" centre ").append(map.getMapCenter()).append(" overlays ").append(kinds(map)).append('\n');
            // Dismissing the dialog matters because dialog() returns the latest shown dialog, so a
            // dialog left open would also be logged under the items after it.
            if (app.dialog() != null) {
                seen.append("  dialog ").append(AppDriver.texts(app.dialog().getWindow().getDecorView())).append('\n');
                app.dialog().dismiss();
            }
        }
        // Most checks are contains, so they are not tied to item order; only the final endsWith
        // pins the last item.
        String log = seen.toString();
        // zoom in reaches the indoor search's level: the search finds nothing and marks the area it searched
        assertTrue(log, log.contains("zoomin: zoom 1 centre 35657398,139693434 overlays [ColorOverlay, IndoormapOverlay, PinOverlay, CircleOverlay, CircleOverlay, CircleOverlay]"));
        assertTrue(log, log.contains("施設内地図 ADD/REMOVE: zoom 2 centre 35657398,139693434 overlays [ColorOverlay, PinOverlay, CircleOverlay, CircleOverlay, CircleOverlay]"));
        assertTrue(log, log.contains("ニューヨークへ移動: zoom 2 centre 40719992,-74010350"));
        assertTrue(log, log.contains("現在位置取得ログ: zoom 2 centre 40719992,-74010350 overlays [ColorOverlay, PinOverlay, CircleOverlay, CircleOverlay, CircleOverlay]\n  dialog [現在位置測位ログ, 位置取得を開始しました。"));
        assertTrue(log, log.contains("オーバーレイ全部削除: zoom 2 centre 40719992,-74010350 overlays []"));
        // the load test's thread has the UI thread add the indoor overlay; the rain-cloud overlay follows
        assertTrue(log, log.endsWith("雨雲AddRemove: zoom 2 centre 40719992,-74010350 overlays [IndoormapOverlay, WeatherOverlay]\n"));
        // that thread goes on for 100 s: off the window, the map draws nowhere after this test
        ((ViewGroup) map.getParent()).removeView(map);
    }

    /**
     * Overlay class names are listed in the map's own overlay order, which the indoor test
     * compares as a list.
     */
    private static List<String> kinds(MapView map) {
        List<String> kinds = new ArrayList<>();
        for (Object overlay : map.getOverlays()) {
            kinds.add(overlay.getClass().getSimpleName());
        }
        return kinds;
    }

    /** A signed-in user of the course with six events opens the main page, the events' list showing. */
    private void openMainPage(int course) {
        // Each call adds the same user, so a test calls this once; the course decides whether ads
        // are shown.
        Store.User user = server.store().addUser("hanako@example.com", "secret", "花子");
        user.course = course;
        for (int i = 1; i <= 6; i++) {
            // The events fall in 2099 so they stay upcoming and are listed.
            server.store().addEvent("", "イベント" + i, 1, "20991001", "20991002");
        }
        signIn(user);
        app.launch();
        // The wait is for both the main page and the first event's text, since the page can be
        // current before its list is filled.
        app.settleUntil(() -> app.current() instanceof MainPageActivity
                && AppDriver.texts(app.current().getWindow().getDecorView()).contains("イベント1"), 20000);
        app.settle(1000);
        // Every RecyclerView is scrolled because the events list is not looked up by id; scrolling
        // to 6 binds the rows past the first screen, the ad row among them.
        for (RecyclerView list : views(app.current().getWindow().getDecorView(), RecyclerView.class)) {
            list.scrollToPosition(6);
        }
        app.settle(1000);
    }

    /** Each ad on the screen: its area, ad unit, custom targeting and whether the area shows. */
    private List<String> ads() {
        List<String> ads = new ArrayList<>();
        // The ad view's parent is taken as its area, whose class names which kind of ad area holds
        // it.
        for (PublisherAdView ad : views(app.current().getWindow().getDecorView(), PublisherAdView.class)) {
            View area = (View) ad.getParent();
            // The custom targeting Bundle prints as Bundle[{category=all}]; stripping "Bundle["
            // and every "]" leaves {category=all}, or {} for an empty one.
            ads.add(area.getClass().getSimpleName() + " " + ad.getAdUnitId() + " "
                    + ad.getLastRequest().getCustomTargeting().toString().replace("Bundle[", "").replace("]", "")
                    + (area.isShown() ? " shown" : " hidden"));
        }
        return ads;
    }

    /**
     * Depth-first search, the root before its children, that includes the root itself when it
     * matches; the order of the result fixes the order of the ads() lines.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
