/*
 * Robolectric tests that drive the app's event screens from end to end against a fake backend
 * store. Each test seeds the server store with users, places, events and groups, then signs in and
 * reaches the main page. It then clicks views by id or taps shown texts, waiting with
 * app.settleUntil for each screen or dialog before the next step. Finally it checks the store's
 * records, the shown texts or the saved preferences. The private helpers cover the shared steps:
 * finding views on the current screen, tapping through to a clickable ancestor, and faking a GPS
 * fix, a gallery result and a permission answer. Store data and the location are set up before
 * sign-in so that the first screens already see them.
 */
package jp.co.brimeren.amiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;
import jp.co.brimeren.amiple.adapter.EventPagerItemAdapter;
import jp.co.brimeren.amiple.event_fragments.EventPagerItemFragment;
import jp.co.brimeren.amiple.commonlib.MyKeyWordEvent;
import jp.co.brimeren.amiple.model.api_model.EventData;
import jp.co.brimeren.amiple.model.api_model.UserDetailModel;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;

public class EventJobsTest extends AppTestBase {

    /**
     * Upper bound handed to every app.settleUntil wait in these tests.
     */
    private static final long WAIT = 15000;

    /**
     * Reads app.current() on each call, so a lookup made after a screen change searches the new
     * activity's window rather than the old one.
     */
    private View root() {
        return app.current().getWindow().getDecorView();
    }

    private void click(int id) {
        // findViewById gives null when the id is not on the current screen, which makes this
        // throw; callers wait for the view with settleUntil first.
        root().findViewById(id).performClick();
    }

    private String textOf(int id) {
        View view = root().findViewById(id);
        // Returns null instead of throwing when the view is absent, so it can sit inside
        // settleUntil conditions and be compared with "x".equals(...) before the view appears.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private boolean shows(String text) {
        // Checks whatever AppDriver.texts collects under the current screen's root, which includes
        // open list rows as well as plain labels.
        return AppDriver.texts(root()).contains(text);
    }

