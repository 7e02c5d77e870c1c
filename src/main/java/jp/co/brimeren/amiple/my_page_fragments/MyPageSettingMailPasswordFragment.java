/*
 * Lets the user change the account's mail address. When the view is created, it records a page
 * view and fetches the user's own profile with a GET. The returned address is stored in the
 * "mail_address" preference and shown as the current address. Tapping the change button reads that
 * stored address and the typed one and, after local checks, POSTs both. A success alert follows,
 * and selecting an info alert takes the user back. The old address sent is whatever the profile
 * fetch last stored, or "" before it has stored anything.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.MessageServer;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.model.api_model.UserLoginModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.Utility;

public class MyPageSettingMailPasswordFragment extends AbstractFragment implements View.OnClickListener, AlertDialogFragment.OnSelectListener {
    @BindView(R.id.edtEmail) EditText mEdtEmail;
    @BindView(R.id.txtOldEmail) TextView txtOldEmail;
    @BindView(R.id.btnChangeMail) Button btnChangeMail;

    @Override
    public void initTittleBar() {
        ViewGroup tit = (ViewGroup) activity.getLayoutInflater().inflate(
                R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) tit.findViewById(R.id.txtTittle);
        View btnSkip = tit.findViewById(R.id.btnSkip);
        btnSkip.setVisibility(View.GONE);
        txtTittle.setText(R.string.txt_tittle_mypage_setting_mail);
        activity.initTittleBar(tit, this);
    }

    public void changeEmailAddress(final String oldEmail, final String newEmail) {
        if (!Utility.checkEmailAllFormat(newEmail, activity)) {
            return;
        }
        if (newEmail.equalsIgnoreCase(oldEmail)){
            Utility.showAlertMessage(activity, activity.getString(R.string.server_message_change_new_mail_same_old_mail));
            return;
        }

        String create_url = Constant.API_URL.MAILADDRESS_CHANGE;
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String json) {
                // Passes this fragment, not the activity, as the alert owner; onSelect below goes
                // back when an alert tagged TAG_ALERT_INFO is selected.
                Utility.showAlertMessage(MyPageSettingMailPasswordFragment.this, activity.getString(R.string.server_message_change_new_mail_succeed));
            }

            @Override
            public void onPostFailure(String url, String json) {
            }

        };
        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.POST);
        task.addParam("old_mailaddress", oldEmail);
        task.addParam("new_mailaddress", newEmail);
        task.execute(create_url);
    }

    /**
     * get user profile
     */
    public void getUserProfile() {
        //case get user profile
        String getURL_youself = String.format(Constant.API_URL.USER_INFO, "self");

        // USER_INFO is formatted with "self" above, so the profile fetched is the signed-in user's
        // own.
        HttpTask.HttpHandler handler2 = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String json) {
                UserLoginModel userLoginModel = new BaseParcer().jsonParse(new UserLoginModel(), json);
                // isExecuteSuccessAPI checks the parsed result, separately from the
                // transport-level failure callback; an unsuccessful result shows the server
                // message mapped from its result code.
                if (userLoginModel.isExecuteSuccessAPI()) {

                    // An empty address leaves both the preference and the label as they were, so a
                    // later change still sends the previously stored value as the old address.
                    if(!TextUtils.isEmpty(userLoginModel.getUserLogin().getMailAddress())) {
                        //save email user
                        CustomSharedPreferences.setPreferences("mail_address", userLoginModel.getUserLogin().getMailAddress());
                        // The label is read back from the preference just written, which is also
                        // where changeEmailAddress gets the old address from.
                        txtOldEmail.setText(CustomSharedPreferences.getPreferences(
                                "mail_address", ""));
                    }
                } else {
                    Utility.showAlertMessage(MyPageSettingMailPasswordFragment.this.activity, MessageServer.getMessageReturnFromServer(MyPageSettingMailPasswordFragment.this.activity,userLoginModel.getResult()));
                }
            }

            @Override
            public void onPostFailure(String url, String json) {
            }
        };
        HttpTask task2 = new HttpTask(activity, handler2, true, HttpTask.MethodTask.GET);
        task2.execute(getURL_youself);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_page_setting_mail_password,container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.CHANGE_MAIL);

        // The profile load is only started here, so a tap before its response arrives sends "" or
        // an earlier stored value as the old address.
        getUserProfile();
        btnChangeMail.setOnClickListener(this);
    }

    @Override
    public void onSelect(AlertDialogFragment dialog, int which) {
        if (dialog.getTag().equalsIgnoreCase(Utility.ClassTag.TAG_ALERT_INFO)) {
            backActivity();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.btnChangeMail:
                // The old address comes from the preference, not from txtOldEmail, and the new one
                // is the raw field text, not trimmed.
                changeEmailAddress(CustomSharedPreferences.getPreferences("mail_address", ""), mEdtEmail.getText().toString());
                break;
            default:
                break;
        }
    }
}
