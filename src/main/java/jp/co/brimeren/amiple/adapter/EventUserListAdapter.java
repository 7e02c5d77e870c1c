/*
 * Lists users in rows showing an avatar, a nickname, an info line and a badge for users updated
 * within the last hour. The content methods supply the count, a single view type, the holders and
 * the binding to the base adapter. setData replaces the list, and loadMore appends a page and
 * notifies only the inserted range.
 */
package jp.co.brimeren.amiple.adapter;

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

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

public class EventUserListAdapter extends AbstractAdapter {
    private ArrayList<UserData> mLstData;
    private AbstractActivity mContext;

    public EventUserListAdapter(AbstractActivity context) {
        mInflater = LayoutInflater.from(context);
        mLstData = new ArrayList<>();
        this.mContext = context;
    }

    @Override
    protected int getContentItemCount() {
        return mLstData.size();
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Every content row uses the same layout, so one type code is enough.
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_item_event_user_list, parent, false);
        return new UserHolder(view);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserData data = mLstData.get(position);
        onBindUserHolder((UserHolder) holder, data);
    }


    private void onBindUserHolder(UserHolder holder, UserData data) {
        UniversalImageUtility.displayCircleAvatar(data.getProfile_image(), holder.imgAvatar);
        holder.txtName.setText(data.getNickName());
        // The info line reads age/gender/count, or gender/count when the age string is empty.
        String age = data.getAge().isEmpty() ? data.getGender() :
                String.format(mContext.getString(R.string.txt_format_friend_age), data.getAge()) +
                        "/" + data.getGender();
        String commonCount = String.format(
                mContext.getString(R.string.txt_event_detail_format_common_count),
                data.getCommonCount());
        String str = age + "/" + commonCount;
        Utility.makePartTextBold(str, commonCount,
                mContext.getResources().getColor(R.color.txt_red_default));
        // Only the common-count part of the line is recolored, using txt_red_default.
        holder.txtInfo.setText(Utility.makePartTextChangeColor(str, commonCount,
                mContext.getResources().getColor(R.color.txt_red_default)));
        String dateUpdate = data.getUpdateDate();
        // An update date that does not parse yields null, which hides the badge.
        Calendar calendar = Utility.parseStringToDate(dateUpdate, "yyyyMMddHHmmss");
        if (calendar != null) {
            long momentLaster = System.currentTimeMillis() - calendar.getTimeInMillis();
            long ONE_HOUR = 60 * 60 * 1000;
            // Shown when the update is at most 3,600,000 ms old: 30 minutes gives 1,800,000 and
            // shows it. A future date gives a negative gap and also shows it. Both branches set
            // visibility because holders are recycled.
            if (momentLaster <= ONE_HOUR) {
                holder.imgNewUpdateUser.setVisibility(View.VISIBLE);
            } else {
                holder.imgNewUpdateUser.setVisibility(View.GONE);
            }
        } else {
            holder.imgNewUpdateUser.setVisibility(View.GONE);
        }
    }


    public void setData(ArrayList<UserData> data) {
        // Keeps the caller's list itself rather than a copy, so later loadMore calls append to
        // that same list.
        this.mLstData = data;
        notifyDataSetChanged();
    }

    public void loadMore(ArrayList<UserData> data) {
        // Insertion starts at the old size: with 20 rows, a page of 10 notifies positions 20 to
        // 29.
        int last = this.mLstData.size();
        this.mLstData.addAll(data);
        notifyItemRangeInserted(last, data.size());
    }

    public UserData getLastItem() {
        // Returns null when the list is null or has no rows.
        if (mLstData != null && mLstData.size() > 0) {
            return mLstData.get(mLstData.size() - 1);
        }
        return null;
    }

    public String getUserIdSelected(int position) {
        // The position indexes the content list directly and throws if it is out of range.
        return mLstData.get(position).getUserId();
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgAvatar)
        ImageView imgAvatar;
        @BindView(R.id.imgNewUpdateUser)
        ImageView imgNewUpdateUser;
        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.txtInfo)
        TextView txtInfo;

        public UserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