    /** Taps the shown text, through the first view around it that takes taps. */
    private void tap(String text) {
        View view = AppDriver.find(root(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on the screen:\n" + app.describe());
        }
        // Starts at the centre of the view holding the text. Each climb adds the child's left and
        // top so the point stays in the parent's coordinates. For example, a 100x40 label at left
        // 10, top 200 starts at (50, 20) and becomes (60, 220) in its parent.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // performClick on the label itself does nothing when the listener sits on a row or
        // container above it, so the loop climbs until it finds a view with a click listener.
        while (!view.hasOnClickListeners()) {
            if (view instanceof RecyclerView) {
                // Rows that the list itself watches for taps get a finger down and up.
                long now = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                // The up comes 50 ms after the down at the same point, so the pair reads as a
                // single short tap rather than a long press.
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                // The touch pair already delivered the tap, so there is no performClick at the
                // end.
                return;
            }
            // At the top of the view tree the parent is no longer a View, so nothing on the way up
            // would take the tap and the test fails with the screen description.
            if (!(view.getParent() instanceof View)) {
                throw new AssertionError("\"" + text + "\" takes no tap:\n" + app.describe());
            }
            x += view.getLeft();
            y += view.getTop();
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The host knows where the phone is: a GPS fix at the point. */
    private void locate(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(manager);
        // Without this, a GPS provider that is off would make the app behave as if there were no
        // location to read.
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(10);
        // Stored as the last known fix, so a getLastKnownLocation call on GPS returns it at once
        // without waiting for location updates.
        shadow.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * The framework's date picker reads the looper's clock and the app reads the machine's, which
     * agree on a phone: bring the looper's clock up to the machine's before a picker opens.
     */
    private static void matchClocks() {
        // Positive when the shadow clock lags the machine's wall clock. For example, with the
        // shadow at 0 and the machine at 1.7e12 ms, the gap is 1.7e12.
        long behind = System.currentTimeMillis() - ShadowSystem.currentTimeMillis();
        // Advances only while the shadow clock is not already more than a minute ahead. Afterwards
        // it sits a minute past the machine's time. With a gap of -120000 (shadow two minutes
        // ahead) nothing changes.
        if (behind > -60000) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(behind + 60000));
        }
    }

    /** The gallery hands back the picture the user picks. */
    private void pickPicture() {
        try {
            File picture = File.createTempFile("picked", ".jpg");
            // A small 64x48 bitmap written out as a real JPEG, so the app gets a file it can
            // actually decode.
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.RGB_565);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ShadowActivity activity = shadowOf(app.current());
            // Takes the intent the app started for a result when the gallery button was pressed;
            // it is null if nothing was started, so this must run right after that click.
            Intent request = activity.getNextStartedActivityForResult().intent;
            // Delivers RESULT_OK with the temp file's Uri as the data, as a gallery would, to the
            // activity that asked.
            activity.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        } catch (IOException e) {
            // The temp file failing to write is a test setup error, not a test result, so it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    private Store.User signedInOnMainPage() {
        // One fixed user shared by the tests that need no other setup on the account.
        return onMainPage(server.store().addUser("hanako@example.com", "secret", "花子"));
    }

    private Store.User onMainPage(Store.User user) {
        signIn(user);
        app.launch();
        // Signing in must come before launch so the app starts already signed in and lands on
        // MainPageActivity.
        app.settleUntil(() -> app.current() instanceof MainPageActivity, WAIT);
        // Settles another second after the page becomes current, so later steps start from a page
        // that has run past its first frames.
        app.settle(1000);
        return user;
    }

    @Test
    public void createEvent() {
        // The place's state "13" and city "13101" are what the created event is expected to carry
        // at the end.
        server.store().addPlace("日本武道館", "北の丸公園2-3", 35.6933, 139.7499, "13", "13101");
        // About 80 m from the place's coordinates, so the location list can offer it.
        locate(35.6940, 139.7500);
        signedInOnMainPage();
        click(R.id.btnAdd);
        app.settleUntil(() -> app.current() instanceof EventActivity && shows("イベント作成"), WAIT);
        ((TextView) root().findViewById(R.id.tv_EventName)).setText("武道館ライブ");

        click(R.id.txtCategory);
        app.settleUntil(() -> shows("音楽"), WAIT);
        // The category is picked first, then the genre under it; the combined label "音楽 ＞ ロック"
        // confirms both were taken.
        tap("音楽");
        app.settleUntil(() -> shows("ロック"), WAIT);
        tap("ロック");
        app.settleUntil(() -> shows("音楽 ＞ ロック"), WAIT);

        click(R.id.txtLocation);
        app.settleUntil(() -> shows("日本武道館"), WAIT);
        tap("日本武道館");
        // Picking the place fills the building field with the place's address, which shows the
        // choice was applied.
        app.settleUntil(() -> "北の丸公園2-3".equals(textOf(R.id.txtNameLocationBuilding)), WAIT);

        click(R.id.txtArtist);
        app.settleUntil(() -> shows("アーティストを選択してください"), WAIT);
        tap("アーティストを選択してください");
        app.settleUntil(() -> app.dialog() != null && app.dialog().findViewById(R.id.edtSearch) != null, WAIT);
        TextView artist = app.dialog().findViewById(R.id.edtSearch);
        artist.setText("ロックバンド");
        // The IME done action runs the artist search on the typed text; btnNext then confirms the
        // found artist back into the form.
        artist.onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.settleUntil(() -> shows("ロックバンド"), WAIT);
        click(R.id.btnNext);
        app.settleUntil(() -> "ロックバンド".equals(textOf(R.id.txtArtist)), WAIT);

        // Must run before the picker opens, or the picker and the app disagree about the current
        // date.
        matchClocks();
        click(R.id.txtDateTimeStart);
        app.settleUntil(() -> app.dialog() instanceof DatePickerDialog, WAIT);
        DatePickerDialog picker = (DatePickerDialog) app.dialog();
        // DatePicker months are zero-based, so 4 is May: the screen shows 2030年5月10日 and the store
        // gets "20300510".
        picker.updateDate(2030, 4, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settleUntil(() -> shows("2030年5月10日"), WAIT);

        click(R.id.layoutSelectImage);
        app.settleUntil(() -> app.dialog() != null, WAIT);
        app.dialog().findViewById(R.id.btnGallery).performClick();
        // The gallery button must be pressed first, since pickPicture answers the
        // activity-for-result request that the button started.
        pickPicture();
        app.settleUntil(() -> root().findViewById(R.id.imgAvatar) != null
                && ((ImageView) root().findViewById(R.id.imgAvatar)).getDrawable() != null, WAIT);
        click(R.id.btnConAvatarOK);
        app.settleUntil(() -> shows("イベント作成"), WAIT);
        click(R.id.btnSkip);
        app.settleUntil(() -> shows("イベント作成の確認"), WAIT);
        click(R.id.btnCreate);
        app.settleUntil(() -> app.current() instanceof EventDetailActivity && shows("武道館ライブ"), WAIT);
        // No events were seeded, so the only one in the store is the one just created.
        Store.Event event = server.store().events.get(0);
        assertEquals("武道館ライブ", event.title);
        // The category and genre picked above are expected as 1 and "2". The end date equals the
        // start date even though only the start was chosen.
        assertEquals(Arrays.asList(1, "2", "日本武道館", "13", "13101", "20300510", "20300510"), Arrays.asList(
                event.categoryId, event.genreId, event.venue, event.venueStateId, event.venueCityId, event.startDate, event.endDate));
        assertEquals(Arrays.asList("ロックバンド"), event.performers);
        // The picked local file is expected to have been uploaded, so the stored image is a web
        // URL rather than a file path.
        assertTrue(event.image, event.image.startsWith("http"));
    }

    @Test
    public void eventWithoutTitleIsNotPosted() {
        signedInOnMainPage();
        click(R.id.btnAdd);
        app.settleUntil(() -> app.current() instanceof EventActivity && shows("イベント作成"), WAIT);
        // Moving on with an empty event name must raise the error dialog instead of posting.
        click(R.id.btnSkip);
        app.settleUntil(() -> app.dialog() != null, WAIT);
        assertTrue(app.describe(), app.describe().contains("イベント名を入力してください。"));
        // The create fragment is still shown, so the form was not left, and the store stays empty.
        assertTrue(app.describe(), app.describe().contains("EventCreateFragment"));
        assertTrue(server.store().events.isEmpty());
    }

    @Test
    public void editOwnEvent() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        // Owned by the signed-in user so the edit button appears. Venue, area and performer are
        // set so the form can be checked as prefilled.
        Store.Event event = event(me.id, "武道館ライブ", "35.6933", "139.7499");
        event.venue = "日本武道館";
        event.venueStateId = "13";
        event.venueCityId = "13101";
        event.performers.add("ロックバンド");
        onMainPage(me);
        UserDetailModel self = new UserDetailModel();
        self.mUserId = me.id;
        // Opens the user's own page on its events view. The model carries only the user id.
        app.start(new Intent(app.current(), MyPageActivity.class).putExtra("type_my_page_screen", 2).putExtra("user_data_view", self));
        app.settleUntil(() -> root().findViewById(R.id.btnEdit) != null && shows("武道館ライブ"), WAIT);
        click(R.id.btnEdit);
        app.settleUntil(() -> app.current() instanceof EventActivity && "武道館ライブ".equals(textOf(R.id.tv_EventName)), WAIT);
        assertEquals("日本武道館", textOf(R.id.txtLocation));
        assertEquals("ロックバンド", textOf(R.id.txtArtist));
        ((TextView) root().findViewById(R.id.tv_EventName)).setText("武道館ライブ 追加公演");
        click(R.id.btnSkip);
        app.settleUntil(() -> shows("イベント作成の確認"), WAIT);
        click(R.id.btnCreate);
        app.settleUntil(() -> app.current() instanceof EventDetailActivity && shows("武道館ライブ 追加公演"), WAIT);
        assertEquals("武道館ライブ 追加公演", event.title);
        // Fields left untouched in the form must come back unchanged from the save, not be
        // cleared.
        assertEquals(Arrays.asList("日本武道館", "13", "13101", "ロックバンド"),
                Arrays.asList(event.venue, event.venueStateId, event.venueCityId, event.performers.get(0)));
    }

    @Test
    public void pickAnEventForTheNewOne() {
        Store.User owner = server.store().addUser("taro@example.com", "secret", "太郎");
        Store.Event budokan = event(owner.id, "武道館ライブ", "35.6933", "139.7499");
        budokan.performers.add("ロックバンド");
        // A second event that the keyword must filter out.
        event(owner.id, "ジャズの夕べ", "35.6933", "139.7499");
        Store.User me = signedInOnMainPage();
        click(R.id.btnAdd);
        app.settleUntil(() -> app.current() instanceof EventActivity && shows("イベント作成"), WAIT);
        click(R.id.ln_PlusEvent);
        app.settleUntil(() -> app.current() instanceof SelectEventActivity && root().findViewById(R.id.edtSearch) != null, WAIT);
        TextView field = root().findViewById(R.id.edtSearch);
        field.setText("武道館");
        // The IME search action runs the query. The keyword is also expected in the app's keyword
        // history.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settleUntil(() -> shows("武道館ライブ"), WAIT);
        assertFalse(shows("ジャズの夕べ"));
        assertTrue(MyKeyWordEvent.getListKeyWord().contains("武道館"));
        tap("武道館ライブ");
        app.settleUntil(() -> root().findViewById(R.id.layoutAddEvent) != null && shows("ロックバンド"), WAIT);
        click(R.id.btnLike);
        app.settleUntil(() -> app.dialog() != null && app.dialog().findViewById(R.id.btnClose) != null, WAIT);
        // The like is expected to reach the store as the user's interest in this event.
        assertTrue(server.store().isCurious(me.id, budokan.id));
        app.dialog().findViewById(R.id.btnClose).performClick();
        click(R.id.txtRegisterArtist);
        app.settleUntil(() -> app.dialog() instanceof AlertDialog, WAIT);
        ((AlertDialog) app.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog registers the event's performer as one of the user's likes, which
        // the store shows.
        app.settleUntil(() -> me.likes.contains("ロックバンド"), WAIT);
        // Adding the picked event returns to the create screen carrying that event's title.
        click(R.id.layoutAddEvent);
        app.settleUntil(() -> app.current() instanceof EventActivity && shows("武道館ライブ"), WAIT);
        assertTrue(app.describe(), app.describe().contains("EventCreateFragment"));
    }

    @Test
    public void inviteFriendsToAnEvent() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        me.birthday = "19900101";
        Store.User taro = server.store().addUser("taro@example.com", "secret", "太郎");
        Store.User jiro = server.store().addUser("jiro@example.com", "secret", "次郎");
        for (Store.User friend : Arrays.asList(taro, jiro)) {
            friend.birthday = "19920202";
            // Halo links in both directions make the two users mutual, so each appears on the
            // other's invite list.
            server.store().addHalo(me.id, friend.id);
            server.store().addHalo(friend.id, me.id);
        }
        // An existing group of the user and jiro; inviting through it must pull jiro into the new
        // group while leaving this group in place.
        Store.Group band = server.store().addGroup("バンド仲間", me.id, jiro.id);
        // Owned by taro, so the signed-in user sees it as someone else's event to invite friends
        // to.
        Store.Event event = event(taro.id, "武道館ライブ", "35.6933", "139.7499");
        onMainPage(me);
        app.settleUntil(() -> shows("武道館ライブ"), WAIT);
        tap("武道館ライブ");
        app.settleUntil(() -> app.current() instanceof EventDetailActivity && shows("友達を誘う"), WAIT);
        tap("友達を誘う");
        app.settleUntil(() -> app.current() instanceof EventActivity && shows("太郎"), WAIT);
        tap("太郎");
        click(R.id.btnTabGroup);
        app.settleUntil(() -> shows("バンド仲間"), WAIT);
        tap("バンド仲間");
        click(R.id.btnSkip);
        // Finishing the invite opens a chat for the new group.
        app.settleUntil(() -> app.current() instanceof ChatActivity, WAIT);
        // taro belonged to no group before this, so his first group is the one the invite made.
        Store.Group invited = server.store().groupsOf(taro.id).get(0);
        assertEquals("武道館ライブ", invited.name);
        assertEquals(Arrays.asList(String.valueOf(event.id)), invited.eventIds);
        // jiro counts as a member only through the picked group, not by direct selection.
        assertTrue(invited.memberIds.containsAll(Arrays.asList(me.id, taro.id, jiro.id)));
        assertTrue(server.store().groupsOf(jiro.id).contains(band));
    }

    @Test
    public void inviteScreenListsEveryGroupPastTheFirstPage() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        me.birthday = "19900101";
        Store.User taro = server.store().addUser("taro@example.com", "secret", "太郎");
        taro.birthday = "19920202";
        // 21 groups: a full first page of 20, and the oldest one alone on the next.
        for (int i = 1; i <= 21; i++) {
            // For example, i = 1 gives "20200101220000" and i = 21 gives "20200101020000", so
            // グループ1 is the newest and グループ21 the oldest.
            server.store().addGroup("グループ" + i, me.id, taro.id).createDate = String.format("20200101%02d0000", 23 - i);
        }
        event(taro.id, "武道館ライブ", "35.6933", "139.7499");
        onMainPage(me);
        app.settleUntil(() -> shows("武道館ライブ"), WAIT);
        tap("武道館ライブ");
        app.settleUntil(() -> app.current() instanceof EventDetailActivity && shows("友達を誘う"), WAIT);
        tap("友達を誘う");
        app.settleUntil(() -> app.current() instanceof EventActivity && root().findViewById(R.id.btnTabGroup) != null, WAIT);
        click(R.id.btnTabGroup);
        app.settleUntil(() -> shows("グループ1"), WAIT);
        RecyclerView groups = root().findViewById(R.id.rvGroup);
        // Only the first page of 20 is loaded at first.
        assertEquals(20, groups.getAdapter().getItemCount());
        // Bringing the last loaded row into view is expected to fetch the next page, which adds
        // the 21st group.
        groups.scrollToPosition(19);
        app.settleUntil(() -> groups.getAdapter().getItemCount() == 21, WAIT);
        app.settle(500);
        // The user swipes on to the bottom of the list.
        groups.scrollBy(0, 5000);
        app.settle(500);
        // Checks the rows the list actually laid out, not just the adapter's count.
        assertTrue(app.describe(), AppDriver.texts(groups).contains("グループ21"));
    }

    private Store.Event event(String ownerId, String title, String lat, String lng) {
        // Every seeded event has category 1, genre "2" and the same single date unless a test
        // overrides them.
        Store.Event event = server.store().addEvent(ownerId, title, 1, "20300510", "20300510");
        event.genreId = "2";
        event.venueLat = lat;
        event.venueLng = lng;
        return event;
    }

    /** The host's permission dialog answers the app's last request for the location. */
    private void answerLocationRequest(int result) {
        // The app must have asked for permissions before this runs, or there is no request to
        // answer.
        ShadowActivity.PermissionsRequest request = shadowOf(app.current()).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting only on a positive answer keeps later permission checks consistent with the
            // answer the callback reports.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        // The same answer is given to each permission in the request.
        Arrays.fill(results, result);
        // Calls the activity's callback directly, as the system would after the user answered the
        // dialog.
        app.current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void nearbyEventsOnTheMap() {
        Store.User owner = server.store().addUser("taro@example.com", "secret", "太郎");
        event(owner.id, "武道館ライブ", "35.6933", "139.7499");
        // About 110 km south and 400 km west of the located point, so it is out of range of a
        // nearby search.
        event(owner.id, "大阪城ホール公演", "34.6873", "135.5262");
        // Roughly 80 m from 武道館ライブ's venue: 0.0007 degrees of latitude and 0.0001 of longitude.
        locate(35.6940, 139.7500);
        signedInOnMainPage();
        app.settleUntil(() -> shows("武道館ライブ"), WAIT);
        click(R.id.iv_map_mod);
        answerLocationRequest(PackageManager.PERMISSION_GRANTED);
        app.settleUntil(() -> root().findViewById(R.id.rv_nearly).getVisibility() == View.VISIBLE, WAIT);
        assertTrue(app.describe(), shows("武道館ライブ"));
        assertFalse(app.describe(), shows("大阪城ホール公演"));
        // Turning the map on is expected to be saved as a preference.
        assertTrue(CustomSharedPreferences.getPreferences("map_mod", false));
    }

    @Test
    public void deniedLocationKeepsTheList() {
        Store.User owner = server.store().addUser("taro@example.com", "secret", "太郎");
        event(owner.id, "武道館ライブ", "35.6933", "139.7499");
        signedInOnMainPage();
        app.settleUntil(() -> shows("武道館ライブ"), WAIT);
        click(R.id.iv_map_mod);
        answerLocationRequest(PackageManager.PERMISSION_DENIED);
        // Nothing new is expected to appear, so the test settles a fixed time instead of waiting
        // on a condition.
        app.settle(2000);
        // A denied request must leave the map mode off and the toggle and list as they were.
        assertFalse(CustomSharedPreferences.getPreferences("map_mod", false));
        assertEquals(View.VISIBLE, root().findViewById(R.id.iv_map_mod).getVisibility());
        assertTrue(app.describe(), shows("武道館ライブ"));
    }

    /** Opens the search condition from the event toolbar and sets its keywords on the keyword screen. */
    private void searchConditionWithKeywords(String keywords) {
        click(R.id.btnSearch);
        app.settleUntil(() -> app.current() instanceof EventActivity && root().findViewById(R.id.btnOK) != null, WAIT);
        click(R.id.txtSearch);
        app.settleUntil(() -> root().findViewById(R.id.edtSearchNew) != null, WAIT);
        TextView field = root().findViewById(R.id.edtSearchNew);
        field.setText(keywords);
        // The IME search action is expected to return to the condition screen with btnOK.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settleUntil(() -> root().findViewById(R.id.btnOK) != null, WAIT);
    }

    @Test
    public void searchEvents() {
        Store.User owner = server.store().addUser("taro@example.com", "secret", "太郎");
        owner.likes.add("ロックフェス");
        // Two users like the same word, which is expected to list it among the popular keywords.
        server.store().addUser("jiro@example.com", "secret", "次郎").likes.add("ロックフェス");
        // Holds "ロック" only through its performer.
        event(owner.id, "武道館ライブ", "35.6933", "139.7499").performers.add("ロックバンド");
        // Holds "ロック" only in its title, and is in category 3 rather than the default 1.
        event(owner.id, "ロック大阪公演", "34.6873", "135.5262").categoryId = 3;
        // Carries no "ロック" at all.
        event(owner.id, "ジャズの夕べ", "35.6933", "139.7499");
        signedInOnMainPage();
        click(R.id.btnSearch);
        app.settleUntil(() -> app.current() instanceof EventActivity && root().findViewById(R.id.btnOK) != null, WAIT);
        click(R.id.txtSearch);
        app.settleUntil(() -> shows("人気のキーワード") && shows("ロックフェス"), WAIT);
        TextView field = root().findViewById(R.id.edtSearchNew);
        field.setText("ロック");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settleUntil(() -> root().findViewById(R.id.btnOK) != null, WAIT);
        click(R.id.layoutSelectCategory);
        app.settleUntil(() -> shows("音楽"), WAIT);
        // Only the category is picked, so the condition reads as all genres of 音楽.
        tap("音楽");
        click(R.id.btnSkip);
        app.settleUntil(() -> root().findViewById(R.id.btnOK) != null && shows("音楽の全ジャンル"), WAIT);
        click(R.id.btnOK);
        app.settleUntil(() -> shows("武道館ライブ"), WAIT);
        assertFalse(app.describe(), shows("ロック大阪公演") || shows("ジャズの夕べ"));
        String condition = CustomSharedPreferences.getPreferences("condition_search_event");
        // The applied condition is saved as a preference string holding the keyword.
        assertTrue(condition, condition.contains("ロック"));
    }

    @Test
    public void tagOfAnEventListsTheEventsWithIt() {
        Store.User owner = server.store().addUser("taro@example.com", "secret", "太郎");
        // Only this event carries the "ロック" tag.
        event(owner.id, "武道館ライブ", "35.6933", "139.7499").tags.add("ロック");
        Store.Event other = event(owner.id, "ロックの日", "35.6933", "139.7499");
        // Tagged differently, but with "ロック" in its title.
        other.tags.add("記念日");
        event(owner.id, "ジャズの夕べ", "35.6933", "139.7499").tags.add("ジャズ");
        signedInOnMainPage();
        app.settleUntil(() -> shows("武道館ライブ"), WAIT);
        tap("武道館ライブ");
        app.settleUntil(() -> app.current() instanceof EventDetailActivity && shows("#ロック"), WAIT);
        tap("#ロック");
        // The tag's list is expected to include ロックの日 as well as the tagged event, and not ジャズの夕べ.
        app.settleUntil(() -> app.current() instanceof EventActivity && shows("武道館ライブ") && shows("ロックの日"), WAIT);
        assertFalse(shows("ジャズの夕べ"));
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyState() {
        Store.User owner = server.store().addUser("taro@example.com", "secret", "太郎");
        event(owner.id, "武道館ライブ", "35.6933", "139.7499");
        signedInOnMainPage();
        searchConditionWithKeywords("落語");
        click(R.id.btnOK);
        // The empty-state message quotes the searched keyword.
        app.settleUntil(() -> shows("「落語」に一致するイベントは見つかりませんでした。"), WAIT);
        assertFalse(shows("武道館ライブ"));
    }

    @Test
    public void eventDisplaySettings() {
        Store.User owner = server.store().addUser("taro@example.com", "secret", "太郎");
        event(owner.id, "武道館ライブ", "35.6933", "139.7499").venueStateId = "13";
        // Same category as 武道館ライブ, but in state "27".
        event(owner.id, "大阪ロック", "34.6873", "135.5262").venueStateId = "27";
        // Same state as 武道館ライブ, but category 2 and genre "7".
        Store.Event baseball = event(owner.id, "野球観戦", "35.7056", "139.7519");
        baseball.venueStateId = "13";
        baseball.categoryId = 2;
        baseball.genreId = "7";
        Store.User me = signedInOnMainPage();
        // Screen type 0 opens the event display settings.
        app.start(new Intent(app.current(), EventActivity.class).putExtra("type_event_screen", 0));
        app.settleUntil(() -> shows("全国"), WAIT);

        click(R.id.btEvtSettingGenre);
        app.settleUntil(() -> shows("音楽"), WAIT);
        tap("音楽");
        click(R.id.btnSkip);
        app.settleUntil(() -> shows("ロック"), WAIT);
        // Moving past the genre list without picking is expected to keep all six 音楽 genres.
        click(R.id.btnSkip);
        app.settleUntil(() -> root().findViewById(R.id.edtEvtSettingArea) != null, WAIT);

        click(R.id.edtEvtSettingArea);
        app.settleUntil(() -> root().findViewById(R.id.rd_whole_country) instanceof RadioButton
                && ((RadioButton) root().findViewById(R.id.rd_whole_country)).isChecked(), WAIT);
        // Turning off the whole-country choice lets a single area be added.
        click(R.id.rd_whole_country);
        click(R.id.layoutAddArea);
        app.settleUntil(() -> root().findViewById(R.id.txtState) != null, WAIT);
        click(R.id.txtState);
        app.settleUntil(() -> app.dialog() instanceof AlertDialog, WAIT);
        // Item index 12 is the 13th entry, shown as 東京都 and stored as state "13".
        shadowOf((AlertDialog) app.dialog()).clickOnItem(12);
        click(R.id.btnSkip);
        app.settleUntil(() -> root().findViewById(R.id.layoutAddArea) != null && shows("東京都"), WAIT);
        click(R.id.btnSkip);
        app.settleUntil(() -> root().findViewById(R.id.rdDate) != null && shows("東京都"), WAIT);
        // Chooses date order for the events before saving the settings.
        click(R.id.rdDate);
        click(R.id.btnSkip);
        app.settleUntil(() -> app.current() instanceof MainPageActivity, WAIT);
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6"), me.genreIds);
        assertEquals(Arrays.asList("13"), me.eventWatchStateIds);
        // The area type and watch type are numeric codes stored on the user record.
        assertEquals(4, me.eventWatchAddressType);
        assertEquals(1, me.eventWatchType);
        tap("マイイベント");
        app.settleUntil(() -> eventsOnPage(0).contains("武道館ライブ"), WAIT);
        // Only 武道館ライブ matches both the 音楽 genres and 東京都: 大阪ロック fails on the state and 野球観戦 fails
        // on the category.
        assertEquals(Arrays.asList("武道館ライブ"), eventsOnPage(0));
    }

    /** The titles of the events that the main page's tab of the category lists. */
    private List<String> eventsOnPage(int categoryId) {
        List<String> titles = new ArrayList<>();
        // Looks only among the pager pages held by the main page's parent fragment.
        for (Fragment page : ((MainPageActivity) app.current()).mParentFragment.getChildFragmentManager().getFragments()) {
            if (page instanceof EventPagerItemFragment && ((EventPagerItemFragment) page).getmCategoryId() == categoryId
                    && page.getView() != null) {
                RecyclerView list = page.getView().findViewById(R.id.rvLstEvent);
                for (EventData event : ((EventPagerItemAdapter) list.getAdapter()).getLstData()) {
                    // Only rows with a positive event id are counted as titles.
                    if (event.getEventId() > 0) {
                        titles.add(event.getEventTitle());
                    }
                }
            }
        }
        return titles;
    }
}
