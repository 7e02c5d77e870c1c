/*
 * Drives the app's people features end to end under Robolectric against a fake server whose store
 * the tests seed and then inspect. Each test builds users with person(), signs one in, and moves
 * through screens by clicking views by id. It waits with app.settleUntil until given text appears
 * on screen or the store reaches a given state, then asserts on that store. Shared helpers handle
 * the navigation: opening the friend tab, searching by name, opening a profile and picking an
 * entry from a user menu. AddressBook stands in for the contacts provider, and app.close() runs
 * after every test.
 */
package jp.co.brimeren.amiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.Store;
import jp.co.brimeren.amiple.dialog.DialogShareMessageApp;
import jp.co.brimeren.amiple.friend_fragments.FriendListSearchFragment;
import jp.co.brimeren.amiple.friend_fragments.FriendSearchNameResultFragment;
import jp.co.brimeren.amiple.list_message_fragment.FollowListFragment;

/**
 * Finding people, names, contacts and Facebook friends, invite links, halos, friends,
 * blocks and reports.
 */
public class PeopleJobsTest extends AppTestBase {

    @Test
    public void findPeopleWithSharedInterests() {
        // Misaki matches me on every field person() takes and also shares a like, Taro shares only
        // the address and one genre, and Ken shares nothing with me, so the general search should
        // list the first two but not Ken.
        Store.User me = person("hanako@example.com", "花子", 2, "13", "27", "1", "2");
        person("taro@example.com", "太郎", 1, "13", "", "1");
        Store.User misaki = person("misaki@example.com", "美咲", 2, "13", "27", "1", "2");
        me.likes.add("ライブ");
        misaki.likes.add("ライブ");
        person("ken@example.com", "健", 1, "", "", "7");
        openFriendTab(me);
        assertTrue(screen().contains("プレミアム会員のご案内"));
        click(R.id.btnSearchFriend);
        app.settleUntil(() -> screen().contains("美咲") && screen().contains("太郎"), 15000);
        // app.describe() includes the class names of shown fragments, so checking for a fragment
        // here is a plain text check.
        assertTrue(app.describe(), app.describe().contains(FriendListSearchFragment.class.getSimpleName()));
        assertFalse(screen().contains("健"));

        // The five-point filter keeps Misaki and drops Taro, who shares less with me; pageTexts()
        // reads only the current pager page, so names left on other tabs don't count.
        click(R.id.btnMenuSearchFriendFivePoint);
        app.settleUntil(() -> pageTexts().contains("美咲") && !pageTexts().contains("太郎"), 15000);
        // Switches back to the All page so that Taro's row is on screen to be tapped.
        click(R.id.btnMenuSearchFriendAll);

        tapRow("太郎");
        // The profile opened from a result row pages through all results: the pager holds 2 items,
        // and index 0 is Misaki with the shared like ライブ, even though the row tapped was Taro's.
        app.settleUntil(() -> app.current() instanceof MyPageActivity && screen().contains("共通の好きなもの："), 15000);
        ViewPager profiles = app.current().findViewById(R.id.otherProfilePager);
        assertEquals(2, profiles.getAdapter().getCount());
        profiles.setCurrentItem(0, false);
        app.settleUntil(() -> title().equals("美咲") && screen().contains("ライブ"), 15000);
        back(MainPageActivity.class);

        // btnSkip on the result page opens a filter; choosing btnFeMale and confirming leaves
        // Misaki, the one of the two with gender 2.
        click(R.id.btnSkip);
        app.settleUntil(() -> app.current().findViewById(R.id.btnFeMale) != null, 10000);
        click(R.id.btnFeMale);
        click(R.id.btnOK);
        app.settleUntil(() -> pageTexts().contains("美咲") && !pageTexts().contains("太郎"), 15000);
    }

    @Test
    public void categoryCardListsItsFans() {
        Store.User me = person("hanako@example.com", "花子", 2, "13", "27", "1");
        person("taro@example.com", "太郎", 1, "", "", "2");
        person("ken@example.com", "健", 1, "", "", "7");
        openFriendTab(me);
        // find() returns the label itself, and its parent is the card that takes the click.
        View card = find(app.current().getWindow().getDecorView(), "音楽");
        ((View) card.getParent()).performClick();
        // The list shows Taro and not Ken, whose genres differ, so the card's list is filtered
        // rather than listing every user.
        app.settleUntil(() -> title().equals("音楽好き") && pageTexts().contains("太郎"), 15000);
        assertFalse(pageTexts().contains("健"));
    }

