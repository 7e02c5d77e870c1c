package jp.co.brimeren.amiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Store;
import jp.co.brimeren.amiple.dialog.CustomProgressDialog;
import jp.co.brimeren.amiple.my_page_fragments.MyPageNoticeDetailFragment;
import jp.co.brimeren.amiple.my_page_fragments.MyPageNoticeFragment;

/**
 * J46-J51: the profile, editing it, interests, notices, the settings menu and the Twitter link.
 */
public class MyPageJobsTest extends AppTestBase {

    @Test
    public void noticesAreListedReadAndOpened() {
        Store.User me = server.store().addUser("hanako@example.com", "secret", "花子");
        Store.Notice old = server.store().addNotice(me.id, "メンテナンスのお知らせ", "12月20日の深夜に停止します。");
        Store.Notice latest = server.store().addNotice(me.id, "新機能のお知らせ", "コミュニティができました。");
        server.store().addNotice(server.store().addUser("taro@example.com", "secret", "太郎").id, "太郎さんへ", "");
        openMyPageTab(me);
        app.settleUntil(() -> "2".equals(text(R.id.txtNoticeCMS)) && app.current().findViewById(R.id.txtNoticeCMS).isShown(), 15000);

        click(R.id.btnNotify);
        await(MyPageNoticeFragment.class);
        app.settleUntil(() -> texts().contains("新機能のお知らせ"), 15000);
        assertTrue(texts().contains("メンテナンスのお知らせ"));
        assertFalse(texts().contains("太郎さんへ"));

        click(R.id.btn_read_all);
        app.settleUntil(() -> old.viewed && latest.viewed, 15000);
        RecyclerView list = app.current().findViewById(R.id.rvNotice);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lnGroupNotice).performClick();
        await(MyPageNoticeDetailFragment.class);
        app.settleUntil(() -> "12月20日の深夜に停止します。".equals(text(R.id.txtNoticeContent)), 15000);
        assertEquals("メンテナンスのお知らせ", text(R.id.txtNoticeTittle));

        app.current().finish();
        app.settleUntil(() -> app.current() instanceof MainPageActivity && !app.current().findViewById(R.id.txtNoticeCMS).isShown(), 15000);
    }

    /** Signs the user in and opens the main page on its my page tab. */
    private void openMyPageTab(Store.User user) {
        signIn(user);
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainPageActivity.class)
                .putExtra("type_main_page_screen", MainPageActivity.TYPE_MYPAGE));
        app.settleUntil(() -> app.current().findViewById(R.id.btnNotify) != null && !(app.dialog() instanceof CustomProgressDialog), 15000);
    }

    /** Waits for the my page screen to show the fragment, with no dialog over it. */
    private void await(Class<? extends Fragment> type) {
        app.settleUntil(() -> app.current() instanceof FragmentActivity && type.isInstance(shown())
                && shown().isResumed() && !(app.dialog() instanceof CustomProgressDialog), 15000);
        app.settle(300);
        assertEquals(app.describe(), null, app.dialog());
    }

    /** The fragment the my page screen shows. */
    private Fragment shown() {
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.MyPageContainer);
    }

    private List<String> texts() {
        return AppDriver.texts(app.current().getWindow().getDecorView());
    }

    private String text(int id) {
        View view = app.current().findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private void click(int id) {
        app.current().findViewById(id).performClick();
    }
}
