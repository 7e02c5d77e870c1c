/*
 * Lists contacts in a RecyclerView, and each row shows a name (or the email when the name is
 * empty) with an invite button. Pressing the button posts to the friend-invite endpoint. On
 * success, the reply's invite URL and the app install link are formatted into a message. That
 * message goes to an email chooser addressed to that contact. The whole list is replaced through
 * setLstContact, which also redraws every row.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.ContactModel;

public class FriendConfirmSendMailAdapter extends RecyclerView.Adapter<FriendConfirmSendMailAdapter.FriendVH> {

    private AbstractActivity mActivity;
    private LayoutInflater mInflater;
    private ClickItemListener mListener;
    private ContentResolver mContentResolver;

    private List<ContactModel> mLstContact = new ArrayList<>();

    public FriendConfirmSendMailAdapter(AbstractActivity context) {
        mActivity = context;
        mInflater = LayoutInflater.from(context);
        mLstContact = new ArrayList<>();
        mContentResolver = context.getContentResolver();
    }

    public interface ClickItemListener {
        void OnClickItemListener(String userId);
    }

    /**
     * The request runs through HttpTask, and email is final so the success callback can still
     * address the mail after the reply arrives.
     */
    public void getInviteLink(final String email) {
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String responseBody) {
                BaseParcer parcer = new BaseParcer();
                BaseModel baseModel = parcer.jsonParse(new BaseModel(), responseBody);
                String strLinkApp = Constant.mUrlInstallApp;
                // The string resource takes two format arguments in this order: the install link
                // first, then the per-user invite URL parsed from the reply.
                String messages = String.format(mActivity.getString(R.string.txt_message_invite_friend), strLinkApp, baseModel.getInviteUrl());
                // ACTION_SENDTO with a mailto URI limits the chooser to mail apps and fills in the
                // recipient.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "AMIPLE");
                intent.putExtra(Intent.EXTRA_TEXT, messages);
                mActivity.startActivity(Intent.createChooser(intent, "Send email..."));
            }

            @Override
            public void onPostFailure(String url, String responseBody) {
            }
        };
        HttpTask mHttpTask = new HttpTask(mActivity, httpHandler, true, HttpTask.MethodTask.POST);
        mHttpTask.execute(Constant.API_URL.FRIEND_INVITE);
    }

    @Override
    public int getItemCount() {
        return mLstContact.size();
    }

    public void onBindFriendHolder(FriendVH holder, final ContactModel contactModel) {

        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the email; e.g.
        // name "" and email a@b shows a@b.
        holder.mTxtName.setText(TextUtils.isEmpty(contactModel.getName()) ? contactModel.getEmail() : contactModel.getName());
        // A new listener is set on every bind, so a recycled holder invites the contact of its
        // current row, not an earlier one.
        holder.btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getInviteLink(contactModel.getEmail());
            }
        });
    }

    @Override
    public void onBindViewHolder(FriendVH holder, int position) {
        // position is within 0..getItemCount()-1 as RecyclerView passes it, so get does not go out
        // of range.
        ContactModel contactModel = mLstContact.get(position);
        onBindFriendHolder(holder, contactModel);
    }

    @Override
    public FriendVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_phone_contact_item, parent, false);
        return new FriendVH(view);
    }

    public void setItemClickListener(ClickItemListener listener) {
        mListener = listener;
    }

    /**
     * The caller's list is kept as is, not copied, so later edits to it show only after another
     * notify call.
     */
    public void setLstContact(List<ContactModel> lstContact) {
        mLstContact = lstContact;
        notifyDataSetChanged();
    }

    static class FriendVH extends RecyclerView.ViewHolder {

        @BindView(R.id.txtName)
        TextView mTxtName;

        @BindView(R.id.btnInvite)
        Button btnInvite;

        public FriendVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