    @Test
    public void searchPeopleByName() {
        Store.User me = person("hanako@example.com", "花子", 2, "13", "27");
        person("misaki@example.com", "美咲", 2, "", "");
        person("misato@example.com", "美里", 2, "", "");
        person("taro@example.com", "太郎", 1, "", "");
        openFriendTab(me);
        // A single character matches both names that contain it, so the search is a partial match,
        // and the count label reads 2人.
        searchName("美");
        app.settleUntil(() -> screen().contains("美咲") && screen().contains("美里"), 15000);
        assertTrue(screen().contains("2人"));
        assertFalse(screen().contains("太郎"));
    }

    @Test
    public void nameSearchWithNoMatchShowsNoOne() {
        Store.User me = person("hanako@example.com", "花子", 2, "13", "27");
        person("taro@example.com", "太郎", 1, "", "");
        openFriendTab(me);
        // A name no user has still opens the results, with the count label at 0人 and no rows.
        searchName("次郎");
        app.settleUntil(() -> screen().contains("0人"), 15000);
        assertFalse(screen().contains("太郎"));
    }

    @Test
    public void contactsFromTheAddressBook() {
        Store.User me = person("hanako@example.com", "花子", 2, "13", "27");
        Store.User misaki = person("misaki@example.com", "美咲", 2, "", "");
        Store.User taro = person("taro@example.com", "太郎", 1, "", "");
        Store.User ken = person("ken@example.com", "健", 1, "", "");
        person("jiro@example.com", "次郎", 1, "", "");
        server.store().addHalo(taro.id, me.id);
        server.store().addHalo(ken.id, me.id);
        server.store().addHalo(me.id, ken.id);
        AddressBook.mails = new String[]{"misaki@example.com", "taro@example.com", "ken@example.com", "nobody@example.com"};
        // Registering under ContactsContract.AUTHORITY routes the app's contact queries to
        // AddressBook.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        openFriendTab(me);
        click(R.id.btnPhoneBook);
        app.settleUntil(() -> screen().contains("美咲") && screen().contains("太郎") && screen().contains("健"), 15000);
        assertFalse(screen().contains("次郎"));

        // The hello button toggles: the first tap adds a halo to Misaki (4 in all), and the second
        // removes it again (back to 3).
        rowView("美咲", R.id.btnHelloCheck).performClick();
        app.settleUntil(() -> server.store().halos.size() == 4 && app.dialog() == null, 10000);
        rowView("美咲", R.id.btnHelloCheck).performClick();
        app.settleUntil(() -> server.store().halos.size() == 3 && app.dialog() == null, 10000);
        // Taro had already sent me a halo, so answering it makes us friends, while Misaki stays a
        // non-friend.
        rowView("太郎", R.id.btnHelloCheck).performClick();
        app.settleUntil(() -> server.store().friends(me.id, taro.id) && app.dialog() == null, 10000);
        assertFalse(server.store().friends(me.id, misaki.id));
        rowView("健", R.id.btnHelloCheck).performClick();
        app.settleUntil(() -> app.current() instanceof ChatActivity, 15000);
        assertEquals(1, server.store().groupsOf(ken.id).size());
    }

    @Test
    public void facebookFriendsWhoUseTheApp() {
        Store.User me = person("hanako@example.com", "花子", 2, "13", "27");
        Store.User misaki = person("misaki@example.com", "美咲", 2, "", "");
        // Misaki's facebookId equals the first id in the friend list property, while fb-other has
        // no user, so only Misaki should be listed.
        misaki.facebookId = "fb-misaki";
        // The properties are set before the tab opens and cleared in finally, so later tests never
        // see them even when this one fails.
        System.setProperty("facebook.test.token", "token-hanako");
        System.setProperty("facebook.test.userId", "fb-hanako");
        System.setProperty("facebook.test.friends", "fb-misaki:Misaki,fb-other:Other");
        try {
            openFriendTab(me);
            // The Facebook invite button sits after the last row of the friend list, so the list
            // is scrolled to it first.
            scrollToEnd(R.id.rvMainPageFriend);
            click(R.id.btnInviteFriendFacebook);
            app.settleUntil(() -> screen().contains("美咲"), 15000);
            rowView("美咲", R.id.btnHelloCheck).performClick();
            app.settleUntil(() -> server.store().halos.size() == 1, 10000);
        } finally {
            System.clearProperty("facebook.test.token");
            System.clearProperty("facebook.test.userId");
            System.clearProperty("facebook.test.friends");
        }
    }

