/*
 * Shows a subscription prompt and reports its outcome to an optional listener. The done button
 * opens the subscription screen for a result, and the dismiss and cancel buttons report false and
 * close the dialog. When a result arrives with request code 100, the listener is told true if the
 * result code is also 100. The cancel path then runs, which reports false as well and closes the
 * dialog. Back and outside touches do not close it, because onStart turns cancelling off.
 */
package jp.co.brimeren.amiple.subscription.dialog;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.subscription.SubscriptionActivity;
import jp.co.brimeren.amiple.utils.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * The annotation processor builds DialogSubscription_ from this class, and that subclass inflates
 * this layout and binds the views, arguments and clicks, so create instances through
 * DialogSubscription_.builder().
 */
@EFragment(R.layout.dialog_subscription)
public class DialogSubscription extends DialogFragment {

    // Used both as the request code and as the expected result code
    private static final int RESULT_SUBSCRIPTION = 100;
    @ViewById(R.id.tv_tittle)
    TextView titleView;
    @FragmentArg
    String titleArg;
    private ActionListener listener;

    public interface ActionListener {
        void onDismissDialog(boolean isDone);
    }

    @Click(R.id.tv_done)
    void onSubscribeClick() {
        SubscriptionActivity.onStartActivity(this, RESULT_SUBSCRIPTION);
    }

    @AfterViews
    public void afterView() {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (!TextUtils.isEmpty(titleArg)) {
            titleView.setText(titleArg);
        }
    }

    @Click({R.id.tv_dimiss, R.id.tv_cancel})
    void onCancelClick() {
        if (listener != null) {
            listener.onDismissDialog(false);
        }
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_SUBSCRIPTION) {
            if (RESULT_SUBSCRIPTION == resultCode && listener != null) {
                listener.onDismissDialog(true);
            }
            onCancelClick();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = getActivity();
        if (getDialog() != null && activity != null) {
            // For example, a width of 1080 px from Utils.getWidth minus a 50 px dimen gives a 1030
            // px wide window whose height follows its content.
            int width = Utils.getWidth(activity) - getResources().getDimensionPixelOffset(R.dimen.dimen_50);
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        }
        setCancelable(false);
    }

    public DialogSubscription setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }
}
