/*
 * Drives the community screens against the backend store: the thread top, a thread's detail with
 * comments, likes and actions, creating and editing a thread, lists by event and by user, search,
 * notices and view settings. Each test puts users, threads, comments and likes into the store,
 * signs in and walks the app from the launcher or from an activity started with extras. Views are
 * looked up only among shown ones, and fragments through nested fragment managers, because hidden
 * tabs keep views with the same ids. Taps on list rows go through tapRow so the lists' touch
 * listeners see them. Picker results are handed back by hand through the activity's shadow.
 */
package jp.co.brimeren.amiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import backend.Store;
import jp.co.brimeren.amiple.adapter.ThreadPagerItemAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.dialog.DialogVertical;
import jp.co.brimeren.amiple.event_fragments.EventPostCommentFragment;
import jp.co.brimeren.amiple.main_fragments.MainPageMyPageFragment;
import jp.co.brimeren.amiple.timeline_fragment.ThreadConfirmPostFragment;
import jp.co.brimeren.amiple.timeline_fragment.ThreadDetailFragment;
import jp.co.brimeren.amiple.timeline_fragment.ThreadPostFragment;
import jp.co.brimeren.amiple.timeline_fragment.ThreadTopFragment;
import jp.co.brimeren.amiple.timeline_fragment.TimeLineSearchResultFragment;
import jp.co.brimeren.amiple.timeline_fragment.TimeLineSettingFragment;
import jp.co.brimeren.amiple.timeline_fragment.TimelineLikeUserFragment;
import jp.co.brimeren.amiple.timeline_fragment.TimelineNoticeFragment;
import jp.co.brimeren.amiple.timeline_fragment.TimelineSearchConditionFragment;

/**
 * The community top, a thread's detail, creating and editing a thread, thread lists,
 * search, community notices and the community view settings.
 */
public class CommunityJobsTest extends AppTestBase {

    @Test
    public void communityTopListsThreadsPagesAndOpensItsScreens() {
        Store.User hanako = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.User taro = server.store().addUser("taro@example.com", "secret", "太郎");
        for (int i = 1; i <= 16; i++) {
            // The type is "1" and the genre "2" for all sixteen threads, so they differ only in
            // title and order.
            thread(taro, "1", "2", "ロック談義" + i);
        }
        signIn(hanako);
        openCommunityTop();
        app.settleUntil(() -> shows("ロック談義16"), 15000);
        RecyclerView list = fragment(ThreadTopFragment.class).getView().findViewById(R.id.rvLstThread);
        ThreadPagerItemAdapter rows = (ThreadPagerItemAdapter) list.getAdapter();
        // The first page ends at thread 2, one short of all sixteen, so reaching the end of the
        // list must load the next page.
        assertEquals("ロック談義2", rows.getLastItem().getCommunityTitle());
        list.scrollToPosition(rows.getItemCount() - 1);
        app.settleUntil(() -> rows.getLastItem().getCommunityTitle().equals("ロック談義1"), 15000);

        // Adapter position 1 holds the newest thread, one ahead of the item index, as openThread
        // assumes too.
        list.scrollToPosition(1);
        app.settle(300);
        // The row has to be laid out for tap to find its view holder, hence the scroll and settle
        // just before.
        tap(list, 1);
        app.settleUntil(() -> has(ThreadDetailFragment.class) && shows("ロック談義16"), 15000);

        // Finishing each opened activity returns to the community top, so the next button is
        // pressed there.
        app.current().finish();
        click(R.id.btnSearch);
        app.settleUntil(() -> has(TimelineSearchConditionFragment.class), 15000);
        app.current().finish();
        click(R.id.btnMenuTimeline);
        app.settleUntil(() -> has(TimeLineSettingFragment.class), 15000);
        app.current().finish();
        click(R.id.btnEdit);
        app.settleUntil(() -> app.dialog() != null, 5000);
        app.dialog().findViewById(R.id.tv_comment_event).performClick();
        app.settleUntil(() -> has(EventPostCommentFragment.class), 15000);
        app.current().finish();
        // The post screen is finished and the wait makes sure the main page is current again
        // before its edit button is looked up.
        app.settleUntil(() -> app.current() instanceof MainPageActivity, 5000);
        click(R.id.btnEdit);
        app.settleUntil(() -> app.dialog() != null, 5000);
        app.dialog().findViewById(R.id.tv_create_thread).performClick();
        app.settleUntil(() -> has(ThreadPostFragment.class), 15000);
    }