    @Test
    public void inviteByLink() {
        Store.User me = person("hanako@example.com", "花子", 2, "13", "27");
        openFriendTab(me);
        scrollToEnd(R.id.rvMainPageFriend);
        click(R.id.btnInviteFriend);
        app.settleUntil(() -> app.dialog() != null && app.dialog().findViewById(R.id.layoutShareLine) != null, 10000);
        // Tapping the invite button makes the server create an invite for me, and its URL is put
        // on the clipboard.
        Store.Invite invite = server.store().invites.get(0);
        assertEquals(me.id, invite.inviterId);
        ClipboardManager clipboard = (ClipboardManager) app.current().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(invite.url));

        app.dialog().findViewById(R.id.layoutShareLine).performClick();
        // The LINE tap starts a market intent for the LINE package, which the shadow application
        // records as the next started activity.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + DialogShareMessageApp.LINE_PACKAGE_NAME, store.getDataString());

        // Each tap of the invite button creates a fresh invite, so after the Facebook share the
        // store holds 2.
        click(R.id.btnInviteFriend);
        app.settleUntil(() -> app.dialog() != null && app.dialog().findViewById(R.id.layoutShareFacebook) != null, 10000);
        app.dialog().findViewById(R.id.layoutShareFacebook).performClick();
        app.settleUntil(() -> app.dialog() != null && app.dialog().findViewById(R.id.btnSend) != null, 10000);
        assertEquals(2, server.store().invites.size());
    }

    @Test
    public void acceptAnInviteLink() {
        Store.User me = person("hanako@example.com", "花子", 2, "13", "27");
        Store.User taro = person("taro@example.com", "太郎", 1, "13", "");
        // The invite is made in the store directly, and its url is opened the way an incoming link
        // would be.
        Store.Invite invite = server.store().addInvite(taro.id);
        signIn(me);
        openLink(invite.url);
        app.settleUntil(() -> screen().contains("太郎さんを友達に追加しますか？"), 15000);
        click(R.id.btnAddFriend);
        app.settleUntil(() -> app.current() instanceof MyPageActivity && screen().contains("共通の好きなもの："), 15000);
        assertTrue(server.store().friends(me.id, taro.id));
        // acceptedBy is read from the same Invite object addInvite returned, so the server records
        // acceptance on that object.
        assertEquals(me.id, invite.acceptedBy);
    }

    @Test
    public void unknownInviteIsRefused() {
        Store.User me = person("hanako@example.com", "花子", 2, "13", "27");
        Store.User taro = person("taro@example.com", "太郎", 1, "13", "");
        signIn(me);
        // Taro exists, so the confirmation still shows, but invite id 99 is not in the store and
        // the server answers with error 20004.
        openLink("amiple://add_friend?user_id=" + taro.id + "&invite_id=99");
        app.settleUntil(() -> screen().contains("太郎さんを友達に追加しますか？"), 15000);
        click(R.id.btnAddFriend);
        String gone = app.current().getString(R.string.server_message_error_20004);
        app.settleUntil(() -> screen().contains(gone), 10000);
        assertFalse(server.store().friends(me.id, taro.id));
    }

    @Test
    public void inviteLinkSignedOutGoesToLogin() {
        Store.User taro = person("taro@example.com", "太郎", 1, "13", "");
        // With no one signed in, the link leads to login and no halo is made.
        openLink(server.store().addInvite(taro.id).url);
        app.settleUntil(() -> app.current() instanceof LoginActivity, 15000);
        assertTrue(server.store().halos.isEmpty());
    }

    @Test
    public void haloFromAProfileAndCancelIt() {
        Store.User me = person("hanako@example.com", "花子", 2, "13", "27", "1");
        Store.User taro = person("taro@example.com", "太郎", 1, "", "", "1");
        openFriendTab(me);
        click(R.id.btnSearchFriend);
        app.settleUntil(() -> pageTexts().contains("太郎"), 15000);
        tapRow("太郎");
        app.settleUntil(() -> app.current() instanceof MyPageActivity && screen().contains("共通の好きなもの："), 15000);
        // After the tap the halo button becomes disabled, and the store's only halo points at Taro
        // with triggerFlg 3, the value this test expects for a halo sent from a profile.
        click(R.id.btnHalo);
        app.settleUntil(() -> !app.current().findViewById(R.id.btnHalo).isEnabled(), 10000);
        assertEquals(3, server.store().halos.get(0).triggerFlg);
        assertEquals(taro.id, server.store().halos.get(0).toId);
        back(MainPageActivity.class);

        openProfile(me);
        click(R.id.layoutInfoHalo);
        app.settleUntil(() -> screen().contains("送ったハロー") && screen().contains("太郎"), 15000);
        rowView("太郎", R.id.btnDelete).performClick();
        app.settleUntil(() -> app.dialog() != null && screen().contains("このハローを削除しますか？"), 10000);
        // button1 is the positive button of the confirmation dialog.
        app.dialog().findViewById(android.R.id.button1).performClick();
        app.settleUntil(() -> server.store().halos.isEmpty() && !screen().contains("太郎"), 10000);
    }

    @Test
    public void haloBackMakesFriendsAndAChat() {
        Store.User me = person("hanako@example.com", "花子", 2, "13", "27");
        Store.User misaki = person("misaki@example.com", "美咲", 2, "", "");
        // The halo is edited in place after addHalo returns it, so the row reads the triggerFlg
        // and categoryId set here.
        Store.Halo halo = server.store().addHalo(misaki.id, me.id);
        halo.triggerFlg = 3;
        halo.categoryId = "1";
        signIn(me);
        app.launch();
        app.settleUntil(() -> app.current() instanceof MainPageActivity, 15000);
        // A fixed settle after the main page appears gives its startup work time to finish before
        // the nav tap.
        app.settle(1000);
        click(R.id.layoutNavChat);
        app.settleUntil(() -> app.current().findViewById(R.id.rdoMessageHalo) != null, 10000);
        click(R.id.rdoMessageHalo);
        app.settleUntil(() -> screen().contains("美咲") && screen().contains("音楽"), 15000);
        // Opening the halo list marks the received halo as seen in the store.
        assertTrue(halo.seen);

        // Sending a halo back makes the halos mutual, so we become friends and the matching dialog
        // appears, whose btnMakeGroup opens a chat with one new group.
        rowView("美咲", R.id.btnHalo).performClick();
        app.settleUntil(() -> app.dialog() != null && screen().contains("美咲さんとマッチングしました！"), 10000);
        assertTrue(server.store().friends(me.id, misaki.id));
        app.dialog().findViewById(R.id.btnMakeGroup).performClick();
        app.settleUntil(() -> app.current() instanceof ChatActivity, 15000);
        assertEquals(1, server.store().groupsOf(misaki.id).size());
    }

    @Test
    public void followAndFollowerLists() {
        Store.User me = person("hanako@example.com", "花子", 2, "13", "27");
        Store.User taro = person("taro@example.com", "太郎", 1, "", "");
        Store.User misaki = person("misaki@example.com", "美咲", 2, "", "");
        // My halo to Taro counts as a follow and Misaki's halo to me as a follower, giving 1 and 1
        // on the profile.
        server.store().addHalo(me.id, taro.id);
        server.store().addHalo(misaki.id, me.id);
        signIn(me);
        openProfile(me);
        assertTrue(screen().contains("フォロー 1") && screen().contains("フォロワー 1"));
        click(R.id.txtFollow);
        app.settleUntil(() -> screen().contains(FollowListFragment.class.getSimpleName()) && screen().contains("太郎"), 15000);
        assertFalse(screen().contains("美咲"));
        // Back leaves the follow list and returns to the profile, whose follower link is then
        // tapped.
        app.current().onBackPressed();
        app.settleUntil(() -> app.current().findViewById(R.id.txtFollower) != null, 10000);
        click(R.id.txtFollower);
        app.settleUntil(() -> screen().contains(FollowListFragment.class.getSimpleName()) && screen().contains("美咲"), 15000);
        assertFalse(screen().contains("太郎"));
    }

    @Test
    public void removeAFriend() {
        Store.User me = person("hanako@example.com", "花子", 2, "13", "27");
        Store.User taro = person("taro@example.com", "太郎", 1, "", "");
        Store.User misaki = person("misaki@example.com", "美咲", 2, "", "");
        // Halos both ways make each of the two a friend.
        for (Store.User friend : new Store.User[]{taro, misaki}) {
            server.store().addHalo(me.id, friend.id);
            server.store().addHalo(friend.id, me.id);
        }
        signIn(me);
        openProfile(me);
        click(R.id.layoutInfoFriend);
        app.settleUntil(() -> screen().contains("太郎") && screen().contains("美咲"), 15000);
        // btnSkip on the friend list shows the delete control, and tapping Taro's row selects him,
        // which enables it.
        click(R.id.btnSkip);
        app.settleUntil(() -> app.current().findViewById(R.id.btnDelete) != null && screen().contains("太郎"), 15000);
        tapRow("太郎");
        assertTrue(app.current().findViewById(R.id.btnDelete).isEnabled());
        click(R.id.btnDelete);
        app.settleUntil(() -> app.dialog() != null, 10000);
        app.dialog().findViewById(android.R.id.button1).performClick();
        app.settleUntil(() -> !screen().contains("太郎") && app.dialog() == null, 10000);
        // Only the selected friend is removed, and Misaki stays a friend.
        assertFalse(server.store().friends(me.id, taro.id));
        assertTrue(server.store().friends(me.id, misaki.id));
    }

    @Test
    public void unfollowBlockAndUnblock() {
        Store.User me = person("hanako@example.com", "花子", 2, "13", "27");
        Store.User taro = person("taro@example.com", "太郎", 1, "", "");
        // A one-way halo is a follow, which フォロー解除 removes, leaving the store with no halos.
        server.store().addHalo(me.id, taro.id);
        openFriendTab(me);
        searchName("太郎");
        app.settleUntil(() -> screen().contains("1人"), 15000);
        openProfileOf("太郎");

        userMenu("フォロー解除");
        app.settleUntil(() -> server.store().halos.isEmpty() && screen().contains("友達から削除しました。"), 10000);
        userMenu("ブロックする");
        app.settleUntil(() -> server.store().blocks(me.id, taro.id) && screen().contains("太郎さんをブロックしました。"), 10000);
        // Confirming the block notice closes it, and the profile's halo button is now disabled.
        app.dialog().findViewById(android.R.id.button1).performClick();
        app.settleUntil(() -> !app.current().findViewById(R.id.btnHalo).isEnabled() && app.dialog() == null, 10000);
        back(FriendActivity.class);
        app.current().onBackPressed();
        app.settleUntil(() -> app.current().findViewById(R.id.edtSearch) != null, 10000);
        // A blocked user no longer turns up in the name search, so the count reads 0人.
        searchAgain("太郎");
        app.settleUntil(() -> screen().contains("0人"), 15000);

        // Taro's profile is opened directly, since the search can no longer reach it.
        openProfile(taro);
        userMenu("ブロック解除");
        app.settleUntil(() -> !server.store().blocks(me.id, taro.id) && screen().contains("太郎さんのブロックを解除しました。"), 10000);
    }

    @Test
    public void reportAUser() {
        Store.User me = person("hanako@example.com", "花子", 2, "13", "27");
        Store.User taro = person("taro@example.com", "太郎", 1, "", "");
        signIn(me);
        openProfile(taro);
        userMenu("通報する");
        app.settleUntil(() -> app.current().findViewById(R.id.btnReport) != null, 10000);
        click(R.id.rdo_report_spam);
        click(R.id.rdo_report_profile);
        ((EditText) app.current().findViewById(R.id.edtTextReport)).setText("勧誘のメッセージが届きました");
        click(R.id.btnReport);
        app.settleUntil(() -> screen().contains("通報を受け付けました。"), 10000);
        Store.Report report = server.store().reports.get(0);
        assertEquals(taro.id, report.userId);
        // The spam choice is stored as violationCode 0 and the profile choice as
        // violationPointCode 3, and the free text is kept as typed.
        assertEquals(0, report.violationCode);
        assertEquals(3, report.violationPointCode);
        assertEquals("勧誘のメッセージが届きました", report.text);
    }

    @Test
    public void reportWithNoViolationChosenIsNotSent() {
        Store.User me = person("hanako@example.com", "花子", 2, "13", "27");
        Store.User taro = person("taro@example.com", "太郎", 1, "", "");
        signIn(me);
        openProfile(taro);
        userMenu("通報する");
        app.settleUntil(() -> app.current().findViewById(R.id.btnReport) != null, 10000);
        ((EditText) app.current().findViewById(R.id.edtTextReport)).setText("勧誘のメッセージが届きました");
        click(R.id.btnReport);
        // Without a chosen violation the app shows a prompt, and nothing reaches the server.
        app.settleUntil(() -> screen().contains("違反の種類を選択してください。"), 10000);
        assertTrue(server.store().reports.isEmpty());
    }

    /** A chat room left open would go on asking for messages in the next test. */
    @After
    public void leaveTheApp() {
        app.close();
    }

    /** Presses back and waits until the activity under it is in front again. */
    private void back(Class<? extends Activity> under) {
        // The wait also requires the RESUMED state, so later clicks hit an activity that is in
        // front; the current activity must implement LifecycleOwner for the cast to hold.
        app.current().onBackPressed();
        app.settleUntil(() -> under.isInstance(app.current())
                && ((LifecycleOwner) app.current()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED), 10000);
    }

    private String title() {
        // The view id is spelled txtTittle in the resources and is used as it stands.
        return ((TextView) app.current().findViewById(R.id.txtTittle)).getText().toString();
    }

    /** Taps a result row and waits for the profile it opens. */
    private void openProfileOf(String nickname) {
        tapRow(nickname);
        app.settleUntil(() -> app.current() instanceof MyPageActivity && screen().contains("共通の好きなもの：")
                && app.dialog() == null, 15000);
    }

    /** Opens the user menu of the shown profile and picks an entry, confirming it when asked. */
    private void userMenu(String entry) {
        // Some profiles carry the menu on btnNotify and others on btnSkip, so whichever exists is
        // clicked.
        click(app.current().findViewById(R.id.btnNotify) != null ? R.id.btnNotify : R.id.btnSkip);
        app.settleUntil(() -> app.dialog() instanceof AlertDialog && ((AlertDialog) app.dialog()).getListView() != null, 10000);
        ListView menu = ((AlertDialog) app.dialog()).getListView();
        // Entries are matched by the adapter item's toString(); every equal entry is clicked, and
        // if none matches, nothing is clicked and the waits that follow run out.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (entry.equals(menu.getAdapter().getItem(i).toString())) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        app.settle(500);
        // Each entry except 通報する raises a confirmation whose positive button is pressed here,
        // while 通報する opens the report screen instead.
        if (!entry.equals("通報する")) {
            app.settleUntil(() -> app.dialog() != null, 10000);
            app.dialog().findViewById(android.R.id.button1).performClick();
        }
    }

    private void searchAgain(String name) {
        EditText search = app.current().findViewById(R.id.edtSearch);
        search.setText(name);
        // Calling onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search
        // key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(500);
    }

    /** Opens a user's profile, one's own or another's, as a tap on their picture does. */
    private void openProfile(Store.User user) {
        // TYPE_OTHER_USER_PAGE is passed even for one's own user, and the page is chosen by the id
        // in user_id_view.
        app.start(new Intent(RuntimeEnvironment.getApplication(), MyPageActivity.class)
                .putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE).putExtra("user_id_view", user.id));
        // The wait needs the nickname, the follower label and no open dialog, so loading popups
        // are gone before the next tap.
        app.settleUntil(() -> screen().contains(user.nickname) && screen().contains("フォロワー") && app.dialog() == null, 15000);
    }

    /** Opens a link as the system does: the activity whose filter takes it starts with it. */
    private void openLink(String url) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity picks the activity whose intent filter matches the URL, and making the
        // intent explicit sends it there; if nothing resolves, the chained calls fail.
        link.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).getComponentInfo().getComponentName());
        app.start(link);
    }

    /** Scrolls the list to its last row, as a swipe up would. */
    private void scrollToEnd(int id) {
        RecyclerView list = app.current().findViewById(id);
        // The last row is at count − 1; for example, with 8 rows it scrolls to position 7.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle(500);
    }

    /** A view of the list row that shows the text. */
    private View rowView(String text, int id) {
        // Climbs from the matching text view through its parents until one contains a view with
        // the id, then returns that view; the text must sit inside a row that holds such a view.
        View row = find(app.current().getWindow().getDecorView(), text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    private void searchName(String name) {
        click(R.id.btnSearchFriendByName);
        app.settleUntil(() -> app.current() instanceof FriendActivity && app.current().findViewById(R.id.edtSearch) != null, 10000);
        searchAgain(name);
        // The wait ends when the name-result fragment's class name shows up in the screen
        // description.
        app.settleUntil(() -> screen().contains(FriendSearchNameResultFragment.class.getSimpleName()), 10000);
    }

    private Store.User person(String mail, String nickname, int gender, String address, String origin, String... genres) {
        // Every seeded user gets the same password and birthday, and the varargs genres become
        // genreIds, which stay empty when none are given.
        Store.User user = server.store().addUser(mail, "secret", nickname);
        user.gender = gender;
        user.birthday = "19950401";
        user.addressStateId = address;
        user.originStateId = origin;
        user.genreIds.addAll(Arrays.asList(genres));
        return user;
    }

    private void openFriendTab(Store.User me) {
        signIn(me);
        app.launch();
        app.settleUntil(() -> app.current() instanceof MainPageActivity, 15000);
        app.settle(1000);
        click(R.id.layoutNavFriend);
        app.settleUntil(() -> app.current().findViewById(R.id.btnSearchFriend) != null, 10000);
    }

    private String screen() {
        return app.describe();
    }

    /** The texts of the shown result page of the friend search. */
    private List<String> pageTexts() {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so this
        // finds the fragment behind the current page.
        ViewPager pager = app.current().findViewById(R.id.layoutResult);
        Fragment page = fragment(FriendListSearchFragment.class).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.layoutResult + ":" + pager.getCurrentItem());
        // A page not yet created, or one without a view, yields an empty list, so a settleUntil on
        // it just keeps waiting.
        return page == null || page.getView() == null ? Collections.<String>emptyList() : AppDriver.texts(page.getView());
    }

    /** The shown fragment of that class, in any fragment manager of the current activity. */
    private <T extends Fragment> T fragment(Class<T> type) {
        // Walks the fragments breadth-first: each child manager's fragments are appended to the
        // list, and the loop bound is re-read on every pass, so nested fragments get visited too.
        List<Fragment> all = new ArrayList<>(((FragmentActivity) app.current()).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment fragment = all.get(i);
            // The first instance that is also visible wins; if none is found, the AssertionError
            // carries the screen description.
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
            all.addAll(fragment.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName() + "\n" + app.describe());
    }

    private void click(int id) {
        View view = app.current().findViewById(id);
        // A missing view fails with its resource entry name and a screen dump, instead of failing
        // later on null.
        if (view == null) {
            throw new AssertionError("no view " + app.current().getResources().getResourceEntryName(id) + "\n" + app.describe());
        }
        view.performClick();
        // A short settle after each click lets the posted work run before the next step.
        app.settle(300);
    }

    /** Taps the list row that shows the text, as a finger on the row would. */
    private void tapRow(String text) {
        AppDriver.tapRow(find(app.current().getWindow().getDecorView(), text));
        app.settle(300);
    }

    private static View find(View view, String text) {
        // Only a TextView whose whole text equals the string matches, so 美 would not find 美咲.
        return AppDriver.shown(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The host's address book: one contact per mail address. */
    public static class AddressBook extends ContentProvider {
        /**
         * Static and shared across provider instances; a test sets it before registering the
         * provider, and it is empty otherwise.
         */
        static String[] mails = new String[0];

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A query on the contacts URI returns one row per mail, with _ID set to its index as a
            // string, for example "0" for the first.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID});
                for (int i = 0; i < mails.length; i++) {
                    contacts.addRow(new Object[]{String.valueOf(i)});
                }
                return contacts;
            }
            MatrixCursor emails = new MatrixCursor(new String[]{ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Email.DATA});
            // args[0] must parse to an index within mails, and the mail must contain '@', or this
            // row cannot be built.
            String mail = mails[Integer.parseInt(args[0])];
            emails.addRow(new Object[]{mail.substring(0, mail.indexOf('@')), mail});
            return emails;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so Robolectric can register it.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations are not used by these tests and return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
