package jp.co.brimeren.amiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Store;
import jp.co.brimeren.amiple.event_fragments.HomeListMyPage;
import jp.co.brimeren.amiple.main_fragments.MainPageEventFragment;
import jp.co.brimeren.amiple.main_fragments.MainPageFriendFragment;
import jp.co.brimeren.amiple.main_fragments.MainPageMessageFragment;
import jp.co.brimeren.amiple.main_fragments.MainPageThreadFragment;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;

/**
 * J9 (the main page, its tabs and drawer) and J10 (browsing events) of a signed-in user.
 */
public class MainPageJobsTest extends AppTestBase {

    @Test
    public void signedInStartShowsTheEventTab() {
        Store.User user = server.store().addUser("hanako@example.com", "secret", "花子");
        user.birthday = "19950401";
        user.availableMessages = 3;
        server.store().addEvent("", "夏の野外ライブ", 1, "20991001", "20991002").venue = "日比谷野外音楽堂";
        server.store().addNews("hot", "話題のニュース", "http://127.0.0.1/news/1");
        signIn(user);
        app.launch();
        app.settleUntil(() -> app.current() instanceof MainPageActivity
                && AppDriver.texts(app.current().getWindow().getDecorView()).contains("夏の野外ライブ"), 20000);
        app.settle(1000);
        List<String> texts = AppDriver.texts(app.current().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("日比谷野外音楽堂/音楽") && texts.contains("話題のニュース"));
        assertEquals(app.describe(), new ArrayList<>(), shownDialogs());
        assertEquals(3, CustomSharedPreferences.getPreferences("message_available_count", 0));
        assertTrue(CustomSharedPreferences.getPreferences("user_age", 0) >= 30);
    }

    @Test
    public void drawerRowsOpenEachTab() {
        signIn(server.store().addUser("hanako@example.com", "secret", "花子"));
        app.launch();
        app.settleUntil(() -> app.current() instanceof MainPageActivity, 15000);
        app.settle(1500);
        MainPageActivity main = (MainPageActivity) app.current();
        int[] rows = {R.id.layoutNavTimeline, R.id.layoutNavFriend, R.id.layoutNavChat, R.id.layoutNavMyPage, R.id.layoutNavEvent};
        Class<?>[] tabs = {MainPageThreadFragment.class, MainPageFriendFragment.class, MainPageMessageFragment.class,
                HomeListMyPage.class, MainPageEventFragment.class};
        for (int i = 0; i < rows.length; i++) {
            View menu = main.findViewById(R.id.btnNavigation);
            (menu != null ? menu : main.findViewById(R.id.btnMenu)).performClick();
            app.settle(300);
            main.findViewById(rows[i]).performClick();
            app.settle(1500);
            assertTrue(main.findViewById(rows[i]).isSelected());
            assertEquals(tabs[i], main.mParentFragment.mFragmentCurrent.getClass());
            assertTrue(main.mParentFragment.isVisible());
        }
    }

    @Test
    public void extrasOpenTheTabAndCategoryTheyName() {
        signIn(server.store().addUser("hanako@example.com", "secret", "花子"));
        server.store().addEvent("", "サッカー日本代表戦", 2, "20991001", "20991001");
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainPageActivity.class)
                .putExtra("type_main_page_screen", MainPageActivity.TYPE_EVENT).putExtra("category_id", 2));
        app.settleUntil(() -> texts().contains("サッカー日本代表戦"), 15000);
        ViewPager pager = app.current().findViewById(R.id.eventMainPager);
        assertEquals("スポーツ", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainPageActivity.class)
                .putExtra("type_main_page_screen", MainPageActivity.TYPE_CHAT));
        app.settle(1500);
        assertEquals(MainPageMessageFragment.class, ((MainPageActivity) app.current()).mParentFragment.mFragmentCurrent.getClass());
    }

    private List<String> texts() {
        return AppDriver.texts(app.current().getWindow().getDecorView());
    }

    /** The texts of every dialog fragment shown on the current screen. */
    private List<List<String>> shownDialogs() {
        List<List<String>> shown = new ArrayList<>();
        collectDialogs(((FragmentActivity) app.current()).getSupportFragmentManager(), shown);
        return shown;
    }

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
