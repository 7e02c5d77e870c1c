/*
 * Shows which of the user's phone contacts or Facebook friends are already users, chosen by the
 * type_friend_screen argument. Phone mode reads mail contacts on a background task. Facebook mode
 * logs out first, then pages through the friend list through FacebookUtils callbacks, adding each
 * page to mLstFriendFacebook until an empty page arrives. Either list goes to getListUser, which
 * POSTs the mail addresses or Facebook ids to a search URL and shows the matched users in the
 * RecyclerView, or else the no-contact text. Tapping a user opens their page, and the title-bar
 * button fetches an invite URL and shows it in a share dialog.
 */
package jp.co.brimeren.amiple.friend_fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.FriendInviteAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogShareMessageApp;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.ContactModel;
import jp.co.brimeren.amiple.model.FacebookFriendModel;
import jp.co.brimeren.amiple.model.UserProfileModel;
import jp.co.brimeren.amiple.model.api_model.UserSearchModel;
import jp.co.brimeren.amiple.utils.FacebookUtils;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

public class FriendInviteFragment extends AbstractFragment implements View.OnClickListener, FriendInviteAdapter.ClickItemListener, FacebookUtils.FacebookListener {

    public static final int TYPE_PHONE_BOOK_FRIEND = 0;
    public static final int TYPE_FACEBOOK_FRIEND = 1;

    @BindView(R.id.rvFriend)
    RecyclerView mRVFriend;

