/*
 * Opens an add-friend screen from a deep link by reading user_id and invite_id from the launching
 * URI. If a user token is stored, a login GET request checks the session, and on success the
 * fragment is shown with those ids. If there is no token or the request fails, the splash screen
 * opens with the same URI. The ids must be set before checkLogin runs, because its callback reads
 * them.
 */
package jp.co.brimeren.amiple;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import jp.co.brimeren.amiple.commonlib.ActivityHistoryManager;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.friend_fragments.AddFriendFragment;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;

public class AddFriendActivity extends AbstractActivity {

    /**
     * Set only from the deep link query; stays null when there is no URI or no parameter, and is
     * then passed on as null.
     */
    private String  userIdFriend = null;
    private String  inviteIdFriend = null;

    @Override
    public void backActivity() {
        // Back goes through the support back stack first, then the framework back stack, and only
        // then leaves the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            getSupportFragmentManager().popBackStack();
        } else {

            if (getFragmentManager().getBackStackEntryCount() >= 1) {
                getFragmentManager().popBackStack();
            } else {
                // When this is the only tracked activity, it opens the main page on the event tab
                // and clears history instead of closing the app.
                if (ActivityHistoryManager.getSize() == 1) {
                    Intent intent = new Intent(this, MainPageActivity.class);
                    intent.putExtra("type_main_page_screen", MainPageActivity.TYPE_EVENT);
                    startActivityWithAnimationOut(intent);
                    ActivityHistoryManager.deleteAllActivity();
                } else {
                    finishActivity();
                }
            }
        }

    }

    public void checkLogin() {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(final String request, final String response) {
                AddFriendFragment addFriendFragment = new AddFriendFragment();
                final Bundle bundle = new Bundle();
                bundle.putString("user_id_view", userIdFriend);
                bundle.putString("invite_id", inviteIdFriend);
                addFriendFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.AddFriendContainer, addFriendFragment)
                        .commitAllowingStateLoss();
            }

            @Override
            public void onPostFailure(String request, String response) {
                gotoTutorialScreen();
            }
        };
        HttpTask task = new HttpTask(AddFriendActivity.this, handler, true, HttpTask.MethodTask.GET);

        task.addParam("registration_id",
                CustomSharedPreferences.getPreferences("FIREBASE_TOKEN"));
        task.execute(Constant.API_URL.LOGIN_NORMAL);
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_add_friend;
    }

    public void gotoTutorialScreen() {
        Intent intent = new Intent(this, SplashActivity.class);
        // Forwards the original deep link so the splash flow keeps the friend ids.
        intent.setData(getIntent().getData());
        intent.putExtra("is_disable_splash", true);
        startActivity(intent);
        ActivityHistoryManager.deleteAllActivity();
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);

        Uri data = getIntent().getData();
        if (data != null) {
            data.toString();
            //Get user_id and invite_id from url scheme
            userIdFriend = data.getQueryParameter("user_id");
            inviteIdFriend = data.getQueryParameter("invite_id");
            ShowLog.showLogDebug("LocPB", "--------value : " + userIdFriend);

        }

        // An empty default sends a user without a token to the splash screen with no network call.
        String token = CustomSharedPreferences.getPreferences("user_token", "");

        if (TextUtils.isEmpty(token)) {
            gotoTutorialScreen();
        } else {
            checkLogin();
        }
    }
}
