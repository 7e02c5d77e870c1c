/*
 * Feeds a RecyclerView list of events in which content position 0 is always a purchase-banner row,
 * followed by the entries of mLstData and, for free members with ads switched on, an ad row after
 * every four entries. Marker event ids in the list pick other row types: -1 a header banner, -2 a
 * strip of post images, -100 an empty-list message. getContentItemCount, getContentItemViewType
 * and getDataIndex share one position-to-index mapping, so a change to one must be matched in the
 * others. Event rows show title, date, venue, curious users and related events. The curious button
 * updates the entry at once, then posts or deletes on the server and reloads the curious users,
 * undoing the change if the request fails.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.socdm.d.adgeneration.utils.LogUtils;

import io.repro.android.Repro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.EventActivity;
import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.custom_view.AdAreaWithKeyVal;
import jp.co.brimeren.amiple.custom_view.BannerView;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.api_model.EventData;
import jp.co.brimeren.amiple.model.api_model.EventDetailModel;
import jp.co.brimeren.amiple.model.api_model.MouthData;
import jp.co.brimeren.amiple.model.api_model.RelationEventData;
import jp.co.brimeren.amiple.model.api_model.ResultCuriousModel;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.model.api_model.UserModel;
import jp.co.brimeren.amiple.subscription.configurate.AppConfig;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

public class EventPagerItemAdapter extends AbstractAdapter {

    /**
     * View types returned by getContentItemViewType. They are compared apart from the marker event
     * ids -1, -2 and -100 in mLstData, even where a value matches, such as TYPE_AD and the
     * posts-banner id -2.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_AD = -2;
    public static final int TYPE_POSTS_BANNER = -3;
    public static final int TYPE_EMPTY_MY_EVENT = -100;
    public static final int TYPE_BANNER_PURCHASE = 2;

    /**
     * Read at bind time: when true, each event row posted by the user id stored in preferences
     * shows its edit and delete buttons.
     */
    private boolean canEditAndDeleteEvent = false;
    /**
     * Entries behind the rows. The list given to setData or setDataNoneBanner is held by
     * reference, and setData, loadMore and deleteEvent change it in place.
     */
    private ArrayList<EventData> mLstData;
    /**
     * Post images for the posts-banner row and the header BannerView, set by setPostBanner and
     * read at bind time.
     */
    private ArrayList<MouthData> mLstBannerPost;
    private AbstractActivity mContext;
    private List<String> mUrl;
    private ItemClickListener mListener;
    /**
     * Passed to BannerView and to the ad value lookup, and -1 until setCategory is called. It is
     * read when holders are created, so a later change reaches only new holders.
     */
    private int category = -1;
    /**
     * Ad rows appear only when this is true and AppConfig.isFreeMember() is too.
     */
    private boolean showAd = false;
    /**
     * Set by setData and handed to BannerView both when it is created and at each bind.
     */
    private boolean hasHeader = false;
    private boolean showBanner = false;
    private EventPagerItemAdapter.ActionListener listener;

    public static interface ActionListener{
        void onBannerClicked();
    }
    /**
     * mListener may stay null; the info area and the related rows check for that before calling
     * it.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * When true, binding shows or hides the end-flag image according to EventData.isEndFlag.
     */
    private boolean isShowEventOverDate = false;


    public boolean isShowEventOverDate() {
        return isShowEventOverDate;
    }

    /**
     * Takes effect on the next bind of each event row.
     */
    public void setIsShowEventOverDate(boolean showEventOverDate) {
        isShowEventOverDate = showEventOverDate;
    }

    /**
     * Starts with an empty list so that counts work before data arrives; with no entries the
     * adapter has exactly one row, the purchase row at position 0.
     */
    public EventPagerItemAdapter(AbstractActivity mContext) {
        this.mContext = mContext;

        inflater = LayoutInflater.from(mContext);
        mUrl = new ArrayList<String>(Arrays.asList(mContext.getResources().getStringArray(R.array.array_url)));
        mLstData = new ArrayList<EventData>();
    }

    /**
     * Same setup as the other constructor, also storing the banner flag and the action listener.
     */
    public EventPagerItemAdapter(AbstractActivity mContext, boolean showBanner,
                                 EventPagerItemAdapter.ActionListener listener) {
        this.showBanner = showBanner;
        this.mContext = mContext;
        this.listener = listener;
        inflater = LayoutInflater.from(mContext);
        mUrl = new ArrayList<String>(Arrays.asList(mContext.getResources().getStringArray(R.array.array_url)));
        mLstData = new ArrayList<EventData>();
    }

    public boolean isCanEditAndDeleteEvent() {
        return canEditAndDeleteEvent;
    }

    /**
     * Read at bind time; rows already on screen keep their current edit buttons until they are
     * bound again.
     */
    public void setCanEditAndDeleteEvent(boolean canEditAndDeleteEvent) {
        this.canEditAndDeleteEvent = canEditAndDeleteEvent;
    }

    /**
     * Holds the views of one event row; ButterKnife fills the annotated fields in the constructor.
     */
    static class ItemVH extends RecyclerView.ViewHolder {
        @BindView(R.id.imgEventImage) ImageView mImgEvent;
        @BindView(R.id.imgEventUser1) ImageView mImgEventUser1;
        @BindView(R.id.imgEventUser2) ImageView mImgEventUser2;
        @BindView(R.id.imgEventUser3) ImageView mImgEventUser3;
        @BindView(R.id.imgEventUser4) ImageView mImgEventUser4;
        @BindView(R.id.imgEventUser5) ImageView mImgEventUser5;
        @BindView(R.id.imgEventUser6) ImageView mImgEventUser6;
        @BindView(R.id.txtEventName) TextView mTxtEventName;
        @BindView(R.id.txtEventLikeCount) TextView mTxtEventLikeCount;
        @BindView(R.id.txtEventDate) TextView mTxtEventDate;
        @BindView(R.id.txtEventInfo) TextView mTxtEventInfo;
        @BindView(R.id.txtEventVenueAddress) TextView mTxtEventVenueAddress;
        @BindView(R.id.btnCurious) Button mBtnCurious;
        @BindView(R.id.btnEdit) Button mBtnEdit;
        @BindView(R.id.btnDelete) Button mBtnDelete;
        @BindView(R.id.layoutEdit) LinearLayout mLayoutEdit;
        @BindView(R.id.layoutRelatedRoot) LinearLayout layoutRelatedRoot;
        @BindView(R.id.layoutEventInfo) LinearLayout layoutEventInfo;
        @BindView(R.id.layoutRelatedEvent) LinearLayout mLayoutRelatedEvent;
        @BindView(R.id.layoutCuriousUser) LinearLayout layoutCuriousUser;
        @BindView(R.id.imgEndFlag) ImageView imgEndFlag;

        public ItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Holds the text link and the horizontal scroller of the posts-banner row; the images inside
     * are built at bind time by OnBindPostsBannerItemHolder.
     */
    static class PostsBannerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtReadPost)
        TextView txtReadPost;
        @BindView(R.id.horizontal_scrollview)
        HorizontalScrollView imageScroll;

        public PostsBannerViewHolder(View rowView, ArrayList<MouthData> mLstData, AbstractActivity mContext) {
            super(rowView);
            ButterKnife.bind(this, rowView);
        }
    }
    /**
     * Shows a fixed message, set once here, for the -100 marker entry, so it needs no bind step.
     */
    public class EmptyMyEventViewHolder extends RecyclerView.ViewHolder {
        public EmptyMyEventViewHolder(View rowView) {
            super(rowView);
            TextView txtNoComment =(TextView) rowView.findViewById(R.id.txtNoComment);
            txtNoComment.setText("気になるしたイベントはまだ0件です");
        }
    }
    /**
     * Starts its ad in the constructor with the key and value chosen in onCreateContentViewHolder,
     * so a reused holder keeps the ad set up for the category current at its creation.
     */
    static class ItemAd extends RecyclerView.ViewHolder {
        @BindView(R.id.aAdAreaWithKeyVal)
        AdAreaWithKeyVal aAdAreaWithKeyVal;
        @BindView(R.id.drawable_separator)
        ImageView drawableSeparator;
        public ItemAd(View rowView, String key, String val) {
            super(rowView);
            ButterKnife.bind(this, rowView);
            aAdAreaWithKeyVal.initAdWithKeyVal(key, val, Constant.mEventItemAd,aAdAreaWithKeyVal,drawableSeparator);
        }
    }
    /**
     * Row for content position 0; onBindSubscription hides its image on every bind.
     */
    static class BannerSubscriptionVH extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_banner)
        ImageView ivBanner;
        BannerSubscriptionVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Picks the row type for a content position. Row 0 is fixed, ad rows are found by arithmetic
     * on the position alone, and only then is the position mapped to a list index whose marker id
     * selects header, posts banner, empty message or event.
     */
    @Override
    protected int getContentItemViewType(int position) {
        if(position == 0){
            return TYPE_BANNER_PURCHASE;
        }
        boolean isNoData = false;

        // Position is at least 1 here and getContentItemCount reports at least size + 1, so for
        // positions below that count the list has at least one entry and get(0) is in range.
        // isNoData only moves the ad rows by one.
        if (mLstData.get(0).getEventId() == -1) {
            isNoData = true;
        }

        // Adapter row 0 is the purchase banner, so the rows after it start at p - 1.
        int row = position - 1;

        // user free
        if (AppConfig.isFreeMember() && showAd) {
            //ad
            if ((isNoData && row > 0 && row % 5 == 0) || (!isNoData && row % 5 == 4)) {
                // Ads appear only for free members when setShowAd(true) was called. If list
                // index 0 holds the -1 entry, the ad rows are 5, 10, 15 (adapter positions 6, 11,
                // 16). Otherwise they are 4, 9, 14 (positions 5, 10, 15). An ad row comes in
                // addition to the entries, so each follows four of them.
                return TYPE_AD;
            }
        }
        // Ad positions have returned above, so getDataIndex now gives the entry drawn on this row;
        // with the -1 entry first and ads on, position 7 gives row 6 and index 5.
        position = getDataIndex(position);
        if (mLstData.get(position).getEventId() == -1) {
            return TYPE_HEADER;
        }
        // The ad check runs before the -2 and -100 checks. So a posts-banner or empty-marker entry
        // is moved past an ad row like any event.
        if(mLstData.get(position).getEventId()==-2)
            return TYPE_POSTS_BANNER;
        if(mLstData.get(position).getEventId()==-100)
            return TYPE_EMPTY_MY_EVENT;


        // event item
        return TYPE_ITEM;
    }

    /**
     * Inflates one layout per view type. Any type not matched by the branches, which is TYPE_ITEM,
     * gets an event row.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // header banner view
            View itemView = inflater.inflate(R.layout.layout_header_event_page_item, parent, false);

            // BannerView gets hasHeader and category as they are at this moment.
            return new BannerView(itemView, mContext, hasHeader, category);

        } else if (viewType  == TYPE_BANNER_PURCHASE) {
            View v = inflater.inflate(R.layout.layout_header_big_banner_subscription_item, parent, false);
            return new BannerSubscriptionVH(v);
        } else if (viewType == TYPE_POSTS_BANNER) {
            View itemView = inflater.inflate(R.layout.layout_post_banner_item, parent, false);
            return new PostsBannerViewHolder(itemView, mLstBannerPost, mContext);
        } else if (viewType == TYPE_EMPTY_MY_EVENT) {
            View itemView = inflater.inflate(R.layout.layout_item_no_comment, parent, false);
            return new EmptyMyEventViewHolder(itemView);
        }else if (viewType == TYPE_AD) {

            // The value comes from the current category and the key from the same lookup at
            // TYPE_AD's value, so setCategory must run before ad rows are created for the right
            // value to be used.
            String val = Constant.KeyAdEvent.getVal(category);
            String key = Constant.KeyAdEvent.getVal(TYPE_AD);

            Log.i("TanPT key", key);
            Log.i("TanPT val", val);

            View itemView = inflater.inflate(R.layout.layout_item_ad, parent, false);

            return new ItemAd(itemView, key, val);

        } else {

            View itemView = inflater.inflate(R.layout.layout_event_page_item, parent, false);

            return new ItemVH(itemView);
        }
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is the same mapping as in getContentItemViewType. For row 0 and the ad rows it
        // gives no list index, but those holders never read the list. ItemAd and
        // EmptyMyEventViewHolder get no bind work, because their content is set once in their
        // constructors.
        position = getDataIndex(position);
        if (holder instanceof ItemVH) {
            // The entry is read at bind time, so changes made to it in place show on the next bind
            // of this row.
            OnBindEventItemHolder((ItemVH) holder, mLstData.get(position));
        }
        else if(holder instanceof BannerView) {
            ((BannerView) holder).onBindBannerViewHolder((BannerView) holder, hasHeader, mLstBannerPost);
        } else if (holder instanceof PostsBannerViewHolder) {
            OnBindPostsBannerItemHolder((PostsBannerViewHolder) holder);
        }else if (holder instanceof BannerSubscriptionVH) {
            onBindSubscription((BannerSubscriptionVH) holder);
        }
    }

    /**
     * Position 0 stays in the list on every bind while its banner image is kept gone.
     */
    private void onBindSubscription(BannerSubscriptionVH holder) {
        holder.ivBanner.setVisibility(View.GONE);
    }

    /**
     * Fills an event row from one entry and sets its click handlers. The handlers capture this
     * holder and eventData, so a click acts on the entry most recently bound to the holder.
     */
    public void OnBindEventItemHolder(final ItemVH holder, final EventData eventData) {
        // When the flag is off the end-flag image is not touched, so it stays as the layout or an
        // earlier bind left it.
        if (isShowEventOverDate) {
            if (eventData.isEndFlag()) {
                holder.imgEndFlag.setVisibility(View.VISIBLE);
            }else
                holder.imgEndFlag.setVisibility(View.GONE);
        }
        // Edit and delete appear only when the entry's poster id equals the id stored under
        // user_id; TextUtils.equals treats two nulls as equal. When the flag is off, mLayoutEdit
        // is not touched.
        if (canEditAndDeleteEvent) {
            String userId = CustomSharedPreferences.getPreferences("user_id");
            if (TextUtils.equals(eventData.getEventPostUserId(), userId)) {
                holder.mLayoutEdit.setVisibility(View.VISIBLE);
                holder.mBtnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToEditEvent(eventData.getEventId() + "");
                    }
                });
                holder.mBtnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String message = mContext.getString(R.string.text_confirm_delete_event);
                        Utility.showConfirmMessage(mContext, message, new AlertDialogFragment.OnSelectListener() {
                            @Override
                            public void onSelect(AlertDialogFragment alertDialogFragment, int buttonType) {
                                if (buttonType == DialogInterface.BUTTON_POSITIVE) {
                                    // The position is read when the dialog is confirmed, not when
                                    // the row was bound, so rows inserted or removed since then
                                    // are accounted for.
                                    deleteEvent(eventData.getEventId(), holder.getAdapterPosition());
                                }
                            }
                        });
                    }
                });

            } else {
                holder.mLayoutEdit.setVisibility(View.GONE);
            }
        }

        // Titles longer than 21 characters are cut to their first 21 and get "..." added, so a
        // 25-character title shows as 24 characters; a 21-character title stays whole.
        holder.mTxtEventName.setText(eventData.getEventTitle().length() > 21 ? eventData.getEventTitle().substring(0, 21) + "..." : eventData.getEventTitle());
        holder.layoutEventInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickEventInfo(eventData.getEventId() + "");
                }
            }
        });

        // default value
        holder.mTxtEventLikeCount.setText(eventData.getCurious_count());
        // Color and icon follow the entry's curious flag; the click handler below flips both
        // before the server answers.
        if (eventData.isCurious()) {
            holder.mTxtEventLikeCount.setTextColor(mContext.getResources().getColor(R.color.txt_red_default));
            holder.mBtnCurious.setBackgroundResource(R.drawable.drawable_event_like_ic);
        } else {
            holder.mTxtEventLikeCount.setTextColor(mContext.getResources().getColor(R.color.txt_gray_default));
            holder.mBtnCurious.setBackgroundResource(R.drawable.drawable_event_like_ic_disable);
        }
        holder.mBtnCurious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a curious entry undoes it: count down, flag "0", then a DELETE.
                // Otherwise the count goes up, the flag becomes "1" and a POST follows. The reply
                // later corrects or reverts the entry.
                if (eventData.isCurious()) {
                    holder.mTxtEventLikeCount.setTextColor(mContext.getResources().getColor(R.color.txt_gray_default));
                    eventData.setCuriousCountDecrease();
                    eventData.setLike_curious("0");
                    holder.mTxtEventLikeCount.setText(eventData.getCurious_count());
                    holder.mBtnCurious.setBackgroundResource(R.drawable.drawable_event_like_ic_disable);
                    // The button stays disabled while the request is in flight, so repeated taps
                    // cannot send overlapping requests. onPostSuccess or onPostFailure enables it again.
                    holder.mBtnCurious.setEnabled(false);
                    unCuriousEvent(holder, eventData);
                    return;
                }

                // Only the add path is tracked; the undo path has already returned above.
                Repro.track("【タップ】イベント気になる登録_全体");

                holder.mTxtEventLikeCount.setTextColor(mContext.getResources().getColor(R.color.txt_red_default));
                eventData.setCuriousCountIncrease();
                eventData.setLike_curious("1");
                holder.mTxtEventLikeCount.setText(eventData.getCurious_count());
                holder.mBtnCurious.setBackgroundResource(R.drawable.drawable_event_like_ic);
                holder.mBtnCurious.setEnabled(false);
                curiousEvent(holder, eventData);
            }
        });

        holder.mImgEvent.setVisibility(View.VISIBLE);
        UniversalImageUtility.displayImageEvent(eventData.getEventImage(), holder.mImgEvent, eventData.getCategoryName());
        holder.mImgEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickEventInfo(eventData.getEventId() + "");
            }
        });


        // event date
        String eventTime = "";
        // Equal dates show once; otherwise the end follows "～" when it is not empty, so start A
        // and end B give "A～B". A null start date makes equals throw; the exception is logged and
        // eventTime stays empty, which hides the date row.
        try {
            if (eventData.getStartDate().equals(eventData.getEndDate())) {
                eventTime = eventData.getStartDate();
            } else {
                eventTime = eventData.getStartDate() + ((TextUtils.isEmpty(eventData.getEndDate())) ? "" : "～" + eventData.getEndDate());
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }


        if (eventTime.isEmpty()) {
            holder.mTxtEventDate.setVisibility(View.GONE);
        } else {
            holder.mTxtEventDate.setVisibility(View.VISIBLE);
            holder.mTxtEventDate.setText(eventTime);
        }

        // A venue count of 0 or 1 shows the venue itself; larger counts show 全国, the count and 箇所,
        // so a count of 3 gives 全国3箇所. The slash is added only when both that text and the
        // category name are non-empty.
        String info = (eventData.getVenueCount() <= 1 ? "" + eventData.getVenue() : "" + "全国" + eventData.getVenueCount() + "箇所");
        info += (TextUtils.isEmpty(info) || TextUtils.isEmpty(eventData.getCategoryName())) ? "" : "/";
        info += eventData.getCategoryName();

        if (info.isEmpty()) {
            holder.mTxtEventInfo.setVisibility(View.GONE);
        } else {
            holder.mTxtEventInfo.setVisibility(View.VISIBLE);
            holder.mTxtEventInfo.setText(info);
        }


        // venue address name
        if (eventData.getVenueCount() <= 1 && !TextUtils.isEmpty(eventData.getVenueAddressName())) {
            // The address shows only for a single venue with a non-empty address name, the same
            // venue-count rule as the info line.
            holder.mTxtEventVenueAddress.setText(eventData.getVenueAddressName());
            holder.mTxtEventVenueAddress.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtEventVenueAddress.setVisibility(View.GONE);
        }


        // user curious
        if (eventData.getEventCuriousUserData() != null && eventData.getEventCuriousUserData().length > 0) {
            // Avatars are filled only when the array has users; otherwise the whole avatar strip
            // is hidden.
            holder.layoutCuriousUser.setVisibility(View.VISIBLE);
            setLayoutCuriousUser(holder, eventData.getEventCuriousUserData());
        } else
            holder.layoutCuriousUser.setVisibility(View.GONE);


        // Related events show only for a non-empty array; addEventRelatedToEvent rebuilds their
        // rows on each bind.
        if (eventData.getRelationEvent() != null && eventData.getRelationEvent().length > 0) {
            holder.layoutRelatedRoot.setVisibility(View.VISIBLE);
            addEventRelatedToEvent(holder.mLayoutRelatedEvent, eventData.getRelationEvent());
        } else {
            holder.layoutRelatedRoot.setVisibility(View.GONE);
        }
    }
    /**
     * Builds the image strip of the posts-banner row from mLstBannerPost. When that list is null
     * nothing is changed, so the row keeps what a previous bind put there.
     */
    public void OnBindPostsBannerItemHolder(PostsBannerViewHolder holder) {
        if(mLstBannerPost!=null) {
            LinearLayout myLayout = new LinearLayout(mContext);
            myLayout.setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            myLayout.setLayoutParams(params);
            for (int i = 0; i < mLstBannerPost.size(); i++) {
                final ImageView imageView = new ImageView(mContext);
                imageView.setPadding(0, 0, (int) mContext.getResources().getDimension(R.dimen.padding_m), 0);
                // The tag keeps the loop index so the click handler can find its post in
                // mLstBannerPost at click time.
                imageView.setTag(i);
                UniversalImageUtility.displayImageEvent(mLstBannerPost.get(i).getMouthImage(), imageView, mLstBannerPost.get(i).getCategoryName());
                imageView.setScaleType(ImageView.ScaleType.FIT_START);
                imageView.setAdjustViewBounds(true);
                myLayout.addView(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("Tag",""+imageView.getTag());
                        Intent intent = new Intent(mContext, EventActivity.class);
                        intent.putExtra("type_event_screen", EventActivity.TYPE_EVENT_DETAIL_COMMENT);
                        intent.putExtra("mouth_id",""+mLstBannerPost.get((Integer) imageView.getTag()).getMouthId());
                        // Opens the comment detail screen for the tapped post, passing its mouth
                        // id as a string, with request code 0.
                        mContext.startActivityForResult(intent, 0);
                    }
                });
            }
            //txtReadPost
            holder.txtReadPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, EventActivity.class);
                    intent.putExtra("type_event_screen", EventActivity.TYPE_POSTS);
                    mContext.startActivity(intent);
                }
            });
            // A new image row is built on every bind, and the old one is dropped first because a
            // HorizontalScrollView accepts only one direct child.
            holder.imageScroll.removeAllViewsInLayout();
            holder.imageScroll.addView(myLayout);
        }
    }

    @Override
    protected int getContentItemCount() {
        // The extra rows are the purchase banner at adapter position 0 and one ad row after every
        // four entries that follow the leading -1 entry.
        int size = mLstData.size();
        // With nine entries led by the -1 entry and ads on, this is 9 + 1 + (9 - 1) / 4 = 12 rows:
        // the purchase row, ten list rows and two ad rows.
        return size + 1 + (isShowAdRows() ? (size - getAdStart()) / 4 : 0);
    }

    /**
     * The emptiness check keeps getAdStart from reading index 0 of an empty list, since && stops
     * at the first false operand.
     */
    private boolean isShowAdRows() {
        return AppConfig.isFreeMember() && showAd && !mLstData.isEmpty();
    }

    /**
     * The rows after row 0 that the ad rows don't count: 1 when the list starts with the -1 entry.
     */
    private int getAdStart() {
        return mLstData.get(0).getEventId() == -1 ? 1 : 0;
    }

    /**
     * Maps an adapter position to its index in mLstData: row 0 is the purchase banner and the ad
     * rows before the position hold no entry.
     */
    private int getDataIndex(int position) {
        int row = position - 1;
        int slot = isShowAdRows() ? row - getAdStart() : -1;
        // With the -1 entry first, position 12 gives row 11, slot 10 and index 11 - 2 = 9. Without
        // it, position 6 gives row 5 and index 4. A slot of 0 or less leaves the row as the index,
        // covering row 0 and the -1 entry.
        return slot > 0 ? row - slot / 5 : row;
    }

    /**
     * Shows at most the first two related events, so five related events give two rows. Old rows
     * are removed first because the holder and this layout are reused between binds. A tap reports
     * the related id to mListener when one is set.
     */
    private void addEventRelatedToEvent(LinearLayout mViewAddItem, final RelationEventData[] dataRelation) {
        if (dataRelation == null)
            return;

        mViewAddItem.removeAllViews();
        int numReplace = dataRelation.length > 2 ? 2 : dataRelation.length;
        for (int i = 0; i < numReplace; i++) {
            final RelationEventData relatedData = dataRelation[i];

            View mView = inflater.inflate(R.layout.layout_item_related_event, mViewAddItem, false);

            TextView mRelatedName = (TextView) mView.findViewById(R.id.txtRelatedName);
            mRelatedName.setText(relatedData.getRelationEventTitle());

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null)
                        mListener.onClickEventRelated(relatedData.getRelationEventId());
                }
            });

            mViewAddItem.addView(mView);

        }
    }

    /**
     * Fills the six avatar slots in order from users. Slots past the end of the array become
     * INVISIBLE and keep their space, so three users fill slots one to three and leave four to six
     * blank. Each filled avatar opens that user's page.
     */
    private void setLayoutCuriousUser(final ItemVH holder, final UserData[] users) {
        if (users != null && users.length > 0) {
            for (int i = 0; i < 6; i++) {
                switch (i) {
                    case 0:
                        if (i < users.length) {
                            UniversalImageUtility.displayCircleAvatar(users[i].getProfile_image(), holder.mImgEventUser1);
                            holder.mImgEventUser1.setVisibility(View.VISIBLE);
                            holder.mImgEventUser1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The extras name the tapped user's page and set
                                    // halo_trigger_flag to 1.
                                    Intent intent = new Intent(mContext, MyPageActivity.class);
                                    intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
                                    intent.putExtra("user_id_view", users[0].getUserId());

                                    intent.putExtra("halo_trigger_flag", 1);

                                    // The intent is already built, but a holder with no position
                                    // returns here, before the static fields are set or the
                                    // activity starts.
                                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    // The event id and title are written to static fields before
                                    // the activity starts. The list index is the adapter position
                                    // less the banner row and the ad rows before it.
                                    ProjectApplication.mEventIdForTriggerHalo
                                            = mLstData.get(getDataIndex(holder.getAdapterPosition())).getEventId() + "";

                                    ProjectApplication.mEventNameForTriggerHalo
                                            = mLstData.get(getDataIndex(holder.getAdapterPosition())).getEventTitle();

                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            holder.mImgEventUser1.setVisibility(View.INVISIBLE);
                        }
                        break;
                    // Cases 1 to 5 repeat case 0 for the next avatar view and the next index in
                    // users.
                    case 1:
                        if (i < users.length) {
                            UniversalImageUtility.displayCircleAvatar(users[i].getProfile_image(), holder.mImgEventUser2);
                            holder.mImgEventUser2.setVisibility(View.VISIBLE);
                            holder.mImgEventUser2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, MyPageActivity.class);
                                    intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
                                    intent.putExtra("user_id_view", users[1].getUserId());

                                    intent.putExtra("halo_trigger_flag", 1);

                                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    ProjectApplication.mEventIdForTriggerHalo
                                            = mLstData.get(getDataIndex(holder.getAdapterPosition())).getEventId() + "";

                                    ProjectApplication.mEventNameForTriggerHalo
                                            = mLstData.get(getDataIndex(holder.getAdapterPosition())).getEventTitle();
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            holder.mImgEventUser2.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 2:
                        if (i < users.length) {
                            UniversalImageUtility.displayCircleAvatar(users[i].getProfile_image(), holder.mImgEventUser3);
                            holder.mImgEventUser3.setVisibility(View.VISIBLE);
                            holder.mImgEventUser3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, MyPageActivity.class);
                                    intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
                                    intent.putExtra("user_id_view", users[2].getUserId());

                                    intent.putExtra("halo_trigger_flag", 1);

                                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    ProjectApplication.mEventIdForTriggerHalo
                                            = mLstData.get(getDataIndex(holder.getAdapterPosition())).getEventId() + "";

                                    ProjectApplication.mEventNameForTriggerHalo
                                            = mLstData.get(getDataIndex(holder.getAdapterPosition())).getEventTitle();
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            holder.mImgEventUser3.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 3:
                        if (i < users.length) {
                            UniversalImageUtility.displayCircleAvatar(users[i].getProfile_image(), holder.mImgEventUser4);
                            holder.mImgEventUser4.setVisibility(View.VISIBLE);
                            holder.mImgEventUser4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, MyPageActivity.class);
                                    intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
                                    intent.putExtra("user_id_view", users[3].getUserId());

                                    intent.putExtra("halo_trigger_flag", 1);

                                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    ProjectApplication.mEventIdForTriggerHalo
                                            = mLstData.get(getDataIndex(holder.getAdapterPosition())).getEventId() + "";

                                    ProjectApplication.mEventNameForTriggerHalo
                                            = mLstData.get(getDataIndex(holder.getAdapterPosition())).getEventTitle();
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            holder.mImgEventUser4.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 4:
                        if (i < users.length) {
                            UniversalImageUtility.displayCircleAvatar(users[i].getProfile_image(), holder.mImgEventUser5);
                            holder.mImgEventUser5.setVisibility(View.VISIBLE);
                            holder.mImgEventUser5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, MyPageActivity.class);
                                    intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
                                    intent.putExtra("user_id_view", users[4].getUserId());

                                    intent.putExtra("halo_trigger_flag", 1);

                                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    ProjectApplication.mEventIdForTriggerHalo
                                            = mLstData.get(getDataIndex(holder.getAdapterPosition())).getEventId() + "";

                                    ProjectApplication.mEventNameForTriggerHalo
                                            = mLstData.get(getDataIndex(holder.getAdapterPosition())).getEventTitle();
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            holder.mImgEventUser5.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 5:
                        if (i < users.length) {
                            UniversalImageUtility.displayCircleAvatar(users[i].getProfile_image(), holder.mImgEventUser6);
                            holder.mImgEventUser6.setVisibility(View.VISIBLE);
                            holder.mImgEventUser6.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, MyPageActivity.class);
                                    intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
                                    intent.putExtra("user_id_view", users[5].getUserId());

                                    intent.putExtra("halo_trigger_flag", 1);

                                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    ProjectApplication.mEventIdForTriggerHalo
                                            = mLstData.get(getDataIndex(holder.getAdapterPosition())).getEventId() + "";

                                    ProjectApplication.mEventNameForTriggerHalo
                                            = mLstData.get(getDataIndex(holder.getAdapterPosition())).getEventTitle();
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            holder.mImgEventUser6.setVisibility(View.INVISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            holder.mImgEventUser1.setVisibility(View.INVISIBLE);
            holder.mImgEventUser2.setVisibility(View.INVISIBLE);
            holder.mImgEventUser3.setVisibility(View.INVISIBLE);
            holder.mImgEventUser4.setVisibility(View.INVISIBLE);
            holder.mImgEventUser5.setVisibility(View.INVISIBLE);
            holder.mImgEventUser6.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The id is the row's view type, so all rows of one type share one id.
     */
    @Override
    public long getItemId(int position) {
        return getItemViewType(position);
    }

    /**
     * Sends a DELETE for the event. When the parsed response reports success, the entry at the
     * list index for the given content position is removed and a message is shown; on failure
     * nothing changes.
     */
    public void deleteEvent(final int eventId, final int position){
        String url = String.format(Constant.API_URL.EVENT_ID,eventId);
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            public void onPostSuccess(String url, String result) {
                BaseParcer parcer = new BaseParcer();
                BaseModel baseModel = parcer.jsonParse(new BaseModel(), result);
                if (baseModel.isExecuteSuccessAPI()) {
                    // Adapter row 0 is the purchase banner and the ad rows hold no entry. The ad
                    // rows after the removed one move with the events, so all rows are redrawn.
                    mLstData.remove(getDataIndex(position));
                    notifyDataSetChanged();
                    Utility.showAlertMessage(mContext, mContext.getString(R.string.text_deleted_event));
                }
            }

            public void onPostFailure(String url, String result) {
            }
        };
        new HttpTask(mContext, handler, true, HttpTask.MethodTask.DELETE).execute(url);
    }

    /**
     * Opens the edit screen with the event id passed as a string extra.
     */
    public void goToEditEvent(String eventId){
        Intent intent = new Intent(mContext, EventActivity.class);
        intent.putExtra("type_event_screen", EventActivity.TYPE_EDIT_EVENT);
        intent.putExtra("event_id", eventId);
        mContext.startActivity(intent);
    }

    /**
     * HTTP
     **/

    private void curiousEvent(final ItemVH holder, final EventData eventData) {
        // Posts the curious mark for the event. On success the server's count and flag "1" are
        // stored, the button is enabled again and the curious users are fetched.
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String result) {
                AdjustTrackingUtility.TrackingCurious();
                BaseParcer parcer = new BaseParcer();
                ResultCuriousModel curiousModel = parcer.jsonParse(new ResultCuriousModel(), result);

                // The count from the server replaces the count that was changed optimistically on
                // tap, and the flag is set again in case a failure put it back before a retry.
                eventData.setCurious_count(curiousModel.getCurious_count() + "");
                eventData.setLike_curious("1");
                holder.mBtnCurious.setEnabled(true);
                getEventCurious(holder, eventData);
            }

            @Override
            public void onPostFailure(String url, String result) {
                // Undoes the increase made on tap and redraws the list from the restored entry.
                eventData.setCuriousCountDecrease();
                eventData.setLike_curious("0");
                holder.mBtnCurious.setEnabled(true);
                notifyDataSetChanged();
            }
        };

        new HttpTask(mContext, handler, false, HttpTask.MethodTask.POST).execute(String.format(Constant.API_URL.EVENT_ID_CURIOUS, eventData.getEventId()));
    }

    /**
     * Deletes the curious mark at the same URL used by curiousEvent. Success stores the server's
     * count with flag "0" and refetches the curious users; failure adds back the count taken on
     * tap and restores flag "1".
     */
    private void unCuriousEvent(final ItemVH holder, final EventData eventData) {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String result) {
                BaseParcer parcer = new BaseParcer();
                ResultCuriousModel curiousModel = parcer.jsonParse(new ResultCuriousModel(), result);

                // As in curiousEvent, the count from the server replaces the one changed on tap.
                eventData.setCurious_count(curiousModel.getCurious_count() + "");
                eventData.setLike_curious("0");
                holder.mBtnCurious.setEnabled(true);
                getEventCurious(holder, eventData);
            }

            @Override
            public void onPostFailure(String url, String result) {
                eventData.setCuriousCountIncrease();
                eventData.setLike_curious("1");
                holder.mBtnCurious.setEnabled(true);
                notifyDataSetChanged();
            }
        };

        new HttpTask(mContext, handler, false, HttpTask.MethodTask.DELETE).execute(String.format(Constant.API_URL.EVENT_ID_CURIOUS, eventData.getEventId()));
    }

    /**
     * get the curious users of the event after a curious/uncurious request
     */
    private void getEventCurious(final ItemVH holder, final EventData eventData) {

        // Fetches the curious users with a GET to the same URL, stores them on the entry and
        // redraws the holder's row. On failure the entry keeps its earlier users.
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String requestedUrl, String result) {
                BaseParcer parcer = new BaseParcer();
                UserModel model = parcer.jsonParse(new UserModel(), result);

                eventData.setEvent_curious_user_data(model.getUserData());
                // list index is the adapter position less the top banner row and the ad rows
                int index = getDataIndex(holder.getAdapterPosition());
                // getAdapterPosition() is RecyclerView.NO_POSITION (-1) once the holder has left
                // the adapter, which gives -2 here. In that case, or when the holder now shows
                // another entry, the entry is found with indexOf instead. If it is no longer in
                // the list, indexOf returns -1, set throws, and the error is only logged.
                if (index > -1 && index < mLstData.size() && mLstData.get(index) == eventData) {
                    mLstData.set(index, eventData);
                } else {
                    try {
                        mLstData.set(mLstData.indexOf(eventData), eventData);
                    } catch (Exception e) {
                        ShowLog.showLogError("LocPB", "error when set data back to list");
                    }
                }
                // Uses the holder's current position, so the row is bound again with the entry's
                // new users.
                notifyItemChanged(holder.getAdapterPosition());
            }

            @Override
            public void onPostFailure(String requestedUrl, String result) {
            }
        };
        new HttpTask(mContext, handler, false, HttpTask.MethodTask.GET).execute(String.format(Constant.API_URL.EVENT_ID_CURIOUS, eventData.getEventId()));
    }

    /**
     * ************* INTERFACE  **************
     */
    public interface ItemClickListener {
        /**
         * Both callbacks pass ids as strings: the event id from an event row's image or info area,
         * and the related event id from a related row.
         */
        void onClickEventInfo(String eventId);

        void onClickEventRelated(String eventId);
    }

    /**
     * Returns the held list itself, so changes made through it alter the rows without any notify
     * call.
     */
    public ArrayList<EventData> getLstData() {
        return mLstData;
    }

    /**
     * Holds the caller's list and inserts an empty EventData at its index 0 in place, so the
     * caller's list grows by one. That entry is drawn as the header only when its event id reads
     * -1, and ad rows then start after it.
     */
    public void setData(ArrayList<EventData> lstData, boolean header) {
        this.mLstData = lstData;
        hasHeader = header;
        this.mLstData.add(0, new EventData());
        notifyDataSetChanged();
    }

    /**
     * Inserts no placeholder and leaves hasHeader as it was; the purchase row at position 0 is
     * still shown.
     */
    public void setDataNoneBanner(ArrayList<EventData> lstData) {
        this.mLstData = lstData;
        notifyDataSetChanged();
    }

    /**
     * The inserted range covers the new entries and any new ad rows. With nine entries led by the
     * -1 entry and ads on, the count goes from 12 to 17 after four more entries, so rows 12 to 16
     * are inserted.
     */
    public void loadMore(ArrayList<EventData> lstData) {
        int lastPosition = getContentItemCount();
        mLstData.addAll(lstData);
        notifyItemRangeInserted(lastPosition, getContentItemCount() - lastPosition);
    }

    /**
     * Returns null when the list is null or empty, otherwise the last list entry, which may be a
     * marker entry.
     */
    public EventData getLastItem() {
        if (mLstData != null && mLstData.size() > 0) {
            return mLstData.get(mLstData.size() - 1);
        }
        return null;
    }
    public void setModifyItemData(EventDetailModel obj){

        // List.indexOf compares using obj.equals, so finding the entry depends on how
        // EventDetailModel defines equality with EventData. When the result is -1, nothing
        // changes. The index is not an adapter position (banner and ad rows), so the list is redrawn.
        int index = mLstData.indexOf(obj);
        if(index>-1) {
            mLstData.get(index).setCurious_count(obj.getCurious_count());
            mLstData.get(index).setLike_curious(obj.getEvent_curious_flg());
            mLstData.get(index).setEvent_curious_user_data(obj.getCurious_user_data());
            notifyDataSetChanged();
        }
    }

    /**
     * Read when holders are created, so it should be set before the rows are first drawn.
     */
    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * No notify here; the new list shows on the next bind of the header or posts-banner row.
     */
    public void setPostBanner(ArrayList<MouthData> mLstData) {
        this.mLstBannerPost = mLstData;
    }

    /**
     * No notify here; the row count and types change the next time they are queried, so the list
     * needs a refresh for the ad rows to follow.
     */
    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }
}