    @Test
    public void threadDetailCommentsLikesAndActions() throws Exception {
        Store.User hanako = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.User taro = server.store().addUser("taro@example.com", "secret", "太郎");
        Store.Community rock = thread(taro, "1", "2", "ロック談義");
        rock.tags.add("フェス");
        rock.performers.add("バンドA");
        comment(taro, rock, "よろしく");
        signIn(hanako);
        openThread(rock);
        app.settleUntil(() -> shows("ロック談義") && shows("よろしく"), 15000);

        EditText input = app.current().findViewById(R.id.edtInputComment);
        input.setText("参加します");
        click(R.id.btnSendComment);
        app.settleUntil(() -> shows("参加します"), 15000);
        // Index 1, after the comment the store held before.
        assertEquals(hanako.id, server.store().comments.get(1).userId);

        click(R.id.btnSendImage);
        app.dialog().findViewById(R.id.btnGallery).performClick();
        pickImage();
        app.settleUntil(() -> app.current().findViewById(R.id.btnSkip) != null, 15000);
        click(R.id.btnSkip);
        // The third comment is the picture; the detail fragment is current again once it has been
        // sent.
        app.settleUntil(() -> server.store().comments.size() == 3 && has(ThreadDetailFragment.class), 15000);
        // The image field holds the address the server gave the upload, which contains /images/.
        assertTrue(server.store().comments.get(2).image.contains("/images/"));

        showDetail();

        click(R.id.btnGood);
        // Likes toggle: the first press adds the signed-in user's like, the second removes it from
        // the store and the third adds it back.
        app.settleUntil(() -> likes().equals("1"), 15000);
        assertEquals(hanako.id, server.store().goods("timeline", rock.timelineId).get(0).userId);
        click(R.id.btnGood);
        app.settleUntil(() -> likes().equals("0") && server.store().goods("timeline", rock.timelineId).isEmpty(), 15000);
        click(R.id.btnGood);
        app.settleUntil(() -> likes().equals("1"), 15000);
        click(R.id.txtGoodCount);
        // Tapping the count opens the list of users who liked the thread.
        app.settleUntil(() -> has(TimelineLikeUserFragment.class) && shows("花子"), 15000);
        click(R.id.btnBack);
        app.settleUntil(() -> !has(TimelineLikeUserFragment.class), 5000);

        RecyclerView comments = app.current().findViewById(R.id.rvComment);
        for (int i = 0; i < comments.getChildCount(); i++) {
            TextView text = comments.getChildAt(i).findViewById(R.id.txtChatContent);
            // Only this user's own comment is pressed, which opens the action list with delete.
            if (text != null && "参加します".contentEquals(text.getText())) {
                text.performClick();
            }
        }
        choose(app.current().getString(R.string.txt_delete_keyword));
        app.settleUntil(() -> app.dialog() != null, 5000);
        app.dialog().findViewById(android.R.id.button1).performClick();
        // Two comments are left: the first one and the picture.
        app.settleUntil(() -> server.store().comments.size() == 2 && !shows("参加します"), 15000);

        click(R.id.btnShareSNS);
        app.dialog().findViewById(R.id.btnClose).performClick();
        click(R.id.btnActionThread);
        choose(app.current().getString(R.string.text_timeline_report));
        // Report opens in a MyPageActivity; the form's button is awaited separately since it comes
        // after the activity.
        app.settleUntil(() -> app.current() instanceof MyPageActivity, 15000);
        app.settleUntil(() -> app.current().findViewById(R.id.btnReport) != null, 15000);
        ((RadioButton) app.current().findViewById(R.id.rdo_report_spam)).setChecked(true);
        ((RadioButton) app.current().findViewById(R.id.rdo_report_content_post)).setChecked(true);
        ((EditText) app.current().findViewById(R.id.edtTextReport)).setText("宣伝ばかりです");
        click(R.id.btnReport);
        app.settleUntil(() -> server.store().reports.size() == 1, 15000);
        // The report is stored against the thread's owner, keyed by timeline_id with the thread's
        // timeline id.
        assertEquals(Arrays.asList(taro.id, "timeline_id", rock.timelineId), Arrays.asList(server.store().reports.get(0).userId,
                server.store().reports.get(0).targetKey, server.store().reports.get(0).targetId));
        app.current().finish();
        // Closing the report screen returns to the SelectActivity that shows the thread.
        app.settleUntil(() -> app.current() instanceof SelectActivity, 5000);
        ViewGroup tags = app.current().findViewById(R.id.layoutThreadTag);
        // The first tag opens a search by that tag, which lists the thread.
        tags.getChildAt(0).findViewById(R.id.tvTag).performClick();
        app.settleUntil(() -> has(TimeLineSearchResultFragment.class) && shows("ロック談義"), 15000);
    }

