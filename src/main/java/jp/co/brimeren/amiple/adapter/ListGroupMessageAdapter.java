/*
 * Feeds a RecyclerView with one row per group from a list of GroupData, filling each row with the
 * group name, a latest-message line, a relative post time, an unread notice and a selection check
 * mark. Rows are appended by loadMore or replaced wholesale by setListGroup. In edit state,
 * tapping a row flips its check mark and writes the flag into the GroupData, and
 * deleteAllGroupSelect then removes every flagged group. setServerTime should be called before
 * rows bind so post ages are measured against the server clock instead of the device clock.
 */
package jp.co.brimeren.amiple.adapter;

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
import java.util.Calendar;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.ImageGroupView;
import jp.co.brimeren.amiple.custom_view.TextViewSquareBackground;
import jp.co.brimeren.amiple.model.api_model.GroupData;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

public class ListGroupMessageAdapter extends AbstractAdapter {

    /**
     * Of these three values, only ITEM_TYPE is returned in this class, for every content row.
     */
    public static final int HEADER_TYPE = 0;
    public static final int CONTENT_TYPE = 1;
    public static final int ITEM_TYPE = 2;

    /**
     * List Group Data
     */
    private ArrayList<GroupData> mLstGroup;

    /**
     * Check state Edit of Group
     */
    private boolean isEditState = false;

    /**
     * context
     */
    private AbstractActivity mActivity;

    /**
     * Listener of this Adapter
     */
    private OnListCommentListener mListener;

    /**
     * Current time from the server as a 14-digit yyyyMMddHHmmss string; while null, rows measure
     * post age against the device clock.
     */
    private String serverTime;

    /**
     * set the State Edit
     *
     * @param isEditState the State
     */
    public void setEditState(boolean isEditState) {
        // The click handler reads this field at tap time, so rows already on screen start or stop
        // toggling selection without being rebound.
        this.isEditState = isEditState;
    }

    /**
     * @param context     context of this Adapter
     * @param mListener   listener of this Adapter
     */
    public ListGroupMessageAdapter(AbstractActivity context, OnListCommentListener mListener) {
        mActivity = context;
        this.mListener =  mListener;
        mInflater = LayoutInflater.from(mActivity);
        isEditState = false;
        mLstGroup = new ArrayList<>();
    }

    /**
     * Create View Holder for Adapter
     *
     * @param parent Parent of layout Item
     * @param viewType Type of item layout
     * @return the RecycleHolder extend RecycleView of Adapter
     */
    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {

        View view;
        // Every content view type gets this same row layout, since getContentItemViewType always
        // answers ITEM_TYPE.
        view = mInflater.inflate(R.layout.fragment_list_message_group_row, parent, false);
        return new ListGroupMessageHolder(view);
    }

