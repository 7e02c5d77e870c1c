/*
 * Shows a selectable list of groups, where each row shows the group's thumbnails, name and latest
 * message. Tapping a row flips the record's selected flag and reports the position to a listener.
 * The caller installs data with setListGroupAdapter, which turns an empty list into one
 * placeholder record whose group id marks it as a "no groups" or "no results" row.
 * getContentItemViewType reads that id to choose the row type, and only real group rows are bound.
 * loadMore appends further pages, unSelectedItem clears a selection from outside, and getData
 * hands out the same list object the adapter reads.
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

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.ImageGroupView;
import jp.co.brimeren.amiple.model.api_model.GroupData;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;

public class EventInviteFriendFromGroupAdapter extends AbstractAdapter {
    /**
     * Used for colors and strings when binding rows.
     */
    public AbstractActivity mActivity;
    /**
     * Rows in display order; after setListGroupAdapter this is the caller's own list object, not a
     * copy.
     */
    private ArrayList<GroupData> mListGroup;
    /**
     * Sentinel group ids stored in placeholder records that also serve as view types, so a real
     * group whose id were -10 or -11 would be drawn as a placeholder.
     */
    public static final int TYPE_NO_GROUP = -10;
    public static final int TYPE_NO_RESULT = -11;
    public static final int TYPE_GROUP = 1;

    /**
     * Receives the row position after its selection has been toggled.
     */
    public interface OnItemClickListener {
        public void OnItemClick(int position);
    }

    private OnItemClickListener mListener;

    public EventInviteFriendFromGroupAdapter(AbstractActivity activity) {
        // Fills the inherited mInflater used by onCreateContentViewHolder; the empty list keeps
        // the count at zero until data arrives.
        mInflater = LayoutInflater.from(activity);
        this.mActivity = activity;
        mListGroup = new ArrayList<>();
    }

    @Override
    protected int getContentItemCount() {
        return mListGroup.size();
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Example: the placeholder made for an empty list with a null keyword has id -10, so
        // TYPE_NO_GROUP is returned; any id other than the two sentinels yields TYPE_GROUP.
        if (mListGroup.get(position).getGroupId() == TYPE_NO_GROUP) {
            return TYPE_NO_GROUP;
        } else if (mListGroup.get(position).getGroupId() == TYPE_NO_RESULT) {
            return TYPE_NO_RESULT;
        } else {
            return TYPE_GROUP;
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent,
                                                                  int viewType) {
        View v;
        // Both placeholder types share one layout; their holders differ only in the fixed message
        // they set.
        if (viewType == TYPE_NO_GROUP) {
            v = mInflater.inflate(R.layout.layout_item_no_comment, parent, false);
            return new NoGroupViewHolder(v);
        } else if (viewType == TYPE_NO_RESULT) {
            v = mInflater.inflate(R.layout.layout_item_no_comment, parent, false);
            return new NoResultViewHolder(v);
        } else {
            v = mInflater.inflate(R.layout.layout_item_invite_group, parent, false);
            return new GroupViewHolder(v);
        }
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder,
                                       int position) {
        // Placeholder holders set their text once in their constructors, so only group rows need
        // binding.
        if (viewHolder instanceof GroupViewHolder) {
            ((GroupViewHolder) viewHolder).onBindHolder(position);
        }
    }

    public ArrayList<GroupData> getData(){
        return mListGroup;
    }

    @Override
    public long getItemId(int position) {
        return 1;
    }

    public GroupData getLastItem() {
        // Returns null only for an empty list; after setListGroupAdapter with no groups this
        // returns the placeholder.
        if (mListGroup != null && mListGroup.size() > 0) {
            return mListGroup.get(mListGroup.size() - 1);
        }
        return null;
    }

    public boolean hasGroup() {
        // A placeholder row also counts, so this is true after setListGroupAdapter is given an
        // empty list.
        return mListGroup != null && mListGroup.size() > 0;
    }

    public void loadMore(ArrayList<GroupData> list) {
        // The old size must be read before addAll; with 20 rows and a page of 10, index is 20 and
        // rows 20 to 29 are announced as inserted.
        int index = mListGroup.size();
        mListGroup.addAll(list);
        notifyItemRangeInserted(index, list.size());
    }

    public void setListGroupAdapter(ArrayList<GroupData> _list,
                                    String keyWord) {
        mListGroup = _list;
        // Example: an empty list with a null keyword gets one record with id TYPE_NO_GROUP, while
        // a non-empty keyword gives TYPE_NO_RESULT; the record is added to the caller's list
        // itself.
        if (mListGroup.size() <= 0) {
            GroupData objRecord = new GroupData();
            objRecord.setGroupId(TextUtils.isEmpty(keyWord) ? TYPE_NO_GROUP : TYPE_NO_RESULT);
            mListGroup.add(objRecord);
        }
        // A full refresh, since the whole list object may have been replaced.
        notifyDataSetChanged();
    }

    public class NoGroupViewHolder extends RecyclerView.ViewHolder {

        public NoGroupViewHolder(View convertView) {
            super(convertView);
            TextView txtNoComment = (TextView) convertView.findViewById(R.id.txtNoComment);
            // The message is set only here because this holder is never rebound.
            txtNoComment.setText("イベントに誘える友達がまだいません。\n仲間探しから友達を探して下さい。");
        }
    }

    public class NoResultViewHolder extends RecyclerView.ViewHolder {
        public NoResultViewHolder(View convertView) {
            super(convertView);
            TextView txtNoComment = (TextView) convertView.findViewById(R.id.txtNoComment);
            txtNoComment.setText("キーワードに該当するグループはありません。\n他のキーワードをお試しください。");
        }
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layoutInviteGroup)
        LinearLayout mLayoutGroup;
        @BindView(R.id.imgCheck)
        ImageView mImgCheck;
        @BindView(R.id.imgGroupImage)
        ImageGroupView mImgGroupImage;
        @BindView(R.id.txtGroupName)
        TextView mTxtGroupName;
        @BindView(R.id.txtGroupComment)
        TextView mTxtGroupComment;
        /**
         * Bottom padding from the inflated layout, kept to restore rows that are not last.
         */
        private final int mDefaultBottomPadding;

        public GroupViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            mDefaultBottomPadding = convertView.getPaddingBottom();
            // The bottom padding of the last row is set again at bind, so it follows the row when
            // the holder is recycled.
            if (getAdapterPosition() == getItemCount() - 1){
                convertView.setPadding(0,0,0,100);
            }
        }

        public void onBindHolder(final int position) {
            // The position indexes straight into mListGroup, and the record is captured for the
            // click listener below.
            final GroupData objRecord = mListGroup.get(position);
            // Only the last row gets 100 px of bottom padding; every other row gets the default
            // back, since a holder recycled from the last position would otherwise keep the extra
            // space.
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(),
                    position == mListGroup.size() - 1 ? 100 : mDefaultBottomPadding);

            //Image
            mImgGroupImage.setData(objRecord.getGroupThumbnailImages());

            //group name
            mTxtGroupName.setText(objRecord.getGroupName());

            //Comment
            if (Integer.parseInt(objRecord.getMessageType()) == 1) {
                mTxtGroupComment.setVisibility(View.VISIBLE);
                if (!TextUtils.equals(objRecord.getUserIDPostMessage(), CustomSharedPreferences.getPreferences("user_id"))) {
                    int friend = R.string.text_friend_post_image;
                    String content = String.format(mActivity.getResources().getText(friend).toString(),
                            objRecord.getNickNameFriendPost());
                    mTxtGroupComment.setText(content);
                } else {
                    mTxtGroupComment.setText(mActivity.getResources().getText(R.string.text_my_post_image));
                }
            } else {
                // Other message types show their text; INVISIBLE hides empty text while keeping
                // its space, so the row keeps its height.
                if (TextUtils.isEmpty(objRecord.getMessageText())) {
                    mTxtGroupComment.setVisibility(View.INVISIBLE);
                } else {
                    mTxtGroupComment.setVisibility(View.VISIBLE);
                    String comment = objRecord.getMessageText();
                    mTxtGroupComment.setText(comment);
                }
            }

            //Item check
            if (objRecord.isSelected()) {
                mImgGroupImage.setSelected(true);
                mLayoutGroup.setSelected(true);
                mImgCheck.setVisibility(View.VISIBLE);
                mTxtGroupName.setTextColor(mActivity.getResources().getColor(R.color.white));
                mLayoutGroup.setBackgroundColor(mActivity.getResources().getColor(R.color.txt_green_default));
            } else {
                mImgGroupImage.setSelected(false);
                mLayoutGroup.setSelected(false);
                mImgCheck.setVisibility(View.INVISIBLE);
                mTxtGroupName.setTextColor(mActivity.getResources().getColor(R.color.text_gray));
                mLayoutGroup.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            }

            //Item click
            mLayoutGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's selected state decides the direction; it matches the record
                    // because bind sets both from objRecord.
                    if (mLayoutGroup.isSelected()) {
                        mImgGroupImage.setSelected(false);
                        mLayoutGroup.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                        mLayoutGroup.setSelected(false);
                        mImgCheck.setVisibility(View.INVISIBLE);
                        mTxtGroupName.setTextColor(mActivity.getResources().getColor(R.color.text_gray));
                        objRecord.setIsSelected(false);
                    } else {
                        mImgGroupImage.setSelected(true);
                        mLayoutGroup.setBackgroundColor(mActivity.getResources().getColor(R.color.txt_green_default));
                        mLayoutGroup.setSelected(true);
                        mImgCheck.setVisibility(View.VISIBLE);
                        mTxtGroupName.setTextColor(mActivity.getResources().getColor(R.color.white));
                        objRecord.setIsSelected(true);
                    }
                    // setOnItemClickListener must have been called before any tap, as mListener is
                    // used here without a null check.
                    mListener.OnItemClick(position);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public  void  unSelectedItem(GroupData data){
        // indexOf matches through GroupData's equals; data not in the list is ignored.
        int index = mListGroup.indexOf(data);
        if(index >= 0){
            mListGroup.get(index).setIsSelected(false);
            // Rebinding through notifyItemChanged redraws the row from the now-cleared record.
            notifyItemChanged(index);
        }
    }
}
