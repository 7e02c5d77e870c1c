/*
 * Drives the app's account flows end to end against a local backend, whose store each test seeds
 * and afterwards inspects. Each test launches the app through the driver from AppTestBase. It
 * moves through the login screen's steps by clicking views by id and waits on polled conditions
 * with a fifteen second limit instead of fixed sleeps. The private helpers share one pattern: act
 * on a view of the current activity, then settle until the expected fragment or dialog shows with
 * no error dialog over it. Facebook identities are passed through system properties, which are
 * removed after every test.
 */
package jp.co.brimeren.amiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import backend.BackendServer;
import backend.Store;
import jp.co.brimeren.amiple.commonlib.ActivityHistoryManager;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.dialog.CustomProgressDialog;
import jp.co.brimeren.amiple.dialog.DialogSearchFavorite;
import jp.co.brimeren.amiple.main_fragments.ConfirmImageFragment;
import jp.co.brimeren.amiple.main_fragments.FinishRegisterFragment;
import jp.co.brimeren.amiple.main_fragments.ForgetPasswordFragment;
import jp.co.brimeren.amiple.main_fragments.LoginFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterAccountFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterAreaFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterAvatarFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterCategoryFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterFavoriteFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterGenreFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterHomeMind;
import jp.co.brimeren.amiple.main_fragments.TopFragment;
import jp.co.brimeren.amiple.main_fragments.TutorialFragment;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;

