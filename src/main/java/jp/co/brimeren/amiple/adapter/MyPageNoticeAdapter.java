/*
 * Shows a notice list in two row styles on top of AbstractAdapter, which calls the content-level
 * count, type, create and bind methods overridden here. A notice with an empty timeline id gets
 * the CMS layout with a kind label. Any other notice gets the action layout, with a round avatar
 * that opens a profile. Data comes in through setData, which replaces the list, or loadMore, which
 * appends to it; row taps are passed to the ItemClickListener given to setItemClickListener.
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
import java.util.Calendar;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.model.api_model.NoticeCMSModel;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

public class MyPageNoticeAdapter extends AbstractAdapter {


    public static final int TYPE_ITEM_CMS = 0;
    public static final int TYPE_ITEM_ACTION = 1;

    private Context mContext;
    /**
     * Starts empty so counts work before any data arrives. setData swaps in the caller's own list
     * object, and later loadMore calls append to that object.
     */
    private ArrayList<NoticeCMSModel> mLstNotice;
    /**
     * Null until setItemClickListener runs. Every tap handler calls it directly, so it must be set
     * before rows can be tapped.
     */
    private MyPageNoticeAdapter.ItemClickListener mListener;

    public MyPageNoticeAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mLstNotice = new ArrayList<>();

    }

    @Override
    protected int getContentItemCount() {
        return mLstNotice.size();
    }


    // Notices without a timeline id come from the CMS, the others are user actions.
    @Override
    protected int getContentItemViewType(int position) {
        if (TextUtils.isEmpty(mLstNotice.get(position).getTimelineId())) {
            return TYPE_ITEM_CMS;
        } else {
            return TYPE_ITEM_ACTION;
        }

    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM_CMS) {
            return new ItemVH(mInflater.inflate(R.layout.layout_notice_cms_item, parent, false));
        }
        return new ItemAction(mInflater.inflate(R.layout.layout_notice_action_item, parent, false));
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each type is matched to the holder class that onCreateContentViewHolder builds for it,
        // so the casts line up.
        if (getItemViewType(position) == TYPE_ITEM_CMS) {
            onBindItemViewHolder((ItemVH) holder, position);
            return;
        }

        if (getItemViewType(position) == TYPE_ITEM_ACTION) {
            onBindItemActionViewHolder((ItemAction) holder, position);
        }
    }

    public NoticeCMSModel getItemData(int pos) {
        return mLstNotice.get(pos);
    }


    /**
     * Returns null rather than throwing when there are no notices, so callers must handle null.
     */
    public NoticeCMSModel getLastItem() {
        if (mLstNotice == null || mLstNotice.size() <= 0) {
            return null;
        }

        return mLstNotice.get(mLstNotice.size() - 1);
    }


    /**
     * The parameter shadows the field: the old size is read from the field before appending, and
     * the count comes from the new batch. Example: 20 notices plus 10 more notify an insertion of
     * 10 items starting at 20.
     */
    public void loadMore(ArrayList<NoticeCMSModel> mLstNotice) {

        int length = this.mLstNotice.size();

        this.mLstNotice.addAll(mLstNotice);
        notifyItemRangeInserted(length, mLstNotice.size());
    }

    public void onBindItemActionViewHolder(ItemAction holder, final int position) {


        final NoticeCMSModel noticeCMSModel = mLstNotice.get(position);
        // Background is white when the notice reads as viewed and red otherwise.
        holder.imgView.setBackgroundResource(noticeCMSModel.isView() ? R.color.white : R.color.txt_red_default);

        // The stored time is parsed with a year-to-second pattern and shown with only year, month
        // and day.
        Calendar date = Utility.parseStringToDate(noticeCMSModel.getUpdateDate(), "yyyyMMddHHmmss");
        String d = Utility.parseDateToString(date, "yyyy年MM月dd日");

        holder.txtNoticeTime.setText(d);
        holder.txtNoticeTittle.setText(noticeCMSModel.getNoticeTitle());


        // Listeners are set again on every bind, so a recycled row reports the notice it now
        // shows. The captured position is the one at bind time and does not follow later moves.
        holder.imgFriendAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickToProfile(noticeCMSModel.getUserIdFrom());
            }
        });

        holder.mGroupNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickToThreadInfo(noticeCMSModel, position);
            }
        });

        UniversalImageUtility.displayCircleAvatar(noticeCMSModel.getUserIdFromThumbnailImage(), holder.imgFriendAvatar);

    }


    public void onBindItemViewHolder(ItemVH holder, final int position) {

        final NoticeCMSModel noticeCMSModel = mLstNotice.get(position);

        holder.imgView.setBackgroundResource(noticeCMSModel.isView() ? R.color.white : R.color.txt_red_default);
        // A kind of "0", in any letter case, selects the first label; every other value selects
        // the second.
        holder.txtNoticeKind.setText(noticeCMSModel.getNoticeKind().equalsIgnoreCase("0") ? mContext.getString(R.string.txt_notice_kind_0) : mContext.getString(R.string.txt_notice_kind_1));

        Calendar date = Utility.parseStringToDate(noticeCMSModel.getUpdateDate(), "yyyyMMddHHmmss");
        String d = Utility.parseDateToString(date, "yyyy年MM月dd日");

        holder.txtNoticeTime.setText(d);
        holder.txtNoticeTittle.setText(noticeCMSModel.getNoticeTitle());

        holder.mGroupNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickGotoNotice(noticeCMSModel, position);
            }
        });
    }

    /**
     * Keeps the given list object without copying and redraws every row.
     */
    public void setData(ArrayList<NoticeCMSModel> mLstNotice) {
        this.mLstNotice = mLstNotice;
        notifyDataSetChanged();
    }

    public void setItemClickListener(MyPageNoticeAdapter.ItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Sets one notice's view flag to "1" and redraws the whole list, not just that row.
     */
    public void updateData(int pos) {
        mLstNotice.get(pos).setViewFlg("1");
        notifyDataSetChanged();
    }

    /**
     * Holder for action notices. It has the same views as ItemVH except for an avatar image in
     * place of the kind label.
     */
    static class ItemAction extends RecyclerView.ViewHolder {
        @BindView(R.id.imgFriendAvatar)
        ImageView imgFriendAvatar;
        @BindView(R.id.txtNoticeTime)
        TextView txtNoticeTime;
        @BindView(R.id.txtNoticeTittle)
        TextView txtNoticeTittle;
        @BindView(R.id.lnGroupNotice)
        LinearLayout mGroupNotice;
        @BindView(R.id.imgView)
        ImageView imgView;
        public ItemAction(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    static class ItemVH extends RecyclerView.ViewHolder {
        @BindView(R.id.txtNoticeKind)
        TextView txtNoticeKind;
        @BindView(R.id.txtNoticeTime)
        TextView txtNoticeTime;
        @BindView(R.id.txtNoticeTittle)
        TextView txtNoticeTittle;
        @BindView(R.id.lnGroupNotice)
        LinearLayout mGroupNotice;

        @BindView(R.id.imgView)
        ImageView imgView;
        public ItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Tap callbacks. The profile callback gets the sender's user id; the other two get the notice
     * and its position from bind time.
     */
    public interface ItemClickListener {

        public void onClickToProfile(String uid);

        public void onClickToThreadInfo(NoticeCMSModel noticeCMSModel, int position);

        public void onClickGotoNotice(NoticeCMSModel noticeCMSModel, int position);


    }
}
