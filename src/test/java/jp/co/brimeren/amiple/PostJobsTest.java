/*
 * Robolectric tests that drive the app's post, review, feed and news screens against the test
 * server, whose store each test seeds first. After acting, each test checks both what the screens
 * show and what the store holds. Each test signs a user in and opens a starting screen through
 * openFeed, openNews or openFromEvent, then acts through the helpers at the bottom. Those helpers
 * find views in the current activity or dialog, click them, and let the app settle for a short
 * fixed time. Changes that depend on the server are awaited with settleUntil and a time limit, so
 * each step sees the state the one before it produced. Lists are searched by the text of their
 * laid-out rows only, so a row must be scrolled into view before it can be found or clicked.
 */
package jp.co.brimeren.amiple;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import backend.Store;
import jp.co.brimeren.amiple.adapter.HomePagerItemAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.event_fragments.EventDetailCommentFragment;
import jp.co.brimeren.amiple.event_fragments.EventListCommentFragment;
import jp.co.brimeren.amiple.event_fragments.EventPostCommentFragment;
import jp.co.brimeren.amiple.event_fragments.HomeCurious;
import jp.co.brimeren.amiple.event_fragments.HomeListMyPage;
import jp.co.brimeren.amiple.event_fragments.ListPostLastedGoodFragment;
import jp.co.brimeren.amiple.event_fragments.MoreInfoPostFragment;
import jp.co.brimeren.amiple.event_fragments.NewsTopPagerItemFragment;
import jp.co.brimeren.amiple.event_fragments.NewsWebFragment;
import jp.co.brimeren.amiple.event_fragments.PostHomeMindFragment;
import jp.co.brimeren.amiple.friend_fragments.FriendListSearchFragment;
import jp.co.brimeren.amiple.main_fragments.EventFilterFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterFavoriteFragment;
import jp.co.brimeren.amiple.timeline_fragment.ThreadDetailFragment;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;

/**
 * Writing a post, reviewing an event, reading reviews and posts, one post with its likes,
 * the home feed and the news.
 */
public class PostJobsTest extends AppTestBase {

