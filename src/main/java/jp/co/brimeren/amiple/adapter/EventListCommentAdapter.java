/*
 * Feeds a RecyclerView with MouthData entries (reports/comments). Each entry is shown in one of
 * two row layouts, picked by mTypeItem, or as a fixed placeholder row when its title equals
 * NO_COMMENT. Binding fills the row's views and wires taps either to the optional
 * OnListCommentItemListener or directly to activity launches. Like, unlike and delete taps send
 * HTTP requests through HttpTask. On success, the handlers change the same MouthData object held
 * in mLstComment, look up its current index and notify the adapter so the row is rebound.
 * mLstComment is the single shared state that binding, the network callbacks and the paging
 * methods all read and change.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.EventDetailActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectActivity;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.model.api_model.MouthData;
import jp.co.brimeren.amiple.model.api_model.ResultGoodModel;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

public class EventListCommentAdapter extends AbstractAdapter {
    /**
     * View types. TYPE_HEADER marks the placeholder row; onCreateContentViewHolder also falls back
     * to the placeholder for any type it does not know.
     */
    public static final int TYPE_HEADER                   = 0;
    public static final int TYPE_ITEM_MY_COMMENT          = 1;
    public static final int TYPE_ITEM_EVENT_COMMENT       = 2;
    public static final int TYPE_ITEM_MOUTH_HAS_COMMENT_BTN = 3;
    /**
     * Title value that marks an entry as the placeholder. It is compared ignoring case.
     */
    public static final String NO_COMMENT                 = "no_comment";
    public int LIST_TYPE = 0;
    /**
     * Activity used for strings, resources, image colors, starting activities, dialogs and as the
     * HttpTask context.
     */
    private AbstractActivity mContext;
    /**
     * Backing list. setData stores the caller's list itself, so removals and appends made here
     * also change the caller's list.
     */
    private ArrayList<MouthData> mLstComment;
    /**
     * Optional listener. Every call site checks it for null, so a null delegate turns those taps
     * into no-ops.
     */
    public OnListCommentItemListener _delegate;
    private boolean isEdit = false;
    /**
     * View type returned for every non-placeholder entry. It also decides which id
     * getMouthIdSelected returns.
     */
    private int mTypeItem = 1;
    /**
     * When this is 1, the edit/delete group of my-comment rows stays hidden.
     */
    private int mTypeScreen = 0;
    /**
     * Kept for callers. It is only read and written through getOffsetId and setOffsetId.
     */
    private int offsetId;

    public static interface OnListCommentItemListener {
        public void OnViewCommentDetail(MouthData mouthData);

        public void OnViewAvatar(String userId, MouthData mouthData);

        public void OnEditComment(MouthData mouthData);

        public void OnGotoEvent(MouthData mouthData);
    }

    /**
     * mInflater is the inherited field used by onCreateContentViewHolder. The list starts empty,
     * and rows default to the my-comment layout until setTypeItem changes that.
     */
    public EventListCommentAdapter(AbstractActivity context, OnListCommentItemListener delegate) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mLstComment = new ArrayList<MouthData>();
        _delegate = delegate;
        mTypeItem = TYPE_ITEM_MY_COMMENT;
    }

    /**
     * Without a delegate, likes, deletes, the comment-count link and the event-title span still
     * work, because they do not go through the listener.
     */
    public EventListCommentAdapter(AbstractActivity context) {
        this(context, null);
    }

    /**
     * Holder for rows of the user's own comments. Its fields are filled by the generated binder
     * when ButterKnife.bind runs.
     */
    static class EventMyCommentItemVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_event_name)
        TextView       mEventName;
        @BindView(R.id.tv_rating)
        RatingBar      mRate;
        @BindView(R.id.img_icon_picture)
        ImageView      mImgComment;
        @BindView(R.id.tv_title_mouth)
        TextView       mTxtCommentTittle;
        @BindView(R.id.tv_date_mouth)
        TextView       mTxtEventTime;
        @BindView(R.id.tv_mouth_info)
        TextView       mMouthInfo;
        @BindView(R.id.tv_event_category)
        TextView       mTxtEventInfo;
        @BindView(R.id.tv_like)
        TextView       mTvLike;
        @BindView(R.id.tv_comment)
        TextView       mTvComment;
        @BindView(R.id.tv_appearance)
        TextView       mPerformName;
        @BindView(R.id.btnEdit)
        Button         mBtnEdit;
        @BindView(R.id.btnDelete)
        Button         mBtnDelete;
        @BindView(R.id.layoutItemRoot)
        LinearLayout   mLayoutDetailComment;
        @BindView(R.id.lnComment)
        LinearLayout   mLnComment;
        @BindView(R.id.lnGroupEdit)
        LinearLayout   mLnGroupEdit;

        public EventMyCommentItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Hidden once at creation. Binding never shows it again, so it stays hidden across
            // recycling.
            mPerformName.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for other users' comment rows. It is used for both TYPE_ITEM_EVENT_COMMENT and
     * TYPE_ITEM_MOUTH_HAS_COMMENT_BTN.
     */
    static class EventListCommentItemVH extends RecyclerView.ViewHolder {
        @BindView(R.id.txtEventTittle)
        TextView       mTxtEventTittle;
        @BindView(R.id.txtEventTime)
        TextView       mTxtEventTime;
        @BindView(R.id.txtEventInfo)
        TextView       mTxtEventInfo;
        @BindView(R.id.avatarLayout)
        LinearLayout   mLayoutAvarta;
        @BindView(R.id.layoutComment)
        LinearLayout   mLayoutComment;
        @BindView(R.id.imgUserPost)
        ImageView      mImgUserPost;
        @BindView(R.id.txtNameUserPost)
        TextView       mTxtNameUserPost;
        @BindView(R.id.txtCommentTittle)
        TextView       mTxtCommentTittle;
        @BindView(R.id.rateComment)
        RatingBar      mRateComment;            // varied with type
        @BindView(R.id.txtCommentContent)
        TextView       mTxtCommentContent;
        @BindView(R.id.imgCommentImage)
        ImageView      mImgComment;
        @BindView(R.id.txtLike)
        TextView       mTxtLike;
        @BindView(R.id.gEvent)
        LinearLayout   gEvent;
        @BindView(R.id.lnComment)
        LinearLayout   lnComment;
        @BindView(R.id.tv_comment)
        TextView       tv_comment;

        public EventListCommentItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Placeholder row. Its message is fixed at creation because the row shows no entry data, and
     * onBindContentViewHolder skips it.
     */
    static class NoCommentItemVH extends RecyclerView.ViewHolder {

        public NoCommentItemVH(final View itemView) {
            super(itemView);
            TextView txtNoComment = (TextView) itemView.findViewById(R.id.txtNoComment);
            txtNoComment.setText("レポートはまだありません");
        }
    }

    @Override
    protected int getContentItemCount() {
        // Counts every entry, including placeholder entries, which still take up a row.
        return mLstComment.size();
    }

    @Override
    protected int getContentItemViewType(int pos) {
        MouthData object = mLstComment.get(pos);
        // getMouthTitle must not return null here, or the lookup throws. Any entry titled
        // "no_comment" in any case becomes a placeholder row.
        if (object.getMouthTitle().equalsIgnoreCase(NO_COMMENT))
            return TYPE_HEADER;
        return mTypeItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View convertView;
        // Types 2 and 3 inflate the same layout and holder, so they differ only in their type
        // number. Type 0 and any other value get the placeholder.
        if (viewType == TYPE_ITEM_MY_COMMENT) {
            convertView = mInflater.inflate(R.layout.layout_item_event_list_comment, parent, false);
            EventMyCommentItemVH vh = new EventMyCommentItemVH(convertView);
            return vh;
        } else if (viewType == TYPE_ITEM_EVENT_COMMENT) {
            convertView = mInflater.inflate(R.layout.layout_item_event_comment, parent, false);
            EventListCommentItemVH vh = new EventListCommentItemVH(convertView);
            return vh;
        } else if (viewType == TYPE_ITEM_MOUTH_HAS_COMMENT_BTN) {
            convertView = mInflater.inflate(R.layout.layout_item_event_comment, parent, false);
            EventListCommentItemVH vh = new EventListCommentItemVH(convertView);
            return vh;
        } else {
            convertView = mInflater.inflate(R.layout.layout_item_no_comment, parent, false);
            NoCommentItemVH vh = new NoCommentItemVH(convertView);
            return vh;
        }
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Dispatch is by holder class rather than view type. Placeholder holders fall through with
        // nothing to bind.
        if (holder instanceof EventMyCommentItemVH) {
            onBindMyCommentHolder((EventMyCommentItemVH) holder, mLstComment.get(pos));
        } else if (holder instanceof EventListCommentItemVH) {
            onBindCommentEventHolder((EventListCommentItemVH) holder, mLstComment.get(pos));
        }
    }

    /**
     * Holders are recycled, so each visual property below is set in both branches; otherwise a row
     * would keep the state of the entry it showed before.
     */
    private void onBindCommentEventHolder(final EventListCommentItemVH holder, final MouthData mouth) {

        // The comment-count link appears only for entries with a timeline id. Tapping it opens
        // SelectActivity in timeline-detail mode for that id.
        if (TextUtils.isEmpty(mouth.getTimeline_id())) {
            holder.lnComment.setVisibility(View.GONE);
        } else {
            holder.lnComment.setVisibility(View.VISIBLE);
            holder.tv_comment.setText(String.format(mContext.getString(R.string.text_count_comment4), mouth.getCommentCount()));
            holder.tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SelectActivity.class);
                    intent.putExtra("type_select_screen", SelectActivity.TYPE_TIMELINE_DETAIL);
                    intent.putExtra("timeline_id", mouth.getTimeline_id());
                    mContext.startActivity(intent);
                }
            });

        }

            // The text is a label, ": " and the title, and only the title part is a clickable span
            // that opens EventDetailActivity. For example, with a label of "Event", tmpEvent is
            // "Event: " (length 7). A title of "Jazz Night" gives a span from 7 to 17. A plain tap
            // on the view also goes to the delegate's OnGotoEvent.
            if (!TextUtils.isEmpty(mouth.getEventTitle())) {
                String tmpEvent = mContext.getString(R.string.text_name_event) + ": ";
                String tmp = tmpEvent + mouth.getEventTitle();
                SpannableString spannableString = new SpannableString(tmp);

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, EventDetailActivity.class);
                        intent.putExtra("event_id", mouth.getEventId());
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        // Color applied to the title span, with its underline removed.
                        ds.setColor(Color.parseColor("#03c5e9"));
                    }
                };
                spannableString.setSpan(clickableSpan, tmpEvent.length(), tmp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTxtEventTittle.setText(spannableString);
                holder.mTxtEventTittle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (_delegate != null)
                            _delegate.OnGotoEvent(mouth);
                    }
                });
            } else {
                // Setting the empty or null title clears the text left over from the previous
                // entry in this recycled row.
                holder.mTxtEventTittle.setText(mouth.getEventTitle());
            }
        holder.mLayoutAvarta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_delegate != null)
                    _delegate.OnViewAvatar(mouth.getUserId(), mouth);
            }
        });
        holder.mLayoutComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_delegate != null)
                    _delegate.OnViewCommentDetail(mouth);
            }
        });

        // Post type 0 hides both the title and the rating bar further down. Any other value shows
        // both.
        if (mouth.getEventMouthPostType() == 0)
            holder.mTxtCommentTittle.setVisibility(View.GONE);
        else {
            holder.mTxtCommentTittle.setVisibility(View.VISIBLE);
            holder.mTxtCommentTittle.setText(mouth.getMouthTitle());
        }


        // Event ids below 1, meaning 0 or negative, hide the event group.
        if (mouth.getEventId() < 1) {
            holder.gEvent.setVisibility(View.GONE);
        } else {
            holder.gEvent.setVisibility(View.VISIBLE);
        }

        if (mouth.getMouthInfo() != null && !mouth.getMouthInfo().isEmpty()) {
            holder.mTxtCommentContent.setVisibility(View.VISIBLE);
            String str = mouth.getMouthInfo();
            // Texts over 50 characters are cut to the first 50, and a gray suffix is appended that
            // opens the detail view. An 80-character text yields a 50-character prefix plus a
            // 7-character suffix, with spans from 50 to 57. A text of exactly 50 characters is
            // shown unchanged. LinkMovementMethod is needed for the ClickableSpan to receive taps.
            if (str.length() > 50) {
                str = str.substring(0, 50);
                String s = "..続きを読む";
                String tmp = str + s;
                SpannableString spannableString = new SpannableString(tmp);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        ShowLog.showLogDebug("LocPB", "----click on link-----");
                        if (_delegate != null)
                            _delegate.OnViewCommentDetail(mouth);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };
                spannableString.setSpan(clickableSpan, str.length(), tmp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray_tittle_bg_2)),
                        str.length(), tmp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTxtCommentContent.setText(spannableString);
                holder.mTxtCommentContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                holder.mTxtCommentContent.setText(mouth.getMouthInfo());
            }
        } else {
            holder.mTxtCommentContent.setVisibility(View.GONE);
        }

        // The like count is filled into the string resource. The icon and text color then follow
        // the good flag.
        holder.mTxtLike.setText(String.format(mContext.getString(R.string.txt_like_comment), mouth.getGoodCount()));
        if (mouth.isGoodFlg()) {
            holder.mTxtLike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.drawable_like_ic), null, null, null);
            holder.mTxtLike.setTextColor(mContext.getResources().getColor(R.color.txt_red_default));
        } else {
            holder.mTxtLike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.drawable_like_ic_disable), null, null, null);
            holder.mTxtLike.setTextColor(mContext.getResources().getColor(R.color.bg_item_fav));
        }

        holder.mTxtLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time rather than bind time, so after a successful
                // request the next tap toggles the other way. Passing false makes likeMouth send
                // the mouth id and keeps the good id on unlike.
                if (mouth.isGoodFlg()) {
                    unLikeMouth(holder.getAdapterPosition(), mouth, false);
                } else likeMouth(holder.getAdapterPosition(), mouth, false);

            }
        });

        // venue is only shown together with a category
        String category = mouth.getVenue();
        String strVenue = "";
        if (!(TextUtils.isEmpty(mouth.getVenue()) || mouth.getCategoryName().isEmpty()))
            strVenue = category + "/";
        // Examples: venue "Hall" with category "Live" gives "Hall/Live"; an empty venue gives
        // "Live"; an empty category gives "" and hides the view.
        strVenue = strVenue + mouth.getCategoryName();
        if (strVenue.isEmpty()) {
            holder.mTxtEventInfo.setVisibility(View.GONE);
        } else {
            holder.mTxtEventInfo.setVisibility(View.VISIBLE);
            holder.mTxtEventInfo.setText(strVenue);
        }

        String strTime;
        // Equal start and end dates show one date; otherwise the text is "start～end". Both getters
        // must return non-null.
        if (mouth.getMouthStartDate().equals(mouth.getMouthEndDate()))
            strTime = mouth.getMouthStartDate();
        else strTime = mouth.getMouthStartDate() + "～" + mouth.getMouthEndDate();
        // The text can only be empty when both dates are equal and empty.
        if (strTime.isEmpty()) {

            holder.mTxtEventTime.setVisibility(View.GONE);
        } else {
            holder.mTxtEventTime.setVisibility(View.VISIBLE);
            holder.mTxtEventTime.setText(strTime);
        }
        // The post image is requested from the web even when the URL is empty; the row never hides
        // this view.
        UniversalImageUtility.displayImageToPost(mouth.getMouthImage(), holder.mImgComment, UniversalImageUtility.TYPE_SRC.FROM_WEB);

        if (mouth.getEventMouthPostType() == 0)
            holder.mRateComment.setVisibility(View.GONE);
        else {
            holder.mRateComment.setVisibility(View.VISIBLE);
            holder.mRateComment.setRating(mouth.getRate());
        }
        // Avatar is drawn as a circle from the profile thumbnail URL.
        UniversalImageUtility.displayCircleAvatar(mouth.getProfileThumbnailImage(), holder.mImgUserPost);
        holder.mTxtNameUserPost.setText(mouth.getNickname());
    }

    /**
     * Binds a my-comment row. The comment-count group is always hidden in this layout.
     */
    private void onBindMyCommentHolder(final EventMyCommentItemVH holder, final MouthData mouth) {
        holder.mLnComment.setVisibility(View.GONE);
        // Edit and delete are shown only outside screen type 1, and only when the stored user_id
        // preference equals the entry's user id.
        if (mTypeScreen == 1 || !CustomSharedPreferences.getPreferences("user_id").equals(mouth.getUserId()))
            holder.mLnGroupEdit.setVisibility(View.GONE);
        else holder.mLnGroupEdit.setVisibility(View.VISIBLE);

        // This row takes its like state from isGoodFlagWithGoodID, unlike the event row, which
        // uses isGoodFlg. Its unliked text color also differs.
        if (mouth.isGoodFlagWithGoodID()) {
            holder.mTvLike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.drawable_like_ic), null, null, null);
            holder.mTvLike.setTextColor(mContext.getResources().getColor(R.color.txt_red_default));
        } else {
            holder.mTvLike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.drawable_like_ic_disable), null, null, null);
            holder.mTvLike.setTextColor(mContext.getResources().getColor(R.color.txt_gray_default));
        }

        holder.mEventName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_delegate != null)
                    _delegate.OnGotoEvent(mouth);
            }
        });

        holder.mTvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true makes likeMouth send the event mouth id, and a successful unlike
                // clears the stored good id.
                if (mouth.isGoodFlagWithGoodID())
                    unLikeMouth(holder.getAdapterPosition(), mouth, true);
                else likeMouth(holder.getAdapterPosition(), mouth, true);
            }
        });

        holder.mLayoutDetailComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_delegate != null)
                    _delegate.OnViewCommentDetail(mouth);
            }
        });

        holder.mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion needs confirmation. Only the positive dialog button sends the request;
                // any other choice leaves the entry alone.
                Utility.showConfirmMessage(mContext, mContext.getString(R.string.txt_confirm_delete_comment), new AlertDialogFragment.OnSelectListener() {
                    @Override
                    public void onSelect(AlertDialogFragment dialogFragment, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE)
                            deleteMouthUser(holder, mouth);
                    }
                });
            }
        });

        holder.mBtnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_delegate != null)
                    _delegate.OnEditComment(mouth);
            }
        });
        //bind data
        holder.mTxtCommentTittle.setText(mouth.getMouthTitle());
        // An empty thumbnail URL hides the image. Otherwise the image is loaded and shown.
        if (mouth.getEventMouthThumbnailImage().isEmpty()) {
            holder.mImgComment.setVisibility(View.GONE);
        } else {
            UniversalImageUtility.displayImageEvent(mouth.getEventMouthThumbnailImage(), holder.mImgComment);
            holder.mImgComment.setVisibility(View.VISIBLE);
        }
        UniversalImageUtility.displayImageToPost(mouth.getEventMouthThumbnailImage(), holder.mImgComment, UniversalImageUtility.TYPE_SRC.FROM_WEB);
        holder.mRate.setRating(mouth.getRate());
        holder.mEventName.setText(mouth.getEventTitle());

        if (TextUtils.isEmpty(mouth.getMouthInfo()))
            holder.mMouthInfo.setVisibility(View.GONE);
        else {
            holder.mMouthInfo.setVisibility(View.VISIBLE);
            String str = mouth.getMouthInfo();
            // Same truncation rule as the event row: over 50 characters shows a 50-character
            // prefix plus a tappable gray suffix leading to the detail view.
            if (str.length() > 50) {
                str = str.substring(0, 50);
                String s = "..続きを読む";
                String tmp = str + s;
                SpannableString spannableString = new SpannableString(tmp);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        ShowLog.showLogDebug("LocPB", "----click on link-----");
                        if (_delegate != null)
                            _delegate.OnViewCommentDetail(mouth);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };
                spannableString.setSpan(clickableSpan, str.length(), tmp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray_tittle_bg_2)),
                        str.length(), tmp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mMouthInfo.setText(spannableString);
                holder.mMouthInfo.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                holder.mMouthInfo.setText(mouth.getMouthInfo());
            }
        }

        // The like count is filled into this row's own string resource.
        holder.mTvLike.setText(String.format(mContext.getString(R.string.text_like), mouth.getGoodCount()));
        holder.mTvComment.setText(String.format(mContext.getString(R.string.text_count_comment), mouth.getGoodCount()));

        String category = mouth.getVenue();
        String strVenue = "";
        // Here the venue can show on its own: "Hall" with an empty category gives "Hall", and both
        // present gives "Hall/Live". The slash is inserted only when both are non-empty.
        if (!(TextUtils.isEmpty(mouth.getVenue()) || TextUtils.isEmpty(mouth.getMouthCategoryName())))
            strVenue = "/";
        strVenue = category + strVenue + mouth.getMouthCategoryName();
        if (strVenue.isEmpty())
            holder.mTxtEventInfo.setVisibility(View.GONE);
        else {
            holder.mTxtEventInfo.setVisibility(View.VISIBLE);
            holder.mTxtEventInfo.setText(strVenue);
        }

        String strTime = "";
        // Same date rule as the event row: one date when equal, otherwise a range joined by "～".
        if (mouth.getMouthStartDate().equals(mouth.getMouthEndDate()))
            strTime = mouth.getMouthStartDate();
        else strTime = mouth.getMouthStartDate() + "～" + mouth.getMouthEndDate();
        if (strTime.isEmpty())
            holder.mTxtEventTime.setVisibility(View.GONE);
        else {
            holder.mTxtEventTime.setVisibility(View.VISIBLE);
            holder.mTxtEventTime.setText(strTime);
        }

    }


    /**
     * Sends a DELETE for the entry's event mouth id. On success it removes the row that still
     * holds this entry. On failure nothing changes and the row stays.
     */
    private void deleteMouthUser(final EventMyCommentItemVH holder, final MouthData mouth) {
        // The entry is found again by indexOf at response time instead of using the holder's
        // position, because rows may have moved while the request ran. The confirmation alert is
        // shown before the row is removed.
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String urlString, String result) {
                Utility.showAlertMessage(mContext, mContext.getString(R.string.txt_alert_delete_comment_done));
                int index = mLstComment.indexOf(mouth);
                if (index > -1) {
                    mLstComment.remove(index);
                    notifyItemRemoved(index);
                }
            }

            @Override
            public void onPostFailure(String urlString, String result) {
            }
        };
        HttpTask httpTask = new HttpTask(mContext, handler, true, HttpTask.MethodTask.DELETE);
        // The DELETE URL is MOUTH_ID formatted with the entry's event mouth id.
        httpTask.execute(String.format(Constant.API_URL.MOUTH_ID, mouth.getEventMouthId()));
    }

    /**
     * Sends DELETE to GOOD_ID formatted with the stored good id. On success, the entry takes the
     * server's count, its flag is set to "0", and for my-comment rows the good id is cleared. A
     * failed request leaves the entry as it was.
     */
    private void unLikeMouth(final int position, final MouthData mouth, final boolean isMyComment) {

        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String urlString, String result) {
                BaseParcer parcer = new BaseParcer();
                // The response body is parsed into ResultGoodModel. The count is stored as a
                // string by appending "".
                ResultGoodModel resultPost = parcer.jsonParse(new ResultGoodModel(), result);
                mouth.setGoodCount(resultPost.getGoodCount() + "");
                mouth.setGoodFlg("0");
                if (isMyComment) {
                    mouth.setGoodId("");
                }
                // The row is looked up again, since the list may have changed since the tap.
                int index = mLstComment.indexOf(mouth);
                if (index > -1) {
                    // Stores the same object back, then notifyItemChanged rebinds the row so its
                    // icon, color and count reflect the new state.
                    mLstComment.set(index, mouth);
                    notifyItemChanged(index);
                }
            }

            @Override
            public void onPostFailure(String urlString, String result) {
            }
        };
        HttpTask httpTask = new HttpTask(mContext, handler, true, HttpTask.MethodTask.DELETE);
        httpTask.execute(String.format(Constant.API_URL.GOOD_ID, mouth.getGoodId()));
    }

    /**
     * Sends POST to GOOD with post_type 1. mouth_id is the event mouth id for my-comment rows and
     * the mouth id otherwise. On success, the like is tracked and the new count, the returned good
     * id and flag "1" are stored. Keeping the good id lets a later unlike build its DELETE URL.
     */
    private void likeMouth(final int position, final MouthData mouth, final boolean isMyComment) {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String urlString, String result) {
                AdjustTrackingUtility.TrackingLike();
                BaseParcer parcer = new BaseParcer();
                ResultGoodModel resultPost = parcer.jsonParse(new ResultGoodModel(), result);
                mouth.setGoodCount(resultPost.getGoodCount() + "");
                mouth.setGoodId(resultPost.getGoodId() + "");
                mouth.setGoodFlg("1");
                int index = mLstComment.indexOf(mouth);
                if (index > -1) {
                    mLstComment.set(index, mouth);
                    notifyItemChanged(index);
                }
            }

            @Override
            public void onPostFailure(String urlString, String result) {
            }
        };
        HttpTask httpTask = new HttpTask(mContext, handler, true, HttpTask.MethodTask.POST);
        // The long literal sends post_type as a long value.
        httpTask.addParam("post_type", 1l);
        httpTask.addParam("mouth_id", isMyComment ? mouth.getEventMouthId() : mouth.getMouthId());
        httpTask.execute(Constant.API_URL.GOOD);
    }

    /**
     * Returns null for an empty list. Otherwise it returns the final entry, which may be a
     * placeholder entry.
     */
    public MouthData getLastItem() {
        if (mLstComment != null && mLstComment.size() > 0)
            return mLstComment.get(mLstComment.size() - 1);
        return null;
    }

    /**
     * Appends at the end and notifies only the new range. With 20 entries and 10 new ones, rows 20
     * to 29 are reported inserted. data must not be null.
     */
    public void loadMore(ArrayList<MouthData> data) {
        int position = mLstComment.size();
        mLstComment.addAll(data);
        notifyItemRangeInserted(position, data.size());
    }

    /**
     * Replaces the list reference and refreshes every row. Passing null would make later size and
     * get calls throw.
     */
    public void setData(ArrayList<MouthData> data) {
        mLstComment = data;
        notifyDataSetChanged();
    }

    public void setEdit(boolean b) {
        this.isEdit = b;
    }

    public String getMouthIdSelected(int position) {
        // Returns null for positions outside the list. Event-comment rows give the mouth id, and
        // every other item type gives the event mouth id. For example, with mTypeItem 2, position
        // 0 returns that entry's getMouthId as a string.
        return position < 0 || position >= mLstComment.size() ? null : mTypeItem == TYPE_ITEM_EVENT_COMMENT ? String.valueOf(mLstComment.get(position).getMouthId()) : String.valueOf(mLstComment.get(position).getEventMouthId());
    }

    public void setTypeScreen(int typeScreen) {
        // Takes effect at the next bind of each my-comment row; rows already on screen keep their
        // edit group until they are rebound.
        this.mTypeScreen = typeScreen;
    }

    public void setTypeItem(int typeItem) {
        // Read on every view-type query. Changing it after data is set only affects rows created
        // after a refresh.
        this.mTypeItem = typeItem;
    }

    public int getOffsetId() {
        return offsetId;
    }

    public void setOffsetId(int offsetId) {
        this.offsetId = offsetId;
    }

    public int getTypeScreen() {
        return mTypeScreen;
    }

}