    private FriendInviteAdapter mAdapter;
    @BindView(R.id.txtNoContact)
    TextView txtNoContact;
    /**
     * Stays in phone-book mode when there are no arguments or the key is absent.
     */
    private int mTypeScreen = 0;
    /**
     * Collects Facebook friends across pages. initDataFacebook replaces it with a new empty list
     * each time the view is created.
     */
    private List<ContactModel> mLstFriendFacebook;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_friend_invite, container, false);
        ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment as the Facebook listener before any request below, so the friend
        // and login callbacks arrive here.
        initDataFacebook();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRVFriend.setLayoutManager(layoutManager);

        if(mTypeScreen == TYPE_PHONE_BOOK_FRIEND) {
            getContactTask getContactTask = new getContactTask();
            getContactTask.execute();
        } else {
            // The progress dialog opened here is hidden by the failure and cancel callbacks and by
            // getListUser when the list is empty.
            activity.showProcessDialog();
            FacebookUtils.logOutFacebook();
            FacebookUtils.getInstance().requestFriend(this, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTypeScreen = getArguments().getInt("type_friend_screen", TYPE_PHONE_BOOK_FRIEND);
        }
    }

    @Override
    protected void initTittleBar() {
        super.initTittleBar();

        ViewGroup viewTittle = (ViewGroup)activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);

        Button btnSkip = (Button) viewTittle.findViewById(R.id.btnSkip);
        TextView txtTitle = (TextView) viewTittle.findViewById(R.id.txtTittle);
        txtTitle.setText(R.string.txt_tittle_friend);

        btnSkip.setText(R.string.txt_invite);
        activity.initTittleBar(viewTittle, this);
    }


    private void getListUser(List<ContactModel> lstContact) {
        // A null or empty list skips the request and shows the no-contact text instead.
        if (lstContact != null && lstContact.size() > 0) {
            HttpTask.HttpHandler mHandler = new HttpTask.HttpHandler() {

                @Override
                public void onPostSuccess(String tag, String response) {
                    BaseParcer parcer = new BaseParcer();
                    UserSearchModel baseModel = parcer.jsonParse(new UserSearchModel(), response);
                    // The screen is updated only when the parsed model reports success; otherwise
                    // nothing changes.
                    if (baseModel.isExecuteSuccessAPI()) {
                        // The returned user array is wrapped in a new list. Each successful search
                        // replaces the adapter rather than adding to it.
                        ArrayList lstClub = new ArrayList<>(Arrays.asList(baseModel.getmUserData()));
                        if (lstClub != null && lstClub.size() > 0) {
                            mAdapter = new FriendInviteAdapter(activity, lstClub);
                            mAdapter.setItemClickListener(FriendInviteFragment.this);
                            mRVFriend.setAdapter(mAdapter);
                        } else {
                            txtNoContact.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onPostFailure(String tag, String responseContent) {
                }
            };

            HttpTask task = new HttpTask(activity, mHandler, true, HttpTask.MethodTask.POST);
            // Each contact adds one repeated array parameter. Type 0 contacts send mailaddress[]
            // with their email, and any other type sends fb_id[] with its Facebook id. For
            // example, two phone contacts a and b give mailaddress[]=a and mailaddress[]=b.
            for (int i = 0; i < lstContact.size(); i++) {
                ContactModel contact = lstContact.get(i);
                String keyEmail = "mailaddress[]";
                String value = contact.getTypeFriend() == 0 ? contact.getEmail() : contact.getFbId();
                if(contact.getTypeFriend() != 0) {
                    keyEmail = "fb_id[]";
                }
                task.addParam(keyEmail, value);
            }
            // The URL is chosen from the first contact's type alone, so the list is expected to
            // hold one kind. Type 0 uses the mail search URL and anything else uses the Facebook
            // search URL, each formatted with "self".
            task.execute(lstContact.get(0).getTypeFriend() == 0 ? String.format(Constant.API_URL.USER_MAIL_SEARCH, "self") : String.format(Constant.API_URL.USER_FB_SEARCH, "self"));
        } else {
            activity.hideProcessDialog();
            txtNoContact.setVisibility(View.VISIBLE);
            return ;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                this.backActivity();
                break;
            case R.id.btnSkip:
                getInviteLink();
                break;
        }
    }

    private class getContactTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.showProcessDialog();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return Utility.getMailAllContact(activity);
        }

        @Override
        protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            // A null result from the contact read stops here and getListUser is never called.
            if (obj != null) {
                List<ContactModel> contacts = (List<ContactModel>) obj;
                getListUser(contacts);
            }
        }
    }

    @Override
    public void OnClickItemListener(String userId) {
        Intent newIntent = new Intent(activity, MyPageActivity.class);
        newIntent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
        // The adapter's whole user list is sent along with the tapped id. halo_trigger_flag is 3
        // here, whereas AddFriendFragment passes 0.
        newIntent.putExtra("list_user_id_view", mAdapter.getListUser());
        newIntent.putExtra("user_id_view", userId);
        newIntent.putExtra("halo_trigger_flag", 3);
        activity.startActivity(newIntent);
    }

    /**
     * Sends a POST to FRIEND_INVITE with no parameters and uses the invite URL from the response
     * as the share dialog's message. A failure shows nothing.
     */
    public void getInviteLink() {
        HttpTask.HttpHandler mHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String tag, String response) {
                BaseParcer parcer = new BaseParcer();
                BaseModel baseModel = parcer.jsonParse(new BaseModel(), response);
                String urlInvite = baseModel.getInviteUrl();
                DialogShareMessageApp dialogShareMessageApp = new DialogShareMessageApp(activity);
                dialogShareMessageApp.setTxtMessage(urlInvite);
                dialogShareMessageApp.show();
            }

            @Override
            public void onPostFailure(String tag, String responseContent) {}

        };

        HttpTask task = new HttpTask(activity, mHandler, true, HttpTask.MethodTask.POST);
        task.execute(Constant.API_URL.FRIEND_INVITE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result closes the progress dialog; every result is then forwarded to
        // FacebookUtils.
        if (resultCode != activity.RESULT_OK) {
            activity.hideProcessDialog();
        }
        FacebookUtils.getInstance().setResult(requestCode, resultCode, data);
    }

    public void initDataFacebook() {
        mLstFriendFacebook = new ArrayList<ContactModel>();

        // The permissions are passed as one comma-separated string before any login or friend
        // request.
        FacebookUtils.getInstance().setmPermission("user_friends,user_birthday,public_profile,email,user_location,user_hometown");
        FacebookUtils.getInstance().setmListener(this);
    }

    @Override
    public void onRequestFriendSuccess(FacebookFriendModel objResult) {
        // Only errorCode -1 continues. Any other code, or no result, is shown in an alert.
        if (objResult != null && objResult.errorCode == -1) {

            // A non-empty page is appended, and the next request uses the running count as its
            // offset. For example, pages of 25 and 10 lead to requests at offsets 25 and then 35,
            // and the empty page that follows ends the loop.
            if (objResult.getLstFriend().length > 0) {
                //Load the next page of friends
                mLstFriendFacebook.addAll(new ArrayList(Arrays.asList(objResult.getLstFriend())));
                FacebookUtils.getInstance().requestFriend(this, mLstFriendFacebook.size());
            } else {
                ShowLog.showLogDebug("FriendInvite", "-------list friend size : " + mLstFriendFacebook.size());
                getListUser(mLstFriendFacebook);
            }
        } else {
            activity.hideProcessDialog();
            txtNoContact.setVisibility(View.VISIBLE);
            // With a null result, an empty string stands where the error code would appear in the
            // message.
            Utility.showAlertMessage(activity, String.format(activity.getString(R.string.message_error_facebook_request_graph), objResult == null ? "" : objResult.errorCode));
        }
    }

    @Override
    public void onGetProfileSuccess(UserProfileModel objResult) {
    }

    @Override
    public void onLoginSuccess(AccessToken loginResult) {
        // After a login, friend loading restarts from offset 0 into the existing list.
        FacebookUtils.getInstance().requestFriend(this, 0);
    }

    @Override
    public void onLoginCancel() {
        // Cancel and error both close the dialog and show the no-contact text; only the error case
        // adds an alert.
        activity.hideProcessDialog();
        txtNoContact.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoginError(FacebookException error) {
        activity.hideProcessDialog();
        txtNoContact.setVisibility(View.VISIBLE);
        Utility.showAlertMessage(activity, activity.getString(R.string.message_error_facebook_login));
    }

}