    @Test
    public void writeAPostFromTheFeed() throws Exception {
        Store.User user = server.store().addUser("hanako@example.com", "secret", "花子");
        // A non-null Twitter token makes the post screen's Twitter toggle come up enabled and
        // checked, which the wait below depends on; without it the toggle asks the user to link an
        // account instead, as the empty-post test shows.
        user.twitterToken = "linked";
        Store.Event event = server.store().addEvent(user.id, "夏フェス2026", 1, "20260801", "20260802");
        // A second event whose name does not contain the search text, so the filtered list later
        // holds exactly one row.
        server.store().addEvent(user.id, "冬の演劇祭", 4, "20261201", "20261201");
        openFeed(user);
        click(R.id.btnMind);
        app.settleUntil(() -> shown(PostHomeMindFragment.class) && view(R.id.tgTwitter).isEnabled()
                && ((ToggleButton) view(R.id.tgTwitter)).isChecked(), 15000);
        ((TextView) view(R.id.edtCommentDetail)).setText("今日のライブ最高でした");
        // Opens the capture dialog that pickImage answers with a picture from the gallery.
        click(R.id.layoutSelectImage);
        byte[] image = pickImage(PostHomeMindFragment.class);

        click(R.id.btnfindEvent);
        app.settleUntil(() -> shown(EventFilterFragment.class), 5000);
        ((TextView) view(R.id.edtSearch)).setText("夏フェス");
        RecyclerView events = (RecyclerView) view(R.id.rvPlace);
        // Exactly one row proves the search filtered out the other event.
        app.settleUntil(() -> events.getChildCount() == 1, 15000);
        // A tap rather than a click, because these rows react to touch events and not to
        // performClick.
        tap(events, 0);
        app.settleUntil(() -> shown(PostHomeMindFragment.class) && screenShows("夏フェス2026"), 15000);

        click(R.id.moreInfo);
        app.settleUntil(() -> shown(MoreInfoPostFragment.class), 5000);
        click(R.id.txtArtist);
        app.settleUntil(() -> shown(RegisterFavoriteFragment.class), 5000);
        // The first favourite row opens a dialog with a name field; the done action on the field
        // submits the typed name.
        tap((RecyclerView) view(R.id.rvLstFavorite), 0);
        AutoCompleteTextView name = app.dialog().findViewById(R.id.edtSearch);
        name.setText("サカナクション");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Settles so the submitted name is applied before Next is pressed.
        app.settle(300);
        click(R.id.btnNext);
        app.settleUntil(() -> shown(MoreInfoPostFragment.class) && screenShows("サカナクション"), 5000);
        click(R.id.txtDateTimeStart);
        DatePickerDialog date = (DatePickerDialog) app.dialog();
        // DatePicker months count from zero, so 7 is August and 2026-08-01 reaches the store as
        // "20260801", which is checked below.
        date.updateDate(2026, 7, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // On the more-info screen Skip returns to the post screen with the entered text kept; the
        // second Skip, on the post screen, sends the post.
        click(R.id.btnSkip);
        app.settleUntil(() -> shown(PostHomeMindFragment.class) && screenShows("今日のライブ最高でした"), 15000);
        click(R.id.btnSkip);
        app.settleUntil(() -> dialogShows(app.current().getString(R.string.message_alert_post_mouth_ok)), 15000);
        // button1 is the positive button of the success dialog; pressing it returns to the main
        // page, which then lists the new post.
        app.dialog().findViewById(android.R.id.button1).performClick();
        app.settleUntil(() -> app.current() instanceof MainPageActivity && screenShows("今日のライブ最高でした"), 15000);

        Store.Mouth mouth = server.store().mouths().get(0);
        assertEquals(user.id, mouth.userId);
        assertEquals("今日のライブ最高でした", mouth.info);
        // The stored title is the first ten characters of the text: the eleven characters of
        // "今日のライブ最高でした" lose the last one.
        assertEquals("今日のライブ最高でし", mouth.title);
        assertTrue(mouth.postTwitter);
        assertEquals(String.valueOf(event.id), mouth.eventId);
        assertEquals("20260801", mouth.startDate);
        assertEquals(Collections.singletonList("サカナクション"), mouth.performers);
        // The stored image is a server address; reading it back proves the uploaded bytes are
        // exactly the picked ones.
        try (InputStream in = new URL(mouth.image).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
    }

    @Test
    public void anEmptyPostIsRefusedAndTwitterNeedsALinkedAccount() {
        openFeed(server.store().addUser("hanako@example.com", "secret", "花子"));
        click(R.id.btnMind);
        // Waits until the toggle has its click listener, so the later click reaches the app's
        // handler and not a bare toggle.
        app.settleUntil(() -> shown(PostHomeMindFragment.class) && view(R.id.tgTwitter).hasOnClickListeners(), 15000);
        // Sending with no text shows the hint dialog and stores nothing.
        click(R.id.btnSkip);
        assertTrue(app.describe(), dialogShows(app.current().getString(R.string.txt_hint_create_event_detail)));
        assertTrue(server.store().mouths().isEmpty());
        app.dialog().findViewById(android.R.id.button1).performClick();

        // With no linked token the click leaves the toggle off and shows a dialog; confirming that
        // dialog opens TwitterActivity.
        click(R.id.tgTwitter);
        assertTrue(dialogShows(app.current().getString(R.string.text_detail_mouth_twitter_sns)));
        assertFalse(((ToggleButton) view(R.id.tgTwitter)).isChecked());
        app.dialog().findViewById(android.R.id.button1).performClick();
        app.settleUntil(() -> app.current() instanceof TwitterActivity, 5000);
    }

    @Test
    public void editAnOwnPostFromTheReviewList() {
        Store.User user = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.Mouth mouth = server.store().addMouth(user.id, 0, "編集前の投稿です");
        mouth.title = "編集前の投稿です";
        signIn(user);
        // The screen-type extra 6 opens the my-page list whose rows carry an edit button; the wait
        // is for that button to be on screen.
        app.start(new Intent(RuntimeEnvironment.getApplication(), MyPageActivity.class).putExtra("type_my_page_screen", 6));
        app.settleUntil(() -> view(R.id.btnEdit) != null && view(R.id.btnEdit).isShown(), 15000);
        click(R.id.btnEdit);
        // The edit screen is ready once the post's existing text has been loaded into the field.
        app.settleUntil(() -> shown(PostHomeMindFragment.class)
                && "編集前の投稿です".equals(((TextView) view(R.id.edtCommentDetail)).getText().toString()), 15000);
        ((TextView) view(R.id.edtCommentDetail)).setText("書き直した投稿です");
        click(R.id.btnSkip);
        app.settleUntil(() -> dialogShows(app.current().getString(R.string.message_alert_post_mouth_ok)), 15000);
        app.dialog().findViewById(android.R.id.button1).performClick();
        app.settleUntil(() -> screenShows("書き直した投稿です"), 15000);
        // Still one post: an edit changes the stored post in place and adds none.
        assertEquals(1, server.store().mouths().size());
        assertEquals("書き直した投稿です", server.store().mouth(mouth.id).info);
    }

    @Test
    public void viewAPostFromTheLikedPostsAndLikeIt() {
        Store.User user = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.User writer = server.store().addUser("taro@example.com", "secret", "太郎");
        Store.Mouth mouth = server.store().addMouth(writer.id, 0, "桜がきれいでした");
        // The post gets a stored picture and a like from its writer, and the feed's recent-liked
        // strip then shows it.
        mouth.image = uploadedImage();
        server.store().addGood(writer.id, "mouth", String.valueOf(mouth.id));
        openFeed(user);
        app.settleUntil(() -> view(R.id.gRecentPostLike).isShown(), 15000);
        ((ViewGroup) ((ViewGroup) view(R.id.horizontal_scrollview)).getChildAt(0)).getChildAt(0).performClick();
        // The count starts at 1 from the writer's own like; the user's like raises it to 2 and a
        // second tap takes it back to 1.
        app.settleUntil(() -> shown(EventDetailCommentFragment.class) && screenShows("桜がきれいでした")
                && screenShows("いいね 1件"), 15000);
        click(R.id.txtLike);
        app.settleUntil(() -> screenShows("いいね 2件"), 15000);
        assertTrue(server.store().goodOf(user.id, "mouth", String.valueOf(mouth.id)) != null);
        click(R.id.txtLike);
        app.settleUntil(() -> screenShows("いいね 1件"), 15000);
        assertEquals(null, server.store().goodOf(user.id, "mouth", String.valueOf(mouth.id)));
    }

    @Test
    public void aPostThatIsGoneClosesItsScreen() throws Exception {
        Store.User user = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.Mouth mouth = server.store().addMouth(user.id, 0, "消える投稿");
        mouth.image = uploadedImage();
        server.store().addGood(user.id, "mouth", String.valueOf(mouth.id));
        openFeed(user);
        app.settleUntil(() -> view(R.id.gRecentPostLike).isShown(), 15000);
        // Deletes the post through the API after the feed has loaded, so the strip still shows a
        // card for a post the server no longer has.
        HttpURLConnection delete = (HttpURLConnection) new URL(String.format(Constant.API_URL.MOUTH_ID, mouth.id)).openConnection();
        delete.setRequestMethod("DELETE");
        delete.setRequestProperty("user_token", user.token);
        assertEquals(200, delete.getResponseCode());
        assertEquals(null, server.store().mouth(mouth.id));
        ((ViewGroup) ((ViewGroup) view(R.id.horizontal_scrollview)).getChildAt(0)).getChildAt(0).performClick();
        app.settleUntil(() -> dialogShows(app.current().getString(R.string.server_message_error_20004)), 15000);
        app.dialog().findViewById(android.R.id.button1).performClick();
        app.settleUntil(() -> app.current() instanceof MainPageActivity, 15000);
    }

    @Test
    public void homeFeedShowsOwnAndFriendsPostsToLikeShareAndDelete() {
        Store store = server.store();
        Store.User user = store.addUser("hanako@example.com", "secret", "花子");
        Store.User friend = store.addUser("taro@example.com", "secret", "太郎");
        Store.User stranger = store.addUser("jiro@example.com", "secret", "次郎");
        // Halo links in both directions make the two users friends; the stranger has none, so the
        // stranger's post must stay off the feed.
        store.addHalo(user.id, friend.id);
        store.addHalo(friend.id, user.id);
        store.addMouth(user.id, 0, "自分の投稿です");
        store.addMouth(friend.id, 0, "友達の投稿です");
        store.addMouth(stranger.id, 0, "知らない人の投稿です");
        // Marking an event curious gives the friend a curious-event card on the feed.
        store.markCurious(friend.id, store.addEvent(friend.id, "夏フェス2026", 1, "20260801", "20260802").id);
        openFeed(user);
        RecyclerView feed = fragment(HomeListMyPage.class).getView().findViewById(R.id.rvLstActivity);
        // Four rows: the header row, counted as in the paging test, then the curious card and the
        // two posts the user may see.
        app.settleUntil(() -> feed.getAdapter().getItemCount() == 4, 15000);
        assertTrue(scrollTo(feed, "太郎さんが夏フェス2026を気になるに追加しました") != null);
        assertTrue(scrollTo(feed, "自分の投稿です") != null);
        assertEquals(null, scrollTo(feed, "知らない人の投稿です"));
        scrollTo(feed, "友達の投稿です");
        // The like button toggles. The first press adds the user's like and shows 1; the second
        // removes the like and shows 0.
        row(feed, "友達の投稿です").findViewById(R.id.tv_like).performClick();
        app.settleUntil(() -> AppDriver.texts(row(feed, "友達の投稿です")).contains("いいね 1"), 15000);
        // Index 1 is the friend's post, the second one added.
        int friendsPost = store.mouths().get(1).id;
        assertTrue(store.goodOf(user.id, "mouth", String.valueOf(friendsPost)) != null);
        row(feed, "友達の投稿です").findViewById(R.id.tv_like).performClick();
        app.settleUntil(() -> AppDriver.texts(row(feed, "友達の投稿です")).contains("いいね 0"), 15000);
        assertEquals(null, store.goodOf(user.id, "mouth", String.valueOf(friendsPost)));

        // Sharing to other apps starts a chooser; the wrapped intent in its EXTRA_INTENT carries
        // the text, which starts with the post's body.
        row(feed, "友達の投稿です").findViewById(R.id.btnShareSNS).performClick();
        app.dialog().findViewById(R.id.layoutShareOther).performClick();
        Intent share = shadowOf(app.current()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("友達の投稿です"));

        // Only the user's own posts show the action button; it is hidden on the friend's row.
        assertFalse(row(feed, "友達の投稿です").findViewById(R.id.btnActionHome).isShown());
        row(feed, "自分の投稿です").findViewById(R.id.btnActionHome).performClick();
        // btn1 of the action dialog deletes the post, as the deleted-message dialog that follows
        // confirms.
        app.dialog().findViewById(R.id.btn1).performClick();
        app.settleUntil(() -> dialogShows(app.current().getString(R.string.text_deleted_timeline)), 5000);
        app.dialog().findViewById(android.R.id.button1).performClick();
        app.settleUntil(() -> row(feed, "自分の投稿です") == null, 15000);
        // Two of the three posts remain after the delete.
        assertEquals(2, store.mouths().size());
    }

    @Test
    public void aFriendsProfileShowsTheSameFeedWithTheirPosts() {
        Store store = server.store();
        Store.User user = store.addUser("hanako@example.com", "secret", "花子");
        Store.User friend = store.addUser("taro@example.com", "secret", "太郎");
        store.addHalo(user.id, friend.id);
        store.addHalo(friend.id, user.id);
        store.addMouth(user.id, 0, "自分の投稿です");
        store.addMouth(friend.id, 0, "友達の投稿です");
        openFeed(user);
        RecyclerView feed = fragment(HomeListMyPage.class).getView().findViewById(R.id.rvLstActivity);
        app.settleUntil(() -> scrollTo(feed, "友達の投稿です") != null, 15000);
        // The avatar opens the friend's my page; "フォロワー 1" comes from the user's halo link to the
        // friend.
        row(feed, "友達の投稿です").findViewById(R.id.imgFriendAvatar).performClick();
        app.settleUntil(() -> app.current() instanceof MyPageActivity && screenShows("フォロワー 1"), 15000);
        // The friend's home tab shows only the friend's posts, so the user's own post must be
        // absent.
        click(R.id.btnGotoHome);
        app.settleUntil(() -> shown(HomeListMyPage.class) && screenShows("友達の投稿です"), 15000);
        assertFalse(screenShows("自分の投稿です"));
    }

    @Test
    public void anEmptyFeedOffersToFindUsers() {
        openFeed(server.store().addUser("hanako@example.com", "secret", "花子"));
        // An empty feed shows a button that leads to the friend search.
        app.settleUntil(() -> view(R.id.btnGoFindUser) != null, 15000);
        click(R.id.btnGoFindUser);
        app.settleUntil(() -> shown(FriendListSearchFragment.class), 15000);
    }

    @Test
    public void theFeedPagesOnWithTheOffsetOfTheLastPage() {
        Store.User user = server.store().addUser("hanako@example.com", "secret", "花子");
        // Sixteen posts, one more than the first page holds.
        for (int i = 1; i <= 16; i++) {
            server.store().addMouth(user.id, 0, "投稿その" + i);
        }
        openFeed(user);
        RecyclerView feed = fragment(HomeListMyPage.class).getView().findViewById(R.id.rvLstActivity);
        HomePagerItemAdapter adapter = (HomePagerItemAdapter) feed.getAdapter();
        app.settleUntil(() -> adapter.isHasNext(), 15000);
        // The first page gives 17 rows: a header, 15 posts and a loading row while more remain.
        assertEquals("a header, 15 posts and the loading row", 17, adapter.getItemCount());
        // Scrolling down to the oldest post needs the second page, which replaces the loading row.
        // The count stays 17, now as a header and 16 posts, and no further page is expected.
        app.settleUntil(() -> scrollTo(feed, "投稿その1") != null, 15000);
        assertFalse(adapter.isHasNext());
        assertEquals("a header and 16 posts", 17, adapter.getItemCount());
    }

    @Test
    public void curiousEventCardsToggleAndListTheirDaysEvents() {
        Store store = server.store();
        Store.User user = store.addUser("hanako@example.com", "secret", "花子");
        Store.User friend = store.addUser("taro@example.com", "secret", "太郎");
        store.addHalo(user.id, friend.id);
        store.addHalo(friend.id, user.id);
        // Two events marked by one friend share one card, which names one event and counts the
        // other as "ほか1件".
        store.markCurious(friend.id, store.addEvent(friend.id, "春の音楽祭", 1, "20260401", "20260401").id);
        Store.Event event = store.addEvent(friend.id, "夏フェス2026", 1, "20260801", "20260802");
        store.markCurious(friend.id, event.id);
        openFeed(user);
        RecyclerView feed = fragment(HomeListMyPage.class).getView().findViewById(R.id.rvLstActivity);
        app.settleUntil(() -> scrollTo(feed, "太郎さんが夏フェス2026ほか1件を気になるに追加しました") != null, 15000);
        String card = "太郎さんが夏フェス2026ほか1件を気になるに追加しました";
        // Marking curious stores the user's mark and raises the count from 1 to 2. The button is
        // disabled until the request ends, so the next press waits for it to be enabled again.
        row(feed, card).findViewById(R.id.btnCurious).performClick();
        app.settleUntil(() -> store.isCurious(user.id, event.id) && row(feed, card).findViewById(R.id.btnCurious).isEnabled()
                && "2".contentEquals(((TextView) row(feed, card).findViewById(R.id.txtEventLikeCount)).getText()), 15000);
        // The second press removes the mark and the count goes back to 1.
        row(feed, card).findViewById(R.id.btnCurious).performClick();
        app.settleUntil(() -> !store.isCurious(user.id, event.id) && row(feed, card).findViewById(R.id.btnCurious).isEnabled()
                && "1".contentEquals(((TextView) row(feed, card).findViewById(R.id.txtEventLikeCount)).getText()), 15000);
        TextView title = row(feed, "太郎さんが夏フェス2026ほか1件を気になるに追加しました").findViewById(R.id.txtTitle);
        // The index of "1件" finds the clickable span over that part of the title; clicking it
        // opens the list of the card's events.
        int date = title.getText().toString().indexOf("1件");
        ((Spanned) title.getText()).getSpans(date, date + 1, ClickableSpan.class)[0].onClick(title);
        app.settleUntil(() -> shown(HomeCurious.class) && screenShows("春の音楽祭") && screenShows("夏フェス2026"), 15000);
    }

    @Test
    public void readTheNewsLikeAnArticleAndOpenItsPageAndThread() throws Exception {
        Store.User user = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.News article = server.store().addNews("barks", "新曲リリース決定", "新曲の詳細です");
        article.host = "barks.example";
        server.store().addNews("natalie-eiga", "映画化決定", "映画の詳細です");
        openNews(user);
        // The list on the pager page now in view; the neighbouring pages are laid out too, so a
        // plain id lookup could return the wrong one.
        RecyclerView news = currentPage(R.id.threadMainPager).findViewById(R.id.rvLstThread);
        app.settleUntil(() -> row(news, "新曲リリース決定") != null && row(news, "映画化決定") != null, 15000);

        row(news, "新曲リリース決定").findViewById(R.id.tv_like).performClick();
        app.settleUntil(() -> AppDriver.texts(row(news, "新曲リリース決定")).contains("いいね 1"), 15000);
        // A like on a news item is stored as a good of type "mouth" under the article's id.
        assertTrue(server.store().goodOf(user.id, "mouth", String.valueOf(article.id)) != null);

        row(news, "新曲リリース決定").findViewById(R.id.txtMouthTitle).performClick();
        app.settleUntil(() -> shown(NewsWebFragment.class), 15000);
        // The web screen loads an address on the test server; fetching that address proves it
        // serves the article's body.
        String page = shadowOf((WebView) view(R.id.webView)).getLastLoadedUrl();
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("新曲の詳細です"));
        }
        // The like button on the web screen toggles the earlier like off.
        click(R.id.tv_like);
        app.settleUntil(() -> server.store().goodOf(user.id, "mouth", String.valueOf(article.id)) == null, 15000);

        // The comment button opens the article's thread.
        click(R.id.tv_comment);
        app.settleUntil(() -> shown(ThreadDetailFragment.class) && screenShows("新曲リリース決定"), 15000);
    }

