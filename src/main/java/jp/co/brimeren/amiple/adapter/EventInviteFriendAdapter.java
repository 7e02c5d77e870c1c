/*
 * Shows a tappable list of friends to invite, filling the content section of AbstractAdapter
 * through its getContentItemCount, getContentItemViewType, onCreateContentViewHolder and
 * onBindContentViewHolder hooks. Message rows are UserData entries whose userId is one of three
 * sentinel strings; the view type comes from that id and all three reuse one layout with different
 * fixed text. setListFriendAdapter replaces the list and adds such entries, loadMore appends more.
 * Selection is stored on each UserData, and every accepted tap reports the row's adapter position
 * to the listener from setOnItemClickListener, which must be set before the first tap.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.Context;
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
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

public class EventInviteFriendAdapter extends AbstractAdapter {

    /**
     * View type codes; TYPE_FRIEND is 0 and is what any ordinary user id maps to.
     */
    public static final int TYPE_NO_FRIEND = 0x01;
    public static final int TYPE_FRIEND = 0x00;
    public static final int TYPE_INFO_ADD_GROUP_MEMBER = 0x02;
    public static final int TYPE_NO_RESULT_SEARCH = 0x03;
    /**
     * Sentinel user ids marking message rows; they are matched ignoring case.
     */
    public static final String TITTLE_NO_FRIEND = "tittle_no_friend";
    public static final String TITTLE_INFO_ADD_GROUP_MEMBER = "tittle_info_add_group_member";
    public static final String TITTLE_NO_SEARCH_RESULT = "tittle_no_search_result";
    private ArrayList<UserData> mLstInvite;
    private OnItemClickListener mListener;
    private Context mContext;
    private AbstractActivity activity;


    public EventInviteFriendAdapter(Context context, AbstractActivity activity) {
        // mInflater is inherited from AbstractAdapter; the list starts empty so counts work before
        // any data is set.
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.activity = activity;
        mLstInvite = new ArrayList<>();
    }

    @Override
    protected int getContentItemCount() {
        return mLstInvite.size();
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Every entry needs a non-null userId, since the comparison is called on it; an id
        // matching none of the three sentinels becomes TYPE_FRIEND.
        if (mLstInvite.get(position).getUserId().equalsIgnoreCase(TITTLE_NO_FRIEND)) {
            return TYPE_NO_FRIEND;
        } else if (mLstInvite.get(position).getUserId().equalsIgnoreCase(TITTLE_INFO_ADD_GROUP_MEMBER)) {
            return TYPE_INFO_ADD_GROUP_MEMBER;
        } else if (mLstInvite.get(position).getUserId().equalsIgnoreCase(TITTLE_NO_SEARCH_RESULT)) {
            return TYPE_NO_RESULT_SEARCH;
        }
        return TYPE_FRIEND;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The three message types inflate the same layout and differ only in the holder, which
        // sets its text in the constructor.
        if (viewType == TYPE_NO_FRIEND) {
            view = mInflater.inflate(R.layout.layout_item_no_comment, parent, false);
            return new NoFriendViewHolder(view);
        } else if (viewType == TYPE_INFO_ADD_GROUP_MEMBER) {
            view = mInflater.inflate(R.layout.layout_item_no_comment, parent, false);
            return new InfoAddGroupMemberViewHolder(view);
        } else if (viewType == TYPE_NO_RESULT_SEARCH){
            view = mInflater.inflate(R.layout.layout_item_no_comment, parent, false);
            return new NoResultViewHolder(view);
        }

        view = mInflater.inflate(R.layout.layout_item_invite_friend, parent, false);
        return new FriendViewHolder(view);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only friend rows are rebound; message rows keep the text set when their holder was
        // created.
        if (holder instanceof FriendViewHolder) {
            ((FriendViewHolder) holder).onBindHolder(mLstInvite.get(position));
        }
    }

    /**
     * Inner rather than static because its click handling reads mContext, activity and mListener
     * of the enclosing adapter.
     */
    public class FriendViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layoutInviteFriend)
        LinearLayout mLayoutFriend;

        @BindView(R.id.imgCheck)
        ImageView mImgCheck;

        @BindView(R.id.imgFriendImage)
        ImageView mImgFriendImage;

        @BindView(R.id.txtFriendName)
        TextView mTxtFriendName;

        public FriendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onBindHolder(final UserData user) {
            final String url = user.getProfileThumb();
            UniversalImageUtility.displayCircleAvatar(url, mImgFriendImage, null, UniversalImageUtility.TYPE_SRC.FROM_WEB);

            mTxtFriendName.setText(user.getNickName());
            // The name colour follows isSelected alone, while the check state below also counts
            // group membership, so an unselected group member shows a check with gray text.
            mTxtFriendName.setTextColor(user.isSelected() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.text_gray));

            if (user.isSelected() || user.isMemberOfGroup()) {
                mLayoutFriend.setSelected(true);
                mImgCheck.setVisibility(View.VISIBLE);
            } else {
                mLayoutFriend.setSelected(false);
                mImgCheck.setVisibility(View.INVISIBLE);
            }
            // A new listener is attached on every bind, capturing the user bound to this row now,
            // so a recycled view acts on its current user.
            mLayoutFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A user whose getIntAge is below 18, for example 17, cannot be toggled: an
                    // error is shown and the listener is not told.
                    if (user.getIntAge() < 18) {
                        Utility.showErrorMessageAbstractActivity(activity, mContext.getString(R.string.msg_friend_unless_18));
                        return;
                    }

                    // The toggle reads the view's selected state rather than user.isSelected, so
                    // tapping a group member shown as checked unchecks it and sets isSelected to
                    // false.
                    if (mLayoutFriend.isSelected()) {
                        mLayoutFriend.setSelected(false);
                        mImgCheck.setVisibility(View.INVISIBLE);
                        user.setIsSelected(false);
                        mTxtFriendName.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                    } else {
                        mLayoutFriend.setSelected(true);
                        mImgCheck.setVisibility(View.VISIBLE);
                        user.setIsSelected(true);
                        mTxtFriendName.setTextColor(mContext.getResources().getColor(R.color.white));
                    }
                    // getAdapterPosition gives the current position, which can differ from the
                    // bind-time position after inserts; a null mListener throws here.
                    mListener.OnItemClick(getAdapterPosition());

                }
            });
        }
    }

    public class NoFriendViewHolder extends RecyclerView.ViewHolder {


        public NoFriendViewHolder(View itemView) {
            super(itemView);
            TextView textNoComment = (TextView) itemView.findViewById(R.id.txtNoComment);
            textNoComment.setText("イベントに誘える友達がまだいません。\n仲間探しから友達を探して下さい。");
        }
    }

    public class InfoAddGroupMemberViewHolder extends RecyclerView.ViewHolder {

        /**
         * Unlike the other message rows, this one gets a white background and shows the separator
         * image.
         */
        public InfoAddGroupMemberViewHolder(View itemView) {
            super(itemView);
            TextView textNoComment = (TextView) itemView.findViewById(R.id.txtNoComment);
            textNoComment.setText("トークグループに追加したいメンバーをタップしてください");
            textNoComment.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.white));
            ImageView imgSeparator = (ImageView) itemView.findViewById(R.id.imgSeparator);
            imgSeparator.setVisibility(View.VISIBLE);
        }
    }

    public class NoResultViewHolder extends RecyclerView.ViewHolder {

        public NoResultViewHolder(View itemView) {
            super(itemView);
            TextView textNoComment = (TextView) itemView.findViewById(R.id.txtNoComment);
            textNoComment.setText("キーワードに該当する友達はいません。\n他のキーワードをお試しください。");
        }
    }

    /**
     * Returns the live list, so the selection flags written on tap are visible to the caller.
     */
    public ArrayList<UserData> getData() {
        return mLstInvite;
    }

    /**
     * Returns null when the list is empty; after setListFriendAdapter with empty data it returns
     * the message entry, and hasFriend likewise returns true.
     */
    public UserData getLastItem() {
        if (mLstInvite != null && mLstInvite.size() > 0) {
            return mLstInvite.get(mLstInvite.size() - 1);
        }
        return null;

    }

    public boolean hasFriend() {
        return mLstInvite != null && mLstInvite.size() > 0;
    }

    public void loadMore(ArrayList<UserData> data) {

        // Size is read before addAll so the insert range starts at the first new entry: with 10
        // entries and 5 new, items 10 to 14 are reported inserted. A null data throws.
        int startPos = mLstInvite.size();
        mLstInvite.addAll(data);
        notifyItemRangeInserted(startPos, data.size());

    }

    /**
     * Adopts the caller's list without copying, so a message entry added to an empty list lands in
     * the caller's list too.
     */
    public void setListFriendAdapter(ArrayList<UserData> data, String keySearch) {
        mLstInvite = data;
        if (mLstInvite.size() <= 0) {
            UserData user = new UserData();
            // A null or empty keySearch means no friends at all; any other text means the search
            // found nothing.
            if (TextUtils.isEmpty(keySearch))
                user.setUserId(TITTLE_NO_FRIEND);
            else
                user.setUserId(TITTLE_NO_SEARCH_RESULT);
            mLstInvite.add(user);
        }
        notifyDataSetChanged();
    }

    public void setListFriendAdapter(ArrayList<UserData> data, boolean isGroupMember, String keySearch) {
        mLstInvite = data;
        if (mLstInvite.size() <= 0) {
            UserData user = new UserData();
            if (TextUtils.isEmpty(keySearch))
                user.setUserId(TITTLE_NO_FRIEND);
            else
                user.setUserId(TITTLE_NO_SEARCH_RESULT);
            mLstInvite.add(user);
        } else {
            // With isGroupMember the info row goes first, shifting friends down: 3 friends become
            // 4 rows with friends at 1 to 3. It is not added when the list is empty.
            if (isGroupMember) {
                UserData user = new UserData();
                user.setUserId(TITTLE_INFO_ADD_GROUP_MEMBER);
                mLstInvite.add(0, user);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mListener = l;
    }

    public interface OnItemClickListener {
        void OnItemClick(int pos);
    }

    /**
     * indexOf matches by UserData.equals; an entry not found leaves everything unchanged. Only the
     * flag and that row are refreshed, and the listener is not called.
     */
    public void unSelectedItem(UserData userData) {
        int pos = mLstInvite.indexOf(userData);
        if (pos >= 0) {
            mLstInvite.get(pos).setIsSelected(false);
            notifyItemChanged(pos);
        }
    }

}
