/*
 * Lists the device's contacts, as read by Utility.getMailAllContact, in a RecyclerView on a gray
 * background for a screen that confirms sending mail. The first time the view is built, the
 * fragment creates the adapter and starts a background task that reads the contacts while the
 * activity's progress dialog is shown. The task then hands the list to the adapter and hides the
 * dialog. The title bar offers only a back button, and activity results are passed on to
 * FacebookUtils.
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

import java.util.List;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.FriendConfirmSendMailAdapter;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.ContactModel;
import jp.co.brimeren.amiple.utils.FacebookUtils;
import jp.co.brimeren.amiple.utils.Utility;

public class FriendConfirmSendMailFragment extends AbstractFragment implements View.OnClickListener {

    public static final int TYPE_PHONE_BOOK_FRIEND = 0;

    @BindView(R.id.rvFriend)
    RecyclerView mRVFriend;

    private FriendConfirmSendMailAdapter mAdapter;
    @BindView(R.id.txtNoContact)
    TextView txtNoContact;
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRVFriend.setLayoutManager(layoutManager);
        mRVFriend.setBackgroundColor(activity.getResources().getColor(R.color.gray_tittle_bg));

        // mAdapter doubles as a flag, so the contact load starts only on the first view creation
        // of this fragment instance.
        if (mAdapter == null) {
            mAdapter = new FriendConfirmSendMailAdapter(activity);
            mRVFriend.setAdapter(mAdapter);
            getContactTask getContactTask = new getContactTask();
            getContactTask.execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTittleBar() {
        super.initTittleBar();

        ViewGroup viewTittle = (ViewGroup)activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);

        Button btnSkip = (Button) viewTittle.findViewById(R.id.btnSkip);
        TextView txtTitle = (TextView) viewTittle.findViewById(R.id.txtTittle);
        txtTitle.setText(R.string.txt_tittle_confirm_send_mail);

        // INVISIBLE hides the skip button but keeps its space in the title layout.
        btnSkip.setVisibility(View.INVISIBLE);
        activity.initTittleBar(viewTittle, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                this.backActivity();
                break;
        }
    }

    /**
     * This is a raw AsyncTask, so its result travels as an Object and is cast back to a contact
     * list.
     */
    private class getContactTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.showProcessDialog();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs on a background thread, so reading the contacts does not block the UI.
            return Utility.getMailAllContact(activity);
        }

        @Override
        protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            // The dialog is hidden whether or not a list came back; a null result leaves the
            // adapter untouched.
            activity.hideProcessDialog();
            if (obj != null) {
                List<ContactModel> contacts = (List<ContactModel>) obj;
                mAdapter.setLstContact(contacts);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result closes the progress dialog here; every result, OK or not, is then
        // forwarded to FacebookUtils.
        if (resultCode != activity.RESULT_OK) {
            activity.hideProcessDialog();
        }
        FacebookUtils.getInstance().setResult(requestCode, resultCode, data);
    }
}