    @Test
    public void newsPagesShowTheirSourceAndMyNewsSaysWhenThereIsNone() {
        server.store().addNews("barks", "新曲リリース決定", "新曲の詳細です");
        server.store().addNews("natalie-eiga", "映画化決定", "映画の詳細です");
        openNews(server.store().addUser("hanako@example.com", "secret", "花子"));
        // A source tab lists only that source's news.
        clickText("BARKS");
        app.settleUntil(() -> AppDriver.texts(currentPage(R.id.threadMainPager)).contains("新曲リリース決定"), 15000);
        assertFalse(AppDriver.texts(currentPage(R.id.threadMainPager)).contains("映画化決定"));
        // The user has no news of their own, so this page shows its empty message.
        clickText("マイニュース");
        app.settleUntil(() -> AppDriver.texts(currentPage(R.id.threadMainPager)).contains("表示するニュースはありません"), 15000);
    }

    @Test
    public void reviewAnEventThenEditTheReviewFromItsThread() {
        Store.User user = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.Event event = server.store().addEvent(user.id, "夏フェス2026", 1, "20260801", "20260802");
        // The event's info must be set, because openFromEvent waits for it to appear on screen.
        event.genreId = "1";
        event.info = "野外の音楽フェスです";
        openFromEvent(user, event, R.id.layoutReviewComment);
        // With no reviews yet the empty layout is shown, and its Skip opens the review form for
        // this event.
        app.settleUntil(() -> view(R.id.layoutInfoNoComment).isShown(), 15000);
        click(R.id.btnSkip);
        app.settleUntil(() -> shown(EventPostCommentFragment.class) && screenShows("夏フェス2026"), 5000);
        ((TextView) view(R.id.edtTitle)).setText("最高のフェス");
        ((TextView) view(R.id.edtCommentDetail)).setText("また行きたいです");
        ((RatingBar) view(R.id.rbEvaluate)).setRating(4);
        click(R.id.btnSkip);
        app.settleUntil(() -> dialogShows(app.current().getString(R.string.message_alert_post_mouth_ok)), 15000);
        app.dialog().findViewById(android.R.id.button1).performClick();
        app.settleUntil(() -> shown(EventDetailCommentFragment.class) && screenShows("また行きたいです"), 15000);
        Store.Mouth review = server.store().mouths().get(0);
        assertEquals(1, review.type);
        assertEquals("最高のフェス", review.title);
        assertEquals("4", review.rate);
        assertEquals(String.valueOf(event.id), review.eventId);

        click(R.id.tv_comment);
        app.settleUntil(() -> shown(ThreadDetailFragment.class) && screenShows("最高のフェス"), 15000);
        click(R.id.btnActionThread);
        ListView actions = app.dialog().findViewById(R.id.lvDialogItems);
        // Item 1 of the thread's action menu opens the review in its form for editing.
        actions.performItemClick(actions.getChildAt(1), 1, 1);
        app.settleUntil(() -> shown(EventPostCommentFragment.class)
                && "最高のフェス".equals(((TextView) view(R.id.edtTitle)).getText().toString()), 15000);
        ((TextView) view(R.id.edtTitle)).setText("最高のフェスでした");
        click(R.id.btnSkip);
        app.settleUntil(() -> dialogShows(app.current().getString(R.string.message_alert_post_mouth_ok)), 15000);
        app.dialog().findViewById(android.R.id.button1).performClick();
        app.settleUntil(() -> shown(EventDetailCommentFragment.class) && screenShows("最高のフェスでした"), 15000);
        // Still one review: the edit changed it in place.
        assertEquals(1, server.store().mouths().size());
        assertEquals("最高のフェスでした", server.store().mouth(review.id).title);
    }

