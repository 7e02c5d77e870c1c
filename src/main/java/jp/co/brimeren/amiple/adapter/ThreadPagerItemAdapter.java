package jp.co.brimeren.amiple.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.custom_view.AdAreaWithKeyVal;
import jp.co.brimeren.amiple.custom_view.BannerView;
import jp.co.brimeren.amiple.model.api_model.ThreadModel;
import jp.co.brimeren.amiple.model.api_model.TimeLineData;
import jp.co.brimeren.amiple.subscription.configurate.AppConfig;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * Community threads, laid out like EventPagerItemAdapter: adapter row 0 is the purchase banner
 * row, which is bound hidden, and the rows after it show mLstData. When setData is asked for the
 * banner, mLstData starts with an empty ThreadModel drawn as the event banner header. For free
 * members with ads on, an ad row follows every fourth entry. Callers pass position - 1 to
 * getItemByPosition; the ad rows before that position are skipped there.
 */
public class ThreadPagerItemAdapter extends AbstractAdapter {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_AD = -2;
    public static final int TYPE_BANNER_PURCHASE = 2;

    private AbstractActivity mContext;
    private ActionListener mListener;
    private ArrayList<ThreadModel> mLstData = new ArrayList<>();
    /**
     * The entry standing for the banner header, or null when there is none.
     */
    private ThreadModel mHeaderItem;
    private int category = -1;
    private boolean showAd = false;

    public interface ActionListener {
        void onBannerClicked();
    }

    public ThreadPagerItemAdapter(AbstractActivity context, ActionListener listener) {
        this.mContext = context;
        this.mListener = listener;
        inflater = LayoutInflater.from(context);
    }

    private boolean isShowAd() {
        return showAd && AppConfig.isFreeMember();
    }

    /**
     * Maps a row counted after row 0 to its index in mLstData. With ads, rows 4, 9, 14... are ads,
     * so row 5 is entry 4.
     */
    private int getDataIndex(int row) {
        return isShowAd() ? row - row / 5 : row;
    }

    @Override
    protected int getContentItemCount() {
        int size = mLstData.size();
        return 1 + size + (isShowAd() ? size / 4 : 0);
    }

