package jp.co.brimeren.amiple;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: launches the app from the manifest's launcher activity with the backend replacement
 * running, follows the activities it starts, then prints the screen it ends on and writes it to
 * target/screen.png. Run it with the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        app.launch();
        app.settle(Long.getLong("start.millis", 8000));
        System.out.println(app.describe());
        app.screenshot(new File("target/screen.png"));
    }
}
