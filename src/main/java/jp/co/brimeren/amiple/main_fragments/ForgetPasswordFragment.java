/*
 * Lets a user ask the server to start a password reset for an email address. onCreateView inflates
 * and binds the layout, and onViewCreated logs the page view and routes both buttons to onClick.
 * The send button posts only when the email passes Utility.checkEmailAllFormat. On success,
 * forgetPassword shows an alert with this fragment passed to it, and onSelect, as the fragment's
 * AlertDialogFragment listener, leaves the screen through backActivity for the info-tagged dialog.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * パスワードを忘れた場合のフラグメント
 */
public class ForgetPasswordFragment extends AbstractFragment implements View.OnClickListener, AlertDialogFragment.OnSelectListener {

    @BindView(R.id.btnSend)
    Button mBtnSend;
    @BindView(R.id.btnBack)
    Button btnBack;
    @BindView(R.id.edt_Email)
    EditText mEdtEmail;


    /**
     * Posts the field's current text as "mailaddress" to ACOUNT_PASSWORD_LEAVE. The success
     * handler ignores url and content and only shows the server_message_forget_password_ok
     * message.
     */
    public void forgetPassword() {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String content) {
                Utility.showAlertMessage(ForgetPasswordFragment.this, activity.getString(R.string.server_message_forget_password_ok));
            }

            @Override
            public void onPostFailure(String url, String content) {

            }
        };
        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.POST);
        task.addParam("mailaddress", mEdtEmail.getText().toString());
        task.execute(Constant.API_URL.ACOUNT_PASSWORD_LEAVE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_password, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.FORGET_PASSWORD);
        mBtnSend.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.btnSend:
                // An address that fails the format check ends the click here, so no request is
                // sent for it.
                if (!Utility.checkEmailAllFormat(mEdtEmail.getText().toString(), activity)) {
                    break;
                }
                forgetPassword();
                break;
        }
    }

    @Override
    public void onSelect(AlertDialogFragment dialog, int choice_id) {
        // Only a dialog tagged TAG_ALERT_INFO closes the screen; a choice in any other dialog is
        // ignored.
        if (dialog.getTag().equalsIgnoreCase(Utility.ClassTag.TAG_ALERT_INFO)) {
            backActivity();
        }
    }
}
