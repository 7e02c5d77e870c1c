/*
 * Runs the email and Facebook sign-in screen, which acts either as a login or as the first step of
 * registration, depending on mTypeScreen read from the fragment arguments. Email input is checked
 * in startMainActivity and then goes either to the email-check endpoint (register mode) or to the
 * login endpoint. Facebook sign-in goes through the FacebookUtils singleton, whose callbacks
 * arrive in the FacebookListener methods here. Each success path that logs the user in stores
 * user_token, user_id and nick_name in CustomSharedPreferences and then calls gotoNextScreen.
 * gotoNextScreen either opens the main or add-friend activity or pushes RegisterAccountFragment
 * onto loginContainer. Every request goes through HttpTask with the stored Firebase registration
 * id attached.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.FacebookException;

import io.repro.android.Repro;

import jp.co.brimeren.amiple.AddFriendActivity;
import jp.co.brimeren.amiple.MainPageActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectActivity;
import jp.co.brimeren.amiple.commonlib.ActivityHistoryManager;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.MessageServer;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.FacebookFriendModel;
import jp.co.brimeren.amiple.model.UserProfileModel;
import jp.co.brimeren.amiple.model.api_model.FacebookProfileModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.FacebookUtils;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * It is the click listener for its own views and, through initDataFacebook, the FacebookListener;
 * activity, logTag, addToBackStack, backActivity and setReproUserId are not declared here, so they
 * come from AbstractFragment.
 */
public class LoginFragment extends AbstractFragment implements View.OnClickListener, FacebookUtils.FacebookListener {

    /**
     * Mode values read from the "type_login_screen" argument. Only TYPE_LOGIN is tested in
     * onViewCreated, gotoNextScreen and onLoginSuccess, so any other value, TYPE_TOP included,
     * takes their registration branches. startMainActivity instead tests for TYPE_REGISTER, so
     * TYPE_TOP submits the email form to login().
     */
    public static final int TYPE_LOGIN = 0;

    public static final int TYPE_REGISTER = 1;



    public static final int TYPE_TOP = 2;
    /**
     * Defaults to login when no argument is given, and is switched to TYPE_LOGIN when a
     * check-email response carries a token, so that gotoNextScreen leaves the login flow.
     */
    private int mTypeScreen = TYPE_LOGIN;



    private String mFacebookToken = null;

    @BindView(R.id.edt_Email)
    EditText mEdtEmail;

    @BindView(R.id.edt_Password)
    EditText mEdtPassword;

    /**
     * Despite the field name this is the btnRegister view: the email submit button in both modes,
     * whose background is replaced in login mode.
     */
    @BindView(R.id.btnRegister)
    Button mBtnLogin;

    @BindView(R.id.btnBack)
    Button btnBack;

    @BindView(R.id.btnFacebookLogin)
    Button mBtnFacebookLogin;

    @BindView(R.id.txtForgetPassword)
    TextView mTxtForgetPassword;

    @BindView(R.id.txtAgreement)
    TextView mTxtAgreement;

    @BindView(R.id.layoutLoginRoot)
    LinearLayout layoutLoginRoot;


    /**
     * Validate email and password if valid move to register or next page
     */
    private void startMainActivity() {
        // Validation stops at the first field that fails, so an invalid email skips the password
        // check; the checkers receive the activity, and this method itself shows nothing on
        // failure.
        boolean isValidEmail = Utility.checkEmailAllFormat(mEdtEmail.getText().toString(), activity);
        if (!isValidEmail) {
            return;
        }
        boolean isValidPassword = Utility.checkPassWordAllFormat(mEdtPassword.getText().toString(), activity);
        if (!isValidPassword) {
            return;
        }

        if (isValidEmail && isValidPassword) {

            // Register mode asks the server about the email before showing the registration form;
            // every other mode logs in directly.
            if ( mTypeScreen == TYPE_REGISTER ) {
               checkEmailAvailable();
            } else {
                login();
            }
        }


    }


