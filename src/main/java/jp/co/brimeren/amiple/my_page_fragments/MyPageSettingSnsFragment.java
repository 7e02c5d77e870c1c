/*
 * Shows Twitter and Facebook link toggles. When the view is created, it creates a Twitter auth
 * client and fetches the user's SNS settings, checking the Twitter toggle when the returned
 * Twitter value is non-empty. Tapping the Twitter toggle on starts the Twitter sign-in flow, whose
 * result arrives through onActivityResult and is handed to the client. Tapping it off POSTs empty
 * tokens with type 3 to the same SNS endpoint.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.SNSModel;

public class MyPageSettingSnsFragment extends AbstractFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.tgTwitter)
    ToggleButton tgTwitter;
    @BindView(R.id.tgFacebook)
    ToggleButton tgFacebook;

    private TwitterAuthClient client;
    /**
     * Starts as an empty model so the field is not null before the first GET answers;
     * getSettingSNS replaces it with the parsed response.
     */
    SNSModel snsModel = new SNSModel();

    @Override
    public void initTittleBar() {
        ViewGroup tit = (ViewGroup) activity.getLayoutInflater().inflate(
                R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) tit.findViewById(R.id.txtTittle);
        Button btnSkip = (Button) tit.findViewById(R.id.btnSkip);
        btnSkip.setVisibility(View.GONE);
        txtTittle.setText(R.string.txt_tittle_setting_sns);
        activity.initTittleBar(tit, this);
    }

    private void setTwitter() {
        // authorize launches the Twitter sign-in from the host activity; the callback runs only
        // after onActivityResult forwards the result to client, and on success it only logs.
        client.authorize(super.getActivity(), new Callback<TwitterSession>() {

            @Override
            public void success(Result<TwitterSession> result) {
                Log.d("twitter login", "success");
            }

            @Override
            public void failure(TwitterException e) {
                Log.d("twitter fail:", e.getMessage());
            }
        });
    }

    private void deleteTwitter() {
        // Sends all three tokens as empty strings with type 3.
        setSNS("", "", "", 3);
    }

    /**
     * All four values are POSTed as params to USER_SNS, the same URL getSettingSNS reads with a
     * GET.
     */
    private void setSNS(String facebook, String twitter, String twitterTokenSecret, int type) {
        String create_url = Constant.API_URL.USER_SNS;
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String json) {
            }

            @Override
            public void onPostFailure(String url, String status) {

            }
        };

        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.POST);
        task.addParam("facebook_token", facebook);
        task.addParam("twitter_token", twitter);
        task.addParam("twitter_token_secret", twitterTokenSecret);
        task.addParam("type", type);
        task.execute(create_url);
    }

    private void getSettingSNS() {
        String create_url = Constant.API_URL.USER_SNS;
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String json) {
                snsModel = new BaseParcer().jsonParse(new SNSModel(), json);
                // setChecked from code does not raise onClick, so restoring the state here never
                // starts sign-in or deletion; getPostTwitter must return non-null for isEmpty to
                // be called.
                tgTwitter.setChecked(!snsModel.getPostTwitter().isEmpty());

            }

            @Override
            public void onPostFailure(String url, String status) {

            }
        };

        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.GET);
        task.execute(create_url);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_sns, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The client must exist before the toggle is clicked and before onActivityResult runs,
        // since both use it without a null check.
        client = new TwitterAuthClient();
        tgTwitter.setOnClickListener(this);
        tgFacebook.setOnCheckedChangeListener(this);
        getSettingSNS();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("onActivityResult", "twitter");
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is required for TwitterAuthClient to finish the sign-in and call the callback
        // given in setTwitter.
        client.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.tgTwitter:
                // isChecked already holds the state after the tap, so checked means the user just
                // switched Twitter on.
                if (tgTwitter.isChecked())
                    setTwitter();
                else
                    deleteTwitter();
                break;
        }
    }
}
