/*
 * Drives the app's my-page screens end to end under Robolectric against an in-process server
 * store. Each test seeds users, events, reviews, notices or settings through server.store(), signs
 * in, and clicks through activities and fragments with the inherited app driver. It then checks
 * both what the screen shows and what the store's objects hold afterwards. Waiting is done by
 * app.settleUntil, which polls a condition for up to 15000 ms, and usually also requires that no
 * CustomProgressDialog is up, so that loads finish before anything is asserted. The private
 * helpers at the end wrap view lookup, typing, clicking, waits for fragments and dialogs, and
 * fetching a served page over HTTP.
 */
package jp.co.brimeren.amiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;
import jp.co.brimeren.amiple.commonlib.ActivityHistoryManager;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.dialog.CustomProgressDialog;
import jp.co.brimeren.amiple.dialog.DialogSearchFavorite;
import jp.co.brimeren.amiple.event_fragments.PostHomeMindFragment;
import jp.co.brimeren.amiple.list_message_fragment.FollowListFragment;
import jp.co.brimeren.amiple.main_fragments.ConfirmImageFragment;
import jp.co.brimeren.amiple.main_fragments.MainPageMyPageFragment;
import jp.co.brimeren.amiple.main_fragments.MainWebViewFragment;
import jp.co.brimeren.amiple.my_page_fragments.CompanyInfoFragment;
import jp.co.brimeren.amiple.my_page_fragments.GenreListFragment;
import jp.co.brimeren.amiple.my_page_fragments.MyPageEditProfileFragment;
import jp.co.brimeren.amiple.my_page_fragments.MyPageNoticeDetailFragment;
import jp.co.brimeren.amiple.my_page_fragments.MyPageReviewCommentFragment;
import jp.co.brimeren.amiple.my_page_fragments.MyPageNoticeFragment;
import jp.co.brimeren.amiple.my_page_fragments.MyPageSettingFragment;
import jp.co.brimeren.amiple.my_page_fragments.MyPageSettingMailPasswordFragment;
import jp.co.brimeren.amiple.my_page_fragments.MyPageSettingNoticeFragment;
import jp.co.brimeren.amiple.subscription.memberstatus.MemberStatusActivity;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;

/**
 * The profile, editing it, interests, notices, the settings menu and the Twitter link.
 */
public class MyPageJobsTest extends AppTestBase {