    /**
     * Posts the typed email, password and registration id to CHECK_EMAIL. On success, a non-empty
     * user token is treated as an existing account: the session is stored and mTypeScreen becomes
     * TYPE_LOGIN, so gotoNextScreen opens the main flow. Without a token the mode stays unchanged,
     * and gotoNextScreen opens RegisterAccountFragment with the typed credentials. A failed result
     * shows the server message mapped by MessageServer.
     */
    public void checkEmailAvailable() {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String httpName, String jsonResult) {
                // parse json
                BaseParcer parcer = new BaseParcer();
                BaseModel profile = parcer.jsonParse(new BaseModel(), jsonResult);

                if (profile.isExecuteSuccessAPI()) {
                    //Save information and move next screen

                    if (!TextUtils.isEmpty(profile.mUserToken)) {
                        CustomSharedPreferences.setPreferences("user_token", profile.mUserToken);
                        CustomSharedPreferences.setPreferences("user_id", profile.mUserId);
                        CustomSharedPreferences.setPreferences("nick_name", profile.mNickName);
                        CustomSharedPreferences.setPreferences("mail_address", profile.getMailAddress());

                        // Must be set before gotoNextScreen, which branches on this field.
                        mTypeScreen = TYPE_LOGIN;
                    }

                    gotoNextScreen();



                } else {
                    //Show error message returned by server
                    String message = MessageServer.getMessageReturnFromServer(activity, profile.getResult());
                    Utility.showAlertMessage(activity, message);

                }
            }

