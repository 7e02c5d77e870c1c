/*
 * Shows the user's current membership course and keeps it current while the screen is open.
 * setupContent binds the views, plays a slide-in animation, registers a receiver for the
 * "receiver_subscription" broadcast and fills the course label once. Each later broadcast refills
 * the label through onUpdateCourse. The receiver registered in setupContent is unregistered in
 * onDestroy, so the two calls must stay paired. The buttons go back with a reverse slide, open a
 * support page in an external viewer, or start the subscription screen.
 */
package jp.co.brimeren.amiple.subscription.memberstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.subscription.SubscriptionActivity;
import jp.co.brimeren.amiple.subscription.configurate.AppConfig;

public class MemberStatusActivity extends AbstractActivity {

    @BindView(R.id.tv_course_user)
    TextView tvCourseUser;

    @BindView(R.id.tv_free_user)
    TextView tvFreeUser;

    private BroadcastReceiver brSubscription = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            onUpdateCourse();
        }
    };

    /**
     * Maps AppConfig.getCourse() to a label on tvFreeUser: 3 gives the member text, 1 the trial
     * text and 0 the free text. Any other value, such as 2, leaves the previous text as it was.
     * tvCourseUser is not written anywhere in this class.
     */
    private void onUpdateCourse() {
        switch (AppConfig.getCourse()) {
            case 3:
                tvFreeUser.setText(R.string.amiple_member);
                break;
            case 1:
                tvFreeUser.setText(R.string.trial_member);
                break;
            case 0:
                tvFreeUser.setText(R.string.free_member);
                break;
        }
    }

    /**
     * Hands the URI to whichever app handles ACTION_VIEW. startActivity throws
     * ActivityNotFoundException if no app can open it.
     */
    private void openLink(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    @Override
    protected void setupContent(final Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        // Binding must come before onUpdateCourse and before the receiver can fire, because both
        // write tvFreeUser.
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        registerReceiver(brSubscription, new IntentFilter("receiver_subscription"));
        onUpdateCourse();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_status;
    }

    @Override
    public void finish() {
        super.finish();
        // Applied on every finish, including the back button path, so leaving the screen mirrors
        // the slide-in used on entry.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @OnClick(R.id.btn_back)
    void onBackClicked() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the registerReceiver in setupContent; an unregistered
        // receiver would outlive the activity and touch destroyed views.
        unregisterReceiver(brSubscription);
        super.onDestroy();
    }

    @OnClick(R.id.tv_google)
    void onGoogleSupportClicked() {
        openLink("https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&oco=1&hl=ja");
    }

    @OnClick(R.id.register_pay)
    void registerPayCourse() {
        SubscriptionActivity.onStartActivity(MemberStatusActivity.this, 0);
    }
}
