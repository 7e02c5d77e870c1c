/*
 * Starts three activities and checks the static ActivityHistoryManager count after each kind of
 * close. It also checks which activities report isFinishing.
 */
package jp.co.brimeren.amiple.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import jp.co.brimeren.amiple.AppTestBase;
import jp.co.brimeren.amiple.LoginActivity;

/**
 * Screens close through the history of live activities: everything before the newest, or all.
 */
public class ActivityHistoryManagerTest extends AppTestBase {

    @Test
    public void closesOlderScreensOrAllOfThem() {
        Intent top = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("type_login_screen", 2);
        // One intent started three times gives three separate activities, recorded oldest first.
        // The count of 3 holds only if the history was empty when this test began.
        Activity first = app.start(top);
        Activity second = app.start(top);
        Activity third = app.start(top);
        assertEquals(3, ActivityHistoryManager.getSize());

        // Keeps only the newest entry, third, and finishes and drops the other two, so the size
        // falls from 3 to 1.
        ActivityHistoryManager.deleteAllBeforeActivity();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(third.isFinishing());
        assertEquals(1, ActivityHistoryManager.getSize());

        ActivityHistoryManager.deleteAllActivity();
        assertTrue(third.isFinishing());
        assertEquals(0, ActivityHistoryManager.getSize());
    }
}