            @Override
            public void onPostFailure(String httpName, String message) {

            }
        };

        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.POST);
        task.setDialogMessage("Checking version...");
        task.addParam("mailaddress", mEdtEmail.getText().toString());
        task.addParam("password", mEdtPassword.getText().toString());
        // The registration id is read from preferences at call time under "FIREBASE_TOKEN"; all
        // four requests in this class send it.
        task.addParam("registration_id", CustomSharedPreferences.getPreferences( "FIREBASE_TOKEN" ) );

        task.execute(Constant.API_URL.CHECK_EMAIL);
    }


    /**
     * check email have used or not, if not used, move page register by facebook
     */
    public void checkEmailFacebookAvailable( final UserProfileModel model) {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String httpName, String jsonResult) {
                // parse json
                BaseParcer parcer = new BaseParcer();
                FacebookProfileModel profile = parcer.jsonParse(new FacebookProfileModel(), jsonResult);
                 // This response is not tested with isExecuteSuccessAPI. A non-empty token alone
                 // counts as an existing account, so the session is saved, the mode switches to
                 // login and the method returns before any registration data is built.
                 if (!TextUtils.isEmpty(profile.mUserToken)){
                     //save information and move to next screen
                     CustomSharedPreferences.setPreferences("user_token", profile.getUserToken());
                     CustomSharedPreferences.setPreferences("user_id", profile.getUserId()) ;
                     CustomSharedPreferences.setPreferences("nick_name", profile.getNickName());
                     CustomSharedPreferences.setPreferences("mail_address", profile.getMailAddress());

                     mTypeScreen =  TYPE_LOGIN;
                     gotoNextScreen();
                     return;
                 }


                // No token: the server's living and hometown city and state ids and names are
                // copied onto the Graph profile model. That model, not the typed fields that
                // gotoNextScreen uses, then goes to RegisterAccountFragment under "user_profile".
                model.addressCityId = profile.getLivingCityId();
                model.addressCityName = profile.getLivingCityName();
                model.addressStateId = profile.getLivingStateId();
                model.addressStateName = profile.getLivingStateName();

                model.originCityId = profile.getHometownCityId();
                model.originCityName = profile.getHometownCityName();
                model.originStateId = profile.getHometownStateId();
                model.originStateName = profile.getHometownStateName();


                RegisterAccountFragment fragment = new RegisterAccountFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("user_profile", model);


                fragment.setArguments(bundle);
                addToBackStack(R.id.loginContainer, fragment);


            }

            @Override
            public void onPostFailure(String httpName, String message) {

            }
        };

        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.POST);
        // The Facebook living and hometown values are sent with the email; the response's living
        // and hometown fields are what get copied onto the model above.
        task.addParam("mailaddress", model.mailAddress);
        task.addParam("fb_address", model.facebookLiving);
        task.addParam("fb_origin", model.facebookHometown);

        // The access token is optional here, unlike loginFacebook, which always sends it.
        if ( !TextUtils.isEmpty( model.AccessToken ) ) {
            task.addParam("facebook_token", model.AccessToken );
        }

        task.addParam("registration_id", CustomSharedPreferences.getPreferences( "FIREBASE_TOKEN" ) );

        task.execute(Constant.API_URL.CHECK_EMAIL);
    }


    /**
     * Login mode leaves the login flow: if the launch intent carries data, that data is forwarded
     * unchanged to AddFriendActivity; otherwise MainPageActivity opens after a Repro completion
     * event. Any other mode builds a UserProfileModel from the typed email and password and pushes
     * RegisterAccountFragment onto loginContainer.
     */
    public void gotoNextScreen() {

        if (mTypeScreen == TYPE_LOGIN) {

           if (activity.getIntent().getData() != null) {

              activity.startActivity(new Intent(activity, AddFriendActivity.class).setData(activity.getIntent().getData()));
           } else {
               Repro.track("【完了】ログイン");
               activity.startActivity(new Intent(activity, MainPageActivity.class));
           }


           // Runs after the next activity has been started, clearing ActivityHistoryManager's
           // record.
           ActivityHistoryManager.deleteAllActivity();

           setReproUserId( );

        } else {
            // Reached whenever the mode is not login, for example from checkEmailAvailable when
            // its response had no token; the fields are read again here rather than passed in.
            UserProfileModel model = new UserProfileModel();
            model.mailAddress = mEdtEmail.getText().toString();
            model.password = mEdtPassword.getText().toString();



            RegisterAccountFragment fragment = new RegisterAccountFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("user_profile", model);


            fragment.setArguments(bundle);
            addToBackStack(R.id.loginContainer, fragment);



        }

    }


    /**
     * Set up data for facebook manager
     */
    public void initDataFacebook() {
        // Configures the shared FacebookUtils instance with a comma-separated permission list and
        // this fragment as listener, so later Facebook results are delivered to the
        // FacebookListener methods below; onViewCreated calls this before the Facebook button can
        // be used.
        FacebookUtils facebookUtils = FacebookUtils.getInstance();
        facebookUtils.setmPermission("user_friends,user_birthday,public_profile,email,user_location,user_hometown");
        facebookUtils.setmListener(this);
    }


    /**
     * Hides the hosting activity's framework action bar for this screen.
     */
    @Override
    public void initTittleBar() {
        //  hide action bar
        activity.getActionBar().hide();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Without arguments, or without the key, the mode stays TYPE_LOGIN.
            mTypeScreen = getArguments().getInt("type_login_screen", TYPE_LOGIN);

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding must come before the listeners are attached, because the @BindView fields are
        // null until ButterKnife.bind assigns them.
        ButterKnife.bind(this, view);
        mBtnLogin.setOnClickListener(this);
        mBtnFacebookLogin.setOnClickListener(this);

        btnBack.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Page-view tracking differs per mode; only register mode also sends a Repro event.
        if (mTypeScreen == TYPE_REGISTER) {

            Repro.track("【画面】会員登録2_FBorMail");
            TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.NEW_REGISTER);
        } else {
            TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.LOGIN);
        }

        // Tapping empty space on the root layout hides the keyboard through onClick.
        layoutLoginRoot.setOnClickListener(this);

        // set up data for facebook
        initDataFacebook();


        // Login mode swaps in the login button artwork, hides the agreement text and shows the
        // forgotten-password link. Other modes keep the layout's settings and start with empty
        // fields.
        if (mTypeScreen == TYPE_LOGIN) {
            mBtnFacebookLogin.setBackgroundResource(R.drawable.btn_login_facebook);

            mBtnLogin.setBackgroundResource(R.drawable.btn_login_email);
            mTxtAgreement.setVisibility(View.GONE);
            mTxtForgetPassword.setVisibility(View.VISIBLE);


        } else {

            // empty email and password
            mEdtEmail.setText("");
            mEdtPassword.setText("");
        }


        // The keyboard's Done action on the password field runs the same validation and submit as
        // the email button. Returning true consumes it; other actions return false and get default
        // handling.
        mEdtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    startMainActivity();
                    return true;
                }
                return false;
            }
        });

        // Registered in every mode; in login mode the link has just been made visible.
        mTxtForgetPassword.setOnClickListener(this);

        // The two links are fixed character ranges of R.string.agreement: 0 to 4 opens the terms
        // of use and 5 to 15 the privacy policy, both coloured white. Editing that string means
        // updating these offsets, and a string shorter than 15 characters makes setSpan throw.
        String txtAgreement = activity.getString(R.string.agreement);
        SpannableString ss = new SpannableString(txtAgreement);
        ClickableSpan clickableTermsOfUse = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                ShowLog.showLogDebug(logTag, "----click on link-----");

                // The terms open in SelectActivity's web-view mode, with the URL and title passed
                // as extras.
                Intent termUse = new Intent(activity, SelectActivity.class);
                termUse.putExtra("type_select_screen", SelectActivity.TYPE_WEB_VIEW);
                termUse.putExtra("url_web_page", Constant.HTML_URL.TERM_OF_USE_URL);
                termUse.putExtra("tittle_web_page", activity.getString(R.string.txt_tittle_term_of_use));
                activity.startActivity(termUse);
            }
        };
        ss.setSpan(clickableTermsOfUse, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.white)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickablePolicy = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                ShowLog.showLogDebug(logTag, "----click on link-----");


                // Same web-view screen as the terms link, with a fixed privacy page URL and policy
                // title.
                Intent termUse = new Intent(activity, SelectActivity.class);
                termUse.putExtra("type_select_screen", SelectActivity.TYPE_WEB_VIEW);
                termUse.putExtra("url_web_page", "https://apps.example/privacy");
                termUse.putExtra("tittle_web_page", activity.getString(R.string.txt_tittle_policy));
                activity.startActivity(termUse);
            }
        };
        ss.setSpan(clickablePolicy, 5, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.white)), 5, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTxtAgreement.setText(ss);
        // LinkMovementMethod makes the ClickableSpans react to taps; without it the ranges would
        // only be coloured.
        mTxtAgreement.setMovementMethod(LinkMovementMethod.getInstance());


    }

    /**
     * Login with email
     */
    public void login() {
        // Sends the email and password as a PUT to LOGIN_NORMAL. A successful result records an
        // Adjust mail-login event, stores the token, id, nickname and mail address, then calls
        // gotoNextScreen. A failed result shows the server's message mapped through MessageServer.
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String httpName, String jsonResult) {
                // parse json
                BaseParcer parcer = new BaseParcer();
                BaseModel userModel = parcer.jsonParse(new BaseModel(), jsonResult);



                if (userModel.isExecuteSuccessAPI()) {
                    AdjustTrackingUtility.TrackingLoginMail();
                    //save information
                    CustomSharedPreferences.setPreferences("user_token", userModel.mUserToken);
                    CustomSharedPreferences.setPreferences("user_id", userModel.mUserId);
                    CustomSharedPreferences.setPreferences("nick_name", userModel.mNickName);
                    CustomSharedPreferences.setPreferences("mail_address", userModel.getMailAddress());


                    gotoNextScreen();










                } else {
                    //Show message follow by result
                    String messageError = MessageServer.getMessageReturnFromServer(activity, userModel.getResult());
                    Utility.showAlertMessage(activity, messageError);
                }

            }

            @Override
            public void onPostFailure(String httpName, String message) {

            }
        };

        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.PUT);
        task.setDialogMessage("Checking version...");
        task.addParam("password", mEdtPassword.getText().toString());
        task.addParam("mailaddress", mEdtEmail.getText().toString());

        // Added only when the field is non-null.
        if (mFacebookToken !=null  ) {
            task.addParam("facebook_token", mFacebookToken);
        }
        task.addParam("registration_id", CustomSharedPreferences.getPreferences( "FIREBASE_TOKEN" ) );


        task.execute(Constant.API_URL.LOGIN_NORMAL);

    }


    /**
     * Login with facebook token
     *
     * @param facebookToken facebook token
     */
    public void loginFacebook( final String facebookToken) {
        // Logs in with only the Facebook access token, on the same LOGIN_NORMAL endpoint. On
        // success it stores the Facebook token itself in place of a mail address and records an
        // Adjust Facebook-login event. It is called only from onLoginSuccess in login mode, so
        // gotoNextScreen takes the login branch.
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String httpName, String jsonResult) {
                // parse json
                BaseParcer parcer = new BaseParcer();
                BaseModel profile = parcer.jsonParse(new BaseModel(), jsonResult);

                if (profile.isExecuteSuccessAPI()) {
                    AdjustTrackingUtility.TrackingLoginFacebook();
                    //save information
                    CustomSharedPreferences.setPreferences("user_token", profile.mUserToken);
                    CustomSharedPreferences.setPreferences("user_id", profile.mUserId);
                    CustomSharedPreferences.setPreferences("nick_name", profile.mNickName);
                    CustomSharedPreferences.setPreferences("facebook_token", facebookToken);
                    gotoNextScreen();
                } else {
                    //Show message follow by result
                    String messageError = MessageServer.getMessageReturnFromServer(activity, profile.getResult());
                    Utility.showAlertMessage(activity, messageError);
                }
            }

            @Override
            public void onPostFailure(String httpName, String message) {

            }
        };

        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.PUT);
        task.addParam("facebook_token", facebookToken);

        task.addParam("registration_id", CustomSharedPreferences.getPreferences( "FIREBASE_TOKEN" ) );

        task.execute(Constant.API_URL.LOGIN_NORMAL);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to FacebookUtils so that a Facebook login started from
        // the button can finish and reach this fragment's callbacks.
        FacebookUtils.getInstance().setResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // All clickable views share this listener and are told apart by their id.
        switch (v.getId()) {

            case R.id.btnRegister:
                startMainActivity();
                break;
            case R.id.btnBack:
                backActivity();
                break;

            case R.id.btnFacebookLogin:
                FacebookUtils.getInstance().loginFacebook(this);
                break;

            case R.id.layoutLoginRoot:
                Utility.hideInputKeyboard(activity);
                break;

            case R.id.txtForgetPassword:

                // The forgotten-password screen is pushed onto loginContainer, like the
                // registration screen.
                ForgetPasswordFragment infoFragment = new ForgetPasswordFragment();
                addToBackStack(R.id.loginContainer, infoFragment);
                break;
            default:
                break;
        }
    }

    /**
     * Call back action Login, Cancel.
     */
    @Override
    public void onLoginSuccess(AccessToken accessToken) {
        // Login mode exchanges the token with the server directly. Other modes first request the
        // Graph profile, which arrives in onGetProfileSuccess and continues to the email check.
        if ((mTypeScreen == TYPE_LOGIN))  {
            loginFacebook(accessToken.getToken());
        } else {
            FacebookUtils.getInstance().requestProfile(accessToken, activity);
        }



    }

    /**
     * Call back action cancel login
     */
    @Override
    public void onLoginCancel() {

        // Cancelling only shows a short toast; no state changes.
        Toast.makeText(getActivity(), "Login cancel", Toast.LENGTH_SHORT).show();



    }

    /**
     * Callback action : error trown if login failed
     */
    @Override
    public void onLoginError(FacebookException error) {
        // Logs the exception and shows a generic Facebook login error.
        ShowLog.showLogError("DebugTag", "FacebookException = " + error.toString());
        Utility.showAlertMessage(activity, activity.getString(R.string.message_error_facebook_login));


    }

    /**
     * Required by FacebookListener; this screen does nothing with friend results.
     */
    @Override
    public void onRequestFriendSuccess(FacebookFriendModel model) {

    }


    /**
     * Handles the Graph profile requested in onLoginSuccess, where an errorCode of -1 is the
     * success case. A profile without an email is refused, since the email check sends
     * mailAddress; otherwise it goes to checkEmailFacebookAvailable. Any other code is inserted
     * into the graph-error message with String.format. A null user is ignored without a message.
     */
    @Override
    public void onGetProfileSuccess(UserProfileModel user) {

        if (user != null) {
            if ( user.errorCode == -1) {
                if ( TextUtils.isEmpty(user.mailAddress)) {
                    Utility.showAlertMessage(activity, activity.getString(R.string.message_error_facebook_email));
                    return;
                }
                checkEmailFacebookAvailable(user);
            } else {
                Utility.showAlertMessage(activity, String.format(activity.getString(R.string.message_error_facebook_request_graph), user.errorCode));
            }
        }
    }

}