    @Test
    public void createAThreadThenEditIt() throws Exception {
        Store.User hanako = server.store().addUser("hanako@example.com", "secret", "花子");
        // The event has an empty owner id; only its title and date matter here.
        Store.Event evening = server.store().addEvent("", "ジャズの夕べ", 1, "20991001", "20991001");
        signIn(hanako);
        openCommunityTop();
        click(R.id.btnEdit);
        app.settleUntil(() -> app.dialog() != null && app.dialog().findViewById(R.id.tv_create_thread) != null, 5000);
        app.dialog().findViewById(R.id.tv_create_thread).performClick();
        app.settleUntil(() -> has(ThreadPostFragment.class) && app.current().findViewById(R.id.btnSkip) != null, 15000);
        click(R.id.btnSkip);
        // Submitting the empty form shows the title-required dialog and creates nothing.
        app.settleUntil(() -> app.dialog() != null && shownText(app.dialog()).contains("スレッド名を入力してください。"), 5000);
        app.dialog().findViewById(android.R.id.button1).performClick();
        ((EditText) app.current().findViewById(R.id.edtThreadTittle)).setText("ジャズを語ろう");
        ((EditText) app.current().findViewById(R.id.edtThreadInfo)).setText("好きな盤を教えてください");
        ((EditText) app.current().findViewById(R.id.edtThreadTag)).setText("ジャズ レコード");

        click(R.id.txtThreadGenre);
        app.settleUntil(() -> shows("音楽") && shows("スポーツ"), 15000);
        clickText("音楽");
        app.settleUntil(() -> shows("ジャズ"), 15000);
        clickText("ジャズ");
        // Choosing a category and then a genre shows the pair joined with >.
        app.settleUntil(() -> shows("音楽>ジャズ"), 15000);

        click(R.id.txtThreadArtist);
        app.settleUntil(() -> shows("アーティストを選択してください"), 15000);
        // Row 0 of the favourites list opens a dialog for typing an artist name.
        tap(app.current().findViewById(R.id.rvLstFavorite), 0);
        app.settleUntil(() -> app.dialog() != null, 5000);
        AutoCompleteTextView name = app.dialog().findViewById(R.id.edtSearch);
        name.setText("マイルス");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(R.id.btnNext);
        app.settleUntil(() -> shows("マイルス") && has(ThreadPostFragment.class), 15000);

        click(R.id.layoutPlusEvent);
        app.settleUntil(() -> app.current() instanceof SelectEventActivity && app.current().findViewById(R.id.edtSearch) != null, 15000);
        EditText search = app.current().findViewById(R.id.edtSearch);
        search.setText("ジャズ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settleUntil(() -> shows("ジャズの夕べ"), 15000);
        clickText("ジャズの夕べ");
        // The wait also needs no dialog left open, so the press reaches the event screen's button.
        app.settleUntil(() -> app.current().findViewById(R.id.layoutAddEvent) != null && app.dialog() == null, 15000);
        click(R.id.layoutAddEvent);
        app.settleUntil(() -> has(ThreadPostFragment.class) && shows("ジャズの夕べ"), 15000);

        click(R.id.layoutSelectImage);
        app.dialog().findViewById(R.id.btnGallery).performClick();
        pickImage();
        app.settleUntil(() -> app.current().findViewById(R.id.imgAvatar) != null
                && ((ImageView) app.current().findViewById(R.id.imgAvatar)).getDrawable() != null, 15000);
        click(R.id.btnConAvatarOK);
        app.settleUntil(() -> has(ThreadPostFragment.class) && app.current().findViewById(R.id.btnSkip) != null, 15000);

        click(R.id.btnSkip);
        app.settleUntil(() -> has(ThreadConfirmPostFragment.class) && shows("マイルス"), 15000);
        click(R.id.btnCreate);
        app.settleUntil(() -> app.dialog() != null && shownText(app.dialog()).contains("スレッドを作成しました。"), 15000);
        app.dialog().findViewById(android.R.id.button1).performClick();
        app.settleUntil(() -> has(ThreadDetailFragment.class) && shows("ジャズを語ろう"), 15000);
        Store.Community jazz = server.store().communities.get(0);
        // The stored thread holds the typed title, info and tags, category "1" and genre "4" from
        // the picker, the typed artist, type "2" and the chosen event's id.
        assertEquals(Arrays.asList("ジャズを語ろう", "好きな盤を教えてください", "1", "4", "[マイルス]", "[ジャズ, レコード]", "2", String.valueOf(evening.id)),
                Arrays.asList(jazz.title, jazz.info, jazz.categoryId, jazz.genreId, jazz.performers.toString(), jazz.tags.toString(),
                        jazz.type, jazz.eventId));
        assertEquals("ジャズの夕べ", ((TextView) app.current().findViewById(R.id.txtEventTittle)).getText().toString());
        assertTrue(jazz.image.contains("/images/"));

        showDetail();
        click(R.id.btnActionThread);
        choose(app.current().getString(R.string.txt_edit_timeline));
        // The request the detail screen made is taken before waiting, so its intent can be used to
        // answer it later.
        ShadowActivity.IntentForResult edit = shadowOf(app.current()).getNextStartedActivityForResult();
        Activity detail = app.current();
        app.settleUntil(() -> has(ThreadPostFragment.class) && shows("ジャズを語ろう") && shows("マイルス"), 15000);
        ((EditText) app.current().findViewById(R.id.edtThreadTittle)).setText("ジャズ名盤を語ろう");
        click(R.id.btnSkip);
        app.settleUntil(() -> has(ThreadConfirmPostFragment.class), 15000);
        click(R.id.btnCreate);
        app.settleUntil(() -> app.dialog() != null && shownText(app.dialog()).contains("スレッドを作成しました。"), 15000);
        Activity editor = app.current();
        app.dialog().findViewById(android.R.id.button1).performClick();
        // The edit screen finishes after the dialog and leaves its result code and intent on its
        // shadow.
        app.settleUntil(() -> editor.isFinishing(), 15000);
        // The editor's result is delivered to the detail screen by hand; only then does the detail
        // show the new title.
        shadowOf(detail).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        app.settleUntil(() -> shows("ジャズ名盤を語ろう"), 15000);
        assertEquals("ジャズ名盤を語ろう", jazz.title);
        // The edit keeps the picture chosen at creation.
        assertTrue(jazz.image.contains("/images/"));
    }

    @Test
    public void threadListsOfAnEventAndOfAUser() {
        Store.User hanako = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.User taro = server.store().addUser("taro@example.com", "secret", "太郎");
        Store.Event live = server.store().addEvent(taro.id, "夏フェス", 1, "20990801", "20990801");
        // Genre "2" is the one the community threads below are matched against.
        live.genreId = "2";
        Store.Community together = thread(taro, "2", "2", "夏フェス一緒に行く人");
        // Only this thread is tied to the event, and its type is "2".
        together.eventId = String.valueOf(live.id);
        thread(taro, "1", "2", "ロック好きの集い");
        thread(taro, "1", "5", "クラシック鑑賞会");
        Store.Community own = thread(hanako, "1", "4", "花子のジャズ部屋");
        // A like from the other user on the signed-in user's thread, for the liked-threads list of
        // that user's page.
        server.store().addGood(taro.id, "timeline", own.timelineId);
        signIn(hanako);

        Activity detail = app.start(new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class)
                .putExtra("event_id", String.valueOf(live.id)));
        app.settleUntil(() -> app.current().findViewById(R.id.txtReadMoreThread).isShown(), 15000);
        click(R.id.txtReadMoreThread);
        // The event's thread list shows only the thread tied to it and not the unrelated type "1"
        // one.
        app.settleUntil(() -> shows("一緒に行く人を探す") && shows("夏フェス一緒に行く人"), 15000);
        assertTrue(!shows("ロック好きの集い"));
        tap(app.current().findViewById(R.id.rvLstThread), 1);
        app.settleUntil(() -> has(ThreadDetailFragment.class) && shows("夏フェス一緒に行く人"), 15000);
        assertEquals("夏フェス", ((TextView) app.current().findViewById(R.id.txtEventTittle)).getText().toString());
        app.current().finish();
        // Finishing the thread screen returns to the event detail started above.
        app.settleUntil(() -> app.current() == detail, 15000);
        click(R.id.txtReadMoreCommunity);
        app.settleUntil(() -> shows("コミュニティ") && shows("ロック好きの集い"), 15000);
        // The community list shows the type "1" thread in the event's genre, without the genre "5"
        // thread or the thread tied to the event.
        assertTrue(!shows("クラシック鑑賞会") && !shows("夏フェス一緒に行く人"));

        app.start(new Intent(RuntimeEnvironment.getApplication(), MyPageActivity.class)
                .putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE).putExtra("user_id_view", taro.id));
        app.settleUntil(() -> has(MainPageMyPageFragment.class) && shows("コミュニティ") && app.dialog() == null, 15000);
        // The extra settle lets the page finish loading before its timeline entry is pressed.
        app.settle(500);
        click(R.id.layoutInfoTimeline);
        // The other user's page lists the thread that user liked and not the threads they made.
        app.settleUntil(() -> shows("いいねしたスレッド") && shows("花子のジャズ部屋"), 15000);
        assertTrue(!shows("ロック好きの集い"));
        // List type 4 for the signed-in user shows the threads that user created.
        openList(4, "user_id_view", hanako.id);
        app.settleUntil(() -> shows("作成したスレッド") && shows(own.title), 15000);
        assertTrue(!shows("夏フェス一緒に行く人"));
    }

    @Test
    public void searchFiltersByKeywordCategoryAndKind() {
        Store.User hanako = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.User taro = server.store().addUser("taro@example.com", "secret", "太郎");
        thread(taro, "1", "4", "ジャズ喫茶めぐり");
        thread(taro, "2", "4", "ジャズフェスに行こう");
        // The threads differ one field each from the wanted one: type, genre, or the keyword
        // missing from the title.
        thread(taro, "1", "7", "ジャズと野球");
        thread(taro, "1", "2", "ロック談義");
        signIn(hanako);
        openCommunityTop();
        click(R.id.btnSearch);
        app.settleUntil(() -> has(TimelineSearchConditionFragment.class), 15000);
        click(R.id.txtSearch);
        app.settleUntil(() -> app.current().findViewById(R.id.edtSearchNew) != null, 15000);
        EditText keyword = app.current().findViewById(R.id.edtSearchNew);
        keyword.setText("ジャズ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settleUntil(() -> has(TimelineSearchConditionFragment.class) && shows("ジャズ"), 15000);
        click(R.id.layoutSelectCategory);
        app.settleUntil(() -> shows("音楽") && shows("スポーツ"), 15000);
        clickText("音楽");
        click(R.id.btnSkip);
        app.settleUntil(() -> has(TimelineSearchConditionFragment.class) && shows("音楽"), 15000);
        ((CheckBox) app.current().findViewById(R.id.rdoThreadSimple)).setChecked(true);
        click(R.id.btnOK);
        app.settleUntil(() -> has(TimeLineSearchResultFragment.class) && shows("ジャズ喫茶めぐり"), 15000);
        // Only the thread matching the keyword, the category and the chosen kind together is
        // listed; describe shows the screen if not.
        assertTrue(app.describe(), !shows("ジャズフェスに行こう") && !shows("ジャズと野球") && !shows("ロック談義"));
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyState() {
        signIn(server.store().addUser("hanako@example.com", "secret", "花子"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class);
        // Screen type 15 opens the search conditions directly.
        intent.putExtra("type_event_screen", 15);
        app.start(intent);
        app.settleUntil(() -> has(TimelineSearchConditionFragment.class), 15000);
        click(R.id.txtSearch);
        app.settleUntil(() -> app.current().findViewById(R.id.edtSearchNew) != null, 15000);
        EditText keyword = app.current().findViewById(R.id.edtSearchNew);
        keyword.setText("演歌");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settleUntil(() -> has(TimelineSearchConditionFragment.class), 15000);
        click(R.id.btnOK);
        app.settleUntil(() -> shows("「演歌」に一致するスレッドは見つかりませんでした。"), 15000);
    }

    @Test
    public void commentsAndLikesOfOthersBecomeNoticesThatAreReadAtOnce() throws Exception {
        Store.User hanako = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.User taro = server.store().addUser("taro@example.com", "secret", "太郎");
        Store.Community own = thread(hanako, "1", "4", "花子のジャズ部屋");
        // These calls come from other apps, so they reach the server without going through the
        // signed-in app.
        call(taro, "POST", "/comments", "timeline_id=" + own.timelineId + "&comment=" + URLEncoder.encode("お邪魔します", "UTF-8"));
        call(taro, "POST", "/goods", "timeline_id=" + own.timelineId);
        // The signed-in user's own comment on their thread does not count: the badge below shows
        // 2, for the other user's comment and like.
        call(hanako, "POST", "/comments", "timeline_id=" + own.timelineId + "&comment=" + URLEncoder.encode("どうぞ", "UTF-8"));
        signIn(hanako);
        openCommunityTop();
        TextView badge = app.current().findViewById(R.id.txtNoticeTimeline);
        app.settleUntil(() -> badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText()), 15000);
        click(R.id.rdoNotice);
        app.settleUntil(() -> has(TimelineNoticeFragment.class) && notices().size() == 2, 15000);
        // The like notice is first and the comment second.
        assertTrue(notices().get(0).contains("太郎") && notices().get(0).contains("いいね"));
        assertTrue(notices().get(1).contains("コメント"));
        click(R.id.btn_read_all);
        app.settleUntil(() -> badge.getVisibility() != View.VISIBLE, 15000);
        // Reading all marks every notice in the store as viewed.
        assertTrue(server.store().timelineNotices.stream().allMatch(notice -> notice.viewed));
        RecyclerView list = app.current().findViewById(R.id.rvContent);
        // After reading, row 0 no longer shows its image view.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.imgView).getVisibility());
        list.getChildAt(0).findViewById(R.id.layoutRoot).performClick();
        app.settleUntil(() -> has(ThreadDetailFragment.class) && shows("花子のジャズ部屋"), 15000);
    }

    @Test
    public void viewSettingsAreSavedAndTheTopShowsWhatTheySelect() {
        Store.User hanako = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.User taro = server.store().addUser("taro@example.com", "secret", "太郎");
        Store.Community busy = thread(taro, "1", "2", "ロック談義");
        thread(taro, "1", "2", "新しい話題");
        thread(taro, "2", "2", "フェス同行者募集");
        comment(taro, busy, "盛り上がってます");
        signIn(hanako);
        openCommunityTop();
        app.settleUntil(() -> shows("フェス同行者募集"), 15000);
        click(R.id.btnMenuTimeline);
        // The collective option starts checked; the wait makes sure the settings have loaded
        // before it is changed.
        app.settleUntil(() -> has(TimeLineSettingFragment.class) && ((CheckBox) app.current().findViewById(R.id.rdoThreadCollective)).isChecked(), 15000);
        ((CheckBox) app.current().findViewById(R.id.rdoThreadCollective)).setChecked(false);
        ((RadioButton) app.current().findViewById(R.id.rdoInterested)).setChecked(true);
        click(R.id.btnSkip);
        app.settleUntil(() -> app.current() instanceof MainPageActivity, 15000);
        Store.CommunityView view = server.store().communityView(hanako.id);
        // The saved sort, thread, withThread and mouth values for this user, as the two changed
        // options leave them.
        assertEquals(Arrays.asList("1", "1", "0", "1"), Arrays.asList(view.sort, view.thread, view.withThread, view.mouth));
        ThreadPagerItemAdapter rows = (ThreadPagerItemAdapter) ((RecyclerView) fragment(ThreadTopFragment.class).getView()
                .findViewById(R.id.rvLstThread)).getAdapter();
        // With the new settings the type "2" thread is gone and the thread with a comment comes
        // first.
        app.settleUntil(() -> !shows("フェス同行者募集") && "ロック談義".equals(rows.getItemByPosition(0).getCommunityTitle()), 15000);
        // The newer thread without comments comes last.
        assertEquals("新しい話題", rows.getLastItem().getCommunityTitle());
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        Store.User hanako = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.Community rock = thread(server.store().addUser("taro@example.com", "secret", "太郎"), "1", "2", "ロック談義");
        signIn(hanako);
        openThread(rock);
        ((EditText) app.current().findViewById(R.id.edtInputComment)).setText("   ");
        click(R.id.btnSendComment);
        // A fixed wait, since there is nothing to wait for when nothing is sent.
        app.settle(2000);
        assertTrue(server.store().comments.isEmpty());
    }

    @Test
    public void aDeletedThreadClosesItsScreen() {
        Store.User hanako = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.Community own = thread(hanako, "1", "4", "花子のジャズ部屋");
        comment(hanako, own, "ようこそ");
        signIn(hanako);
        openThread(own);
        showDetail();
        click(R.id.btnActionThread);
        choose(app.current().getString(R.string.text_timeline_delete_thread));
        app.settleUntil(() -> app.dialog() != null, 5000);
        app.dialog().findViewById(android.R.id.button1).performClick();
        app.settleUntil(() -> app.current() instanceof MainPageActivity, 15000);
        // Deleting the thread also removes its comment from the store.
        assertTrue(server.store().communities.isEmpty() && server.store().comments.isEmpty());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectActivity.class);
        intent.putExtra("type_select_screen", 3);
        intent.putExtra("timeline_id", own.timelineId);
        Activity gone = app.start(intent);
        // Opening the deleted thread by its id shows the not-found dialog instead of a thread.
        app.settleUntil(() -> app.dialog() != null && shownText(app.dialog()).contains("対象のデータが見つかりません。削除された可能性があります。"), 15000);
        app.dialog().findViewById(android.R.id.button1).performClick();
        // Acknowledging the dialog finishes the screen.
        app.settleUntil(gone::isFinishing, 5000);
    }

    // --- helpers ---

    private Store.Community thread(Store.User owner, String type, String genreId, String title) {
        return server.store().addCommunity(owner.id, type, genreId, title);
    }

    private Store.Comment comment(Store.User writer, Store.Community community, String text) {
        return server.store().addComment(writer.id, community.timelineId, text);
    }

    /** Opens SA 6, the thread list of this type, as the own profile does. */
    private void openList(int type, String key, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectActivity.class);
        // Screen 6 shows a thread list; the list type and the key with its id say which list.
        intent.putExtra("type_select_screen", 6);
        intent.putExtra("type_screen_list_thread", type);
        intent.putExtra(key, id);
        app.start(intent);
    }

    /** Calls the backend as another user's app would. */
    private static void call(Store.User user, String method, String path, String form) throws Exception {
        // The request goes to the same base address the app uses, with the user's token in the
        // user_token header.
        HttpURLConnection connection = (HttpURLConnection) new URL(Constant.mCurrentServerApi + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("user_token", user.token);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setDoOutput(true);
        // The form goes as the request body, UTF-8 encoded; callers encode values with URLEncoder.
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // A reply containing "result":[0] is taken as success, and anything else fails the test.
        assertTrue(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"result\":[0]"));
    }

    private List<String> notices() {
        RecyclerView list = app.current().findViewById(R.id.rvContent);
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Texts of every laid-out row are joined into one list, so its size counts texts and
            // not rows.
            texts.addAll(AppDriver.texts(list.getChildAt(i)));
        }
        return texts;
    }

    /** Opens the thread's detail panel (its likes, tags and actions), as the title bar's button does. */
    private void showDetail() {
        app.settleUntil(() -> shown(app.current().getWindow().getDecorView(), R.id.btnShowDetail) != null, 15000);
        click(R.id.btnShowDetail);
        app.settleUntil(() -> shown(app.current().getWindow().getDecorView(), R.id.btnActionThread) != null, 5000);
        // The settle gives the panel time before its buttons are pressed.
        app.settle(1000);
    }

    private String likes() {
        return ((TextView) app.current().findViewById(R.id.txtGoodCount)).getText().toString();
    }

    /** Opens a thread from the community top's recommended list, as tapping its row does. */
    private void openThread(Store.Community community) {
        openCommunityTop();
        RecyclerView list = fragment(ThreadTopFragment.class).getView().findViewById(R.id.rvLstThread);
        ThreadPagerItemAdapter rows = (ThreadPagerItemAdapter) list.getAdapter();
        // The adapter has loaded once it has a last item.
        app.settleUntil(() -> rows.getLastItem() != null, 15000);
        int position = 1;
        // Adapter position p shows item p - 1, so the loop compares the item before the position
        // with the thread's timeline id.
        while (!community.timelineId.equals(rows.getItemByPosition(position - 1).getCommunityId())) {
            position++;
        }
        // Scrolling lays out the row so tap can find its view holder.
        list.scrollToPosition(position);
        app.settle(300);
        tap(list, position);
        app.settleUntil(() -> has(ThreadDetailFragment.class) && shows(community.title), 15000);
    }

    /** Answers the gallery the screen just opened with a picture, as the picker would. */
    private void pickImage() throws Exception {
        ShadowActivity activity = shadowOf(app.current());
        // Must run right after the screen starts the gallery, since it takes the next result
        // request of the current activity.
        ShadowActivity.IntentForResult pick = activity.getNextStartedActivityForResult();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 PNG is enough for screens that decode the picture.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file goes back as a file: Uri with RESULT_OK, as the picker's answer to that
        // request.
        activity.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Picks the item with this text in the shown list dialog. */
    private void choose(String text) {
        ListView items = app.dialog().findViewById(R.id.lvDialogItems);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((DialogVertical.ItemDialogData) items.getAdapter().getItem(i)).text.equals(text)) {
                // performItemClick with a null view still runs the list's item click listener for
                // position i.
                items.performItemClick(null, i, i);
                return;
            }
        }
        // Fails when the dialog does not offer the item, naming it.
        throw new AssertionError(text + " is not offered");
    }

    /** Starts the app signed in and opens the community tab from the drawer, as a user would. */
    private void openCommunityTop() {
        app.launch();
        app.settleUntil(() -> app.current() instanceof MainPageActivity, 15000);
        // The extra settle lets the main page finish its start before the drawer button is looked
        // up.
        app.settle(1000);
        View menu = app.current().findViewById(R.id.btnNavigation);
        (menu != null ? menu : app.current().findViewById(R.id.btnMenu)).performClick();
        app.settle(300);
        app.current().findViewById(R.id.layoutNavTimeline).performClick();
        // The top has loaded once its fragment is added and the edit button exists.
        app.settleUntil(() -> has(ThreadTopFragment.class) && app.current().findViewById(R.id.btnEdit) != null, 15000);
    }

    private static List<String> shownText(android.app.Dialog dialog) {
        return AppDriver.texts(dialog.getWindow().getDecorView());
    }

    private boolean shows(String text) {
        return AppDriver.texts(app.current().getWindow().getDecorView()).contains(text);
    }

    private boolean has(Class<? extends Fragment> type) {
        return fragment(type) != null;
    }

    /** The first shown fragment of this type in the current activity, or null. */
    private <T extends Fragment> T fragment(Class<T> type) {
        // Only a FragmentActivity has the support fragment manager searched here; any other
        // activity gives null.
        return app.current() instanceof FragmentActivity ? find(((FragmentActivity) app.current()).getSupportFragmentManager(), type) : null;
    }

    private static <T extends Fragment> T find(android.support.v4.app.FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                // Depth first: each added fragment is checked, then its child fragments, and the
                // first match in list order wins.
                T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a list row as a finger would: the list's item touch listeners see it. */
    private static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // scroll to it first.
        AppDriver.tapRow(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Clicks the view that shows this text, or the nearest ancestor that takes clicks. */
    private void clickText(String text) {
        View view = find(app.current().getWindow().getDecorView(), text);
        assertTrue(text + " is not shown: " + app.describe(), view != null);
        // The climb stops at the first ancestor with a click listener, or at the top of the view
        // tree, which is then clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // Matches shown TextViews whose text equals the given text exactly.
        return AppDriver.shown(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** Clicks the shown view with this id (hidden tabs may hold views of the same id). */
    private void click(int id) {
        View view = shown(app.current().getWindow().getDecorView(), id);
        // describe is the failure message, so a missing view shows what the screen held.
        assertTrue(app.describe(), view != null);
        view.performClick();
    }

    private static View shown(View view, int id) {
        return AppDriver.shown(view, v -> v.getId() == id);
    }
}
