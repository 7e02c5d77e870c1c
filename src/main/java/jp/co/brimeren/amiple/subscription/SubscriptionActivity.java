/*
 * Subscription screen that offers plan choices and drives Google Play billing through a presenter.
 * Static launchers refuse to open it for users under 18. setupContent binds the views and creates
 * the presenter, and intiUI binds the billing service, whose connection callbacks hand the service
 * interface to the presenter. Plan clicks go to the presenter, purchase results come back through
 * onActivityResult to the presenter's IabHelper, and success ends the screen with
 * RESULT_SUBSCRIPTION. onDestroy unbinds the service and disposes the helper.
 */
package jp.co.brimeren.amiple.subscription;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.vending.billing.IInAppBillingService;

import java.util.List;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.subscription.configurate.AppConfig;
import jp.co.brimeren.amiple.subscription.iab.IabHelper;
import jp.co.brimeren.amiple.subscription.iab.IabResult;
import jp.co.brimeren.amiple.subscription.iab.InApp;
import jp.co.brimeren.amiple.utils.Utility;
import jp.co.brimeren.amiple.utils.Utils;

public class SubscriptionActivity extends AbstractActivity implements SubscriptionContract.View {

    /**
     * Result code set by finishOkSubscription, which callers can check in their onActivityResult
     * to see whether a subscription went through.
     */
    public static final int RESULT_SUBSCRIPTION = 100;
    public static final String ARG_POSITION = "arg_position";
    private static final String TAG = SubscriptionActivity.class.getSimpleName();
    @BindView(R.id.iv_details)
    ImageView ivDetails;
    @BindView(R.id.tv_google)
    TextView tvGoogleSupport;
    private SubscriptionContract.Presenter presenter;
    /**
     * Stays -1 when no ARG_POSITION extra was passed; only values above -1 are echoed back in the
     * result intent.
     */
    private int position = -1;
    /**
     * Wraps the raw binder with Stub.asInterface before passing it on; the presenter must already
     * exist, which holds because binding starts in intiUI after setupContent creates it.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            presenter.onServiceConnected(IInAppBillingService.Stub.asInterface(service));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            presenter.onServiceDisconnected();
        }
    };

    /**
     * Starts the mail app only when some activity can handle ACTION_SENDTO, and swallows any
     * exception from starting it.
     */
    private void composeEmail(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:support@contact.example"));
        try {
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting the package makes the intent explicit, which bindService requires on newer Android
     * versions; BIND_AUTO_CREATE starts the service if needed.
     */
    private void initServiceConn() {
        Intent serviceIntent = new Intent(SubscriptionContract.View.SERVICE_INTENT);
        serviceIntent.setPackage(SubscriptionContract.View.SERVICE_PACKAGE);
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Checks the age, then delegates to the activity overload, which checks it again; the result
     * therefore goes to the activity, not the fragment, and no position is sent.
     */
    public static void onStartActivity(Fragment fragment, int requestCode) {
        if (AppConfig.getUserAge() < 18) {
            Utility.showErrorMessageAbstractActivity((AbstractActivity) fragment.getActivity(), fragment.getString(R.string.msg_subscription_unless_18));
            return;
        }
        AbstractActivity activity = (AbstractActivity) fragment.getActivity();
        onStartActivity(activity, requestCode);
    }

    /**
     * Started from the fragment, so the fragment's onActivityResult receives the result, and pos
     * is sent so it can be returned with it.
     */
    public static void onStartActivity(Fragment fragment, int requestCode, int pos) {
        if (AppConfig.getUserAge() < 18) {
            Utility.showErrorMessageAbstractActivity((AbstractActivity) fragment.getActivity(), fragment.getString(R.string.msg_subscription_unless_18));
            return;
        }
        Intent intent = new Intent(fragment.getContext(), SubscriptionActivity.class);
        intent.putExtra(ARG_POSITION, pos);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * An age below 18, for example 17, shows the error message and returns without starting the
     * screen.
     */
    public static void onStartActivity(AbstractActivity activity, int requestCode) {
        if (AppConfig.getUserAge() < 18) {
            Utility.showErrorMessageAbstractActivity(activity, activity.getString(R.string.msg_subscription_unless_18));
            return;
        }
        Intent intent = new Intent(activity, SubscriptionActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private void openLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Views are bound before the presenter is created so they exist before any presenter callback,
     * such as intiUI, reads them.
     */
    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        presenter = new SubscriptionPresenter();
        presenter.onCreate(this, this);
        if (getIntent().hasExtra(ARG_POSITION)) {
            this.position = getIntent().getIntExtra(ARG_POSITION, -1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscription;
    }

    /**
     * Plays the reverse slide to match the slide-in set in setupContent.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public void finishOkSubscription() {
        // The result intent carries the position only when one was passed in, so the caller can
        // tell which item opened this screen.
        Intent intent = new Intent();
        if (position > -1) {
            intent.putExtra(ARG_POSITION, position);
        }
        setResult(RESULT_SUBSCRIPTION, intent);
        finish();
    }

    @Override
    public void initSubscriptions(List<InApp> inApps) {
        //Nothing
    }

    @Override
    public void intiUI() {
        // Bound here rather than in setupContent, so the service connection is made once the
        // presenter has asked for the UI to be set up.
        initServiceConn();
        Drawable bd = getResources().getDrawable(R.drawable.bg_sub_details);
        int h = bd.getIntrinsicHeight();
        int w = bd.getIntrinsicWidth();
        // Scales the image to screen width at the drawable's aspect ratio; a drawable of 720 by
        // 1080 on a 1080-wide screen gives 1080 * 1080 / 720 = 1620. Multiplying first keeps
        // integer precision.
        int height = Utils.getWidth(this) * h / w;
        ivDetails.getLayoutParams().height = height;
        tvGoogleSupport.setText("https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&oco=1&hl=ja");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the presenter has no helper, the result is dropped and not passed to super,
        // including results for other request codes.
        IabHelper iabHelper = presenter.getIabHelper();
        if (iabHelper == null) {
            return;
        }
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    @OnClick(R.id.btn_back)
    void onBackClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The service is unbound before the helper is disposed, and both run before
        // super.onDestroy.
        unbindService(serviceConnection);
        this.presenter.disposeIabHelper();
        super.onDestroy();
    }

    @OnClick(R.id.tv_google)
    void onGoogleSupportClicked() {
        openLink("https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&oco=1&hl=ja");
    }

    @Override
    public void onIabSetupFinished(@NonNull IabResult result) {
        // A failed setup does nothing, so no plans are loaded.
        if (result.isSuccess()) {
            presenter.loadSubscriptions();
        }
    }

    @OnClick(R.id.tv_privacy)
    void onPrivacyClicked() {
        openLink(getString(R.string.sub_privacy));
    }

    @OnClick(R.id.ll_quick)
    void onQuickSubscription() {
        presenter.openQuickSubscription();
    }

    @OnClick(R.id.tv_term)
    void onTermClicked() {
        openLink(getString(R.string.sub_term));
    }

    @OnClick(R.id.ll_trial)
    void onTrialSubscription() {
        presenter.openTrialSubscription();
    }

    @Override
    public void openPurchaseFlow(InApp inApp) {
        try {
            // The presenter itself serves as the purchase listener; if it does not implement that
            // interface, the ClassCastException is caught and only printed.
            presenter.launchSubscriptionPurchaseFlow(inApp, (IabHelper.OnIabPurchaseFinishedListener) this.presenter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPurchasedFailed() {
        // Failure is only logged; the screen stays open.
        Log.e(TAG, "error sub");
    }

    @OnClick(R.id.ll_amiple)
    void onAmpleSubscription() {
        presenter.openAmipleSubscription();
    }
}