    /**
     * Bind item data to  Holder
     *
     * @param holder   the holder to bind
     * @param position position of the item data
     */
    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ListGroupMessageHolder) {
            onBindGroupMessageHolder((ListGroupMessageHolder) holder, mLstGroup.get(position));
        }
    }

    /**
     * @param holder the holder to bind
     * @param data   the item data on Bind
     */
    public void onBindGroupMessageHolder(ListGroupMessageHolder holder, GroupData data) {


        if (!TextUtils.isEmpty(data.getGroupName())) {
            holder.mTv_GroupName.setText(data.getGroupName());
        }

        // The message type must parse as a decimal integer, or parseInt throws. Type 1 always
        // shows a fixed notice: the poster's nickname is substituted into the format string unless
        // the poster's id equals the stored user_id preference. Any other type shows the message
        // text, or uses INVISIBLE when the text is empty so the row keeps its height.
        if (Integer.parseInt(data.getMessageType()) == 1) {
            holder.mTv_NewComment.setVisibility(View.VISIBLE);
            if (!TextUtils.equals(data.getUserIDPostMessage(), CustomSharedPreferences.getPreferences("user_id"))) {
                String postText = String.format(mActivity.getResources().getText(R.string.text_friend_post_image).toString(), data.getNickNameFriendPost());
                holder.mTv_NewComment.setText(postText);
            } else {
                holder.mTv_NewComment.setText(mActivity.getResources().getText(R.string.text_my_post_image));
            }

        } else {
            if (TextUtils.isEmpty(data.getMessageText())) {
                holder.mTv_NewComment.setVisibility(View.INVISIBLE);
            } else {
                holder.mTv_NewComment.setVisibility(View.VISIBLE);
                holder.mTv_NewComment.setText(data.getMessageText());
            }
        }

        if (!TextUtils.isEmpty(data.getCreateDatetime())) {

            // Both times use the yyyyMMddHHmmss pattern, and the shown age string comes from
            // comparing the creation time with cur.
            Calendar createDate = Utility.parseStringToDate(data.getCreateDatetime(), "yyyyMMddHHmmss");
            Calendar cur = null;
            if (serverTime != null) {
                cur = Utility.parseStringToDate(serverTime, "yyyyMMddHHmmss");
            } else {
                cur = Calendar.getInstance();
            }
            String result = Utility.calculatorTimePost(createDate, cur, mActivity);
            ShowLog.showLogDebug("GroupList", "Group name: " + data.getGroupName() + " Time show" + result);
            holder.mTv_datePost.setText(result);
            holder.mTv_datePost.setVisibility(View.VISIBLE);
        } else {
            holder.mTv_datePost.setVisibility(View.INVISIBLE);
        }

        if (data.hasNotView()) {
            holder.mTxtNotice.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtNotice.setVisibility(View.GONE);
        }
        if (isEditState) {
            // In edit state the check mark mirrors the item's selected flag: a selected group
            // shows VISIBLE, an unselected one INVISIBLE.
            int visibility = data.isSelected() ? View.VISIBLE : View.INVISIBLE;
            holder.mImgCheck.setVisibility(visibility);
        }

        holder.imgAvatarGroup.setData(data.getGroupThumbnailImages());
        // A fresh listener replaces the previous one on every bind. It looks the item up by the
        // holder's adapter position at tap time rather than using data, so it follows rows shifted
        // by inserts or removals.
        holder.mLayoutRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ListGroupMessageAdapter.this.isEditState) {
                    // NO_POSITION means the row is being removed or is not yet laid out, so there
                    // is no item to toggle.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The new selected flag is read back from the check mark, so view and data
                    // stay equal: a hidden mark becomes VISIBLE and the item becomes selected.
                    int visibility = holder.mImgCheck.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
                    holder.mImgCheck.setVisibility(visibility); // reverse
                    int position = holder.getAdapterPosition();
                    GroupData groupData = mLstGroup.get(position);
                    groupData.setIsSelected(holder.mImgCheck.getVisibility() == View.VISIBLE);
                }
            }
        });

        // The row at the adapter's last position gets a bottom shadow and every other row a plain
        // gray line; loadMore refreshes the old last row so it swaps its shadow for a line.
        if (holder.getAdapterPosition() >= getItemCount() - 1) {
            holder.mImgSeparator.setBackgroundResource(R.drawable.drawable_separator_shadow_bottom);
        } else {
            holder.mImgSeparator.setBackgroundColor(mActivity.getResources().getColor(R.color.gray_separator));
        }
    }

    static class ListGroupMessageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtNotice)
        TextViewSquareBackground mTxtNotice;
        @BindView(R.id.imgCheck)
        ImageView mImgCheck;
        @BindView(R.id.imgAvatarGroup)
        ImageGroupView imgAvatarGroup;
        @BindView(R.id.layoutRoot)
        LinearLayout mLayoutRoot;
        @BindView(R.id.tv_GroupName)
        TextView mTv_GroupName;
        @BindView(R.id.tv_NewComment)
        TextView mTv_NewComment;
        @BindView(R.id.tv_datePost)
        TextView mTv_datePost;
        @BindView(R.id.imgSeparator)
        ImageView mImgSeparator;

        public ListGroupMessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }


    @Override
    protected int getContentItemCount() {
        return mLstGroup.size();
    }

    @Override
    protected int getContentItemViewType(int position) {
        return ITEM_TYPE;
    }

    /**
     * Remove the Group be selected
     */
    public void deleteAllGroupSelect() {
        // Walks backward so removing index i never shifts items not yet checked. With five groups
        // and indexes 1 and 3 selected, 3 is removed first, then 1, and each removal is announced
        // at its own index.
        for (int i = mLstGroup.size() - 1; i >= 0; i--) {
            if (mLstGroup.get(i).isSelected()) {
                mLstGroup.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Return Last Item in Adapter
     *
     * @return the Group data last item of Adapter
     */
    public GroupData getLastItem() {
        if (mLstGroup != null && mLstGroup.size() > 0) {
            return mLstGroup.get(mLstGroup.size() - 1);
        }
        return null;
    }

    /**
     * Get the List Group Data
     *
     * @return the Array of Group Data
     */
    public ArrayList<GroupData> getLstGroup() {
        // Changes made to the returned list are not announced to the RecyclerView.
        return mLstGroup;
    }

    public void loadMore(ArrayList<GroupData> lstGroupMore) {
        // posotion is the old size, so the new items are announced as inserted starting there.
        // With 10 rows and 5 more, positions 10 to 14 are inserted and row 9 is refreshed to swap
        // its shadow separator.
        int posotion = mLstGroup.size();
        mLstGroup.addAll(lstGroupMore);
        notifyItemRangeInserted(posotion, lstGroupMore.size());
        if (posotion > 0) {
            notifyItemChanged(posotion - 1);
        }
    }

    public void setListGroup(ArrayList<GroupData> mLstGroup) {
        // The old list is emptied before the field is pointed at the caller's list. Any reference
        // earlier taken from getLstGroup therefore becomes empty, and the caller's list object
        // becomes the adapter's list.
        if (this.mLstGroup.size() > 0) {
            this.mLstGroup.clear();
        }
        this.mLstGroup = mLstGroup;
        notifyDataSetChanged();
    }

    public void setReadStateGroup(int positionUpdate) {
        // Only an unviewed group is changed and redrawn, so repeat calls cause no rebind;
        // positionUpdate must be a valid list index.
        if (mLstGroup.get(positionUpdate).hasNotView()) {
            mLstGroup.get(positionUpdate).setViewFlg(1);
            notifyItemChanged(positionUpdate);
        }
    }

    public void setServerTime(String serverTime) {
        // Affects rows bound after this call; rows already on screen keep their computed age until
        // rebound.
        this.serverTime = serverTime;
    }

    /**
     * Passed in at construction and stored; nothing in this class calls onBannerClicked.
     */
    public interface OnListCommentListener {
        void onBannerClicked();

    }
}
