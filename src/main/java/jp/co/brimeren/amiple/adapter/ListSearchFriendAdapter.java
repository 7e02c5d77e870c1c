/*
 * Lists friend search results in a RecyclerView, below a first row that shows the common-friend
 * count. setData puts a blank UserData at index 0 as a placeholder for the count row and then adds
 * the results, so content position 0 gets the count layout and later positions are users. loadMore
 * appends results, and getListUser returns everything after the placeholder. The count lives in
 * mCommonFriendCount and is redrawn by notifying position 0.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

public class ListSearchFriendAdapter extends AbstractAdapter {

    private List<UserData> mLstFriend;
    private int mCommonFriendCount = 0;
    private Context mContext;
    /**
     * Differs from the 0 that every result row uses.
     */
    public static final int TYPE_COMMON_FRIEND = -100;

    public ListSearchFriendAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLstFriend = new ArrayList<>();
    }

    @Override
    protected int getContentItemCount() {
        return mLstFriend.size();
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Position 0 is the placeholder inserted by setData.
        if (position == 0) return TYPE_COMMON_FRIEND;
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_COMMON_FRIEND) {
            View view = mInflater.inflate(R.layout.layout_item_common_friend, parent, false);
            return new NumCommonFriendItemVH(view);
        }
        View view = mInflater.inflate(R.layout.layout_item_friend_search_result, parent, false);
        return new ListSearchFriendVH(view);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ListSearchFriendVH) {
            onBindFriendViewHolder((ListSearchFriendVH) viewHolder, position);
        } else if (viewHolder instanceof NumCommonFriendItemVH) {
            // The text is rebuilt on every bind, so notifyItemChanged(0) in setCommonFriendCount
            // shows the new count. A count of 3 gives "3" followed by the txt_people string.
            TextView txtCommonFriend = (TextView) viewHolder.itemView.findViewById(R.id.txtCommonFriend);
            txtCommonFriend.setText(getCommonFriendCount() + mContext.getString(R.string.txt_people));
        }
    }

    private void onBindFriendViewHolder(ListSearchFriendVH mLstFriendVH, int position) {
        UserData user = mLstFriend.get(position);

        /* Bind data */
        mLstFriendVH.mTxtName.setText(user.getNickName());

        // A null or empty introduction is replaced by a fixed placeholder text.
        String strShortIntro = user.getIntroduction() != null && !user.getIntroduction().isEmpty() ? user.getIntroduction() : "表示する自己紹介がありません";
        mLstFriendVH.mTxtIntroduce.setText(strShortIntro);

        String strAge = user.getAge();
        String conventionInfo = user.getGender();

        // The info line becomes formatted age, "/", gender, and, when the common count is above 0,
        // "/" plus the formatted count, which is colored red.
        if (!strAge.isEmpty())
            conventionInfo = String.format(mContext.getString(R.string.txt_format_friend_age), strAge) + "/" + conventionInfo;

        if (user.getCommonCount() > 0) {
            String commonCount = String.format(mContext.getString(R.string.txt_event_detail_format_common_count), user.getCommonCount());
            conventionInfo = conventionInfo + "/" + commonCount;
            Utility.makePartTextBold(conventionInfo, commonCount, mContext.getResources().getColor(R.color.txt_red_default));
            mLstFriendVH.txtInfo.setText(Utility.makePartTextChangeColor(conventionInfo, commonCount, mContext.getResources().getColor(R.color.txt_red_default)));
        } else {
            mLstFriendVH.txtInfo.setText(conventionInfo);
        }



        UniversalImageUtility.displayCircleAvatar(user.getProfileThumb(), mLstFriendVH.mImgUser);

        // The badge shows when the update time (parsed as yyyyMMddHHmmss) is at most 3,600,000 ms,
        // one hour, before now. A future time gives a negative difference and also shows it. Every
        // branch sets the visibility, so a recycled row keeps no stale badge.
        Calendar calNewUpdate = Utility.parseStringToDate(user.getUpdateDate(), "yyyyMMddHHmmss");
        if (calNewUpdate != null) {
            if ((System.currentTimeMillis() - calNewUpdate.getTimeInMillis()) <= 60 * 60 * 1000) {
                mLstFriendVH.imgNewUpdateUser.setVisibility(View.VISIBLE);
            } else {
                mLstFriendVH.imgNewUpdateUser.setVisibility(View.GONE);
            }
        } else {
            mLstFriendVH.imgNewUpdateUser.setVisibility(View.GONE);
        }
    }

    public void setData(List<UserData> lstFriend) {
        // The list is cleared in place, and the placeholder is added again each time.
        if(mLstFriend != null ) {
            mLstFriend.clear();
        }
        // Even an empty result list leaves this one count row.
        mLstFriend.add(new UserData());

        mLstFriend.addAll(lstFriend);
        notifyDataSetChanged();
    }

    public void setCommonFriendCount(int total){
        mCommonFriendCount = total;
        notifyItemChanged(0);
    }

    public int getCommonFriendCount() {
        return mCommonFriendCount;
    }

    /**
     * Appends after the placeholder and the current results. Size 21 (placeholder plus 20) with 10
     * new users notifies content positions 21 to 30.
     */
    public void loadMore(List<UserData> lstUser) {
        int nPos = mLstFriend.size();
        mLstFriend.addAll(lstUser);
        notifyItemRangeInserted(nPos, lstUser.size());
    }

    /**
     * With only the placeholder present, this returns the blank UserData. Before any setData, the
     * list is empty and get(-1) throws.
     */
    public UserData getLastItem() {
        return mLstFriend.get(mLstFriend.size() - 1);
    }

    @Override
    public long getItemId(int i) {
        // The item id is the value returned by getItemViewType for that position.
        return getItemViewType(i);
    }

    static class ListSearchFriendVH extends RecyclerView.ViewHolder {

        @BindView(R.id.imgFriendImage)
        ImageView mImgUser;

        @BindView(R.id.txtName)
        TextView mTxtName;

        @BindView(R.id.txtIntroduction)
        TextView mTxtIntroduce;

        @BindView(R.id.txtInfo)
        TextView txtInfo;

        @BindView(R.id.imgNewUpdateUser)
        ImageView imgNewUpdateUser;

        public ListSearchFriendVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Not static, because it reads getCommonFriendCount and mContext from the adapter. The text
     * set here is refreshed later in onBindContentViewHolder.
     */
    public class NumCommonFriendItemVH extends RecyclerView.ViewHolder {
        public NumCommonFriendItemVH(View itemView) {
            super(itemView);

            TextView mTxtCommonFriend = (TextView) itemView.findViewById(R.id.txtCommonFriend);
            mTxtCommonFriend.setText(getCommonFriendCount() + mContext.getString(R.string.txt_people));
        }
    }

    public ArrayList<UserData> getListUser() {
        ArrayList<UserData> lstUser = new ArrayList<>();
        // Starts at 1 to skip the placeholder for the count row.
        for (int i = 1; i < mLstFriend.size(); i++) {
            lstUser.add(mLstFriend.get(i));
        }

        return lstUser;
    }
}