/**
 * Email and Facebook login, the forgotten password, registering a new account, session
 * expiry with the offline retry, and logout.
 */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void emailLoginOpensTheMainPage() {
        // The seeded account is the only user in the store, so the assertions below read it back
        // at index 0 to compare the saved session.
        server.store().addUser("taro@example.com", "secret1", "太郎");
        openFromTop(R.id.btnLogin, LoginFragment.class);
        type(R.id.edt_Email, "taro@example.com");
        type(R.id.edt_Password, "secret1");
        click(R.id.btnRegister);
        app.settleUntil(() -> app.current() instanceof MainPageActivity, 15000);
        // The extra second lets a late error dialog from the main page's first requests appear
        // before the check that no dialog is shown.
        app.settle(1000);
        assertEquals(null, app.dialog());
        Store.User user = server.store().users().get(0);
        // Login keeps the session under the keys user_token and user_id, which must equal the
        // values the server issued for this account.
        assertEquals(user.token, CustomSharedPreferences.getPreferences("user_token"));
        assertEquals(user.id, CustomSharedPreferences.getPreferences("user_id"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        server.store().addUser("taro@example.com", "secret1", "太郎");
        openFromTop(R.id.btnLogin, LoginFragment.class);
        type(R.id.edt_Email, "taro@example.com");
        type(R.id.edt_Password, "secret2");
        click(R.id.btnRegister);
        awaitDialog(R.string.server_message_error_13);
        assertTrue(app.current() instanceof LoginActivity);
        // The default of "" makes this pass only when the failed login saved no token at all.
        assertEquals("", CustomSharedPreferences.getPreferences("user_token", ""));
    }

    @Test
    public void emptyPasswordIsCheckedBeforeSending() {
        // No account is seeded and no password is typed, so the alert must come from the app's own
        // check rather than from a server reply.
        openFromTop(R.id.btnLogin, LoginFragment.class);
        type(R.id.edt_Email, "taro@example.com");
        click(R.id.btnRegister);
        awaitDialog(R.string.text_alert_password_empty);
    }

    @Test
    public void facebookLoginOpensTheMainPage() {
        Store.User user = server.store().addUser("hanako@example.com", "secret1", "花子");
        user.facebookToken = "fb-token-hanako";
        // The Facebook identity is set before launch, so the Facebook button finds it already
        // signed in.
        signInToFacebook("fb-token-hanako");
        openFromTop(R.id.btnLogin, LoginFragment.class);
        click(R.id.btnFacebookLogin);
        app.settleUntil(() -> app.current() instanceof MainPageActivity, 15000);
        assertEquals(user.token, CustomSharedPreferences.getPreferences("user_token"));
        assertEquals("fb-token-hanako", CustomSharedPreferences.getPreferences("facebook_token"));
    }

    @Test
    public void facebookLoginWithNoAccountShowsTheServersMessage() {
        // No account in the store carries this Facebook token, so the login is refused and the app
        // stays on its login screen.
        signInToFacebook("fb-token-nobody");
        openFromTop(R.id.btnLogin, LoginFragment.class);
        click(R.id.btnFacebookLogin);
        awaitDialog(R.string.server_message_error_106);
        assertTrue(app.current() instanceof LoginActivity);
    }

    @Test
    public void newFacebookAccountRegistersSkippingTheOptionalSteps() {
        signInToFacebook("fb-token-new");
        // These are the profile fields of the signed-in Facebook identity, which the registration
        // form reads to fill itself in.
        System.setProperty("facebook.test.first_name", "Hanako");
        System.setProperty("facebook.test.last_name", "Yamada");
        System.setProperty("facebook.test.email", "hanako@example.com");
        System.setProperty("facebook.test.gender", "female");
        System.setProperty("facebook.test.birthday", "07/21/1990");
        System.setProperty("facebook.test.location", "東京都渋谷区");
        System.setProperty("facebook.test.hometown", "大阪府");
        openFromTop(R.id.btnNewAccount, LoginFragment.class);
        click(R.id.btnFacebookLogin);
        awaitFragment(RegisterAccountFragment.class);
        // The nickname is made from the initials of the first and last name given above, joined by
        // a dot.
        assertEquals("H.Y", text(R.id.edtRegisterName));
        assertEquals("東京都渋谷区", text(R.id.txtRegisterLoaction));
        assertEquals("大阪府", text(R.id.txtRegisterBirthPlace));
        click(R.id.imgNext);
        awaitFragment(RegisterAvatarFragment.class);
        // The account already exists on the server at this step, so the Facebook fields can be
        // checked before the optional steps. The birthday, given in month, day, year order, is
        // stored year first.
        Store.User user = server.store().users().get(0);
        assertEquals("fb-token-new", user.facebookToken);
        assertEquals("hanako@example.com", user.mail);
        assertEquals(2, user.gender);
        assertEquals("19900721", user.birthday);
        assertEquals("13113", user.addressCityId);
        assertEquals("27", user.originStateId);
        // Each optional step is skipped; the home step has its own skip id, btnSkip1.
        click(R.id.btnSkip);
        awaitFragment(RegisterCategoryFragment.class);
        click(R.id.btnSkip);
        awaitFragment(RegisterFavoriteFragment.class);
        click(R.id.btnSkip);
        awaitFragment(RegisterHomeMind.class);
        click(R.id.btnSkip1);
        awaitFragment(FinishRegisterFragment.class);
        click(R.id.layoutMyPage);
        awaitFragment(TutorialFragment.class);
        click(R.id.btnSkip);
        app.settleUntil(() -> app.current() instanceof MainPageActivity, 15000);
        // The default of -1 makes the check fail on a missing extra as well as on a wrong value.
        assertEquals(4, app.current().getIntent().getIntExtra("type_main_page_screen", -1));
        // Skipping leaves the account with no profile image and the store with no post.
        assertEquals("", user.profileImage);
        assertTrue(server.store().mouths().isEmpty());
    }

    @Test
    public void forgottenPasswordSendsTheReminder() {
        server.store().addUser("taro@example.com", "secret1", "太郎");
        openFromTop(R.id.btnLogin, LoginFragment.class);
        click(R.id.txtForgetPassword);
        awaitFragment(ForgetPasswordFragment.class);
        type(R.id.edt_Email, "taro@example.com");
        click(R.id.btnSend);
        awaitDialog(R.string.server_message_forget_password_ok);
        assertEquals("taro@example.com", server.store().passwordReminders.get(0).mail);
        app.dialog().findViewById(android.R.id.button1).performClick();
        awaitFragment(LoginFragment.class);
    }

    @Test
    public void forgottenPasswordOfAnUnknownAddressShowsTheServersMessage() {
        openFromTop(R.id.btnLogin, LoginFragment.class);
        click(R.id.txtForgetPassword);
        awaitFragment(ForgetPasswordFragment.class);
        type(R.id.edt_Email, "nobody@example.com");
        click(R.id.btnSend);
        awaitDialog(R.string.server_message_error_105);
        assertTrue(server.store().passwordReminders.isEmpty());
    }

    @Test
    public void newAccountRegistersEveryStepAndCanLogIn() throws Exception {
        // Both seeded accounts like ジャズ, and only one of them also likes ジャニーズ; the favorites list
        // and the common friend count are later checked against these likes.
        server.store().addUser("jiro@example.com", "secret1", "次郎").likes.addAll(Arrays.asList("ジャズ", "ジャニーズ"));
        server.store().addUser("saburo@example.com", "secret1", "三郎").likes.add("ジャズ");
        // Two events in different genres, with days set far ahead so that they are not in the past
        // when the test runs.
        server.store().addEvent("", "夏の野外ライブ", 1, "20991001", "20991002").genreId = "2";
        server.store().addEvent("", "秋の野球大会", 2, "20991010", "20991010").genreId = "7";
        openFromTop(R.id.btnNewAccount, LoginFragment.class);
        type(R.id.edt_Email, "taro@example.com");
        type(R.id.edt_Password, "secret1");
        click(R.id.btnRegister);
        awaitFragment(RegisterAccountFragment.class);
        type(R.id.edtRegisterName, "太郎");
        click(R.id.btnMale);
        click(R.id.txtRegisterBirthday);
        // DatePickerDialog counts months from zero, so the month argument 3 is stored as 04 in the
        // birthday string checked below.
        app.settleUntil(() -> app.dialog() instanceof DatePickerDialog, 15000);
        ((DatePickerDialog) app.dialog()).updateDate(1995, 3, 12);
        ((DatePickerDialog) app.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        chooseArea(R.id.txtRegisterLoaction, "東京都", "渋谷区");
        chooseArea(R.id.txtRegisterBirthPlace, "大阪府", "大阪市");
        assertEquals("東京都渋谷区", text(R.id.txtRegisterLoaction));
        click(R.id.imgNext);

        awaitFragment(RegisterAvatarFragment.class);
        // The account is looked up by mail rather than by index because the store already holds
        // the two seeded accounts.
        Store.User user = account("taro@example.com");
        assertEquals("太郎", user.nickname);
        assertEquals("19950412", user.birthday);
        assertEquals("13113", user.addressCityId);
        assertEquals("27100", user.originCityId);
        assertTrue(user.profileOpen);
        // This is polled rather than asserted at once, since the field can reach the server after
        // the avatar step is already shown.
        app.settleUntil(() -> user.eventWatchAddressType == 1, 15000);
        click(R.id.btnChangeAvatar);
        app.pickFromGallery();
        awaitFragment(ConfirmImageFragment.class);
        // The confirm button is pressed only after the picked image has been decoded into the
        // preview.
        app.settleUntil(() -> ((ImageView) app.current().findViewById(R.id.imgAvatar)).getDrawable() != null, 15000);
        click(R.id.btnConAvatarOK);
        awaitFragment(RegisterAvatarFragment.class);
        click(R.id.imgNext);

        awaitFragment(RegisterCategoryFragment.class);
        // A profile image on the server shows that the confirmed avatar was uploaded when the
        // avatar step was left.
        assertFalse(user.profileImage.isEmpty());
        row(R.id.rvGenreMaster, 0).findViewById(R.id.layoutGenreItem).performClick();
        RecyclerView categories = app.current().findViewById(R.id.rvGenreMaster);
        // The next button sits in the last row of the category list, so that row is laid out and
        // clicked by its adapter index.
        row(R.id.rvGenreMaster, categories.getAdapter().getItemCount() - 1).findViewById(R.id.imgNext).performClick();

        awaitFragment(RegisterGenreFragment.class);
        click(R.id.btnNext);

        awaitFragment(RegisterFavoriteFragment.class);
        // At first the list shows ジャズ but not ジャニーズ, which is then added through the search
        // dialog.
        app.settleUntil(() -> app.texts().contains("ジャズ"), 15000);
        assertFalse(app.texts().contains("ジャニーズ"));
        row(R.id.rvLstFavorite, 2).findViewById(R.id.layoutItemFavRoot).performClick();
        // Row 0 is tapped through AppDriver.tapRow instead of performClick, and that tap opens the
        // search dialog awaited next.
        AppDriver.tapRow(row(R.id.rvLstFavorite, 0));
        app.settleUntil(() -> app.dialog() instanceof DialogSearchFavorite, 15000);
        Dialog search = app.dialog();
        ((TextView) search.findViewById(R.id.edtSearch)).setText("ジャ");
        RecyclerView suggestions = search.findViewById(R.id.rvLstSearchFavorite);
        // Typing ジャ must leave exactly two suggestions before row 1 is tapped, so the tap never
        // lands on a list that is still loading.
        app.settleUntil(() -> suggestions.getAdapter().getItemCount() == 2, 15000);
        AppDriver.tapRow(app.row(suggestions, 1));
        app.settleUntil(() -> app.texts().contains("ジャニーズ"), 15000);
        click(R.id.btnNext);

        awaitFragment(RegisterHomeMind.class);
        // The server keeps the likes in this order, with the performer chosen through the search
        // first.
        assertEquals(Arrays.asList("ジャニーズ", "ジャズ"), user.likes);
        type(R.id.edtCommentDetail, "はじめまして。ライブによく行きます。");
        type(R.id.txtArtist, "ジャニーズ");
        click(R.id.layoutSelectImage);
        app.pickFromGallery();
        app.settle(500);
        // The half-second settle gives the picked image time to attach before the post is sent.
        click(R.id.btnNext);
        awaitDialog(R.string.message_alert_post_mouth_ok);
        app.dialog().findViewById(android.R.id.button1).performClick();

        awaitFragment(FinishRegisterFragment.class);
        // The post from the home step is the only one in the store; its performer list comes from
        // the artist field, and it carries an uploaded image.
        Store.Mouth post = server.store().mouths().get(0);
        assertEquals(user.id, post.userId);
        assertEquals(Arrays.asList("ジャニーズ"), post.performers);
        assertFalse(post.image.isEmpty());
        // The counts load after the finish step is shown, so the first one is polled. Both seeded
        // accounts like ジャズ, as the new account does.
        app.settleUntil(() -> "1".equals(text(R.id.txtRecommendEvent)), 15000);
        assertEquals("2", text(R.id.txtCommonFriend));
        click(R.id.layoutEvent);

        awaitFragment(TutorialFragment.class);
        ViewPager pages = app.current().findViewById(R.id.pagerTutorial);
        // Jumping to page index 3 brings up the page whose start button reads はじめる.
        pages.setCurrentItem(3);
        app.settleUntil(() -> app.texts().contains("はじめる"), 15000);
        // The pager keeps neighbouring pages as children, each with its own btnNext, so only the
        // visible button is clicked rather than the first match by id.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View start = pages.getChildAt(i).findViewById(R.id.btnNext);
            if (start.getVisibility() == View.VISIBLE) {
                start.performClick();
            }
        }
        app.settleUntil(() -> app.current() instanceof MainPageActivity, 15000);
        app.settle(1000);
        assertEquals(null, app.dialog());
        assertEquals(user.token, CustomSharedPreferences.getPreferences("user_token"));

        // Closes every activity and drops the saved token, so a fresh launch must log in with the
        // registered mail and password.
        ActivityHistoryManager.deleteAllActivity();
        app.settle(3000);
        CustomSharedPreferences.removePreferences("user_token");
        openFromTop(R.id.btnLogin, LoginFragment.class);
        type(R.id.edt_Email, "taro@example.com");
        type(R.id.edt_Password, "secret1");
        click(R.id.btnRegister);
        // Both conditions are polled together, so the test ends only after the new login has saved
        // this account's token.
        app.settleUntil(() -> app.current() instanceof MainPageActivity && user.token.equals(CustomSharedPreferences.getPreferences("user_token")), 15000);
    }

    @Test
    public void expiredSessionAlertsAndReturnsToTheTopScreen() {
        Store.User user = server.store().addUser("taro@example.com", "secret1", "太郎");
        // After signIn gives the app a session, the server's copy of the token is cleared, so the
        // main page's requests carry a token the server no longer accepts.
        signIn(user);
        user.token = null;
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainPageActivity.class));
        awaitDialog(R.string.server_message_error_10);
        // Confirming the alert is what sends the app back to the top step of the login screen.
        app.dialog().findViewById(android.R.id.button1).performClick();
        app.settleUntil(() -> app.current() instanceof LoginActivity, 15000);
        awaitFragment(TopFragment.class);
    }

    @Test
    public void loginThatFailedOfflineIsSentAgainWhenTheNetworkIsBack() throws Exception {
        openFromTop(R.id.btnLogin, LoginFragment.class);
        type(R.id.edt_Email, "taro@example.com");
        type(R.id.edt_Password, "secret1");
        // Both the reported connection and the server itself are gone, so the login attempt fails
        // and the app offers a retry.
        setNetwork(false);
        server.stop();
        click(R.id.btnRegister);
        awaitDialog(R.string.text_notice_no_network);
        assertTrue(app.current() instanceof LoginActivity);

        // The account is added to the restarted server before the alert is confirmed and the
        // network restored, so the resent login finds it.
        server = BackendServer.start();
        Store.User user = server.store().addUser("taro@example.com", "secret1", "太郎");
        app.dialog().findViewById(android.R.id.button1).performClick();
        // Restoring the network and sending its broadcast is what starts the resend; the test then
        // waits for the main page without pressing login again.
        setNetwork(true);
        app.settleUntil(() -> app.current() instanceof MainPageActivity, 15000);
        assertEquals(user.token, CustomSharedPreferences.getPreferences("user_token"));
    }

    @Test
    public void logoutClearsTheSessionAndTheServerDropsTheToken() throws Exception {
        Store.User user = server.store().addUser("taro@example.com", "secret1", "太郎");
        signIn(user);
        String token = user.token;
        // MyPageActivity is started directly, and the wait below covers the time until its logout
        // row appears.
        app.start(new Intent(RuntimeEnvironment.getApplication(), MyPageActivity.class));
        app.settleUntil(() -> app.current().findViewById(R.id.layoutLogOut) != null, 15000);
        click(R.id.layoutLogOut);
        awaitDialog(R.string.txt_message_confirm_log_out);
        app.dialog().findViewById(android.R.id.button1).performClick();
        app.settleUntil(() -> app.current() instanceof LoginActivity, 15000);
        awaitFragment(TopFragment.class);
        assertEquals("", CustomSharedPreferences.getPreferences("user_token", ""));
        // Calls the login endpoint directly with the old token, to confirm that the server itself
        // dropped it and not only the app's copy.
        HttpURLConnection check = (HttpURLConnection) new URL(Constant.API_URL.LOGIN_NORMAL).openConnection();
        check.setRequestProperty("user_token", token);
        try (InputStream in = check.getInputStream()) {
            // The raw body is compared whole, so the reply must be exactly this JSON text.
            assertEquals("{\"result\":[10]}", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @After
    public void signOutOfFacebook() {
        // Removes every facebook.test property set by signInToFacebook or by a test, so one test's
        // Facebook identity cannot leak into the next.
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("facebook.test.")) {
                System.clearProperty(name);
            }
        }
    }

    /** The connectivity the system reports, with the broadcast it sends when it changes. */
    private void setNetwork(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how Robolectric's connectivity shadow reports no connection;
        // the connected case uses a Wi-Fi network info.
        shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The broadcast is needed because receivers of connectivity changes react to it, not to
        // the shadow's state alone.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The Facebook stand-in signs in this test identity. */
    private void signInToFacebook(String token) {
        // The user id is the same for every token, so only the token tells these Facebook
        // identities apart.
        System.setProperty("facebook.test.token", token);
        System.setProperty("facebook.test.userId", "10001");
    }

    /** On the register form, picks a prefecture and then one of its cities as the place. */
    private void chooseArea(int field, String state, String city) {
        click(field);
        awaitFragment(RegisterAreaFragment.class);
        click(R.id.txtState);
        pick(state);
        click(R.id.txtCity);
        pick(city);
        click(R.id.btnDone);
        awaitFragment(RegisterAccountFragment.class);
    }

    /** Taps the item of the shown list dialog that reads the text. */
    private void pick(String item) {
        // The wait asks for an AlertDialog that shows a list, because a plain message dialog also
        // counts as app.dialog().
        app.settleUntil(() -> app.dialog() instanceof AlertDialog && ((AlertDialog) app.dialog()).getListView() != null, 15000);
        ListView list = ((AlertDialog) app.dialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared through String.valueOf, so the adapter's items must print as
            // their visible text.
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // performItemClick needs a row view, which is built through getView because the
                // row may not be laid out yet.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                app.settle(300);
                return;
            }
        }
        // Failing here names the missing item, instead of timing out on the next wait.
        throw new AssertionError(item + " is not in the list");
    }

    /** The row's view in the list, laid out. */
    private View row(int list, int position) {
        return app.row(app.current().findViewById(list), position);
    }

    /**
     * Matches on mail and throws AssertionError rather than returning null, so a missing account
     * fails at the lookup itself.
     */
    private static Store.User account(String mail) {
        for (Store.User user : server.store().users()) {
            if (mail.equals(user.mail)) {
                return user;
            }
        }
        throw new AssertionError("no account for " + mail);
    }

    private String text(int id) {
        return ((TextView) app.current().findViewById(id)).getText().toString();
    }

    /** Launches the app, which ends on the top screen, and taps one of its two buttons. */
    private void openFromTop(int button, Class<? extends Fragment> next) {
        app.launch();
        // The button is awaited as well as the activity, because LoginActivity can be current
        // before its top step's views exist.
        app.settleUntil(() -> app.current() instanceof LoginActivity && app.current().findViewById(button) != null, 15000);
        click(button);
        awaitFragment(next);
    }

    /** Waits for the login screen to show the step, with no error over it. */
    private void awaitFragment(Class<? extends Fragment> type) {
        // A resumed fragment of the right type is not enough while a CustomProgressDialog is still
        // showing.
        app.settleUntil(() -> type.isInstance(shown()) && shown().isResumed()
                && !(app.dialog() instanceof CustomProgressDialog), 15000);
        app.settle(300);
        // After a short settle, any dialog left, such as a server error, fails the test here, with
        // app.describe() as the message.
        assertEquals(app.describe(), null, app.dialog());
    }

    /** The fragment the login screen shows. */
    private Fragment shown() {
        // Reads the fragment in loginContainer, so this works only while the current activity is a
        // FragmentActivity with that container.
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.loginContainer);
    }

    private void awaitDialog(int message) {
        // The resource is resolved through the current activity, and the wait matches it against
        // the texts gathered from the dialog's whole view tree.
        String text = app.current().getString(message);
        app.settleUntil(() -> app.dialog() != null && AppDriver.texts(app.dialog().getWindow().getDecorView()).contains(text), 15000);
    }

    private void click(int id) {
        // performClick fires the click listener directly, without touch events, and throws if the
        // id is not in the current activity.
        app.current().findViewById(id).performClick();
    }

    /**
     * Sets the whole text in one step, so text listeners see a single change rather than one
     * change per keystroke.
     */
    private void type(int id, String text) {
        ((TextView) app.current().findViewById(id)).setText(text);
    }
}
