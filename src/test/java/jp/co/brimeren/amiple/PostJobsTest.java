package jp.co.brimeren.amiple;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import backend.Store;
import jp.co.brimeren.amiple.event_fragments.HomeListMyPage;
import jp.co.brimeren.amiple.event_fragments.MoreInfoPostFragment;
import jp.co.brimeren.amiple.event_fragments.PostHomeMindFragment;
import jp.co.brimeren.amiple.main_fragments.EventFilterFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterFavoriteFragment;

/**
 * J21-J26: writing a post, reviewing an event, reading reviews and posts, one post with its likes,
 * the home feed and the news.
 */
public class PostJobsTest extends AppTestBase {

    @Test
    public void writeAPostFromTheFeed() throws Exception {
        Store.User user = server.store().addUser("hanako@example.com", "secret", "花子");
        user.twitterToken = "linked";
        Store.Event event = server.store().addEvent(user.id, "夏フェス2026", 1, "20260801", "20260802");
        server.store().addEvent(user.id, "冬の演劇祭", 4, "20261201", "20261201");
        openFeed(user);
        click(R.id.btnMind);
        app.settleUntil(() -> shown(PostHomeMindFragment.class) && view(R.id.tgTwitter).isEnabled()
                && ((android.widget.ToggleButton) view(R.id.tgTwitter)).isChecked(), 15000);
        ((TextView) view(R.id.edtCommentDetail)).setText("今日のライブ最高でした");
        click(R.id.layoutSelectImage);
        byte[] image = pickImage(PostHomeMindFragment.class);

        click(R.id.layoutPlusEvent);
        app.settleUntil(() -> shown(EventFilterFragment.class), 5000);
        ((TextView) view(R.id.edtSearch)).setText("夏フェス");
        RecyclerView events = (RecyclerView) view(R.id.rvPlace);
        app.settleUntil(() -> events.getChildCount() == 1, 15000);
        tap(events, 0);
        app.settleUntil(() -> shown(PostHomeMindFragment.class) && screenShows("夏フェス2026"), 15000);

        click(R.id.moreInfo);
        app.settleUntil(() -> shown(MoreInfoPostFragment.class), 5000);
        click(R.id.txtArtist);
        app.settleUntil(() -> shown(RegisterFavoriteFragment.class), 5000);
        tap((RecyclerView) view(R.id.rvLstFavorite), 0);
        AutoCompleteTextView name = app.dialog().findViewById(R.id.edtSearch);
        name.setText("サカナクション");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.settle(300);
        click(R.id.btnNext);
        app.settleUntil(() -> shown(MoreInfoPostFragment.class) && screenShows("サカナクション"), 5000);
        click(R.id.txtDateTimeStart);
        DatePickerDialog date = (DatePickerDialog) app.dialog();
        date.updateDate(2026, 7, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(R.id.btnSkip);
        app.settleUntil(() -> shown(PostHomeMindFragment.class) && screenShows("今日のライブ最高でした"), 15000);
        click(R.id.btnSkip);
        app.settleUntil(() -> dialogShows(app.current().getString(R.string.message_alert_post_mouth_ok)), 15000);
        app.dialog().findViewById(android.R.id.button1).performClick();
        app.settleUntil(() -> app.current() instanceof MainPageActivity && screenShows("今日のライブ最高でした"), 15000);

        Store.Mouth mouth = server.store().mouths().get(0);
        assertEquals(user.id, mouth.userId);
        assertEquals("今日のライブ最高でした", mouth.info);
        assertEquals("今日のライブ最高でし", mouth.title);
        assertTrue(mouth.postTwitter);
        assertEquals(String.valueOf(event.id), mouth.eventId);
        assertEquals("20260801", mouth.startDate);
        assertEquals(Collections.singletonList("サカナクション"), mouth.performers);
        try (InputStream in = new URL(mouth.image).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
    }

    // ---- helpers: the host's part and the screen ----

    /** Signs the user in and opens the my page tab, where the home feed is. */
    private void openFeed(Store.User user) {
        signIn(user);
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainPageActivity.class)
                .putExtra("type_main_page_screen", MainPageActivity.TYPE_MYPAGE));
        app.settleUntil(() -> shown(HomeListMyPage.class) && app.current().findViewById(R.id.btnMind) != null, 15000);
    }

    /**
     * Answers the gallery the capture dialog opens with a picture, as the system's picker would,
     * and returns the picture's bytes.
     */
    private byte[] pickImage(Class<? extends Fragment> screen) throws Exception {
        app.settleUntil(() -> app.dialog() != null && app.dialog().findViewById(R.id.btnGallery) != null, 5000);
        app.dialog().findViewById(R.id.btnGallery).performClick();
        Activity activity = app.current();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = File.createTempFile("photo", ".jpg");
        byte[] bytes = "picture bytes".getBytes();
        Files.write(file.toPath(), bytes);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        app.settle(300);
        return bytes;
    }

    /** Taps a row of a list whose rows are told apart by touch, as a finger would. */
    private void tap(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.settle(300);
    }

    private View view(int id) {
        return app.current().findViewById(id);
    }

    private void click(int id) {
        View view = view(id);
        assertTrue(app.describe(), view != null && view.performClick());
        app.settle(300);
    }

    private boolean screenShows(String text) {
        return AppDriver.texts(app.current().getWindow().getDecorView()).contains(text);
    }

    private boolean dialogShows(String text) {
        Dialog dialog = app.dialog();
        return dialog != null && AppDriver.texts(dialog.getWindow().getDecorView()).contains(text);
    }

    /** Whether a fragment of the class is added, at any depth, to the current activity. */
    private boolean shown(Class<? extends Fragment> type) {
        return app.current() instanceof FragmentActivity
                && find(((FragmentActivity) app.current()).getSupportFragmentManager().getFragments(), type);
    }

    private static boolean find(List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded() && (type.isInstance(fragment)
                    || find(fragment.getChildFragmentManager().getFragments(), type))) {
                return true;
            }
        }
        return false;
    }
}
