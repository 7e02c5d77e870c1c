/*
 * Supplies a RecyclerView with one row per user in a halo list and lets the row button send a
 * halo, withdraw it or open a chat. onCreateContentViewHolder inflates the rows and onBindHolder
 * fills them, reading each user's haloType string to set the button state and to route taps to
 * haloUser, deleteHaloUser or createGroup. Those methods send HttpTask requests, and their success
 * handlers change haloType in mLstUser and redraw only the matching row. When a halo result has
 * friend flag 1, a DialogCreateGroupHello opens, and its createGroupChat callback posts a group
 * and opens ChatActivity. setData appends users or replaces the list.
 */
package jp.co.brimeren.amiple.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.ChatActivity;
import jp.co.brimeren.amiple.EventDetailActivity;
import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.custom_view.MultiStateButton;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogCreateGroupHello;
import jp.co.brimeren.amiple.model.api_model.GroupData;
import jp.co.brimeren.amiple.model.api_model.GroupDetailModel;
import jp.co.brimeren.amiple.model.api_model.HaloResultModel;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;

/**
 * adapter halo users
 */
public class ListHaloAdapter extends AbstractAdapter implements DialogCreateGroupHello.CallBackListener {

    /**
     * Backing list for every row. A reload in setData replaces it with the caller's list, and the
     * HTTP success handlers edit its items in place.
     */
    private ArrayList<UserData> mLstUser;
    /**
     * Serves as the context for the inflater, resources, HttpTask and activity starts.
     */
    private AbstractActivity mActivity;

    /**
     * construction function.
     *
     * @param activity activity context.
     */
    public ListHaloAdapter(AbstractActivity activity) {
        super();
        this.mActivity = activity;
        this.mLstUser = new ArrayList<UserData>();
        // Sets the inherited inflater that onCreateContentViewHolder uses to build rows.
        mInflater = LayoutInflater.from(mActivity);
    }

