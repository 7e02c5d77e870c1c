package jp.co.brimeren.amiple;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

/**
 * J21-J26: writing a post, reviewing an event, reading reviews and posts, one post with its likes,
 * the home feed and the news.
 */
public class PostJobsTest extends AppTestBase {

    @Test
    public void explore() {
        Store.User user = server.store().addUser("hanako@example.com", "secret", "花子");
        server.store().addMouth(user.id, 0, "はじめての投稿です");
        signIn(user);
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainPageActivity.class).putExtra("type_main_page_screen", 4));
        app.settle(5000);
        System.out.println(app.describe());
    }
}
