package jp.co.brimeren.amiple.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The session and settings live in the app's preferences, set up by the application at start: a
 * value comes back with the type it was written with, and a removed key reads as its default.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomSharedPreferencesTest {

    @Test
    public void valuesRoundTripAndRemovedKeysReadAsDefaults() {
        CustomSharedPreferences.setPreferences("user_token", "t-1");
        CustomSharedPreferences.setPreferences("course", 3);
        CustomSharedPreferences.setPreferences("course_expires_at", 1700000000000L);
        CustomSharedPreferences.setPreferences("map_mod", true);
        assertEquals("t-1", CustomSharedPreferences.getPreferences("user_token"));
        assertEquals(3, CustomSharedPreferences.getPreferences("course", 0));
        assertEquals(1700000000000L, CustomSharedPreferences.getLongPreferences("course_expires_at", 0));
        assertTrue(CustomSharedPreferences.getPreferences("map_mod", false));

        CustomSharedPreferences.removePreferences("user_token");
        CustomSharedPreferences.removePreferences("map_mod");
        assertEquals("", CustomSharedPreferences.getPreferences("user_token"));
        assertEquals("none", CustomSharedPreferences.getPreferences("user_token", "none"));
        assertFalse(CustomSharedPreferences.getPreferences("map_mod", false));
    }
}