    @Override
    protected int getContentItemCount() {
        return mLstUser.size();
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Every content row uses the same layout, so the type is 0 for every position.
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_list_halo_row, parent, false);
        return new ListMessageHelloMeHolder(view);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left untouched.
        if (holder instanceof ListMessageHelloMeHolder) {
            onBindHolder((ListMessageHelloMeHolder) holder, mLstUser.get(position));
        }
    }

    private void onBindHolder(final ListMessageHelloMeHolder holder, final UserData user) {

        // The signed-in user's own row shows no halo button at all.
        if (user.getUserId().equals(CustomSharedPreferences.getPreferences("user_id"))) {
            holder.btnHalo.setVisibility(View.GONE);
        } else {

            // Maps the parsed haloType to a button state: 0 gives state 1, 1 or -1 give state 0,
            // and 2 gives state 3.
            if (Integer.parseInt(user.getHaloType()) == 0) {
                holder.btnHalo.setVisibility(View.VISIBLE);
                holder.btnHalo.setState(1);
            }

            if (Integer.parseInt(user.getHaloType()) == 1 || Integer
                    .parseInt(user.getHaloType()) == -1) {
                holder.btnHalo.setVisibility(View.VISIBLE);
                holder.btnHalo.setState(0);
            }

            if (Integer.parseInt(user.getHaloType()) == 2) {
                holder.btnHalo.setVisibility(View.VISIBLE);
                holder.btnHalo.setState(3);
            }
        }

        // Tapping the info area opens MyPageActivity as another user's page for this user, with
        // halo trigger flag 4, the same value haloUser sends as trigger_flg.
        holder.mLayoutInfoUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MyPageActivity.class);
                intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
                intent.putExtra("user_id_view", user.getUserId());
                intent.putExtra("halo_trigger_flag", 4);
                mActivity.startActivity(intent);
            }
        });

        // Builds the info line. Age 25 with address ABC gives (25歳・ABC); age only gives (25歳);
        // address only gives ABC without brackets; with neither, the line is empty.
        String addressAndAge = "";
        String age = "";
        String address = "";
        if (!user.getAge().isEmpty()) {
            age = "(" + user.getAge() + "歳";
        }

        // The state and city names are joined with no separator between them.
        address = user.getAddressStateName() + user.getAddressCityName();

        if (address.isEmpty()) {
            if (!age.isEmpty()) {
                age = age + ")";
            }
        } else {
            if (!age.isEmpty()) {
                age = age + "・" + address + ")";
            } else {
                age = age + address;
            }
        }
        addressAndAge = age;

        holder.mTxtInfoUser.setText(addressAndAge);
        holder.txtName.setText(user.getNickName());

        // Loads the profile thumbnail from the web into the avatar view as a circle.
        UniversalImageUtility.displayCircleAvatar(user.getProfileThumb(), holder.mImgUser, null,
                UniversalImageUtility.TYPE_SRC.FROM_WEB);

        // An event name takes priority over the other labels: it is shown green and underlined,
        // and tapping it opens EventDetailActivity for that event id.
        if (!TextUtils.isEmpty(user.getEvent_name())) {
            holder.mStatus1.setTextColor(mActivity.getResources().getColor(R.color.txt_green_default));
            holder.mStatus1.setPaintFlags(holder.mStatus1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.mStatus1.setText(user.getEvent_name());
            holder.mStatus1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, EventDetailActivity.class);
                    intent.putExtra("event_id", user.getEvent_id());
                    mActivity.startActivity(intent);
                }
            });

        } else {
            // Without an event, the text is gray and shows the category name, or the trigger name
            // when there is no category.
            holder.mStatus1.setTextColor(mActivity.getResources().getColor(R.color.text_gray));
            // Clears the underline and tap action that a recycled event row may still carry.
            holder.mStatus1.setPaintFlags(holder.mStatus1.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            holder.mStatus1.setOnClickListener(null);
            if (!TextUtils.isEmpty(user.getCategory_name())) {
                holder.mStatus1.setText(user.getCategory_name());
            } else {
                holder.mStatus1.setText(user.getTriggerName());
            }
        }

        // haloType is read when the button is tapped, not when the row is bound, so the action
        // follows the latest value in the user object.
        holder.btnHalo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //  halo
                if ((Integer.parseInt(user.getHaloType()) == 1) || (Integer.parseInt(
                        user.getHaloType()) == -1)) {
                    // The holder's adapter position at tap time is passed along; the callback
                    // updates the row that still holds this user.
                    haloUser(user, holder.getAdapterPosition());

                } else if (Integer.parseInt(user.getHaloType()) == 2) {
                    //  talk
                    createGroup(user);
                } else if (Integer.parseInt(user.getHaloType()) == 0) {
                    //  unhalo
                    deleteHaloUser(user, holder.getAdapterPosition());
                }
            }
        });

        // The row at the last position gets a bottom shadow and the others get a flat gray line;
        // setData redraws the old last row on append so its shadow is replaced.
        if (holder.getAdapterPosition() >= getItemCount() - 1) {
            holder.imgSeparator.setBackgroundResource(R.drawable.drawable_separator_shadow_bottom);
        } else {
            holder.imgSeparator.setBackgroundColor(mActivity.getResources().getColor(R.color.gray_separator));
        }

    }

    /**
     * Execute API request to in order to will unhalo an exist user.
     *
     * @param user     new user object.
     * @param position position of an user item in listview.
     */
    public void deleteHaloUser(final UserData user, final int position) {
        // Sends a DELETE for this user. On success, the row still holding this user gets the passed
        // user's haloType minus one (for example 0 → -1), and only that row is redrawn. Failures
        // change nothing.
        HttpTask.HttpHandler mHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String responce) {
                ShowLog.showLogDebug("LocPB", "------delete OK-------");
                // Finds the row again on completion, because the list may have been appended or
                // reloaded while the request ran.
                int index = indexOfUser(user, position);
                if (index >= 0) {
                    mLstUser.get(index).setHaloType(
                            String.valueOf(Integer.parseInt(user.getHaloType()) - 1));
                    notifyItemChanged(index);
                }
            }

            @Override
            public void onPostFailure(String url, String responce) {
            }

        };
        HttpTask task = new HttpTask(mActivity, mHandler, true, HttpTask.MethodTask.DELETE);
        // USER_HALO is formatted with the user id to form the URL; haloUser POSTs to the same URL.
        task.execute(String.format(Constant.API_URL.USER_HALO, user.getUserId()));
    }

    @Override
    public int getItemCount() {
        return mLstUser.size();
    }

    /**
     * Get the last object in the list user.
     *
     * @return last user.
     */
    public UserData getLastItem() {
        // Returns null when the list holds no users.
        if (mLstUser != null && mLstUser.size() > 0) {
            return mLstUser.get(mLstUser.size() - 1);
        }
        return null;
    }

    /**
     * Returns the current index of user, preferring position when it still holds that user, or -1.
     */
    private int indexOfUser(UserData user, int position) {
        // Checks reference identity at the given position first. Otherwise indexOf falls back to
        // UserData.equals and returns the first match, or -1 when the user is gone, for example
        // after a reload. With list [A, B] and B passed at position 0, the check fails and indexOf
        // returns 1.
        if (position >= 0 && position < mLstUser.size() && mLstUser.get(position) == user) {
            return position;
        }
        return mLstUser.indexOf(user);
    }

    /**
     * @param user     new user object.
     * @param position position of an user item in listview.
     */
    public void haloUser(final UserData user, final int position) {

        // Posts a halo for this user. On success, the row still holding the user gets haloType
        // plus one and is redrawn, so -1 becomes 0 or 1 becomes 2. A failure changes nothing.
        HttpTask.HttpHandler mHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String response) {

                //Adjust User Matching Event
                AdjustTrackingUtility.TrackingMatching();

                // The parsed result supplies the friend and trigger flags that decide the dialog
                // below.
                HaloResultModel halo = new BaseParcer().jsonParse(new HaloResultModel(), response);

                int index = indexOfUser(user, position);
                if (index >= 0) {
                    mLstUser.get(index).setHaloType(
                            String.valueOf(Integer.parseInt(user.getHaloType()) + 1));

                    notifyItemChanged(index);
                }

                //friend_flgの値によって処理を変更する
                if (halo.getFriendFlg() == 1) {
                    // This adapter is passed as the dialog's callback, so the user's choice
                    // returns through createGroupChat.
                    DialogCreateGroupHello mDialog = new DialogCreateGroupHello(mActivity, ListHaloAdapter.this, user
                            .getNickName(), user
                            .getUserId(), null, user.getIntAge());

                    // The reason shown is the event title for trigger 1 or the category name for
                    // trigger 3, each only when non-empty; any other case passes the raw trigger
                    // flag to setReasonHalo.
                    if (halo.getTriggerFlg() == 1 && !TextUtils
                            .isEmpty(halo.getEventTitle())) {
                        mDialog.setReasonHalo(halo.getEventTitle());
                    } else if (halo.getTriggerFlg() == 3 && !TextUtils
                            .isEmpty(halo.getCategoryName())) {
                        mDialog.setReasonHalo(halo.getCategoryName());
                    } else {
                        mDialog.setReasonHalo(halo.getTriggerFlg());
                    }
                    mDialog.show();
                }
            }

            @Override
            public void onPostFailure(String url, String responce) {
            }
        };

        String apiUrl = String.format(Constant.API_URL.USER_HALO, user.getUserId());
        HttpTask mTask = new HttpTask(mActivity, mHandler, true, HttpTask.MethodTask.POST);
        // The trigger flag 4 is sent as a long parameter.
        mTask.addParam("trigger_flg", 4L);
        mTask.execute(apiUrl);
    }

    /**
     * display data in list view.
     *
     * @param arr    users to display.
     * @param reload reload status. If true, the old data will be replaced.
     */
    public void setData(ArrayList<UserData> arr, boolean reload) {
        // Append: new rows are announced as inserted after the old ones. With 10 users and 5 new
        // ones, the insertion starts at 10 with count 5, and row 9 is redrawn so it loses the
        // last-row shadow.
        if (!reload) {
            int start = mLstUser.size();
            mLstUser.addAll(arr);
            int end = arr.size();
            notifyItemRangeInserted(start, end);
            if (start > 0) {
                notifyItemChanged(start - 1);
            }
        } else {
            // Reload adopts the caller's list object itself and redraws everything.
            mLstUser = arr;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds one row's views; ButterKnife fills the annotated fields from the row view in the
     * constructor.
     */
    static class ListMessageHelloMeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btnHalo)
        MultiStateButton btnHalo;
        @BindView(R.id.ln_message_list_status)
        LinearLayout mLinearMessageStatus;
        @BindView(R.id.tvStatus1)
        TextView mStatus1;
        @BindView(R.id.tvStatus2)
        TextView mStatus2;
        @BindView(R.id.txtInfoUser)
        TextView mTxtInfoUser;
        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.layoutInfoUser)
        LinearLayout mLayoutInfoUser;
        @BindView(R.id.imgUser)
        ImageView mImgUser;
        @BindView(R.id.imgSeparator)
        ImageView imgSeparator;

        public ListMessageHelloMeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Dialog callback: only RESULT_OK creates the group, and the type argument is not used.
     */
    @Override
    public void createGroupChat(int ok, String userId, String userName, int type) {
        if (ok == Activity.RESULT_OK) {
            createGroupChat(userId, userName);
        }
    }

    /**
     * Posts a new group named after the signed-in nickname and the other user, for example
     * Taro,Hanako, with that user as the listed member.
     */
    private void createGroupChat(String userId, String userName) {
        HttpTask.HttpHandler mHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String response) {
                BaseParcer parcer = new BaseParcer();
                GroupDetailModel result = parcer.jsonParse(new GroupDetailModel(), response);

                // If the API reports failure, or onPostFailure runs, the screen stays as it is.
                if (result.isExecuteSuccessAPI()) {
                    GroupData group = new GroupData();
                    group.setGroupName(result.getGroupName());
                    group.setGroupId(result.getGroupId());
                    Bundle extra = new Bundle();
                    extra.putSerializable("chat_group_data", group);
                    Intent in = new Intent(mActivity, ChatActivity.class);
                    in.putExtras(extra);
                    in.putExtra("type_message_screen", ChatActivity.TYPE_CHAT_DETAIL);
                    mActivity.startActivity(in);
                    // A global flag is set after the chat screen starts, which asks for group
                    // messages to be reloaded.
                    ProjectApplication.isReLoadGroupMessage = true;
                }
            }

            @Override
            public void onPostFailure(String url, String responce) {

            }
        };
        HttpTask task = new HttpTask(mActivity, mHandler, true, HttpTask.MethodTask.POST);
        task.addParam("group_name", CustomSharedPreferences.getPreferences("nick_name") + "," + userName);
        task.addParam("group_info", "");
        // Sends a single id under the array-style key user_id[].
        task.addParam("user_id[]", userId);
        String apiUrl = Constant.API_URL.GROUP;
        task.execute(apiUrl);
    }

    /**
     * Performs the same request and success path as createGroupChat, taking the name and id from a
     * UserData. It runs when a row with haloType 2 is tapped.
     */
    private void createGroup(final UserData user) {
        HttpTask.HttpHandler mHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String response) {
                BaseParcer parcer = new BaseParcer();
                GroupDetailModel result = parcer.jsonParse(new GroupDetailModel(), response);

                if (result.isExecuteSuccessAPI()) {
                    GroupData group = new GroupData();
                    group.setGroupName(result.getGroupName());
                    group.setGroupId(result.getGroupId());
                    Bundle extra = new Bundle();
                    extra.putSerializable("chat_group_data", group);
                    Intent in = new Intent(mActivity, ChatActivity.class);
                    in.putExtras(extra);
                    in.putExtra("type_message_screen", ChatActivity.TYPE_CHAT_DETAIL);
                    mActivity.startActivity(in);
                    ProjectApplication.isReLoadGroupMessage = true;
                }
            }

            @Override
            public void onPostFailure(String url, String responce) {

            }
        };
        HttpTask task = new HttpTask(mActivity, mHandler, true, HttpTask.MethodTask.POST);
        task.addParam("group_name", CustomSharedPreferences.getPreferences("nick_name") + "," + user
                .getNickName());
        task.addParam("group_info", "");
        task.addParam("user_id[]", user.getUserId());
        String apiUrl = Constant.API_URL.GROUP;
        task.execute(apiUrl);
    }
}
