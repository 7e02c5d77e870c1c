/*
 * Robolectric tests of the event detail screen, run against an in-memory store. Each test seeds
 * users and events through server.store() and signs a user in. It then reaches
 * EventDetailActivity, either from a main-page card or by starting it with an "event_id" extra
 * through openDetail. It drives clicks, waits with app.settle or app.settleUntil, and asserts on
 * shown texts, launched intents and store state. concert builds the fully filled event most tests
 * share, and find and shownList search the view tree depth first for the widgets to tap.
 */
package jp.co.brimeren.amiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;
import jp.co.brimeren.amiple.adapter.EventPagerItemAdapter;
import jp.co.weltalin.android.maps.MapView;
import jp.co.weltalin.android.maps.PinOverlay;

/**
 * The event detail, its venue map, interested and matching users, and related events.
 */
public class EventDetailJobsTest extends AppTestBase {

    /**
     * The other user is already curious about the event, so the detail starts with a like count of
     * 1. Tapping like as the signed-in user makes it 2, and the main-page card must show the same
     * 2 after going back.
     */
    @Test
    public void cardOpensTheDetailWhichTogglesCurious() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.User other = server.store().addUser("taro@example.com", "secret", "太郎");
        Store.Event event = concert(other);
        server.store().markCurious(other.id, event.id);
        signIn(me);
        app.launch();
        app.settleUntil(() -> app.current() instanceof MainPageActivity && app.texts().contains("夏の野外ライブ"), 20000);
        // shownList only accepts a list with more than two items, so adapter position 2 is in
        // range here.
        shownList(app.current().getWindow().getDecorView()).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layoutEventInfo).performClick();
        app.settleUntil(() -> app.current() instanceof EventDetailActivity && app.texts().contains("日比谷の夜"), 15000);
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("夏の野外ライブ") && texts.contains("2099年10月01日～2099年10月02日")
                && texts.contains("ロックバンドA") && texts.contains("ロックバンドB") && texts.contains("5,000円"));
        assertEquals("1", ((TextView) app.current().findViewById(R.id.txtEventLikeCount)).getText().toString());

        app.current().findViewById(R.id.btnLike).performClick();
        // Waits on the store rather than the screen, so the count is checked only after the server
        // recorded the like; the extra settle lets the screen catch up.
        app.settleUntil(() -> server.store().isCurious(me.id, event.id), 15000);
        app.settle(1000);
        assertEquals("2", ((TextView) app.current().findViewById(R.id.txtEventLikeCount)).getText().toString());

        app.current().onBackPressed();
        app.settleUntil(() -> app.current() instanceof MainPageActivity, 10000);
        app.settle(1000);
        assertEquals("2", ((TextView) shownList(app.current().getWindow().getDecorView())
                .findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txtEventLikeCount)).getText().toString());
    }

    /**
     * The artist is tapped twice. The first confirm adds it to the user's likes, and the second
     * must end in the already-added dialog without a duplicate entry.
     */
    @Test
    public void artistGoesToLikesOnceThenTheDetailSaysItIsThere() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.Event event = concert(me);
        signIn(me);
        openDetail(event);
        for (int i = 0; i < 2; i++) {
            ((View) find(app.current().getWindow().getDecorView(), "ロックバンドB").getParent()).performClick();
            app.settle(300);
            ((AlertDialog) MainPageJobsTest.shownDialog(app.current()).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // After the first pass the likes list already holds the name, so on the second pass
            // this wait succeeds at once.
            app.settleUntil(() -> me.likes.contains("ロックバンドB"), 15000);
        }
        app.settleUntil(() -> MainPageJobsTest.shownDialogs(app.current()).contains(
                Arrays.asList("ロックバンドBは既に好きなものに追加されています", "OK")), 15000);
        // The list must hold the name exactly once, so the second confirm must not add it again.
        assertEquals(Arrays.asList("ロックバンドB"), me.likes);
    }

    /**
     * The ticket button must open the ticket URL with ACTION_VIEW. The share sheet's "other" entry
     * must wrap an ACTION_SEND chooser whose text names the event. Report must open MyPageActivity
     * with the owner and event ids.
     */
    @Test
    public void ticketShareAndReportStartTheirIntents() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.User owner = server.store().addUser("taro@example.com", "secret", "太郎");
        Store.Event event = concert(owner);
        signIn(me);
        EventDetailActivity detail = openDetail(event);
        detail.findViewById(R.id.btnGotoTiket).performClick();
        Intent ticket = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ticket.getAction());
        assertEquals(event.ticketUrl, ticket.getDataString());

        detail.findViewById(R.id.btnShareSNS).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutShareOther).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is a chooser, so the real send intent is read from its EXTRA_INTENT
        // extra.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("夏の野外ライブ"));

        detail.findViewById(R.id.btnShareSNS).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutReport).performClick();
        app.settleUntil(() -> app.current() instanceof MyPageActivity, 10000);
        assertEquals(10, app.current().getIntent().getIntExtra("type_my_page_screen", 0));
        assertEquals(owner.id, app.current().getIntent().getStringExtra("user_id_view"));
        assertEquals(String.valueOf(event.id), app.current().getIntent().getStringExtra("event_id"));
    }

    /**
     * Each link is clicked in turn, and the launched screen's type extra is compared with the
     * matching entry in screens. The two arrays must stay the same length and in the same order.
     */
    @Test
    public void everyMoreLinkOpensItsScreen() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.Event event = concert(me);
        signIn(me);
        EventDetailActivity detail = openDetail(event);
        int[] links = {R.id.layoutReviewComment, R.id.txtReadMoreLike, R.id.txtReadMoreMatching, R.id.txtReadMoreRelated,
                R.id.txtReadPost, R.id.layoutInviteFriend, R.id.btnCreateEvent, R.id.txtReadMoreThread, R.id.txtReadMoreCommunity};
        int[] screens = {4, 8, 9, 10, 18, 7, 14, 6, 6};
        for (int i = 0; i < links.length; i++) {
            detail.findViewById(links[i]).performClick();
            // The wait ends as soon as any other activity is current. The fixed settle then gives
            // it time to load before its intent and dialogs are checked.
            app.settleUntil(() -> app.current() != detail, 10000);
            app.settle(2500);
            Intent opened = app.current().getIntent();
            // The first seven links pass their type in "type_event_screen", and the last two
            // (thread and community) in "type_select_screen".
            assertEquals(screens[i], opened.getIntExtra(i < 7 ? "type_event_screen" : "type_select_screen", 0));
            // No dialog may be open on the new screen; the driver's description is used as the
            // failure message.
            assertEquals(app.describe(), new ArrayList<>(), MainPageJobsTest.shownDialogs(app.current()));
            // Finishing the opened screen brings the detail back before the next link is clicked.
            app.current().finish();
            app.settle(300);
        }
    }

    /**
     * Only a user is seeded and no events, so id "99" matches nothing and the detail must show its
     * deleted notice without any dialog.
     */
    @Test
    public void goneEventShowsItWasDeleted() {
        signIn(server.store().addUser("hanako@example.com", "secret", "花子"));
        app.start(new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("event_id", "99"));
        app.settleUntil(() -> app.current().findViewById(R.id.txtEventHasDelete).isShown(), 15000);
        assertEquals(new ArrayList<>(), MainPageJobsTest.shownDialogs(app.current()));
    }

    @Test
    public void venueOpensTheMapCentredOnItsPin() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.Event event = concert(me);
        signIn(me);
        openDetail(event);
        TextView venue = app.current().findViewById(R.id.txtVenueAddress);
        ((Spanned) venue.getText()).getSpans(0, venue.length(), ClickableSpan.class)[0].onClick(venue);
        app.settleUntil(() -> app.current() instanceof MapActivity, 10000);
        app.settle(500);
        assertTrue(app.texts().contains("日比谷野外音楽堂"));
        MapView map = (MapView) ((ViewGroup) app.current().findViewById(R.id.mapYahooView)).getChildAt(0);
        // The centre comes from the fixture's venueLat and venueLng in micro-degrees: "35.6731"
        // becomes 35673100 and "139.7554" becomes 139755400.
        assertEquals(35673100, map.getMapCenter().getLatitudeE6());
        assertEquals(139755400, map.getMapCenter().getLongitudeE6());
        assertTrue(map.getOverlays().get(0) instanceof PinOverlay);
        app.current().findViewById(R.id.btnMappApp).performClick();
        Intent geo = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("geo", geo.getData().getScheme());
        // The external map intent must use a geo: URI that starts with the same coordinates as
        // written in the fixture.
        assertTrue(geo.getDataString(), geo.getDataString().startsWith("geo:35.6731,139.7554"));
    }

    /**
     * One user is curious about the event and the other only likes one of its performers. The
     * interested list must show just the first, the matching list just the second, and tapping the
     * top row must open that user's page.
     */
    @Test
    public void interestedAndMatchingUsersOpenTheirProfiles() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.User curious = server.store().addUser("taro@example.com", "secret", "太郎");
        Store.User fan = server.store().addUser("jiro@example.com", "secret", "次郎");
        Store.Event event = concert(me);
        server.store().markCurious(curious.id, event.id);
        fan.likes.add("ロックバンドA");
        signIn(me);
        EventDetailActivity detail = openDetail(event);
        int[] links = {R.id.txtReadMoreLike, R.id.txtReadMoreMatching};
        Store.User[] users = {curious, fan};
        for (int i = 0; i < links.length; i++) {
            detail.findViewById(links[i]).performClick();
            // | binds tighter than &&, so this waits for EventActivity showing either nickname;
            // the non-short-circuit | also reads the texts twice.
            app.settleUntil(() -> app.current() instanceof EventActivity && app.texts().contains(users[0].nickname) | app.texts().contains(users[1].nickname), 15000);
            // users[1 - i] is the other user, who must not appear in the list being checked.
            assertTrue(app.texts().toString(), app.texts().contains(users[i].nickname) && !app.texts().contains(users[1 - i].nickname));
            RecyclerView list = app.current().findViewById(R.id.rvUserList);
            AppDriver.tapRow(list.findViewHolderForAdapterPosition(0).itemView);
            app.settleUntil(() -> app.current() instanceof MyPageActivity, 10000);
            assertEquals(users[i].id, app.current().getIntent().getStringExtra("user_id_view"));
            assertEquals(20, app.current().getIntent().getIntExtra("type_my_page_screen", 0));
            app.settle(1500);
        }
    }

    /**
     * event lists next as related, and a winter event lists event as related. The related screen
     * must therefore hold two entries, starting with the autumn one.
     */
    @Test
    public void relatedEventsOpenTheirDetail() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.Event event = concert(me);
        Store.Event next = server.store().addEvent(me.id, "秋の野外ライブ", 1, "20991101", "20991101");
        server.store().addEvent(me.id, "冬の野外ライブ", 1, "20991201", "20991201").related.add(event.id);
        event.related.add(next.id);
        signIn(me);
        openDetail(event);
        assertTrue(app.texts().contains("秋の野外ライブ"));
        app.current().findViewById(R.id.txtReadMoreRelated).performClick();
        app.settleUntil(() -> app.current() instanceof EventActivity && app.texts().contains("冬の野外ライブ"), 15000);
        RecyclerView list = app.current().findViewById(R.id.rvLstEvent);
        assertEquals("秋の野外ライブ", ((EventPagerItemAdapter) list.getAdapter()).getLstData().get(0).getEventTitle());
        assertEquals(2, ((EventPagerItemAdapter) list.getAdapter()).getLstData().size());
        // Tapping the row at adapter position 1 is expected to open the detail of next, the autumn
        // event, as the extra checked below shows.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layoutEventInfo).performClick();
        app.settleUntil(() -> app.current() instanceof EventDetailActivity && app.texts().contains("秋の野外ライブ"), 15000);
        assertEquals(String.valueOf(next.id), app.current().getIntent().getStringExtra("event_id"));
    }

    /**
     * The owner is the signed-in user and nobody is curious, so the curious-users block starts
     * hidden. Liking must fill in the user's own nickname and reveal the block.
     */
    @Test
    public void likingAnEventNoOneWasCuriousAboutShowsTheUserAmongTheCurious() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.Event event = concert(me);
        signIn(me);
        EventDetailActivity detail = openDetail(event);
        assertFalse(detail.findViewById(R.id.layoutCuriousUserRoot).isShown());

        detail.findViewById(R.id.btnLike).performClick();
        // The wait reads the first name slot, so it ends only once the signed-in user is listed as
        // curious.
        app.settleUntil(() -> "花子".equals(((TextView) detail.findViewById(R.id.layoutUserLikeEvent).findViewById(R.id.txtNameUser1))
                .getText().toString()), 15000);
        assertTrue("the interested users stay hidden", detail.findViewById(R.id.layoutCuriousUserRoot).isShown());
        assertTrue(AppDriver.texts(detail.findViewById(R.id.layoutCuriousUserRoot)).contains("花子"));
    }

    /**
     * Posting from the detail and coming back must reload it, shown by the changed info text,
     * without adding the related event or the two artist tiles a second time.
     */
    @Test
    public void comingBackFromAPostReloadsTheDetailWithoutRepeatingRelatedEventsOrArtists() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.Event event = concert(me);
        event.related.add(server.store().addEvent(me.id, "秋の野外ライブ", 1, "20991101", "20991101").id);
        signIn(me);
        EventDetailActivity detail = openDetail(event);
        ViewGroup related = detail.findViewById(R.id.layoutRelatedEvent);
        ViewGroup artists = detail.findViewById(R.id.layoutArtist);
        // One related event was linked and concert adds two performers, so these counts are the
        // baseline after the first load.
        assertEquals(1, related.getChildCount());
        assertEquals(2, artists.getChildCount());

        detail.findViewById(R.id.btnGotoHome3).performClick();
        app.settleUntil(() -> app.current() instanceof EventActivity && app.current().findViewById(R.id.edtCommentDetail) != null, 15000);
        ((TextView) app.current().findViewById(R.id.edtCommentDetail)).setText("最高の夜でした");
        // Meanwhile the organiser adds to the description, so the detail shows when it has reloaded.
        event.info = "日比谷の夜、追加公演あり";
        app.current().findViewById(R.id.btnSkip).performClick();
        app.settleUntil(() -> MainPageJobsTest.shownDialogs(app.current()).toString().contains("投稿しました。"), 15000);
        ((AlertDialog) MainPageJobsTest.shownDialog(app.current()).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The same activity instance must be current again and show the new info, which proves a
        // reload rather than a fresh screen. The child counts below must still match the baseline.
        app.settleUntil(() -> app.current() == detail && app.texts().contains("日比谷の夜、追加公演あり"), 15000);
        assertEquals("related events", 1, related.getChildCount());
        assertEquals("artist tiles", 2, artists.getChildCount());
    }

    /**
     * Starts the detail with the event id as a string extra and waits until the event's info text
     * is shown. Callers that replace event.info must do so after this returns.
     */
    private EventDetailActivity openDetail(Store.Event event) {
        app.start(new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("event_id", String.valueOf(event.id)));
        app.settleUntil(() -> app.texts().contains(event.info), 15000);
        return (EventDetailActivity) app.current();
    }

    /**
     * Pre-order depth-first search that returns the first TextView whose whole text equals the
     * given text. It returns null when none matches, and the instanceof check in the loop stops it
     * descending into plain views.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** An event with everything the detail shows, posted by the owner. */
    private Store.Event concert(Store.User owner) {
        Store.Event event = server.store().addEvent(owner.id, "夏の野外ライブ", 1, "20991001", "20991002");
        event.info = "日比谷の夜";
        event.image = "http://127.0.0.1/event.png";
        event.venue = "日比谷野外音楽堂";
        event.venueAddress = "東京都千代田区";
        event.venueLat = "35.6731";
        event.venueLng = "139.7554";
        event.ticketUrl = "https://tickets.example.com/1";
        event.price = "5,000円";
        event.openTime = "17:00";
        event.startTime = "18:00";
        event.genreId = "2";
        event.performers.add("ロックバンドA");
        event.performers.add("ロックバンドB");
        event.tags.add("野外");
        return event;
    }

    /** The event list on screen that holds events. */
    static RecyclerView shownList(View view) {
        // A list only counts if it has the event list id, holds more than two items and is shown,
        // so hidden or short lists with the same id on other pages are skipped.
        if (view instanceof RecyclerView && view.getId() == R.id.rvLstEvent && ((RecyclerView) view).getAdapter().getItemCount() > 2
                && view.isShown()) {
            return (RecyclerView) view;
        }
        // Same pre-order search as find, returning the first matching list or null if none
        // qualifies.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