    @Test
    public void readAnEventsReviewsAndTheLatestLikedPostsPageByPage() {
        Store store = server.store();
        Store.User user = store.addUser("hanako@example.com", "secret", "花子");
        Store.User writer = store.addUser("taro@example.com", "secret", "太郎");
        Store.Event event = store.addEvent(writer.id, "夏フェス2026", 1, "20260801", "20260802");
        // Sixteen reviews of the event, more than one page, each liked by the user.
        for (int i = 1; i <= 16; i++) {
            Store.Mouth review = store.addMouth(writer.id, 1, "レビューその" + i);
            review.eventId = String.valueOf(event.id);
            store.addGood(user.id, "mouth", String.valueOf(review.id));
        }
        // A review with no event id, which must not be counted among the event's reviews.
        store.addMouth(writer.id, 1, "別のイベントのレビュー");
        event.info = "野外の音楽フェスです";
        openFromEvent(user, event, R.id.layoutReviewComment);
        RecyclerView reviews = (RecyclerView) view(R.id.rvEventListComment);
        app.settleUntil(() -> row(reviews, "レビューその16") != null, 15000);
        // Scrolling to the oldest review forces the second page to load. Exactly 16 rows then show
        // that both pages arrived and the other review was left out.
        app.settleUntil(() -> scrollTo(reviews, "レビューその1") != null, 15000);
        assertEquals("16 reviews", 16, reviews.getAdapter().getItemCount());

        // Finishing the list returns to the event's detail screen, which also links to its latest
        // liked posts.
        app.current().finish();
        app.settleUntil(() -> app.current() instanceof EventDetailActivity, 15000);
        click(R.id.txtReadPost);
        app.settleUntil(() -> shown(ListPostLastedGoodFragment.class), 15000);
        RecyclerView liked = (RecyclerView) view(R.id.rvEventListComment);
        app.settleUntil(() -> row(liked, "レビューその16") != null, 15000);
        app.settleUntil(() -> scrollTo(liked, "レビューその1") != null, 15000);
        // The same sixteen reviews arrive, page by page, because the user liked each of them.
        assertEquals("16 liked posts", 16, liked.getAdapter().getItemCount());
    }

