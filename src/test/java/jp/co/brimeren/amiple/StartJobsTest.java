/*
 * Robolectric tests of how the app starts, each ending on the screen it should reach. Before
 * launching, a test seeds the server's version fields or a stored sign-in, then waits for that
 * screen to come up. The last test follows the terms link from the top screen and checks the page
 * that opens against the text the server serves.
 */
package jp.co.brimeren.amiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Store;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.main_fragments.MainWebViewFragment;
import jp.co.brimeren.amiple.main_fragments.TopFragment;

/**
 * Launch, the version gate and auto-login, and the top screen with its terms link.
 */
public class StartJobsTest extends AppTestBase {

    @Test
    public void newInstallEndsOnTheTopScreen() {
        app.launch();
        app.settleUntil(() -> app.current() instanceof LoginActivity, 15000);
        app.settle(500);
        // The top screen is recognised by its fragment's class name in the app's description.
        assertTrue(app.describe(), app.describe().contains(TopFragment.class.getSimpleName()));
        assertTrue(app.describe(), AppDriver.texts(app.current().getWindow().getDecorView()).contains("ログイン"));
    }

    @Test
    public void storedTokenGoesOnToTheMainPage() {
        Store.User user = server.store().addUser("hanako@example.com", "secret", "花子");
        signIn(user);
        app.launch();
        app.settleUntil(() -> app.current() instanceof MainPageActivity, 15000);
    }

    @Test
    public void tokenTheServerDoesNotKnowEndsOnTheTopScreen() {
        Store.User user = server.store().addUser("hanako@example.com", "secret", "花子");
        signIn(user);
        // Changing the stored user's token after signing in leaves the app with a token the server
        // rejects.
        user.token = "revoked";
        app.launch();
        app.settleUntil(() -> app.current() instanceof LoginActivity, 15000);
    }

    @Test
    public void forcedUpdateStopsAtTheUpdateDialog() {
        // A minimum version above the installed one forces the update dialog, and the app stays on
        // the splash screen.
        server.store().minimumVersion = "99.0";
        app.launch();
        // A fixed settle instead of a wait, because nothing should move past the splash screen.
        app.settle(4000);
        assertTrue(app.current() instanceof SplashActivity);
        String close = app.current().getString(R.string.text_notice_close_application);
        assertTrue(app.describe(), app.describe().contains(close));
    }

    @Test
    public void optionalUpdateCanBeDeclined() {
        // A newer current version only offers the update.
        server.store().currentVersion = "99.0";
        app.launch();
        app.settleUntil(() -> app.dialog() != null, 10000);
        assertTrue(app.describe().contains(app.current().getString(R.string.text_notice_has_new_version)));
        // button2, the negative button, declines the update, and start-up goes on to the login
        // screen.
        app.dialog().findViewById(android.R.id.button2).performClick();
        app.settleUntil(() -> app.current() instanceof LoginActivity, 15000);
    }

    @Test
    public void termsLinkOpensTheTermsPage() throws Exception {
        app.launch();
        app.settleUntil(() -> app.current() instanceof LoginActivity, 15000);
        app.settle(500);
        TextView info = app.current().findViewById(R.id.txtInfo);
        // The terms link is the clickable span over the first four characters of the info text.
        ClickableSpan terms = ((Spanned) info.getText()).getSpans(0, 4, ClickableSpan.class)[0];
        terms.onClick(info);
        app.settleUntil(() -> app.current() instanceof SelectActivity, 10000);
        app.settle(500);
        assertTrue(app.describe(), app.describe().contains(MainWebViewFragment.class.getSimpleName()));
        WebView page = app.current().findViewById(R.id.webView);
        assertEquals(Constant.HTML_URL.TERM_OF_USE_URL, shadowOf(page).getLastLoadedUrl());
        // Fetching the same address proves the server serves the terms page.
        try (InputStream in = new URL(Constant.HTML_URL.TERM_OF_USE_URL).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("利用規約"));
        }
    }
}
