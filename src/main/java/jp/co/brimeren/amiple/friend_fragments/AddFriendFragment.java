/*
 * Shows a confirmation screen for accepting a friend invitation. onCreate reads the viewed user's
 * id and the invite id from the arguments. onViewCreated fetches that user's details with a GET
 * and fills in the avatar and a formatted confirmation line. The add button sends a PUT carrying
 * the invite id; when it succeeds, the screen opens MyPageActivity on the other user's page and
 * finishes the host activity. The cancel and title-bar close buttons go back instead, and failures
 * of either request are ignored.
 */
package jp.co.brimeren.amiple.friend_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.UserDetailModel;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;

public class AddFriendFragment extends AbstractFragment implements View.OnClickListener {

    @BindView(R.id.imgAvatar)
    ImageView imgAvatar;
    @BindView(R.id.txtFriendName)
    TextView txtFriendName;
    @BindView(R.id.btnAddFriend)
    Button btnAddFriend;
    @BindView(R.id.btnCancel)
    Button btnCancel;

    /**
     * Both stay null when onCreate finds no arguments. mUserId is used for the detail request and
     * again as the page to open after accepting.
     */
    private String mUserId = null;
    private String mInviteId = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_friend_add, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views were bound in onCreateView and mUserId was set in onCreate, so both are ready
        // before the request's result is written into the layout.
        getDetailUser(mUserId);
        btnCancel.setOnClickListener(this);
        btnAddFriend.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getString("user_id_view", null);
            mInviteId = getArguments().getString("invite_id", null);
        }
    }

    private void setDataToLayout(UserDetailModel user)
    {
        //set image avatar
        UniversalImageUtility.displayCircleAvatar(user.getProfileImage(), imgAvatar, null, UniversalImageUtility.TYPE_SRC.FROM_WEB);
        // The resource string is a format pattern that takes the nickname as its argument.
        txtFriendName.setText(String.format(getString(R.string.txt_confirm_add_friend), user.mNickName));
    }

    public void getDetailUser(String userID)
    {
        HttpTask.HttpHandler mHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String tag, String response) {
                BaseParcer parcer = new BaseParcer();
                UserDetailModel userData = parcer.jsonParse(new UserDetailModel(), response);
                setDataToLayout(userData);
            }

            @Override
            public void onPostFailure(String tag, String responseContent) {

            }
        };
        HttpTask task = new HttpTask(activity, mHandler, true, HttpTask.MethodTask.GET);
        task.execute(String.format(Constant.API_URL.USER_ID, userID));
    }

    public void acceptFriend(String invite_id) {

        HttpTask.HttpHandler mHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String tag, String response) {
                // Opens the accepted friend's page: the screen type marks it as another user's
                // page, and user_id_view carries the same id loaded on this screen.
                // halo_trigger_flag is 0 here, while FriendInviteFragment passes 3.
                Intent newIntent = new Intent(activity, MyPageActivity.class);
                newIntent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
                newIntent.putExtra("user_id_view", mUserId);
                newIntent.putExtra("halo_trigger_flag", 0);
                startActivity(newIntent);
                // Finishing the host activity takes this confirmation screen off the back stack,
                // so going back from the friend's page does not return here.
                AddFriendFragment.this.activity.finish();
            }

            @Override
            public void onPostFailure(String tag, String responseContent) {}
        };

        HttpTask task = new HttpTask(activity, mHandler, true, HttpTask.MethodTask.PUT);
        // The invite id from the arguments is the only parameter. FriendInviteFragment calls the
        // same FRIEND_INVITE URL with POST to get an invite link.
        task.addParam("invite_id", invite_id);
        task.execute(Constant.API_URL.FRIEND_INVITE);
    }
    @Override
    protected void initTittleBar() {

        // A fresh title layout is inflated without a parent and handed to the activity with this
        // fragment as its listener, which is why onClick also handles btnSkip.
        ViewGroup viewTittle = (ViewGroup)activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);

        TextView txtTitle = (TextView) viewTittle.findViewById(R.id.txtTittle);
        txtTitle.setText(activity.getString(R.string.txt_tittle_add_friend));

        View btnBack = viewTittle.findViewById(R.id.btnBack);
        btnBack.setVisibility(View.GONE);

        // The back arrow is hidden. The skip button is reused as a close button by clearing its
        // text and placing a delete icon on its left.
        Button btnSkip = (Button) viewTittle.findViewById(R.id.btnSkip);
        btnSkip.setText("");
        btnSkip.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.drawable_delete_white_icon), null, null, null);
        activity.initTittleBar(viewTittle, this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            // The title-bar close button and the cancel button both just go back without answering
            // the invite.
            case R.id.btnSkip:
            case R.id.btnCancel:
                this.backActivity();
                break;
            case R.id.btnAddFriend:
                acceptFriend(mInviteId);
                break;
        }
    }
}
