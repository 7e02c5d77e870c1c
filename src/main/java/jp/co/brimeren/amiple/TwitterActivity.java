/*
 * Settings screen for linking a Twitter account. On start it binds views, wires the on and off
 * buttons, and loads the current SNS setting from Constant.API_URL.USER_SNS, showing one of two
 * groups depending on whether a Twitter post setting exists. The on button runs the Twitter login
 * through TwitterAuthClient and posts the returned token and secret with type 1. The off button
 * posts empty tokens with type 3. Every post, successful or not, reloads the setting, and
 * onActivityResult must forward the login result to the client for the login callback to run.
 */
package jp.co.brimeren.amiple;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.model.api_model.SNSModel;

public class TwitterActivity extends AbstractActivity implements View.OnClickListener{

    /*
    @ BindView: bind view to activity
     */
    @BindView(R.id.tgFacebook)
    ToggleButton tgFacebook;
    @BindView(R.id.gTwitterOff)
    LinearLayout gTwitterOff;
    @BindView(R.id.gTwitterOn)
    LinearLayout gTwitterOn;

    @BindView(R.id.btnOn)
    TextView btnOn;
    @BindView(R.id.btnOff)
    TextView btnOff;

    /*
    @ parameter  : access token and secret token of SNS
     */
    String accessToken;
    /**
     * Filled only by a successful Twitter login, then sent to the server.
     */
    String tokenSecret;
    /**
     * Replaced by each parsed GET response.
     */
    SNSModel snsModel = new SNSModel();
    /*
    client for login with twitter
     */
    private TwitterAuthClient client;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_sns;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        ButterKnife.bind(this);
        // initListener uses btnOn and btnOff, so it must run after ButterKnife.bind has filled
        // them.
        initListener();
        setupTitleBar();

        //twiter
        client = new TwitterAuthClient();
        getSettingSNS();
    }
    /*
      setup title bar
     */
    protected void setupTitleBar() {
        // title bar
        ViewGroup viewTitle = (ViewGroup)getLayoutInflater().inflate(R.layout.layout_tittle, null);
        TextView tittle = (TextView) viewTitle.findViewById(R.id.txtTittle);
        Button btnSkip = (Button) viewTitle.findViewById(R.id.btnSkip);
        btnSkip.setVisibility(View.GONE);
        tittle.setText(R.string.txt_tittle_setting_sns);
        initTittleBar(viewTitle, this);
    }

    /*
        @ setup button and listener
    */
    private void initListener(){
        btnOff.setOnClickListener(this);
        btnOn.setOnClickListener(this);
    }

    /*
    @ get setting twitter from api
     */
    private void getSettingSNS(){
        HttpTask.HttpHandler handlerGetSNS = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String taskName, String response) {
                BaseParcer parser = new BaseParcer();
                snsModel = parser.jsonParse(new SNSModel(), response);
                // An empty postTwitter shows gTwitterOn and hides gTwitterOff; any other value
                // does the opposite.
                if(snsModel.getPostTwitter().isEmpty()){
                    gTwitterOff.setVisibility(View.GONE);
                    gTwitterOn.setVisibility(View.VISIBLE);
                }else{
                    gTwitterOff.setVisibility(View.VISIBLE);
                    gTwitterOn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPostFailure(String taskName, String error) {
            }
        };

        HttpTask taskGetSNS = new HttpTask(TwitterActivity.this, handlerGetSNS, true, HttpTask.MethodTask.GET);
        taskGetSNS.execute(Constant.API_URL.USER_SNS);
    }
    /*
       @ send SNS tokens to the api, then reload the setting
       @ parameter :
               type: 1 sets twitter, 3 deletes it
     */
    private void setSNS(final String facebookToken, final String twitterToken,final String twitterSecret,final int type){
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String taskName, String jsonObject) {
                // Both outcomes reload the setting from the server, so the visible group follows
                // whatever the server now returns.
                getSettingSNS();
            }

            @Override
            public void onPostFailure(String taskName, String error) {
                getSettingSNS();
            }
        };

        HttpTask task = new HttpTask(TwitterActivity.this, handler, true, HttpTask.MethodTask.POST);
        // Every request sends all three token fields; the unused ones go as empty strings.
        task.addParam("facebook_token",facebookToken);
        task.addParam("twitter_token",twitterToken);
        task.addParam("twitter_token_secret",twitterSecret);
        task.addParam("type",type);
        task.execute(Constant.API_URL.USER_SNS);
    }
    /*
    @ login with twitter and save its tokens
     */
    private void setTwitter(){
        client.authorize(this, new Callback<TwitterSession>(){
            @Override
            public void failure(TwitterException e) {
                // A failed login is only logged; no request is sent and the views stay unchanged.
                Log.d("twitter fail:",e.getMessage());
            }

            @Override
            public void success(final Result<TwitterSession> result) {
                Log.d("twitter login","success");
                // The token and secret of the authorized session are kept in fields and posted
                // with type 1.
                accessToken =result.data.getAuthToken().token;
                tokenSecret= result.data.getAuthToken().secret;
                setSNS("",accessToken,tokenSecret,1);
            }
        });

    }

    /*
    @delete setting twitter
     */

    private void deleteTwitter(){
        // Type 3 with empty tokens is the delete request; the reload that follows switches the
        // view once the server no longer reports a post setting.
        setSNS("","","",3);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnOn:
                setTwitter();
                break;
            case R.id.btnOff:
                deleteTwitter();
                break;
            // btnBack is not wired in initListener; initTittleBar receives this activity as its
            // second argument.
            case R.id.btnBack:
                backActivity();
                break;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.d("onActivityResult","twitter");
        super.onActivityResult(requestCode, resultCode, data);
        // TwitterAuthClient receives its login result here. Without this forwarding, the authorize
        // callback in setTwitter would not be called.
        client.onActivityResult(requestCode, resultCode, data);
    }
}
