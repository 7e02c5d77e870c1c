package jp.co.brimeren.amiple;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import jp.co.brimeren.amiple.commonlib.ActivityHistoryManager;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;

/**
 * Base of the app tests: the backend replacement runs for the class and starts each test empty,
 * and each test drives the app through an AppDriver.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer server;
    protected final AppDriver app = new AppDriver();

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Each test starts on an empty server, with no screen of an earlier test left open. */
    @Before
    public void emptyServer() {
        server.reset();
        ActivityHistoryManager.deleteAllActivity();
    }

    /** The app is left at the end of each test, so that nothing it runs reaches the next one. */
    @After
    public void leaveApp() {
        app.close();
    }

    /** Stores the session of a signed-in user, as a login leaves it. */
    protected void signIn(backend.Store.User user) {
        CustomSharedPreferences.setPreferences("user_token", user.token);
        CustomSharedPreferences.setPreferences("user_id", user.id);
        CustomSharedPreferences.setPreferences("nick_name", user.nickname);
    }
}
