/*
 * Shows one toggle per push-notification kind plus a master toggle, loads their state from the
 * server and saves it back. When the view is created, the current settings are fetched with a GET.
 * The title bar's complete button sends every toggle as 1 or 0 with a PUT to the same endpoint and
 * leaves the screen on success. Two listeners keep the master and the six kind toggles in step.
 * Turning the master on or off enables and sets all six, and clicking any kind recomputes the
 * master as the OR of the six.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.SettingPushModel;

public class MyPageSettingNoticeFragment extends AbstractFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.btnAll) ToggleButton btnAll;
    @BindView(R.id.btnMatching) ToggleButton btnMatching;
    @BindView(R.id.btnMessage) ToggleButton btnMessage;
    @BindView(R.id.btnEvent) ToggleButton btnEvent;
    @BindView(R.id.btnComment) ToggleButton btnComment;
    @BindView(R.id.btnMyCommunityComment) ToggleButton btnMyCommunityComment;
    @BindView(R.id.btnMyLikeItem) ToggleButton btnMyLikeItem;

    @Override
    public void initTittleBar() {
        ViewGroup tit = (ViewGroup) activity.getLayoutInflater().inflate(
                R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) tit.findViewById(R.id.txtTittle);
        Button btnSkip = (Button) tit.findViewById(R.id.btnSkip);
        btnSkip.setText(R.string.txt_complete);
        txtTittle.setText(R.string.txt_tittle_setting_notice);
        activity.initTittleBar(tit, this);
    }

    /**
     * Sets the master to true if any kind is on. CompoundButton only notifies its listener when
     * the state changes. So unchecking the last checked kind flips btnAll to false, and
     * onCheckedChanged then disables and clears all six; unchecking one of several leaves
     * everything else untouched.
     */
    private void checkStatusButtonAll(){
        boolean checkAll = btnComment.isChecked() || btnMyCommunityComment.isChecked() || btnEvent.isChecked()
                || btnMatching.isChecked() || btnMessage.isChecked() || btnMyLikeItem.isChecked();

        btnAll.setChecked(checkAll);
    }

    public void getSettingPush() {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String json) {
                SettingPushModel pushModel = new BaseParcer().jsonParse(new SettingPushModel(), json);

                // btnAll is set before the kinds: if this changes its state, onCheckedChanged
                // first sets all six to that value, and the branch below then overwrites them with
                // the server's individual flags.
                btnAll.setChecked(pushModel.isMatching() || pushModel.isEvent() || pushModel.isComment() || pushModel.isMessage() ||
                        pushModel.isMyCommunityComment() || pushModel.isPushSetMatchUserLike());

                // Example: only message on from the server gives btnAll true, the cascade checks
                // all six, then five are set back to false, leaving message alone checked.
                if(btnAll.isChecked()) {
                    btnMatching.setChecked(pushModel.isMatching());
                    btnEvent.setChecked(pushModel.isEvent());
                    btnComment.setChecked(pushModel.isComment());
                    btnMyCommunityComment.setChecked(pushModel.isMyCommunityComment());
                    btnMessage.setChecked(pushModel.isMessage());
                    btnMyLikeItem.setChecked(pushModel.isPushSetMatchUserLike());
                }else{
                    btnMatching.setEnabled(false);
                    btnMatching.setChecked(false);
                    btnEvent.setEnabled(false);
                    btnEvent.setChecked(false);
                    btnMessage.setEnabled(false);
                    btnMessage.setChecked(false);
                    btnComment.setEnabled(false);
                    btnComment.setChecked(false);
                    btnMyCommunityComment.setEnabled(false);
                    btnMyCommunityComment.setChecked(false);
                    btnMyLikeItem.setEnabled(false);
                    btnMyLikeItem.setChecked(false);
                }
            }

            @Override
            public void onPostFailure(String url, String json) {
            }

        };
        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.GET);
        task.execute(Constant.API_URL.USER_ID_PUSH);
    }

    /**
     * send setting push
     */
    public void sendSettingPush() {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String json) {
                // Leaves the screen only after the server accepts the PUT.
                backActivity();
            }

            @Override
            public void onPostFailure(String url, String json) {
            }

        };
        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.PUT);
        // Each flag is sent as 1L or 0L from the toggles' current checked state; toggles disabled
        // by the master have been cleared, so they send 0.
        task.addParam("push_set_matching", btnMatching.isChecked() ? 1L : 0L);
        task.addParam("push_set_match_event", btnEvent.isChecked() ? 1L : 0L);
        task.addParam("push_set_message", btnMessage.isChecked() ? 1L : 0L);
        task.addParam("push_set_mypost_action", btnComment.isChecked() ? 1L : 0L);
        task.addParam("push_set_mycommunity_comment", btnMyCommunityComment.isChecked() ? 1L : 0L);
        task.addParam("push_set_match_user_like", btnMyLikeItem.isChecked() ? 1L : 0L);
        task.execute(Constant.API_URL.USER_ID_PUSH);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_notice,container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // btnAll gets both listeners, but onClick has no btnAll case; its effect comes only from
        // onCheckedChanged, which also fires on setChecked calls from code such as those in
        // getSettingPush.
        btnAll.setOnClickListener(this);
        btnAll.setOnCheckedChangeListener(this);
        btnMatching.setOnClickListener(this);
        btnEvent.setOnClickListener(this);
        btnMessage.setOnClickListener(this);
        btnComment.setOnClickListener(this);
        btnMyCommunityComment.setOnClickListener(this);
        btnMyLikeItem.setOnClickListener(this);
        // Fetching last means the listeners are already attached when the response sets the
        // toggles, so the cascade runs then too.
        getSettingPush();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.btnAll:
                // Enabling with the same value means the kinds can be tapped only while the master
                // is on; when it is off, only tapping the master turns them back on.
                btnMatching.setEnabled(b);
                btnMatching.setChecked(b);
                btnEvent.setEnabled(b);
                btnEvent.setChecked(b);
                btnMessage.setEnabled(b);
                btnMessage.setChecked(b);
                btnComment.setEnabled(b);
                btnComment.setChecked(b);
                btnMyCommunityComment.setEnabled(b);
                btnMyCommunityComment.setChecked(b);
                btnMyLikeItem.setEnabled(b);
                btnMyLikeItem.setChecked(b);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.btnMatching:
            case R.id.btnEvent:
            case R.id.btnMessage:
            case R.id.btnComment:
            case R.id.btnMyCommunityComment:
            case R.id.btnMyLikeItem:
                // Reached after the tapped toggle has already flipped, so the recomputation sees
                // its new state.
                checkStatusButtonAll();
                break;
            case R.id.btnSkip:
                // btnSkip is the title-bar button relabelled to complete in initTittleBar.
                sendSettingPush();
                break;
        }
    }
}
