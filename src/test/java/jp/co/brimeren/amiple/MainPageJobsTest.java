/*
 * Checks the main page for a signed-in user by running the app against the test server's store.
 * Each test first seeds users, events, news or banners in server.store() and signs in. It then
 * launches the app or starts MainPageActivity with extras, and polls app.settleUntil until the
 * screen reaches a state. Last, it asserts on texts, fragment classes, adapter contents, stored
 * preferences or store records. The helpers find a category's EventPagerItemFragment inside the
 * current event tab, read its list and adapter data, find a category tab by its text, and gather
 * the texts of every showing DialogFragment through nested fragment managers.
 */
package jp.co.brimeren.amiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Store;
import jp.co.brimeren.amiple.adapter.EventPagerItemAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.event_fragments.EventPagerItemFragment;
import jp.co.brimeren.amiple.event_fragments.HomeListMyPage;
import jp.co.brimeren.amiple.main_fragments.MainPageEventFragment;
import jp.co.brimeren.amiple.main_fragments.MainPageFragment;
import jp.co.brimeren.amiple.main_fragments.MainPageFriendFragment;
import jp.co.brimeren.amiple.main_fragments.MainPageMessageFragment;
import jp.co.brimeren.amiple.main_fragments.MainPageThreadFragment;
import jp.co.brimeren.amiple.model.api_model.EventData;
import jp.co.brimeren.amiple.model.api_model.UserDetailModel;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;

/**
 * The main page, its tabs and drawer, and browsing events, for a signed-in user.
 */
public class MainPageJobsTest extends AppTestBase {

    /**
     * A plain launch must land on the main page with the seeded event and news visible and no
     * dialog, and values from the user record must reach the stored preferences.
     */
    @Test
    public void signedInStartShowsTheEventTab() {
        Store.User user = server.store().addUser("hanako@example.com", "secret", "花子");
        // The birthday feeds the user_age preference checked at the end, and the message count
        // feeds message_available_count.
        user.birthday = "19950401";
        user.availableMessages = 3;
        // The venue is set so the row can show it joined to the category name: this venue, then
        // "/", then 音楽 for category 1 gives the text asserted below.
        server.store().addEvent("", "夏の野外ライブ", 1, "20991001", "20991002").venue = "日比谷野外音楽堂";
        server.store().addNews("hot", "話題のニュース", "http://127.0.0.1/news/1");
        signIn(user);
        app.launch();
        // Waits up to 20000 ms for both the activity and the event title. The extra settle lets
        // the news row and any dialog appear before the assertions run.
        app.settleUntil(() -> app.current() instanceof MainPageActivity
                && AppDriver.texts(app.current().getWindow().getDecorView()).contains("夏の野外ライブ"), 20000);
        app.settle(1000);
        List<String> texts = AppDriver.texts(app.current().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("日比谷野外音楽堂/音楽") && texts.contains("話題のニュース"));
        // An empty list means no DialogFragment is showing anywhere in the activity's fragment
        // tree, child managers included.
        assertEquals(app.describe(), new ArrayList<>(), shownDialogs(app.current()));
        assertEquals(3, CustomSharedPreferences.getPreferences("message_available_count", 0));
        // Only a lower bound is asserted, so the check still holds as the clock moves forward.
        assertTrue(CustomSharedPreferences.getPreferences("user_age", 0) >= 30);
    }

    /**
     * Each drawer row must open its tab, mark itself selected and leave the parent fragment
     * visible.
     */
    @Test
    public void drawerRowsOpenEachTab() {
        signIn(server.store().addUser("hanako@example.com", "secret", "花子"));
        app.launch();
        app.settleUntil(() -> app.current() instanceof MainPageActivity, 15000);
        app.settle(1500);
        MainPageActivity main = (MainPageActivity) app.current();
        // rows and tabs are parallel arrays. For example, index 3 pairs layoutNavMyPage with
        // HomeListMyPage, so the order of the two arrays must change together.
        int[] rows = {R.id.layoutNavTimeline, R.id.layoutNavFriend, R.id.layoutNavChat, R.id.layoutNavMyPage, R.id.layoutNavEvent};
        Class<?>[] tabs = {MainPageThreadFragment.class, MainPageFriendFragment.class, MainPageMessageFragment.class,
                HomeListMyPage.class, MainPageEventFragment.class};
        for (int i = 0; i < rows.length; i++) {
            // The drawer opener is btnNavigation when the layout has it; otherwise the test falls
            // back to btnMenu.
            View menu = main.findViewById(R.id.btnNavigation);
            (menu != null ? menu : main.findViewById(R.id.btnMenu)).performClick();
            app.settle(300);
            main.findViewById(rows[i]).performClick();
            app.settle(1500);
            // The row is looked up again after the click, so the assertion sees the view the
            // activity holds now.
            assertTrue(main.findViewById(rows[i]).isSelected());
            assertEquals(tabs[i], main.mParentFragment.mFragmentCurrent.getClass());
            assertTrue(main.mParentFragment.isVisible());
        }
    }