    // ---- helpers: the host's part and the screen ----

    /** Signs the user in, opens the main page as a login does and goes to the my page tab, where the home feed is. */
    private void openFeed(Store.User user) {
        signIn(user);
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainPageActivity.class));
        // Waits until the banner_event preference has been filled before touching the navigation,
        // so the tab click lands after that load.
        app.settleUntil(() -> !CustomSharedPreferences.getPreferences("banner_event").isEmpty(), 15000);
        click(R.id.layoutNavMyPage);
        // The tab is ready once the feed fragment is added and the post button exists.
        app.settleUntil(() -> shown(HomeListMyPage.class) && app.current().findViewById(R.id.btnMind) != null, 15000);
    }

    /** Signs the user in, opens the event's screen as a tap on its card does, and then a link of it. */
    private void openFromEvent(Store.User user, Store.Event event, int link) {
        signIn(user);
        // The event id goes in the extra as a string.
        app.start(new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("event_id", String.valueOf(event.id)));
        // Callers must set event.info first, because readiness of the event screen is judged by
        // that text being shown.
        app.settleUntil(() -> screenShows(event.info), 15000);
        click(link);
        app.settleUntil(() -> app.current() instanceof EventActivity, 15000);
    }

    /** Signs the user in, opens the main page as a login does and goes to its news tab. */
    private void openNews(Store.User user) {
        signIn(user);
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainPageActivity.class));
        app.settleUntil(() -> !CustomSharedPreferences.getPreferences("banner_event").isEmpty(), 15000);
        // A further fixed settle before the news tab is looked up by its text.
        app.settle(500);
        clickText(app.current().getString(R.string.txt_menu_event_news));
        // Ready once the news fragment is added and its pager is on screen with a width.
        app.settleUntil(() -> shown(NewsTopPagerItemFragment.class)
                && shownView(app.current().getWindow().getDecorView(), v -> v.getId() == R.id.threadMainPager) != null, 15000);
    }

    /** Clicks the shown view that reads the text, such as a tab. */
    private void clickText(String text) {
        // Matches only a shown TextView whose text equals the given text exactly and that has a
        // click listener, so labels that are not clickable are skipped.
        View view = shownView(app.current().getWindow().getDecorView(), v -> v instanceof TextView
                && text.contentEquals(((TextView) v).getText()) && v.hasOnClickListeners());
        // Fails with the app's description when no such view exists or the click is not handled.
        assertTrue(app.describe(), view != null && view.performClick());
        app.settle(300);
    }

    /** The page a shown pager of the id is on (it keeps the pages beside it laid out too). */
    private View currentPage(int pagerId) {
        // Assumes a shown pager with this id exists; otherwise the cast below fails.
        ViewPager pager = (ViewPager) shownView(app.current().getWindow().getDecorView(), v -> v.getId() == pagerId);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one in view.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError(app.describe());
    }

    private static View shownView(View view, java.util.function.Predicate<View> wanted) {
        // Prunes hidden and zero-width views with their whole subtree, so views that are not laid
        // out or are off screen never match.
        if (!view.isShown() || view.getWidth() == 0) {
            return null;
        }
        // Depth-first and parent before children; the first match wins.
        if (wanted.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownView(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Answers the gallery the capture dialog opens with a picture, as the system's picker would,
     * and returns the picture's bytes.
     */
    private byte[] pickImage(Class<? extends Fragment> screen) throws Exception {
        // Waits for the capture dialog and its gallery button before pressing it.
        app.settleUntil(() -> app.dialog() != null && app.dialog().findViewById(R.id.btnGallery) != null, 5000);
        app.dialog().findViewById(R.id.btnGallery).performClick();
        Activity activity = app.current();
        // The gallery press must have started a pick intent; the assertion checks its action.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = File.createTempFile("photo", ".jpg");
        byte[] bytes = "picture bytes".getBytes();
        Files.write(file.toPath(), bytes);
        // Delivers RESULT_OK with the file's address as the system picker would, so the app reads
        // the bytes written just above.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        app.settle(300);
        return bytes;
    }

    /** Taps a row of a list whose rows are told apart by touch, as a finger would. */
    private void tap(RecyclerView list, int row) {
        // Picks the laid-out child at this index, not the adapter position.
        AppDriver.tapRow(list.getChildAt(row));
        app.settle(300);
    }

    /** The row of a list that shows the text, or null. */
    private static View row(RecyclerView list, String text) {
        // Looks only at laid-out children, so rows scrolled out of view are not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Scrolls the list until a row shows the text, and returns that row (null when none does). */
    private View scrollTo(RecyclerView list, String text) {
        // The item count is read again on each pass, so rows added by a page load during the
        // scroll are reached too. Each step settles 100 ms so loads can land; the result is null
        // when the end is passed with no match.
        for (int i = 0; i < list.getAdapter().getItemCount() && row(list, text) == null; i++) {
            list.scrollToPosition(i);
            app.settle(100);
        }
        return row(list, text);
    }

    /** The address of a picture the server keeps, as an upload leaves it. */
    private static String uploadedImage() {
        // Stores the bytes in the server's store and builds the address from the current server,
        // "/images/" and the key the store returns.
        return Constant.mCurrentServer + "/images/" + server.store().addImage("picture bytes".getBytes());
    }

    private View view(int id) {
        return app.current().findViewById(id);
    }

    private void click(int id) {
        View view = view(id);
        // performClick returns true only when a listener handled the click, so a view with no
        // handler fails the test here.
        assertTrue(app.describe(), view != null && view.performClick());
        app.settle(300);
    }

    private boolean screenShows(String text) {
        return AppDriver.texts(app.current().getWindow().getDecorView()).contains(text);
    }

    private boolean dialogShows(String text) {
        Dialog dialog = app.dialog();
        // Returns false when no dialog is open.
        return dialog != null && AppDriver.texts(dialog.getWindow().getDecorView()).contains(text);
    }

    /** Whether a fragment of the class is added, at any depth, to the current activity. */
    private boolean shown(Class<? extends Fragment> type) {
        return fragment(type) != null;
    }

    /** The added fragment of the class, at any depth, in the current activity, or null. */
    private <T extends Fragment> T fragment(Class<T> type) {
        // Activities that are not FragmentActivity have no support fragments, so the answer is
        // null.
        return app.current() instanceof FragmentActivity
                ? find(((FragmentActivity) app.current()).getSupportFragmentManager().getFragments(), type) : null;
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded()) {
                // A fragment of the wanted type is returned; any other added fragment is searched
                // through its child fragments, depth-first. Null entries and fragments that are
                // not added are skipped.
                T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager().getFragments(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
