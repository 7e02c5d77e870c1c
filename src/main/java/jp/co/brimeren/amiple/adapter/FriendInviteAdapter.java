/*
 * Shows users with an avatar, a nickname and a multi-state halo button whose action depends on the
 * user's haloFlg. A flag of 0 or 2 posts a halo, 1 deletes it, and any other value creates a
 * two-person chat group and opens ChatActivity. Each halo reply finds the user again in the shared
 * list with indexOf, updates its flag and refreshes only that row, so the button redraws in its
 * new state. Tapping the detail area passes the user id to the listener given to
 * setItemClickListener.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.ChatActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.custom_view.MultiStateButton;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.api_model.GroupData;
import jp.co.brimeren.amiple.model.api_model.GroupDetailModel;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;

public class FriendInviteAdapter extends RecyclerView.Adapter<FriendInviteAdapter.FriendVH> {

    private AbstractActivity mActivity;
    private LayoutInflater mInflater;
    private ClickItemListener mListener;
    private ContentResolver mContentResolver;

    /**
     * Shared with the caller, since the constructor keeps the passed list itself, and halo replies
     * change its UserData entries in place.
     */
    private List<UserData> mLstContact = new ArrayList<>();

    public FriendInviteAdapter(AbstractActivity context, List<UserData> lstContact) {
        mActivity = context;
        mInflater = LayoutInflater.from(context);
        mLstContact = lstContact;
        mContentResolver = context.getContentResolver();
    }

    public interface ClickItemListener {
        void OnClickItemListener(String userId);
    }

    @Override
    public int getItemCount() {
        return mLstContact.size();
    }

    /**
     * holder and user are final because the click listeners read them later; each bind replaces
     * the listeners, so a recycled row acts on its current user.
     */
    public void onBindFriendHolder(final FriendVH holder, final UserData user) {
        holder.mTxtName.setText(user.getNickName());
        // The button state mirrors haloFlg; e.g. after a halo reply with isFriend, the flag
        // becomes 3 and the rebind draws state 3.
        holder.mBtnHalo.setState(user.getHaloFlg());
        holder.mBtnHalo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read at click time, not bind time, so a row refreshed after a reply
                // already takes the new branch.
                switch (user.getHaloFlg()) {
                    case 0:
                    case 2:
                        // The position is read at click time; the reply updates the entry that
                        // still holds this user.
                        haloUser(user, holder.getAdapterPosition());
                        break;
                    case 1:
                        deleteHaloUser(user, holder.getAdapterPosition());
                        break;
                    // Any flag other than 0, 1 or 2, such as the 3 set when a halo makes the users
                    // friends, starts a chat group instead.
                    default:
                        createGroupChat(user);
                        break;
                }
            }
        });
        UniversalImageUtility
                .displayCircleAvatar(user.getProfileThumb(), holder.mImgFriend, new UniversalImageUtility.AnimateFirstDisplayListener(), UniversalImageUtility.TYPE_SRC.FROM_URI);
        holder.lnFriendEventDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mListener is null until setItemClickListener is called, and taps before then do
                // nothing.
                if (mListener != null) {
                    mListener.OnClickItemListener(user.getUserId());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(FriendVH holder, int position) {
        UserData user = mLstContact.get(position);
        onBindFriendHolder(holder, user);
    }

    @Override
    public FriendVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_item_friend, parent, false);
        return new FriendVH(view);
    }

    public void setItemClickListener(ClickItemListener listener) {
        mListener = listener;
    }

    /**
     * Returns a new ArrayList holding the same UserData objects; callers can reorder or resize it
     * without touching the adapter's list, but edits to an entry are shared.
     */
    public ArrayList<UserData> getListUser() {
        ArrayList<UserData> mList = new ArrayList<>();
        for (int i = 0; i < mLstContact.size(); i++) {
            mList.add(mLstContact.get(i));
        }
        return mList;
    }

    public void haloUser(final UserData user, final int position) {

        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String responseBody) {
                BaseParcer parcer = new BaseParcer();
                BaseModel baseModel = parcer.jsonParse(new BaseModel(), responseBody);
                // The user is looked up again instead of using the click position, because the
                // list can shift while the request runs; if the user is gone, the reply is
                // dropped.
                int index = mLstContact.indexOf(user);
                if (index < 0) {
                    return;
                }
                // isFriend sets flag 3, so the next tap creates a chat; otherwise flag 1 makes the
                // next tap delete the halo.
                if (baseModel.isFriend()) {
                    mLstContact.get(index).setHaloFlg(3);
                } else {
                    mLstContact.get(index).setHaloFlg(1);
                }
                notifyItemChanged(index);
            }

            @Override
            public void onPostFailure(String url, String responseBody) {
            }
        };
        HttpTask haloTask = new HttpTask(mActivity, httpHandler, true, HttpTask.MethodTask.POST);
        haloTask.addParam("trigger_flg", 3L);
        // USER_HALO has one slot for the user id, and deleteHaloUser sends the same URL with
        // DELETE to remove the halo.
        haloTask.execute(String.format(Constant.API_URL.USER_HALO, user.getUserId()));
    }

    public void deleteHaloUser(final UserData user, final int position) {

        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String responseBody) {
                ShowLog.showLogDebug("LocPB", "------delete OK-------");
                // Resetting the flag to 0 returns the button to its starting state, where the next
                // tap posts a halo again.
                int index = mLstContact.indexOf(user);
                if (index >= 0) {
                    mLstContact.get(index).setHaloFlg(0);
                    notifyItemChanged(index);
                }
            }

            @Override
            public void onPostFailure(String url, String responseBody) {
            }
        };
        new HttpTask(mActivity, httpHandler, true, HttpTask.MethodTask.DELETE).execute(String.format(Constant.API_URL.USER_HALO, user.getUserId()));

    }

    private void createGroupChat(final UserData user) {
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String responseBody) {
                BaseParcer baseParcer = new BaseParcer();
                GroupDetailModel model = baseParcer.jsonParse(new GroupDetailModel(), responseBody);
                // Only a successful API result opens the chat; otherwise nothing changes on
                // screen.
                if (model.isExecuteSuccessAPI()) {
                    GroupData groupData = new GroupData();
                    groupData.setGroupName((model.getGroupName()));
                    groupData.setGroupId(model.getGroupId());

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("chat_group_data", groupData);

                    Intent intent = new Intent(mActivity, ChatActivity.class);
                    intent.putExtras(bundle);
                    intent.putExtra("type_message_screen", ChatActivity.TYPE_CHAT_DETAIL);
                    mActivity.startActivity(intent);
                    // The app-wide flag is raised after ChatActivity is started, so any code
                    // reading ProjectApplication.isReLoadGroupMessage sees true.
                    ProjectApplication.isReLoadGroupMessage = true;
                }

            }

            @Override
            public void onPostFailure(String url, String responseBody) {

            }
        };
        HttpTask mHttpTask = new HttpTask(mActivity, httpHandler, true, HttpTask.MethodTask.POST);
        // The group name joins the stored nickname and the other user's nickname with a comma,
        // e.g. nicknames A and B give "A,B".
        String mNameHost = CustomSharedPreferences.getPreferences("nick_name");
        String mNameParticipant = user.getNickName();
        mHttpTask.addParam("group_name", mNameHost + "," + mNameParticipant);
        mHttpTask.addParam("group_info", "");
        // The user_id[] key names an array parameter, and only the other user's id is added to it.
        mHttpTask.addParam("user_id[]", user.getUserId());
        mHttpTask.execute(Constant.API_URL.GROUP);
    }

    static class FriendVH extends RecyclerView.ViewHolder {

        @BindView(R.id.imgFriendImage)
        ImageView mImgFriend;

        @BindView(R.id.txtName)
        TextView mTxtName;

        @BindView(R.id.btnHelloCheck)
        MultiStateButton mBtnHalo;

        @BindView(R.id.lnFriendEventDetail)
        LinearLayout lnFriendEventDetail;

        public FriendVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