    /**
     * Seeds one user with an event she posted, an event she marked as curious, a review and a
     * community. It checks the counts on her own profile and that the Halo button is hidden there.
     * It then checks that each summary row opens a separate screen showing the matching seeded
     * item.
     */
    @Test
    public void ownProfileShowsTheUserAndOpensTheirLists() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        me.birthday = "19950401";
        me.gender = 2;
        me.addressStateId = "13";
        me.addressCityId = "13113";
        me.introduction = "ライブが好きです。";
        me.genreIds.add("2");
        me.likes.add("ジャズ");
        // The posted event is created under this user's id, but the curious one below is given an
        // empty owner id, which is consistent with the post count being asserted as "1".
        Store.Event posted = server.store().addEvent(me.id, "ジャズの夕べ", 1, "20991001", "20991001");
        posted.genreId = "2";
        server.store().markCurious(me.id, server.store().addEvent("", "夏の野外ライブ", 1, "20991010", "20991010").id);
        Store.Mouth review = server.store().addMouth(me.id, 1, "とても良い演奏でした。");
        review.title = "最高の夜";
        // The review is tied to the posted event through the event id converted to a string.
        review.eventId = String.valueOf(posted.id);
        server.store().addCommunity(me.id, "1", "2", "ジャズ好き集まれ");
        openOwnProfile(me);
        // The profile fills in after a load, so waiting for the introduction text keeps the
        // assertions below from reading views that are not yet populated.
        app.settleUntil(() -> app.texts().contains("ライブが好きです。"), 15000);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("花子", "女性", "東京都 渋谷区", "音楽", "ジャズ")));
        assertEquals("1", text(R.id.tvPostCount));
        assertEquals("2", text(R.id.txtTimelineCount));
        assertFalse(app.current().findViewById(R.id.btnHalo).isShown());

        Activity profile = app.current();
        // rows and shows are parallel arrays: clicking rows[i] must open another activity whose
        // texts include shows[i].
        int[] rows = {R.id.layoutReview, R.id.lnEventPosted, R.id.lnEventCurious, R.id.layoutGenreList, R.id.layoutInfoTimeline};
        String[] shows = {"最高の夜", "ジャズの夕べ", "夏の野外ライブ", "ロック", "ジャズ好き集まれ"};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            String text = shows[i];
            // The lambda captures the effectively final copy text rather than i. The condition
            // also requires that the profile is no longer current and that the loading dialog has
            // gone.
            app.settleUntil(() -> app.current() != profile && app.texts().contains(text) && !(app.dialog() instanceof CustomProgressDialog), 15000);
            // A dialog left over after loading fails the check, and app.describe() supplies the
            // message.
            assertEquals(app.describe(), null, app.dialog());
            // Finishing the opened activity and waiting for the same profile instance means every
            // iteration starts from an identical screen.
            app.current().finish();
            app.settleUntil(() -> app.current() == profile, 15000);
        }
    }

    /**
     * Views a second user's profile while signed in. The second user's review list must offer no
     * delete action, and the follow list must show the signed-in user. Pressing Halo must make the
     * two users friends and lead to a group chat that contains the viewed user.
     */
    @Test
    public void anotherUsersProfileHalosBackAndStartsAChat() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        me.birthday = "19950401";
        me.likes.add("ジャズ");
        Store.User taro = server.store().addUser("taro@example.com", "secret", "太郎");
        taro.birthday = "19900101";
        taro.introduction = "ジャズとロックを聴きます。";
        taro.likes.addAll(Arrays.asList("ジャズ", "ロック"));
        taro.genreIds.add("2");
        server.store().addMouth(taro.id, 1, "最高のライブでした。").title = "野外ライブ";
        // Records a halo between the two users before any page opens, so the follow list and the
        // Halo response below have store data to reflect.
        server.store().addHalo(taro.id, me.id);
        // Opening the tab first creates the session and the main page beneath the other-user page.
        openMyPageTab(me);
        // The extras select the other-user mode and the id of the profile to show.
        app.start(new Intent(RuntimeEnvironment.getApplication(), MyPageActivity.class)
                .putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE).putExtra("user_id_view", taro.id));
        await(MainPageMyPageFragment.class);
        app.settleUntil(() -> app.texts().contains("ジャズとロックを聴きます。"), 15000);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("太郎", "ロック", "1")));
        assertTrue(app.current().findViewById(R.id.btnHalo).isShown());

        click(R.id.layoutReview);
        await(MyPageReviewCommentFragment.class);
        app.settleUntil(() -> app.texts().contains("最高のライブでした。"), 15000);
        // The reviews belong to another user, so no delete label may appear.
        assertFalse(app.texts().contains("削除"));
        click(R.id.btnBack);
        await(MainPageMyPageFragment.class);
        click(R.id.txtFollow);
        await(FollowListFragment.class);
        app.settleUntil(() -> app.texts().contains("花子"), 15000);
        click(R.id.btnBack);
        await(MainPageMyPageFragment.class);

        click(R.id.btnHalo);
        // Waits for a dialog that has the make-group button, and only then checks the store for
        // the friendship.
        app.settleUntil(() -> app.dialog() != null && app.dialog().findViewById(R.id.btnMakeGroup) != null, 15000);
        assertTrue(server.store().friends(me.id, taro.id));
        app.dialog().findViewById(R.id.btnMakeGroup).performClick();
        app.settleUntil(() -> app.current() instanceof ChatActivity, 15000);
        // Exactly one group must be created for the signed-in user, and its member ids must
        // include the viewed user.
        assertEquals(1, server.store().groupsOf(me.id).size());
        assertTrue(server.store().groupsOf(me.id).get(0).memberIds.contains(taro.id));
    }

    /**
     * Edits the nickname and introduction, sets a gallery image as the avatar, and saves. It
     * checks the store and shared preferences, then reopens the profile so that the shown values
     * come from a fresh load.
     */
    @Test
    public void editedProfileAndAvatarAreSavedAndShown() throws Exception {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        me.birthday = "19950401";
        me.gender = 2;
        me.addressStateId = "13";
        me.addressCityId = "13113";
        openOwnProfile(me);
        Activity profile = app.current();
        click(R.id.btnEditProfile);
        // Waits for the nickname to be loaded into the field, not just for the activity change, so
        // that typing below replaces loaded text.
        app.settleUntil(() -> app.current() != profile && "花子".equals(text(R.id.edt_NickName)), 15000);
        await(MyPageEditProfileFragment.class);
        // The edit screen shows the address without the space that the profile view puts between
        // prefecture and city.
        assertEquals("東京都渋谷区", text(R.id.tv_address));
        type(R.id.edt_NickName, "はなこ");
        type(R.id.edt_Introduction, "よろしくお願いします。");
        click(R.id.imgAvatar);
        // Returning a picked image leads to ConfirmImageFragment, and the wait below lets its
        // preview decode before confirming.
        app.pickFromGallery();
        await(ConfirmImageFragment.class);
        app.settleUntil(() -> ((ImageView) app.current().findViewById(R.id.imgAvatar)).getDrawable() != null, 15000);
        click(R.id.btnConAvatarOK);
        await(MyPageEditProfileFragment.class);
        // The image is already on the store at confirm time, before the profile is saved.
        assertFalse(me.profileImage.isEmpty());
        click(R.id.btnSkip);
        app.settleUntil(() -> app.current() == profile, 15000);
        assertEquals("はなこ", me.nickname);
        assertEquals("よろしくお願いします。", me.introduction);
        // The birthday was never touched, so an unchanged value shows that saving keeps fields the
        // user did not edit.
        assertEquals("19950401", me.birthday);
        // Saving also caches the nickname locally under nick_name.
        assertEquals("はなこ", CustomSharedPreferences.getPreferences("nick_name"));

        // Closing the profile returns to the main page, so the profile reopened from the tab
        // reloads from the store.
        profile.finish();
        app.settleUntil(() -> app.current() instanceof MainPageActivity, 15000);
        openOwnProfileFromTab();
        app.settleUntil(() -> app.texts().contains("よろしくお願いします。") && app.texts().contains("はなこ"), 15000);
        // page() fails on a non-200 response, so a non-empty body means the stored avatar address
        // is served.
        assertTrue(page(me.profileImage).length() > 0);
    }

    /**
     * A nickname of a single space must be refused with an alert, leave the stored nickname
     * unchanged and stay on the edit fragment.
     */
    @Test
    public void emptyNicknameIsNotSaved() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        signIn(me);
        // Starting MyPageActivity in edit-profile mode skips the navigation through the main page.
        app.start(new Intent(RuntimeEnvironment.getApplication(), MyPageActivity.class)
                .putExtra("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_EDIT_PROFILE));
        app.settleUntil(() -> "花子".equals(text(R.id.edt_NickName)), 15000);
        type(R.id.edt_NickName, " ");
        click(R.id.btnSkip);
        awaitDialog(app.current().getString(R.string.text_alert_nickname_empty));
        assertEquals("花子", me.nickname);
        assertTrue(shown() instanceof MyPageEditProfileFragment);
    }

    /**
     * Changes genres and liked items from the profile and checks the stored lists, the reloaded
     * profile and the event settings screen that also lists favourites.
     */
    @Test
    public void interestsEditedFromTheProfileAreSavedAndShown() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        me.genreIds.add("2");
        me.likes.addAll(Arrays.asList("ジャズ", "ロック"));
        server.store().addUser("taro@example.com", "secret", "太郎").likes.add("クラシック");
        openOwnProfile(me);
        Activity profile = app.current();
        click(R.id.layoutGenreList);
        app.settleUntil(() -> app.current() != profile && app.texts().contains("ロック"), 15000);
        await(GenreListFragment.class);
        Activity genres = app.current();
        click(R.id.btnSkip);
        // Waits for the master genre list to exist with an adapter, because row() needs an adapter
        // to lay out a row.
        app.settleUntil(() -> app.current() instanceof SelectActivity && app.current().findViewById(R.id.rvGenreMaster) != null
                && ((RecyclerView) app.current().findViewById(R.id.rvGenreMaster)).getAdapter() != null, 15000);
        row(R.id.rvGenreMaster, 1).findViewById(R.id.layoutGenreItem).performClick();
        click(R.id.btnSkip);
        app.settleUntil(() -> app.texts().contains("野球"), 15000);
        // views() only searches rows that are currently attached, so the child genre is found only
        // if its row is laid out.
        for (View genre : views(R.id.rvGenreChild, R.id.txtGenreChildName)) {
            if ("野球".equals(((TextView) genre).getText().toString())) {
                genre.performClick();
            }
        }
        click(R.id.btnSkip);
        // Back on the genre screen, the toggled child must be gone while another child remains.
        app.settleUntil(() -> app.current() == genres && app.texts().contains("サッカー"), 15000);
        assertFalse(app.texts().contains("野球"));
        // The stored ids must match this exact list and order, with the originally selected id
        // first.
        assertEquals(Arrays.asList("2", "8", "9", "10", "11"), me.genreIds);
        genres.finish();
        app.settleUntil(() -> app.current() == profile, 15000);

        click(R.id.btnEditFavorite);
        app.settleUntil(() -> app.current() != profile && app.texts().contains("ロック"), 15000);
        // Row 2 is tapped on its root view, and row 0 is tapped through the driver, which opens
        // the search dialog. The end state below has one like dropped and one added.
        row(R.id.rvLstFavorite, 2).findViewById(R.id.layoutItemFavRoot).performClick();
        AppDriver.tapRow(row(R.id.rvLstFavorite, 0));
        app.settleUntil(() -> app.dialog() instanceof DialogSearchFavorite, 15000);
        Dialog search = app.dialog();
        ((TextView) search.findViewById(R.id.edtSearch)).setText("クラ");
        RecyclerView suggestions = search.findViewById(R.id.rvLstSearchFavorite);
        app.settleUntil(() -> suggestions.getAdapter().getItemCount() == 1, 15000);
        AppDriver.tapRow(app.row(suggestions, 0));
        app.settleUntil(() -> app.texts().contains("クラシック"), 15000);
        // The save button sits in the action bar's custom view rather than in the content view, so
        // it is reached through getActionBar().
        app.current().getActionBar().getCustomView().findViewById(R.id.btnSkip).performClick();
        app.settleUntil(() -> app.current() == profile, 15000);
        // The newly added like comes first and the removed one is absent from the stored list.
        assertEquals(Arrays.asList("クラシック", "ジャズ"), me.likes);

        profile.finish();
        app.settleUntil(() -> app.current() instanceof MainPageActivity, 15000);
        openOwnProfileFromTab();
        app.settleUntil(() -> app.texts().contains("クラシック") && !app.texts().contains("ロック"), 15000);
        // After the reload, the genre list on the profile holds two items.
        assertEquals(2, ((RecyclerView) app.current().findViewById(R.id.layoutLstGenre)).getAdapter().getItemCount());

        // The event settings screen is opened directly, and its favourite button must show the
        // same saved likes.
        app.start(new Intent(RuntimeEnvironment.getApplication(), EventActivity.class).putExtra("type_event_screen", EventActivity.TYPE_SETTING));
        app.settleUntil(() -> app.current().findViewById(R.id.btEvtSettingFavorite) != null && !(app.dialog() instanceof CustomProgressDialog), 15000);
        click(R.id.btEvtSettingFavorite);
        app.settleUntil(() -> app.texts().contains("クラシック") && app.texts().contains("ジャズ"), 15000);
    }

    /**
     * A user with a stored token and secret opens the Twitter screen from the settings. Unlinking
     * there must clear both values to empty strings and show the link button again.
     */
    @Test
    public void linkedTwitterIsUnlinkedFromTheSettings() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        me.twitterToken = "token-1";
        me.twitterSecret = "secret-1";
        signIn(me);
        app.start(new Intent(RuntimeEnvironment.getApplication(), MyPageActivity.class));
        await(MyPageSettingFragment.class);
        click(R.id.layoutSettingSNS);
        // The unlink button appears only once the screen knows the account is linked, so the wait
        // includes its visibility.
        app.settleUntil(() -> app.current() instanceof TwitterActivity && app.current().findViewById(R.id.btnOff).isShown()
                && !(app.dialog() instanceof CustomProgressDialog), 15000);
        click(R.id.btnOff);
        app.settleUntil(() -> app.current().findViewById(R.id.btnOn).isShown() && !(app.dialog() instanceof CustomProgressDialog), 15000);
        assertEquals("", me.twitterToken);
        assertEquals("", me.twitterSecret);
    }

    /**
     * While editing a review, turning on Twitter shows a prompt. Its positive button opens the
     * Twitter screen, where the sign-in attempt fails.
     */
    @Test
    public void twitterPromptOfAReviewEditOpensTheLinkWhoseSignInFails() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.Mouth review = server.store().addMouth(me.id, 1, "とても良い演奏でした。");
        review.title = "最高の夜";
        signIn(me);
        app.start(new Intent(RuntimeEnvironment.getApplication(), MyPageActivity.class)
                .putExtra("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_COMMENT));
        app.settleUntil(() -> app.texts().contains("最高の夜") && !(app.dialog() instanceof CustomProgressDialog), 15000);
        row(R.id.rvComment, 0).findViewById(R.id.btnEdit).performClick();
        await(PostHomeMindFragment.class);
        app.settleUntil(() -> "とても良い演奏でした。".equals(text(R.id.edtCommentDetail)), 15000);
        click(R.id.tgTwitter);
        awaitDialog(app.current().getString(R.string.text_detail_mouth_twitter_sns));
        // android.R.id.button1 is the positive button of a standard alert dialog.
        app.dialog().findViewById(android.R.id.button1).performClick();
        app.settleUntil(() -> app.current() instanceof TwitterActivity && app.current().findViewById(R.id.btnOn).isShown()
                && !(app.dialog() instanceof CustomProgressDialog), 15000);

        click(R.id.btnOn);
        // The failure is detected through the log tag, and it must be logged exactly once.
        app.settleUntil(() -> ShadowLog.getLogsForTag("twitter fail:").size() == 1, 15000);
        // The extra settle lets any late UI change land before the link button and the empty token
        // are checked.
        app.settle(1000);
        assertTrue(app.current().findViewById(R.id.btnOn).isShown());
        assertEquals("", me.twitterToken);
    }

    @Test
    public void noticesAreListedReadAndOpened() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.Notice old = server.store().addNotice(me.id, "メンテナンスのお知らせ", "12月20日の深夜に停止します。");
        Store.Notice latest = server.store().addNotice(me.id, "新機能のお知らせ", "コミュニティができました。");
        server.store().addNotice(server.store().addUser("taro@example.com", "secret", "太郎").id, "太郎さんへ", "");
        openMyPageTab(me);
        // The badge must show "2", the notices of this user only, and must be visible.
        app.settleUntil(() -> "2".equals(text(R.id.txtNoticeCMS)) && app.current().findViewById(R.id.txtNoticeCMS).isShown(), 15000);

        click(R.id.btnNotify);
        await(MyPageNoticeFragment.class);
        app.settleUntil(() -> app.texts().contains("新機能のお知らせ"), 15000);
        assertTrue(app.texts().contains("メンテナンスのお知らせ"));
        assertFalse(app.texts().contains("太郎さんへ"));

        click(R.id.btn_read_all);
        app.settleUntil(() -> old.viewed && latest.viewed, 15000);
        RecyclerView list = app.current().findViewById(R.id.rvNotice);
        // Position 1 holds the notice added first, so the list shows the later notice on top, as
        // the title assertion below confirms.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lnGroupNotice).performClick();
        await(MyPageNoticeDetailFragment.class);
        app.settleUntil(() -> "12月20日の深夜に停止します。".equals(text(R.id.txtNoticeContent)), 15000);
        assertEquals("メンテナンスのお知らせ", text(R.id.txtNoticeTittle));

        app.current().finish();
        // With both notices viewed, the badge must be hidden on returning to the main page.
        app.settleUntil(() -> app.current() instanceof MainPageActivity && !app.current().findViewById(R.id.txtNoticeCMS).isShown(), 15000);
    }

    /**
     * Opens each settings row in turn, changes one push setting, changes the mail address, and
     * then signs in again with the new address.
     */
    @Test
    public void settingsMenuPushSettingsAndMailChange() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        // Setting the message push value to 0 is why the message toggle starts unchecked below.
        me.pushSettings.put("push_set_message", 0);
        openMyPageTab(me);
        click(R.id.btnSetting);
        await(MyPageSettingFragment.class);
        int[] rows = {R.id.ln_setting_edit_profile, R.id.layoutGenre, R.id.layoutFavorite, R.id.layoutSettingEventView,
                R.id.layoutSettingSNS, R.id.ll_member_status};
        // opened[i] is the activity class that rows[i] must open, and next copies it for the
        // lambda.
        Class<?>[] opened = {MyPageActivity.class, SelectActivity.class, MyPageActivity.class, EventActivity.class,
                TwitterActivity.class, MemberStatusActivity.class};
        Activity settings = app.current();
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            Class<?> next = opened[i];
            app.settleUntil(() -> app.current() != settings && next.isInstance(app.current())
                    && !(app.dialog() instanceof CustomProgressDialog), 15000);
            assertEquals(app.describe(), null, app.dialog());
            app.current().finish();
            await(MyPageSettingFragment.class);
        }

        click(R.id.layoutNotify);
        await(MyPageSettingNoticeFragment.class);
        assertFalse(checked(R.id.btnMessage));
        assertTrue(checked(R.id.btnAll) && checked(R.id.btnEvent));
        // Clicking the event toggle turns it off. After saving, only that key becomes 0, while
        // push_set_matching stays 1.
        click(R.id.btnEvent);
        click(R.id.btnSkip);
        await(MyPageSettingFragment.class);
        assertEquals(Integer.valueOf(0), me.pushSettings.get("push_set_match_event"));
        assertEquals(Integer.valueOf(1), me.pushSettings.get("push_set_matching"));

        click(R.id.layoutEmail);
        await(MyPageSettingMailPasswordFragment.class);
        app.settleUntil(() -> "hanako@example.com".equals(text(R.id.txtOldEmail)), 15000);
        type(R.id.edtEmail, "hanako.new@example.com");
        click(R.id.btnChangeMail);
        awaitDialog(app.current().getString(R.string.server_message_change_new_mail_succeed));
        app.dialog().findViewById(android.R.id.button1).performClick();
        await(MyPageSettingFragment.class);
        assertEquals("hanako.new@example.com", me.mail);

        // Clearing the activity history and the stored token makes launch() show the login screen.
        ActivityHistoryManager.deleteAllActivity();
        CustomSharedPreferences.removePreferences("user_token");
        app.launch();
        app.settleUntil(() -> app.current() instanceof LoginActivity && app.current().findViewById(R.id.btnLogin) != null, 15000);
        click(R.id.btnLogin);
        app.settleUntil(() -> app.current().findViewById(R.id.edt_Email) != null, 15000);
        type(R.id.edt_Email, "hanako.new@example.com");
        type(R.id.edt_Password, "secret");
        click(R.id.btnRegister);
        // Success needs the main page and the locally stored token equal to the store's token for
        // this user, which proves the new address signs in.
        app.settleUntil(() -> app.current() instanceof MainPageActivity && me.token.equals(CustomSharedPreferences.getPreferences("user_token")), 15000);
    }

    /**
     * Asking to change to an address that another account already uses must show the server's
     * error text, keep the old address and stay on the mail fragment.
     */
    @Test
    public void mailAddressOfAnotherAccountIsRefused() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        server.store().addUser("taro@example.com", "secret", "太郎");
        signIn(me);
        app.start(new Intent(RuntimeEnvironment.getApplication(), MyPageActivity.class)
                .putExtra("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_SETTING_FORGOT_EMAIL));
        app.settleUntil(() -> "hanako@example.com".equals(text(R.id.txtOldEmail)), 15000);
        type(R.id.edtEmail, "taro@example.com");
        click(R.id.btnChangeMail);
        awaitDialog(app.current().getString(R.string.server_message_error_104));
        assertEquals("hanako@example.com", me.mail);
        assertTrue(shown() instanceof MyPageSettingMailPasswordFragment);
    }

    /**
     * Each information row opens the web view fragment on its constant URL, and the server must
     * serve a page there. The commerce row opens SelectActivity instead.
     */
    @Test
    public void infoPagesOpenOnTheServersPages() throws Exception {
        signIn(server.store().addUser("hanako@example.com", "secret", "花子"));
        app.start(new Intent(RuntimeEnvironment.getApplication(), MyPageActivity.class));
        await(MyPageSettingFragment.class);
        // The settings screen's about row opens CompanyInfoFragment, which has its own rows,
        // including a row with the same id that is clicked again in the loop.
        click(R.id.layoutAboutUs);
        await(CompanyInfoFragment.class);
        int[] rows = {R.id.layoutAboutUs, R.id.layoutLicense, R.id.layoutTermOfUse};
        String[] pages = {Constant.HTML_URL.COMPANY_INFO, Constant.HTML_URL.LICENSE_URL, Constant.HTML_URL.TERM_OF_USE_URL};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            await(MainWebViewFragment.class);
            // The web view's shadow records the last URL passed to it, so the check reads that URL
            // rather than any rendered content.
            assertEquals(pages[i], shadowOf((WebView) app.current().findViewById(R.id.webView)).getLastLoadedUrl());
            assertTrue(page(pages[i]).contains("<h1>"));
            click(R.id.btnBack);
            await(CompanyInfoFragment.class);
        }
        click(R.id.layoutCommercial);
        app.settleUntil(() -> app.current() instanceof SelectActivity && app.current().findViewById(R.id.webView) != null, 15000);
        // A short settle gives the web view in the newly created activity time to record its load
        // before the URL is read.
        app.settle(500);
        assertEquals(Constant.HTML_URL.COMMERCE_URL, shadowOf((WebView) app.current().findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(page(Constant.HTML_URL.COMMERCE_URL).contains("特定商取引法"));
    }

    /** Signs the user in, starts the app and opens the my page tab from the drawer. */
    private void openMyPageTab(Store.User user) {
        signIn(user);
        app.launch();
        // Waits for the main page with its navigation button and no loading dialog, so the drawer
        // can be opened.
        app.settleUntil(() -> app.current() instanceof MainPageActivity && app.current().findViewById(R.id.btnNavigation) != null
                && !(app.dialog() instanceof CustomProgressDialog), 15000);
        // The fixed settles give the main page and then the drawer time to finish before their
        // views are clicked.
        app.settle(500);
        click(R.id.btnNavigation);
        app.settle(300);
        click(R.id.layoutNavMyPage);
        // The notification button marks the my-page tab as shown.
        app.settleUntil(() -> app.current().findViewById(R.id.btnNotify) != null && !(app.dialog() instanceof CustomProgressDialog), 15000);
    }

    /** From the my page tab, the avatar over the user's home feed opens their profile. */
    private void openOwnProfile(Store.User user) {
        openMyPageTab(user);
        openOwnProfileFromTab();
    }

    private void openOwnProfileFromTab() {
        // Reaches into the main page's current fragment to find the home feed, whose first row
        // carries the user's avatar.
        RecyclerView feed = ((MainPageActivity) app.current()).mParentFragment.mFragmentCurrent.getView().findViewById(R.id.rvLstActivity);
        // The first row only exists after the feed has loaded and bound, so the wait needs its
        // view holder.
        app.settleUntil(() -> feed.findViewHolderForAdapterPosition(0) != null && !(app.dialog() instanceof CustomProgressDialog), 15000);
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgFriendAvatar).performClick();
        await(MainPageMyPageFragment.class);
    }

    /** The row's view in the list, laid out. */
    private View row(int list, int position) {
        // Fails if the current activity has no view with that id or it is not the expected list
        // type.
        return app.row(app.current().findViewById(list), position);
    }

    /** The views of that id in the rows the list shows. */
    private List<View> views(int list, int id) {
        // Only child views currently attached are searched, so rows scrolled off screen are missed
        // and the result can be empty.
        RecyclerView recycler = app.current().findViewById(list);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View view = recycler.getChildAt(i).findViewById(id);
            if (view != null) {
                found.add(view);
            }
        }
        return found;
    }

    /** Waits for the my page screen to show the fragment, with no dialog over it. */
    private void await(Class<? extends Fragment> type) {
        // The fragment must also be resumed, so a fragment still being added does not count as
        // shown.
        app.settleUntil(() -> app.current() instanceof FragmentActivity && type.isInstance(shown())
                && shown().isResumed() && !(app.dialog() instanceof CustomProgressDialog), 15000);
        // The settle and the null-dialog check catch a dialog that appears just after loading
        // ends.
        app.settle(300);
        assertEquals(app.describe(), null, app.dialog());
    }

    /** The fragment the my page screen shows. */
    private Fragment shown() {
        // Returns null when nothing is in MyPageContainer, and the cast fails if the current
        // activity is not a FragmentActivity.
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.MyPageContainer);
    }

    private String text(int id) {
        View view = app.current().findViewById(id);
        // Returns null when the view is missing, which lets wait conditions poll before a screen
        // exists, and the cast throws if the view is not a TextView.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The page the server replacement serves at the address. */
    private static String page(String url) throws Exception {
        // Opens a real HTTP connection to the address, so the server must be reachable from the
        // test process.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            // The whole body is read and decoded as UTF-8, which the Japanese text checked by the
            // callers relies on.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void awaitDialog(String text) {
        // Matches the text anywhere in the dialog's decor view, so title, message and buttons all
        // count.
        app.settleUntil(() -> app.dialog() != null && AppDriver.texts(app.dialog().getWindow().getDecorView()).contains(text), 15000);
    }

    private boolean checked(int id) {
        // Throws if the view is missing or is not a CompoundButton.
        return ((CompoundButton) app.current().findViewById(id)).isChecked();
    }

    /**
     * Sets the text directly with no key events, so any input filters or key listeners are not
     * exercised.
     */
    private void type(int id, String text) {
        ((TextView) app.current().findViewById(id)).setText(text);
    }

    private void click(int id) {
        // A missing view throws a NullPointerException, which fails the test at the click that has
        // no target.
        app.current().findViewById(id).performClick();
    }
}
