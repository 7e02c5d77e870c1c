/*
 * Shows a RecyclerView list of users. Each row has a reason line (an event, category or trigger),
 * an age and location line, an avatar and a delete button. setData appends a page or replaces the
 * whole list. The base adapter reads counts through getContentItemCount and binds each row through
 * onBindContentViewHolder, which fills the row in onBindHolder. A delete tap stores that row's
 * holder and user in shared fields and opens a confirmation dialog with this adapter as its
 * listener. onSelect then sends an HTTP DELETE, and a successful response removes the user from
 * the list.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.EventDetailActivity;
import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

public class ListMessageMeHelloAdapter extends AbstractAdapter implements AlertDialogFragment.OnSelectListener {

    /**
     * Set to true by the first setData call, even one with an empty list, so isHaveSetData can
     * tell "loaded but empty" apart from "not loaded yet".
     */
    private boolean isHaveSetData = false;
    private ArrayList<UserData> mLstUser;
    private AbstractActivity mActivity;
    /**
     * Together with mDeleteUser, holds the row from the latest delete tap until the dialog
     * answers. Only one pair is kept, so a tap on another row replaces it.
     */
    private ListMessageMeHelloHolder mDeleteHolder;
    private UserData mDeleteUser;

    public ListMessageMeHelloAdapter(AbstractActivity context) {
        super();
        mActivity = context;
        mLstUser = new ArrayList<>();
        mInflater = LayoutInflater.from(mActivity);
        isHaveSetData = false;
    }

    /**
     * When isRefresh is false, the users are appended and only the new range is announced. For
     * example, 20 rows plus 10 new ones notify content positions 20 to 29. When it is true, the
     * passed list object itself becomes the backing list, and every row is redrawn.
     */
    public void setData(ArrayList<UserData> lstUser, boolean isRefresh) {
        isHaveSetData = true;
        if (!isRefresh) {
            int nPos = mLstUser.size();
            mLstUser.addAll(lstUser);
            notifyItemRangeInserted(nPos, lstUser.size());
        } else {
            mLstUser = lstUser;
            notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentItemCount() {
        return mLstUser.size();
    }

    @Override
    protected int getContentItemViewType(int position) {
        // All rows share one layout, so there is a single view type.
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_list_message_group_mehello_row, parent, false);
        return new ListMessageMeHelloHolder(view);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ListMessageMeHelloHolder) {
            ListMessageMeHelloHolder mListMessageMeHelloVH = (ListMessageMeHelloHolder) viewHolder;
            UserData messageMasterHello = mLstUser.get(position);
            onBindHolder(mListMessageMeHelloVH, messageMasterHello);
        }
    }

    /**
     * Returns null when nothing is loaded, instead of throwing.
     */
    public UserData getLastItem() {
        if (mLstUser != null && mLstUser.size() > 0) {
            return mLstUser.get(mLstUser.size() - 1);
        }
        return null;
    }


    /**
     * Find information user & reason.
     */
    private void onBindHolder(final ListMessageMeHelloHolder holder, final UserData user) {
        // The info text takes the form "(age歳・location)". With age 25 and location "StateCity" it
        // reads "(25歳・StateCity)". Age alone gives "(25歳)". Location alone gives "StateCity"
        // without parentheses. Neither gives an empty string.
        String strHiTo = "";

        // State and city names are joined with no separator.
        String strLocation = user.getAddressStateName() + user.getAddressCityName();
        String strAgeGender = "";
        if (!user.getAge().isEmpty()) {
            strAgeGender = strAgeGender + "(" + user.getAge() + "歳";
        }
        if (!strLocation.isEmpty()) strAgeGender = !strAgeGender.isEmpty() ? strAgeGender + "・" + strLocation + ")" : strAgeGender + strLocation;
        else if (!strAgeGender.isEmpty()) strAgeGender = strAgeGender + ")";
        strHiTo = strHiTo + strAgeGender;
        holder.mTxtInfo.setText(strHiTo);

        holder.txtName.setText(user.getNickName());
        // When the user has an event name, the reason is drawn green and underlined, and a tap
        // opens the event detail screen with that event_id.
        if (!TextUtils.isEmpty(user.getEvent_name())) {
            holder.mTxtReasonMaster.setTextColor(mActivity.getResources().getColor(R.color.txt_green_default));
            holder.mTxtReasonMaster.setPaintFlags(holder.mTxtReasonMaster.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            holder.mTxtReasonMaster.setText(user.getEvent_name());
            holder.mTxtReasonMaster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, EventDetailActivity.class);
                    intent.putExtra("event_id", user.getEvent_id());
                    mActivity.startActivity(intent);
                }
            });
        } else {
            holder.mTxtReasonMaster.setTextColor(mActivity.getResources().getColor(R.color.text_gray));
            // Clears the underline a recycled row may still carry from an event binding. Other
            // paint flags are kept.
            holder.mTxtReasonMaster.setPaintFlags(holder.mTxtReasonMaster.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            // Removes a click listener that a recycled row may still hold from an event binding.
            holder.mTxtReasonMaster.setOnClickListener(null);
            // The category name wins, and the trigger name is used only when the category is
            // empty.
            if(!TextUtils.isEmpty(user.getCategory_name())){
                holder.mTxtReasonMaster.setText(user.getCategory_name());
            } else {
                holder.mTxtReasonMaster.setText(user.getTriggerName());
            }
        }
        String strThumb = user.getProfileThumb();
        UniversalImageUtility.displayCircleAvatar(strThumb, holder.mImgUser, null, UniversalImageUtility.TYPE_SRC.FROM_WEB);
        // The listener keeps this row's holder and user. A tap only records them and asks for
        // confirmation, with a different message for friends. The request itself is sent from
        // onSelect.
        holder.mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeleteHolder = holder;
                mDeleteUser = user;
                Utility.showConfirmMessage(mActivity, user.isFriend() ? mActivity.getString(R.string.txt_confirm_delete_friend) : mActivity.getString(R.string.txt_confirm_delete_halo), ListMessageMeHelloAdapter.this);
            }
        });

        holder.mImgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, MyPageActivity.class);
                intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
                intent.putExtra("halo_trigger_flag", 4);
                intent.putExtra("user_id_view", user.getUserId());
                mActivity.startActivity(intent);
            }
        });

        // getItemCount() - 1 is the last adapter position. That row gets the shadow drawable and
        // every other row a flat separator color. The position is read at bind time.
        if (holder.getAdapterPosition() >= (getItemCount() - 1)) { //not show line-shadow very last item
            holder.imgSeparator.setBackgroundResource(R.drawable.drawable_separator_shadow_bottom);
        } else {
            holder.imgSeparator.setBackgroundColor(mActivity.getResources().getColor(R.color.gray_separator));
        }
    }

    public boolean isHaveSetData() {
        return isHaveSetData;
    }

    static class ListMessageMeHelloHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ln_message_list_status)
        LinearLayout mLinearMessageStatus;
        @BindView(R.id.txtReasonMaster)
        TextView mTxtReasonMaster;
        @BindView(R.id.txtReasonChild)
        TextView mTxtReasonChild;
        @BindView(R.id.btnDelete)
        ImageButton mBtnDelete;
        @BindView(R.id.imgUser)
        ImageView mImgUser;
        @BindView(R.id.txtInfoUser)
        TextView mTxtInfo;
        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.imgSeparator)
        ImageView imgSeparator;

        public ListMessageMeHelloHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public void onSelect(AlertDialogFragment dialog, int which) {
        // Acts only when the dialog tag is TAG_CONFIRM_MESSAGE, the positive button was pressed,
        // and a delete tap has stored both a user and a holder. The stored pair is not cleared
        // afterwards.
        if (dialog.getTag() == Utility.ClassTag.TAG_CONFIRM_MESSAGE && which == DialogInterface.BUTTON_POSITIVE
                && mDeleteUser != null && mDeleteHolder != null) {
            deleteUserHalo(mDeleteHolder, mDeleteUser);
        }
    }


    /**
     * Delete the halo of the given user.
     */
    private void deleteUserHalo(final ListMessageMeHelloHolder holder, final UserData user) {
        HttpTask.HttpHandler mHalo = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String requestedUrl, String result) {
                ShowLog.showLogDebug("LocPB", "------delete OK-------");
                // The index is looked up when the response arrives, so rows added or removed while
                // the request ran don't shift the removal. A user no longer in the list (index -1)
                // is ignored.
                int nIndex = mLstUser.indexOf(user);
                if (nIndex >= 0) {
                    mLstUser.remove(nIndex);
                    notifyItemRemoved(nIndex);
                }
            }

            @Override
            public void onPostFailure(String requestedUrl, String result) {

            }
        };

        HttpTask deleteFriend = new HttpTask(mActivity, mHalo, true, HttpTask.MethodTask.DELETE);
        // The user id is formatted into the USER_HALO URL template.
        deleteFriend.execute(String.format(Constant.API_URL.USER_HALO, user.getUserId()));
    }

}