    @Override
    protected int getContentItemViewType(int position) {
        if (position == 0) {
            return TYPE_BANNER_PURCHASE;
        }
        int row = position - 1;
        if (isShowAd() && row % 5 == 4) {
            return TYPE_AD;
        }
        if (mLstData.get(getDataIndex(row)) == mHeaderItem) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BANNER_PURCHASE) {
            return new BannerSubscriptionVH(inflater.inflate(R.layout.layout_header_big_banner_subscription_item, parent, false));
        } else if (viewType == TYPE_HEADER) {
            return new BannerView(inflater.inflate(R.layout.layout_header_event_page_item, parent, false), mContext);
        } else if (viewType == TYPE_AD) {
            return new ItemAd(inflater.inflate(R.layout.layout_item_ad, parent, false),
                    Constant.KeyAdEvent.getVal(TYPE_AD), Constant.KeyAdEvent.getVal(category));
        }
        return new ItemThread(inflater.inflate(R.layout.layout_item_home_type_thread, parent, false));
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemThread) {
            ((ItemThread) holder).onBind(mLstData.get(getDataIndex(position - 1)));
        } else if (holder instanceof BannerView) {
            ((BannerView) holder).onBindBannerViewHolder((BannerView) holder, true, null);
        } else if (holder instanceof BannerSubscriptionVH) {
            // As in EventPagerItemAdapter, the purchase banner row is always bound hidden.
            ((BannerSubscriptionVH) holder).ivBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the rows; with showBanner the event banner header comes first.
     */
    public void setData(ArrayList<ThreadModel> lstData, boolean showBanner) {
        mLstData = new ArrayList<>();
        mHeaderItem = showBanner ? new ThreadModel() : null;
        if (showBanner) {
            mLstData.add(mHeaderItem);
        }
        mLstData.addAll(lstData);
        notifyDataSetChanged();
    }

    public void loadMore(ArrayList<ThreadModel> lstData) {
        mLstData.addAll(lstData);
        // A full refresh, since the ad rows move with the entries.
        notifyDataSetChanged();
    }

    /**
     * Takes the adapter position minus one. Returns null for a position before the list or past
     * its end.
     */
    public ThreadModel getItemByPosition(int position) {
        if (position < 0) {
            return null;
        }
        int index = getDataIndex(position);
        return index < mLstData.size() ? mLstData.get(index) : null;
    }

    /**
     * The last thread, the paging cursor; null while there is none.
     */
    public ThreadModel getLastItem() {
        if (mLstData.isEmpty() || mLstData.get(mLstData.size() - 1) == mHeaderItem) {
            return null;
        }
        return mLstData.get(mLstData.size() - 1);
    }

    /**
     * Copies the comment count, title and image of an edited timeline entry into the thread with
     * the same id; nothing happens when no thread matches.
     */
    public void setDataForModifyItem(TimeLineData data) {
        for (ThreadModel model : mLstData) {
            if (model != mHeaderItem && TextUtils.equals(model.getCommunityId(), data.getTrTimelineId())) {
                model.setCommentCount(data.getCommentCount());
                model.setCommunityTitle(data.getCommunityTitle());
                model.setCommunityImage(data.getCommunityImage());
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * The category whose value the ad rows send as targeting; -1 means all.
     */
    public void setCategory(int category) {
        this.category = category;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
        notifyDataSetChanged();
    }

    class BannerSubscriptionVH extends RecyclerView.ViewHolder {
        ImageView ivBanner;

        BannerSubscriptionVH(View itemView) {
            super(itemView);
            ivBanner = (ImageView) itemView.findViewById(R.id.iv_banner);
            ivBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onBannerClicked();
                }
            });
        }
    }

    static class ItemAd extends RecyclerView.ViewHolder {
        ItemAd(View itemView, String key, String val) {
            super(itemView);
            AdAreaWithKeyVal adArea = (AdAreaWithKeyVal) itemView.findViewById(R.id.aAdAreaWithKeyVal);
            ImageView separator = (ImageView) itemView.findViewById(R.id.drawable_separator);
            // Set up once here; a recycled ad row keeps its ad.
            adArea.initAdWithKeyVal(key, val, Constant.mCommunityBannerAdUnitId, adArea, separator);
        }
    }

    class ItemThread extends RecyclerView.ViewHolder {
        ImageView imgFriendAvatar;
        TextView txtTitle;
        TextView txtDate;
        ImageView imgMain;
        TextView txtThreadTittle;
        TextView txtThreadCommonCount;
        View tvLike;
        View vgLastComment;
        TextView txtCommentContent;

        ItemThread(View itemView) {
            super(itemView);
            imgFriendAvatar = (ImageView) itemView.findViewById(R.id.imgFriendAvatar);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            imgMain = (ImageView) itemView.findViewById(R.id.imgMain);
            txtThreadTittle = (TextView) itemView.findViewById(R.id.txtThreadTittle);
            txtThreadCommonCount = (TextView) itemView.findViewById(R.id.txtThreadCommonCount);
            tvLike = itemView.findViewById(R.id.tv_like);
            vgLastComment = itemView.findViewById(R.id.vgLastComment);
            txtCommentContent = (TextView) itemView.findViewById(R.id.txtCommentContent);
            // Threads carry no like count and no comment image.
            tvLike.setVisibility(View.GONE);
            itemView.findViewById(R.id.imgCommentImage).setVisibility(View.GONE);
            itemView.findViewById(R.id.txtReadMoreComment).setVisibility(View.GONE);
        }

        void onBind(ThreadModel model) {
            UniversalImageUtility.displayCircleAvatar(model.getThumbnailImage(), imgFriendAvatar);
            // "category / genre", or the category alone.
            txtTitle.setText(TextUtils.isEmpty(model.getGenreName()) ? model.getCategoryName()
                    : model.getCategoryName() + " / " + model.getGenreName());
            Calendar created = Utility.parseStringToDate(model.getCreateDate(), "yyyyMMddHHmmss");
            txtDate.setText(Utility.calculatorTimePost(created, Calendar.getInstance(), mContext));

            String image = TextUtils.isEmpty(model.getCommunityImage()) ? model.getThreadImage() : model.getCommunityImage();
            if (TextUtils.isEmpty(image)) {
                imgMain.setVisibility(View.GONE);
            } else {
                imgMain.setVisibility(View.VISIBLE);
                UniversalImageUtility.displayImageEvent(image, imgMain, model.getCategoryName());
            }

            txtThreadTittle.setText(model.getCommunityTitle());
            txtThreadCommonCount.setText(String.format(mContext.getString(R.string.text_count_comment4), model.getCommentCount()));

            // The latest comment, as "name: text", when there is one.
            if (TextUtils.isEmpty(model.getComment())) {
                vgLastComment.setVisibility(View.GONE);
            } else {
                vgLastComment.setVisibility(View.VISIBLE);
                txtCommentContent.setText(TextUtils.isEmpty(model.getCommentUserName()) ? model.getComment()
                        : model.getCommentUserName() + ": " + model.getComment());
            }
        }
    }
}
