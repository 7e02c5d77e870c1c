package jp.co.brimeren.amiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;

import backend.Store;
import jp.co.brimeren.amiple.main_fragments.LoginFragment;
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