    /**
     * Opening extras pick the tab and the category. TYPE_EVENT with category_id 2 must land on the
     * スポーツ page, and TYPE_CHAT must land on the message tab.
     */
    @Test
    public void extrasOpenTheTabAndCategoryTheyName() {
        signIn(server.store().addUser("hanako@example.com", "secret", "花子"));
        server.store().addEvent("", "サッカー日本代表戦", 2, "20991001", "20991001");
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainPageActivity.class)
                .putExtra("type_main_page_screen", MainPageActivity.TYPE_EVENT).putExtra("category_id", 2));
        // The seeded event is in category 2, so its title showing up means that category's page
        // has loaded.
        app.settleUntil(() -> app.texts().contains("サッカー日本代表戦"), 15000);
        ViewPager pager = app.current().findViewById(R.id.eventMainPager);
        assertEquals("スポーツ", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        // The second start gives no category_id, and only the tab choice is checked.
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainPageActivity.class)
                .putExtra("type_main_page_screen", MainPageActivity.TYPE_CHAT));
        app.settle(1500);
        assertEquals(MainPageMessageFragment.class, ((MainPageActivity) app.current()).mParentFragment.mFragmentCurrent.getClass());
    }

    /**
     * Covers the all-events list: ad and purchase rows, paging to the end, exclusion of past
     * events, the curious mark and its count, and the per-tab filters.
     */
    @Test
    public void eventListsFilterPageAndMarkCurious() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        // Adds 22 upcoming events in category 1, each on its own day: i=1 formats to day 01 and
        // i=22 to day 22. None of them has an end date.
        for (int i = 1; i <= 22; i++) {
            server.store().addEvent("", "ライブ" + i, 1, String.format("209901%02d", i), "");
        }
        server.store().addEvent("", "終わったライブ", 1, "20200101", "20200101");
        // A sports event of genre 8 that the user views (next line). It should show on the My
        // events page, category 0.
        server.store().addEvent("", "サッカー日本代表戦", 2, "20991231", "20991231").genreId = "8";
        me.eventViewGenres.add("8");
        signIn(me);
        app.launch();
        // page(-1) is the all-events page. More than 2 items means event rows have arrived beyond
        // the top rows.
        app.settleUntil(() -> app.current() instanceof MainPageActivity && page(-1) != null
                && list(page(-1)).getAdapter().getItemCount() > 2, 20000);
        RecyclerView all = list(page(-1));
        assertTrue(AppDriver.texts(all).toString(), AppDriver.texts(all).contains("ライブ1"));
        // A free member's list: the purchase row on top and an ad row in every fifth slot.
        assertEquals(EventPagerItemAdapter.TYPE_BANNER_PURCHASE, all.getAdapter().getItemViewType(0));
        assertEquals(EventPagerItemAdapter.TYPE_AD, all.getAdapter().getItemViewType(6));
        // Scrolling to the last position should load the rest. 22 concerts plus the sports event
        // make 23 titles, and the past event stays out.
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        app.settleUntil(() -> titles(page(-1)).size() == 23, 15000);
        assertTrue(titles(page(-1)).contains("サッカー日本代表戦") && !titles(page(-1)).contains("終わったライブ"));
        // Every event gets its own row; the ad rows come in addition.
        List<String> shown = new ArrayList<>();
        // Rows without txtEventName, such as the ad and purchase rows, are skipped. The collected
        // names must then match the adapter's titles in the same order.
        for (int position = 0; position < all.getAdapter().getItemCount(); position++) {
            TextView name = app.row(all, position).findViewById(R.id.txtEventName);
            if (name != null) {
                shown.add(name.getText().toString());
            }
        }
        assertEquals(titles(page(-1)), shown);

        all.scrollToPosition(0);
        app.settle(500);
        // Position 2 holds ライブ1, the event with id 1 whose curious mark the next line waits for in
        // the store.
        all.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btnCurious).performClick();
        app.settleUntil(() -> server.store().isCurious(me.id, 1), 15000);
        app.settle(1000);
        // The like count on that row goes to 1 once the mark is stored.
        assertEquals("1", ((TextView) all.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txtEventLikeCount)).getText());

        // 気になる is category -2 and lists only the marked event. スポーツ is category 2. マイイベント is
        // category 0 and shows the event of the viewed genre.
        tab("気になる").performClick();
        app.settleUntil(() -> page(-2) != null && titles(page(-2)).equals(java.util.Arrays.asList("ライブ1")), 15000);
        tab("スポーツ").performClick();
        app.settleUntil(() -> page(2) != null && titles(page(2)).equals(java.util.Arrays.asList("サッカー日本代表戦")), 15000);
        tab("マイイベント").performClick();
        app.settleUntil(() -> titles(page(0)).equals(java.util.Arrays.asList("サッカー日本代表戦")), 15000);
    }

    /**
     * A tap on the event banner must open a new main page on the category that the banner's link
     * names, and the store must count one click.
     */
    @Test
    public void bannerTapOpensTheCategoryItLinks() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.Banner banner = server.store().addBanner("", Constant.mCurrentServerHtml + "/event/sports");
        signIn(me);
        app.launch();
        app.settleUntil(() -> app.current() instanceof MainPageActivity && page(-1) != null
                && page(-1).getView().findViewById(R.id.eventBannerPager) != null, 20000);
        MainPageActivity main = (MainPageActivity) app.current();
        View pager = page(-1).getView().findViewById(R.id.eventBannerPager);
        long now = SystemClock.uptimeMillis();
        // A touch down and a touch up 50 ms apart at (10,10) make the tap, since the pager reacts
        // to touch events rather than performClick.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Waits for a MainPageActivity that is not the old instance, so a restarted screen is told
        // apart from the first one.
        app.settleUntil(() -> app.current() != main && app.current() instanceof MainPageActivity && banner.clicks == 1, 15000);
        app.settle(2000);
        ViewPager categories = app.current().findViewById(R.id.eventMainPager);
        assertEquals("スポーツ", categories.getAdapter().getPageTitle(categories.getCurrentItem()));
    }

    /**
     * On the user's own event list, delete removes the event from the store and the list, and edit
     * opens EventActivity for the event in that row.
     */
    @Test
    public void ownEventCanBeDeletedAndEdited() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        server.store().addEvent(me.id, "もう一つのイベント", 1, "20991101", "20991101");
        // mine is added second, which the edit check below relies on.
        Store.Event mine = server.store().addEvent(me.id, "自分のイベント", 1, "20991001", "20991001");
        signIn(me);
        app.launch();
        // Waits for the banner_event preference before leaving the main page, so the main page's
        // first loads have finished.
        app.settleUntil(() -> page(-1) != null && CustomSharedPreferences.getPreferences("banner_event") != null, 20000);
        // The profile carries only the user id, which tells the screen whose events to list.
        UserDetailModel profile = new UserDetailModel();
        profile.mUserId = me.id;
        app.start(new Intent(RuntimeEnvironment.getApplication(), MyPageActivity.class)
                .putExtra("type_my_page_screen", 2).putExtra("user_data_view", profile));
        app.settleUntil(() -> app.texts().contains("自分のイベント"), 15000);
        RecyclerView list = app.current().findViewById(R.id.rvLstEvent);
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        // Own events show the edit controls on their rows.
        assertEquals(View.VISIBLE, row.findViewById(R.id.layoutEdit).getVisibility());
        row.findViewById(R.id.btnDelete).performClick();
        app.settle(300);
        ((AlertDialog) shownDialog(app.current()).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settleUntil(() -> server.store().event(mine.id) == null, 15000);
        // After the store drops the event, a dialog with the deleted-event text and an OK button
        // must show.
        app.settleUntil(() -> shownDialogs(app.current()).contains(java.util.Arrays.asList(app.current().getString(R.string.text_deleted_event), "OK")), 10000);
        assertTrue(app.texts().toString(), !app.texts().contains("自分のイベント") && app.texts().contains("もう一つのイベント"));

        // After the delete, position 2 holds the other event. It was added just before mine, so
        // its id is expected to be mine.id - 1; for example, 4 if mine is 5.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btnEdit).performClick();
        app.settleUntil(() -> app.current() instanceof EventActivity, 10000);
        assertEquals(String.valueOf(mine.id - 1), app.current().getIntent().getStringExtra("event_id"));
        assertEquals(12, app.current().getIntent().getIntExtra("type_event_screen", 0));

        // is_event_curious_type switches the same screen to curious events. The user has marked
        // none, so the empty text with 0件 shows.
        app.start(new Intent(RuntimeEnvironment.getApplication(), MyPageActivity.class)
                .putExtra("type_my_page_screen", 2).putExtra("user_data_view", profile).putExtra("is_event_curious_type", true));
        app.settleUntil(() -> app.texts().contains("気になるしたイベントはまだ0件です"), 15000);
    }

    /** The newest dialog fragment shown on the activity. */
    static DialogFragment shownDialog(Activity activity) {
        // Keeps the last showing dialog in the manager's list, so when two are showing the later
        // one wins. Only the activity's own manager is searched, unlike shownDialogs.
        DialogFragment shown = null;
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                shown = (DialogFragment) fragment;
            }
        }
        // Fails the test when nothing is showing, so callers never get null.
        assertTrue("no dialog on " + activity, shown != null);
        return shown;
    }

    /** The event page of the category on the shown main page, or null while it is not made. */
    private EventPagerItemFragment page(int categoryId) {
        // Each missing stage returns null instead of throwing, so the method can be polled inside
        // settleUntil while the screen is still building. The ids used in these tests are -1 for
        // all, -2 for curious, 0 for My events, and the category number otherwise.
        if (!(app.current() instanceof MainPageActivity)) {
            return null;
        }
        MainPageFragment tab = ((MainPageActivity) app.current()).mParentFragment;
        if (tab == null || !(tab.mFragmentCurrent instanceof MainPageEventFragment) || tab.mFragmentCurrent.getFragmentManager() == null) {
            return null;
        }
        for (Fragment fragment : tab.mFragmentCurrent.getFragmentManager().getFragments()) {
            // Requires a view as well, so list() can be called on any page this returns.
            if (fragment instanceof EventPagerItemFragment && ((EventPagerItemFragment) fragment).getmCategoryId() == categoryId
                    && fragment.getView() != null) {
                return (EventPagerItemFragment) fragment;
            }
        }
        return null;
    }

    private static RecyclerView list(EventPagerItemFragment page) {
        // Expects the page to have a view, which page() ensures for what it returns.
        return page.getView().findViewById(R.id.rvLstEvent);
    }

    /** The titles of the events the page's list holds. */
    private static List<String> titles(EventPagerItemFragment page) {
        List<String> titles = new ArrayList<>();
        for (EventData event : ((EventPagerItemAdapter) list(page).getAdapter()).getLstData()) {
            // Only entries with a positive id count. Data entries without one are left out, so 23
            // seeded events still give 23 titles.
            if (event.getEventId() > 0) {
                titles.add(event.getEventTitle());
            }
        }
        return titles;
    }

    /** The tab of the category strip that shows the text. */
    private View tab(String text) {
        // The tabs sit inside the first child of eventMenuTabs. The search throws an
        // AssertionError instead of returning null when no tab matches.
        ViewGroup strip = (ViewGroup) ((ViewGroup) app.current().findViewById(R.id.eventMenuTabs)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (AppDriver.texts(strip.getChildAt(i)).contains(text)) {
                return strip.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + text);
    }

    /** The texts of every dialog fragment shown on the current screen. */
    static List<List<String>> shownDialogs(Activity activity) {
        List<List<String>> shown = new ArrayList<>();
        // Starts at the activity's support manager. Dialogs come out parent first, then those of
        // each added fragment's children.
        collectDialogs(((FragmentActivity) activity).getSupportFragmentManager(), shown);
        return shown;
    }

    /**
     * Walks depth first. Only added fragments are descended into; null entries in getFragments()
     * fail the instanceof check and are skipped.
     */
    private static void collectDialogs(FragmentManager manager, List<List<String>> shown) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                shown.add(AppDriver.texts(((DialogFragment) fragment).getDialog().getWindow().getDecorView()));
            }
            if (fragment != null && fragment.isAdded()) {
                collectDialogs(fragment.getChildFragmentManager(), shown);
            }
        }
    }
}
