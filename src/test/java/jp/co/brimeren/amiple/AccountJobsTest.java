package jp.co.brimeren.amiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;

import backend.Store;
import jp.co.brimeren.amiple.main_fragments.ForgetPasswordFragment;
import jp.co.brimeren.amiple.main_fragments.LoginFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterAccountFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterAvatarFragment;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;

/**
 * J3-J8: email and Facebook login, the forgotten password, registering a new account, session
 * expiry with the offline retry, and logout.
 */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void emailLoginOpensTheMainPage() {
        server.store().addUser("taro@example.com", "secret1", "太郎");
        openFromTop(R.id.btnLogin, LoginFragment.class);
        type(R.id.edt_Email, "taro@example.com");
        type(R.id.edt_Password, "secret1");
        click(R.id.btnRegister);
        app.settleUntil(() -> app.current() instanceof MainPageActivity, 15000);
        Store.User user = server.store().users().get(0);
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
        assertEquals("", CustomSharedPreferences.getPreferences("user_token", ""));
    }

    @Test
    public void emptyPasswordIsCheckedBeforeSending() {
        openFromTop(R.id.btnLogin, LoginFragment.class);
        type(R.id.edt_Email, "taro@example.com");
        click(R.id.btnRegister);
        awaitDialog(R.string.text_alert_password_empty);
    }

    @Test
    public void facebookLoginOpensTheMainPage() {
        Store.User user = server.store().addUser("hanako@example.com", "secret1", "花子");
        user.facebookToken = "fb-token-hanako";
        signInToFacebook("fb-token-hanako");
        openFromTop(R.id.btnLogin, LoginFragment.class);
        click(R.id.btnFacebookLogin);
        app.settleUntil(() -> app.current() instanceof MainPageActivity, 15000);
        assertEquals(user.token, CustomSharedPreferences.getPreferences("user_token"));
        assertEquals("fb-token-hanako", CustomSharedPreferences.getPreferences("facebook_token"));
    }

    @Test
    public void facebookLoginWithNoAccountShowsTheServersMessage() {
        signInToFacebook("fb-token-nobody");
        openFromTop(R.id.btnLogin, LoginFragment.class);
        click(R.id.btnFacebookLogin);
        awaitDialog(R.string.server_message_error_106);
        assertTrue(app.current() instanceof LoginActivity);
    }

    @Test
    public void newFacebookAccountGoesOnToTheRegisterForm() {
        signInToFacebook("fb-token-new");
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
        assertEquals("H.Y", text(R.id.edtRegisterName));
        assertEquals("東京都渋谷区", text(R.id.txtRegisterLoaction));
        assertEquals("大阪府", text(R.id.txtRegisterBirthPlace));
        click(R.id.imgNext);
        awaitFragment(RegisterAvatarFragment.class);
        Store.User user = server.store().users().get(0);
        assertEquals("fb-token-new", user.facebookToken);
        assertEquals("hanako@example.com", user.mail);
        assertEquals(2, user.gender);
        assertEquals("19900721", user.birthday);
        assertEquals("13113", user.addressCityId);
        assertEquals("27", user.originStateId);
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

    @After
    public void signOutOfFacebook() {
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("facebook.test.")) {
                System.clearProperty(name);
            }
        }
    }

    /** The Facebook stand-in signs in this test identity. */
    private void signInToFacebook(String token) {
        System.setProperty("facebook.test.token", token);
        System.setProperty("facebook.test.userId", "10001");
    }

    private String text(int id) {
        return ((TextView) app.current().findViewById(id)).getText().toString();
    }

    /** Launches the app, which ends on the top screen, and taps one of its two buttons. */
    private void openFromTop(int button, Class<? extends Fragment> next) {
        app.launch();
        app.settleUntil(() -> app.current() instanceof LoginActivity && app.current().findViewById(button) != null, 15000);
        click(button);
        awaitFragment(next);
    }

    private void awaitFragment(Class<? extends Fragment> type) {
        app.settleUntil(() -> type.isInstance(shown()) && shown().isResumed(), 15000);
    }

    /** The fragment the login screen shows. */
    private Fragment shown() {
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.loginContainer);
    }

    private void awaitDialog(int message) {
        String text = app.current().getString(message);
        app.settleUntil(() -> app.dialog() != null && AppDriver.texts(app.dialog().getWindow().getDecorView()).contains(text), 15000);
    }

    private void click(int id) {
        app.current().findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((TextView) app.current().findViewById(id)).setText(text);
    }
}
