/*
 * Starts a login screen so that EventUserListAdapter has an AbstractActivity to build on. It then
 * loads two rows and switches load-more and the next-page flag on and off. After each switch it
 * checks getItemCount and the view type of the trailing row.
 */
package jp.co.brimeren.amiple.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.AppTestBase;
import jp.co.brimeren.amiple.LoginActivity;
import jp.co.brimeren.amiple.model.api_model.UserData;

/**
 * Paged lists show one progress row after their rows while load-more is on and the last page said
 * a next one exists, and none otherwise.
 */
public class AbstractAdapterTest extends AppTestBase {

    @Test
    public void progressRowFollowsTheNextPageFlag() {
        // The adapter needs an AbstractActivity, so a real activity is started through the shared
        // test app rather than mocked.
        AbstractActivity activity = (AbstractActivity) app.start(new Intent(RuntimeEnvironment.getApplication(),
                LoginActivity.class).putExtra("type_login_screen", 2));
        EventUserListAdapter adapter = new EventUserListAdapter(activity);
        adapter.setData(new ArrayList<>(Arrays.asList(new UserData(), new UserData())));
        // Load-more alone adds nothing: the next-page flag is still unset, so two data rows still
        // count as 2.
        adapter.enableLoadMore(true);
        assertEquals(2, adapter.getItemCount());

        adapter.setIsHasNext(true);
        assertEquals(3, adapter.getItemCount());
        // The progress row takes index 2, right after the last data row at index 1.
        assertEquals(AbstractAdapter.TYPE_LOAD_MORE, adapter.getItemViewType(2));

        adapter.setIsHasNext(false);
        assertEquals(2, adapter.getItemCount());
        adapter.setIsHasNext(true);
        // The next-page flag is back on here, so this checks that turning load-more off by itself
        // drops the row.
        adapter.enableLoadMore(false);
        assertEquals(2, adapter.getItemCount());
    }
}
