/*
 * Feeds the home timeline RecyclerView. Each HomeData row becomes a mouth post, event, thread,
 * header or empty-state view, chosen by which id is positive and by position.
 * onCreateContentViewHolder inflates the layout for that type, and onBindContentViewHolder routes
 * to one OnBind…Holder method that fills the views and wires taps, many of which go to the
 * ItemClickListener. Like and curious taps call the server through HttpTask, write the answer into
 * the same HomeData object and refresh its row by finding it in mLstData. Callers must set the
 * listener, the header user and the data before rows bind, and banner posts live in a static list.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.EventActivity;
import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.custom_view.BannerView;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogFunctionOneItem;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.model.api_model.HomeData;
import jp.co.brimeren.amiple.model.api_model.MouthData;
import jp.co.brimeren.amiple.model.api_model.PerformerSubData;
import jp.co.brimeren.amiple.model.api_model.ResultCuriousModel;
import jp.co.brimeren.amiple.model.api_model.ResultGoodModel;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.model.api_model.UserModel;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * Implements DialogFunctionOneItem.CallBackListener so that the row action dialog can hand its
 * choice back through callBackFunction.
 */
public class HomePagerItemAdapter extends AbstractAdapter implements DialogFunctionOneItem.CallBackListener {

    /**
     * The five view-type values are distinct: -100 for the empty-state row, 0 for the header and 1
     * to 3 for content rows. getItemId returns these same values as row ids.
     */
    public final static int TYPE_EMPTY_MY_EVENT = -100;
    public final static int TYPE_HEADER = 0;
    public final static int TYPE_ITEM_EVENT = 1;
    public final static int TYPE_ITEM_THREAD = 2;
    public final static int TYPE_ITEM_MOUTH = 3;


    /**
     * Static, so a banner list set through setPostBanner on any adapter instance is read by every
     * instance's header. A null or empty list hides the recent-post strip.
     */
    public static ArrayList<MouthData> mLstBannerPost;
    /**
     * Holds the caller's list itself, not a copy. setData stores the given reference, and setData,
     * loadMore and deleteMouthUser then add to it and remove from it.
     */
    private ArrayList<HomeData> mLstData;
    private boolean isShowEventOverDate = false;
    /**
     * Used to inflate layouts, read resources, build intents and start activities. It is also
     * passed to every HttpTask and dialog.
     */
    private AbstractActivity mContext;
    private List<String> mUrl;

    /**
     * Set by setItemClickListener. Only the layoutEventInfo handler checks it for null, so it must
     * be set before users can tap rows.
     */
    private ItemClickListener mListener;

    /**
     * Starts with an empty list, so the adapter can be attached before setData is called. The
     * inflater field assigned here belongs to AbstractAdapter, since this class does not declare
     * it.
     */
    public HomePagerItemAdapter(AbstractActivity context) {
        super();
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        mUrl = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.array_url)));
        mLstData = new ArrayList<>();
    }

    @Override
    protected int getContentItemCount() {
        // mLstData includes the placeholder row that setData inserts on first load, so the header
        // counts as a content item.
        return mLstData.size();
    }

    /**
     * The type follows the first positive id in a fixed order: mouth, then event, then thread. A
     * row with none of them is the header at position 0 and the empty-state row at any other
     * position. For example, mouth_id 7 with event_id 4 gives TYPE_ITEM_MOUTH, and all ids 0 at
     * position 2 gives TYPE_EMPTY_MY_EVENT.
     */
    @Override
    protected int getContentItemViewType(int position) {

        if (mLstData.get(position).getMouth_id() > 0) {

            return TYPE_ITEM_MOUTH;

        } else if (mLstData.get(position).getEvent_id() > 0) {

            return TYPE_ITEM_EVENT;
        } else if (mLstData.get(position).getThread_id() > 0) {

            return TYPE_ITEM_THREAD;
        } else {
            if (position == 0) {
                return TYPE_HEADER;
            }
            return TYPE_EMPTY_MY_EVENT;
        }
    }

    /**
     * Each content type gets its own layout and holder class. Any other value, including
     * TYPE_HEADER, falls to the final branch and inflates the header. The header is the only
     * holder that is given the activity.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {

        View view;

        if (viewType == TYPE_ITEM_MOUTH) {

            view = inflater.inflate(R.layout.layout_item_home_type_mouth, parent, false);

            return new ItemMouth(view);

        } else if (viewType == TYPE_ITEM_EVENT) {
            //inflate normal layout
            view = inflater.inflate(R.layout.layout_item_home_type_event, parent, false);
            return new ItemEvent(view);

        } else if (viewType == TYPE_ITEM_THREAD) {
            //inflate normal layout
            view = inflater.inflate(R.layout.layout_item_home_type_thread, parent, false);
            return new ItemThread(view);

        }else if (viewType == TYPE_EMPTY_MY_EVENT){
            view = inflater.inflate(R.layout.layout_item_home_type_empty, parent, false);
            return new ItemEmpty(view);

        } else {

            view = inflater.inflate(R.layout.layout_item_home_type_header, parent, false);
            return new ItemHeader(view, mContext);

        }
    }

    /**
     * Dispatch is by the holder's runtime class, not by position. The last branch casts without a
     * check, so a holder of any class not tested above throws ClassCastException there. Header
     * binding uses userView rather than the list entry at position.
     */
    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemEvent) {
            OnBindEventItemHolder((ItemEvent) holder, mLstData.get(position));
        } else if (holder instanceof BannerView) {
            ((BannerView) holder).onBindBannerViewHolder();
        } else if (holder instanceof ItemMouth) {
            OnBindMouthItemHolder((ItemMouth) holder, mLstData.get(position), position);
        } else if (holder instanceof ItemThread) {
            OnBindThreadItemHolder((ItemThread) holder, mLstData.get(position));
        } else if (holder instanceof ItemHeader) {
            OnBindHeaderItemHolder((ItemHeader) holder, userView);
        }else {
            OnBindEmptyItemHolder((ItemEmpty) holder);
        }

    }

    /**
     * Returns the view type as the id, so every row of one type reports the same id; for example,
     * each event row returns 1.
     */
    @Override
    public long getItemId(int position) {
        return getItemViewType(position);
    }

    public UserData getViewUser() {
        return userView;
    }

    /**
     * userView is the user shown in the header avatar. OnBindHeaderItemHolder reads its profile
     * image and id without a null check, so it must be set before the header binds.
     */
    public void setUserView(UserData view) {
        this.userView = view;
    }

    private UserData userView;
    private int offsetId;
 /**
  * The empty-state row has one action: its button forwards to onClickGotoFindUser.
  */
 public   void OnBindEmptyItemHolder(ItemEmpty holder){
        holder.btnGoFindUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickGotoFindUser();
            }
        });
     ;
    }

    /**
     * Builds an event row. Most title spans, plus the image, date and info area, lead to
     * onClickEventInfo with the event id as text. The curious-count span goes to
     * onClickGotoCurious and the avatar goes to onClickToProfile. The curious button calls the
     * server directly.
     */
    public void OnBindEventItemHolder(final ItemEvent holder, final HomeData data) {

        int countCurious = 0;

        // An empty or null curious_today string counts as 0. Any other text must parse as an
        // integer, or Integer.parseInt throws NumberFormatException and binding stops.
        if (TextUtils.isEmpty(data.getCurious_today())) {
            countCurious = 0;
        } else {
            countCurious = Integer.parseInt(data.getCurious_today());
        }

        // tx_name and tx_title are kept unchanged as tx_name_count and tx_title_count. Their
        // lengths later mark where each clickable span starts and ends.
        String tx_name = data.getNickname() + mContext.getString(R.string.home_plus_name) + mContext.getString(R.string.home_plus_after_name);
        String tx_name_count = tx_name;
        String tx_with = "";
        String tx_date = "";
        String tx_last = "";

        String tx_title = tx_name + data.getEvent_title();
        String tx_title_count = tx_title;

        // LinkMovementMethod is what delivers taps on a TextView to the ClickableSpans set below.
        // Without it the spans draw but do not react.
        holder.txtTitle.setMovementMethod(LinkMovementMethod.getInstance());

        // The 'with' part and the count part join the title only when curious_today is above zero.
        // The count text comes from formatting home_item_title_mid with the raw curious_today
        // string.
        if (countCurious > 0) {

            tx_with = mContext.getString(R.string.home_item_title_with);
            tx_title += tx_with;
            tx_date = String.format(mContext.getString(R.string.home_item_title_mid), data.getCurious_today());
            tx_title += tx_date;

        }
        tx_last = mContext.getString(R.string.home_item_title_sub);
        tx_title += tx_last;

        // The title is split into consecutive spans by length. Say the name part is 5 chars, the
        // event title 8, 'with' 2, the count 6 and the last part 4. Then the name covers 0 to 5,
        // the title 5 to 13, 'with' 13 to 15, the count 15 to 21 and the last part 21 to 25. With
        // a zero count the last part covers 13 to 17.
        SpannableString spanText = new SpannableString(tx_title);

        // Name span: opens the event and draws in black with no underline, overriding the default
        // link look.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                mListener.onClickEventInfo(data.getEvent_id() + "");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.BLACK);
            }
        };


        // Event-title span: it drops the underline but keeps the paint's default link color, since
        // only the underline is changed after super.
        ClickableSpan clickEventTilte = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                mListener.onClickEventInfo(data.getEvent_id() + "");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpanWith = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                mListener.onClickEventInfo(data.getEvent_id() + "");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.BLACK);
            }
        };
        // This span has a different target from the rest: it passes the post's create_date and
        // user_id to onClickGotoCurious and draws in the fixed color #03c5e9.
        ClickableSpan clickableSpanDate = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                mListener.onClickGotoCurious(data.getCreate_date(), data.getUser_id());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#03c5e9"));
            }
        };
        ClickableSpan clickableSpanLast = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                mListener.onClickEventInfo(data.getEvent_id() + "");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.BLACK);
            }
        };
        spanText.setSpan(clickableSpan, 0, tx_name_count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanText.setSpan(clickEventTilte, tx_name_count.length(), tx_title_count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // tx_title_count is advanced past each optional part so that the next span starts where
        // the previous one ended. The 'with' span ends at the new length, and the count span
        // begins there.
        if (countCurious > 0) {
            tx_title_count += tx_with;
            spanText.setSpan(clickableSpanWith, tx_title_count.length() - tx_with.length(), tx_title_count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(clickableSpanDate, tx_title_count.length(), tx_title_count.length() + tx_date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tx_title_count += tx_date;
        }

        // The last span starts at tx_title_count, which already includes the optional parts when
        // they were added, so it always sits at the end of spanText.
        spanText.setSpan(clickableSpanLast, tx_title_count.length(), tx_title_count.length() + tx_last.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.txtTitle.setText(spanText);

        // create_date is parsed with the pattern yyyyMMddHHmmss and compared with the current time
        // by Utility.calculatorTimePost, whose result is shown in txtDate.
        Calendar dateEvent = Utility.parseStringToDate(data.getCreate_date(), "yyyyMMddHHmmss");
        String dateCal = Utility.calculatorTimePost(dateEvent, Calendar.getInstance(), mContext);
        holder.txtDate.setText(dateCal);


        holder.imgFriendAvatar.setVisibility(View.VISIBLE);
        // The avatar tap passes the event author's user_id to onClickToProfile.
        holder.imgFriendAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mListener.onClickToProfile(data.getUser_id());
            }
        });

        // After the avatar loads, the event name is cut to its first 21 characters plus "..." when
        // it is longer. A 25-char title becomes 24 chars, and a title of exactly 21 chars stays as
        // is.
        UniversalImageUtility.displayCircleAvatar(data.getProfile_thumbnail_image(), holder.imgFriendAvatar);

        // set event name
        holder.mTxtEventName.setText(data.getEvent_title().length() > 21
                ? data.getEvent_title().substring(0, 21) + "..."
                : data.getEvent_title());

        holder.layoutEventInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickEventInfo("" + data.getEvent_id());
                }
            }
        });

        // status curious

        holder.mTxtEventLikeCount.setText(data.getCurious_count());
        // isCurious picks red text with the active icon or gray text with the disabled icon. The
        // click handler below repeats the same pairs when it flips the state.
        if (data.isCurious()) {
            holder.mTxtEventLikeCount.setTextColor(mContext.getResources().getColor(R.color.txt_red_default));
            holder.mBtnCurious.setBackgroundResource(R.drawable.drawable_event_like_ic);
        } else {
            holder.mTxtEventLikeCount.setTextColor(mContext.getResources().getColor(R.color.txt_gray_default));
            holder.mBtnCurious.setBackgroundResource(R.drawable.drawable_event_like_ic_disable);
        }

        // The count, color and icon flip at once, before the server answers. The button stays
        // disabled until the matching callback turns it back on, which blocks a second
        // toggle while a request is in flight.
        holder.mBtnCurious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unmarking sends a DELETE through unCuriousEvent, and marking sends a POST
                // through curiousEvent. Either callback re-enables the button, and on failure it
                // undoes the local count and flag.
                if (data.isCurious()) {
                    holder.mTxtEventLikeCount.setTextColor(mContext.getResources().getColor(R.color.txt_gray_default));
                    data.setCuriousCountDecrease();
                    data.setLike_curious("0");
                    holder.mTxtEventLikeCount.setText(data.getCurious_count());
                    holder.mBtnCurious.setBackgroundResource(R.drawable.drawable_event_like_ic_disable);
                    holder.mBtnCurious.setEnabled(false);
                    unCuriousEvent(holder, data);

                } else {
                    holder.mTxtEventLikeCount.setTextColor(mContext.getResources().getColor(R.color.txt_red_default));
                    data.setCuriousCountIncrease();
                    data.setLike_curious("1");
                    holder.mTxtEventLikeCount.setText(data.getCurious_count());
                    holder.mBtnCurious.setBackgroundResource(R.drawable.drawable_event_like_ic);
                    holder.mBtnCurious.setEnabled(false);
                    curiousEvent(holder, data);
                }
            }
        });


        // set image event
        holder.mImgEvent.setVisibility(View.VISIBLE);
        // The event image is always shown. displayImageEvent gets the category name along with the
        // image URL.
        UniversalImageUtility.displayImageEvent(data.getImage(), holder.mImgEvent, data.getCategory_name());

        holder.mImgEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickEventInfo(data.getEvent_id() + "");
            }
        });

        holder.txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickEventInfo(data.getEvent_id() + "");
            }
        });

        // set start date and end date
        String dateEventView = "";
        // When start and end are the same, the date is shown once. Otherwise the end is added
        // after '～' only when it is not empty. Start A with end B gives 'A～B', end empty gives
        // 'A', and both empty give '', which hides the date view.
        if (data.getStart_date().equals(data.getEnd_date())) {
            dateEventView += data.getStart_date();
        } else {
            dateEventView += data.getStart_date();
            dateEventView += TextUtils.isEmpty(data.getEnd_date()) ? "" : "～" + data.getEnd_date();
        }

        if (dateEventView.isEmpty()) {

            holder.mTxtEventDate.setVisibility(View.GONE);

        } else {
            holder.mTxtEventDate.setVisibility(View.VISIBLE);
            holder.mTxtEventDate.setText(dateEventView);
        }

        // set infomation event
        String infoText = "";
        // With more than one venue, the text is '全国', the count and '箇所' instead of a venue name.
        // A slash joins the category only when both sides are non-empty. Venue count 3 with
        // category C gives '全国3箇所/C', and one venue with an empty name and category C gives 'C'.
        infoText += data.getVenue_count() > 1 ? ("" + "全国" + data.getVenue_count() + "箇所") : ("" + data.getVenue());
        infoText += ((TextUtils.isEmpty(infoText) || TextUtils.isEmpty(data.getCategory_name())) ? "" : "/") + data.getCategory_name();

        if (infoText.isEmpty()) {

            holder.mTxtEventInfo.setVisibility(View.GONE);

        } else {
            holder.mTxtEventInfo.setVisibility(View.VISIBLE);
            holder.mTxtEventInfo.setText(infoText);
        }

        // set address
        if (data.getVenue_count() > 1 || TextUtils.isEmpty(data.getVenue_address_name())) {

            // The street address is hidden for multi-venue events and when no address name is
            // given.
            holder.mTxtEventVenueAddress.setVisibility(View.GONE);

        } else {

            holder.mTxtEventVenueAddress.setText(data.getVenue_address_name());
            holder.mTxtEventVenueAddress.setVisibility(View.VISIBLE);

        }

        // set CurioUser

        if (data.getEvent_curious_user_data() != null && data.getEvent_curious_user_data().length > 0) {
            // The curious-user strip shows only when the array is non-null and non-empty.
            // getEventCurious refreshes this array after each successful curious toggle.
            holder.layoutCuriousUser.setVisibility(View.VISIBLE);
            setLayoutCuriousUser(holder, data.getEvent_curious_user_data());

        } else {
            holder.layoutCuriousUser.setVisibility(View.GONE);
        }


    }

    /**
     * Fills the six avatar slots in order from mLstUser. Slot i shows user i when i is below the
     * array length and is set INVISIBLE otherwise, which keeps its space in the row. Users past
     * the sixth are not shown. With 2 users, slots 1 and 2 show avatars and slots 3 to 6 are
     * invisible; a null or empty array hides all six.
     */
    private void setLayoutCuriousUser(ItemEvent holder, UserData[] mLstUser) {
        if ((mLstUser != null && mLstUser.length > 0)) {

            for (int i = 0; i < 6; i++) {
                switch (i) {
                    case 0:
                        if (i < mLstUser.length) {
                            // users keeps the array for the click handler, which reads its element
                            // when tapped rather than at bind time.
                            final UserData[] users = mLstUser;

                            UniversalImageUtility.displayCircleAvatar(mLstUser[i].getProfile_image(), holder.mImgEventUser1);
                            holder.mImgEventUser1.setVisibility(View.VISIBLE);
                            // Tapping an avatar opens MyPageActivity for that user as another
                            // user's page, with halo_trigger_flag 1. The row's current adapter
                            // position is read at tap time, and if the holder has no position the
                            // handler returns before starting anything. Otherwise the event id and
                            // title of the item now at that position go into ProjectApplication's
                            // static fields before the activity starts.
                            holder.mImgEventUser1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, MyPageActivity.class);
                                    intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
                                    intent.putExtra("user_id_view", users[0].getUserId());
                                    intent.putExtra("halo_trigger_flag", 1);
                                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    ProjectApplication.mEventIdForTriggerHalo = "" + mLstData.get(holder.getAdapterPosition()).getEvent_id();
                                    ProjectApplication.mEventNameForTriggerHalo = mLstData.get(holder.getAdapterPosition()).getEvent_title();
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            holder.mImgEventUser1.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 1:
                        // Slots 2 to 6 repeat slot 1, each with its own view and array index.
                        if (i < mLstUser.length) {
                            final UserData[] users = mLstUser;
                            UniversalImageUtility.displayCircleAvatar(mLstUser[i].getProfile_image(), holder.mImgEventUser2);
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
                                    ProjectApplication.mEventIdForTriggerHalo = "" + mLstData.get(holder.getAdapterPosition()).getEvent_id();
                                    ProjectApplication.mEventNameForTriggerHalo = mLstData.get(holder.getAdapterPosition()).getEvent_title();
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            holder.mImgEventUser2.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 2:
                        if (i < mLstUser.length) {
                            final UserData[] users = mLstUser;
                            UniversalImageUtility.displayCircleAvatar(mLstUser[i].getProfile_image(), holder.mImgEventUser3);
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
                                    ProjectApplication.mEventIdForTriggerHalo = "" + mLstData.get(holder.getAdapterPosition()).getEvent_id();
                                    ProjectApplication.mEventNameForTriggerHalo = mLstData.get(holder.getAdapterPosition()).getEvent_title();
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            holder.mImgEventUser3.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 3:
                        if (i < mLstUser.length) {
                            final UserData[] users = mLstUser;
                            UniversalImageUtility.displayCircleAvatar(mLstUser[i].getProfile_image(), holder.mImgEventUser4);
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
                                    ProjectApplication.mEventIdForTriggerHalo = "" + mLstData.get(holder.getAdapterPosition()).getEvent_id();
                                    ProjectApplication.mEventNameForTriggerHalo = mLstData.get(holder.getAdapterPosition()).getEvent_title();
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            holder.mImgEventUser4.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 4:
                        if (i < mLstUser.length) {
                            final UserData[] users = mLstUser;
                            UniversalImageUtility.displayCircleAvatar(mLstUser[i].getProfile_image(), holder.mImgEventUser5);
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
                                    ProjectApplication.mEventIdForTriggerHalo = "" + mLstData.get(holder.getAdapterPosition()).getEvent_id();
                                    ProjectApplication.mEventNameForTriggerHalo = mLstData.get(holder.getAdapterPosition()).getEvent_title();
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            holder.mImgEventUser5.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 5:
                        if (i < mLstUser.length) {
                            final UserData[] users = mLstUser;
                            UniversalImageUtility.displayCircleAvatar(mLstUser[i].getProfile_image(), holder.mImgEventUser6);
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
                                    ProjectApplication.mEventIdForTriggerHalo = "" + mLstData.get(holder.getAdapterPosition()).getEvent_id();
                                    ProjectApplication.mEventNameForTriggerHalo = mLstData.get(holder.getAdapterPosition()).getEvent_title();
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            holder.mImgEventUser6.setVisibility(View.INVISIBLE);
                        }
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
     * Binds the header from userView, not from the list entry. When banner posts exist, a new
     * horizontal LinearLayout with one ImageView per post is built on every bind and swapped into
     * the HorizontalScrollView; otherwise the recent-post group is hidden. The avatar and the
     * btnMind view forward to the listener.
     */
    public void OnBindHeaderItemHolder(ItemHeader holder, final UserData data) {

        UniversalImageUtility.displayCircleAvatar(data.getProfile_image(), holder.imgFriendAvatar);

        if (mLstBannerPost != null && mLstBannerPost.size() > 0) {
            LinearLayout imageScroll = new LinearLayout(mContext);
            imageScroll.setOrientation(LinearLayout.HORIZONTAL);
            imageScroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));



            for (int i = 0; i < mLstBannerPost.size(); i++) {

                final ImageView bannerImage = new ImageView(mContext);
                // padding_m is read as a float pixel size and truncated to int. It becomes each
                // banner's right padding, which spaces the images apart.
                int pixel_bottom = (int) mContext.getResources().getDimension(R.dimen.padding_m);

                bannerImage.setPadding(0, 0, pixel_bottom, 0);
                // The tag stores the banner's index, and the click handler reads it back to find
                // the post.
                bannerImage.setTag(i);

                // display banner
                UniversalImageUtility.displayImageEvent(mLstBannerPost.get(i).getMouthImage(), bannerImage, mLstBannerPost.get(i).getCategoryName());
                bannerImage.setScaleType(ImageView.ScaleType.FIT_START);
                bannerImage.setAdjustViewBounds(true);
                imageScroll.addView(bannerImage);
                // The lookup uses the tag index into mLstBannerPost as it stands at tap time, so
                // the post found depends on the list the static field holds then. The tap opens
                // EventActivity in the detail-comment mode with the post's mouth id as a string.
                bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("Tag", bannerImage.getTag() + "");
                        Intent intent = new Intent(mContext, EventActivity.class);
                        intent.putExtra("type_event_screen", EventActivity.TYPE_EVENT_DETAIL_COMMENT);
                        intent.putExtra("mouth_id", mLstBannerPost.get((int) bannerImage.getTag()).getMouthId() + "");
                        mContext.startActivity(intent);
                    }
                });


            }
            holder.txtReadPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // HorizontalScrollView accepts only one direct child and throws if a second is added,
            // so the strip from a previous bind is removed before the new one goes in.
            holder.imageScroll.removeAllViewsInLayout();
            holder.imageScroll.addView(imageScroll);

            holder.gRecentPostLike.setVisibility(View.VISIBLE);
        } else {

            holder.gRecentPostLike.setVisibility(View.GONE);
        }


        holder.imgFriendAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mListener.onClickToProfile(data.getUserId());
            }
        });

        holder.btnMind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickToHomePost();
            }
        });


    }

    /**
     * Binds a mouth post row. position is the bind-time position passed in by
     * onBindContentViewHolder, and it reaches the action dialog; like taps read the holder's
     * position at the moment of the tap instead.
     */
    public void OnBindMouthItemHolder(final ItemMouth holder, final HomeData data, final int position) {
        // The action button shows only for the current user's own posts whose mouth type is not 1,
        // with user ids compared case-insensitively against the user_id preference. Its dialog
        // reports back through callBackFunction with this data and the bind-time position.
        if (data.getMouthType() != 1 && data.getUser_id().equalsIgnoreCase(CustomSharedPreferences.getPreferences("user_id", ""))) {
            holder.btnActionHome.setVisibility(View.VISIBLE);
            holder.btnActionHomeLine.setVisibility(View.VISIBLE);
            holder.btnActionHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new DialogFunctionOneItem(mContext, HomePagerItemAdapter.this, data, position).show();
                }
            });
        } else {
            holder.btnActionHome.setVisibility(View.GONE);
            holder.btnActionHomeLine.setVisibility(View.GONE);

        }

        // Sharing is offered only for mouth type 0.
        if(data.getMouthType() == 0){
            holder.btnShareSNS.setVisibility(View.VISIBLE);
        }else {
            holder.btnShareSNS.setVisibility(View.GONE);
        }


        // The subject is mouth_info, then url, then ' #' plus the performer name when it is not
        // empty, then ' #' plus each sub-performer name; the url argument is mouth_info plus url.
        // Info I, url U, performer P and subs S1 and S2 give the subject 'IU #P #S1 #S2' and the
        // url 'IU'.
        holder.btnShareSNS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 投稿内容ツイート/シェア用

                String title = "";
                title += data.getMouth_info();
                title += data.getUrl();
                String shareTextTag = "";

                if (TextUtils.isEmpty(data.getPerformer_name())) {
                    shareTextTag = "";
                } else {
                    shareTextTag = " #" + data.getPerformer_name();
                }
                for (PerformerSubData performerSubData : data.getPerformer_sub_data()) {
                    shareTextTag += " #" + performerSubData.getPerformerSubName();
                }
                String newSubject = title + shareTextTag;
                String shareUrl = data.getMouth_info() + data.getUrl();

                mListener.onClickShareSNS(newSubject, shareUrl);

            }
        });
        holder.txtTitle.setText(data.getTitle());

        holder.imgFriendAvatar.setVisibility(View.VISIBLE);

        // The avatar loads from the profile thumbnail, and a tap passes the post author's user_id
        // to onClickToProfile.
        holder.imgFriendAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickToProfile(data.getUser_id());
            }
        });
        UniversalImageUtility.displayCircleAvatar(data.getProfile_thumbnail_image(), holder.imgFriendAvatar);


        // The post-age text comes from create_date in yyyyMMddHHmmss form, as in the event row.
        Calendar dateEvent = Utility.parseStringToDate(data.getCreate_date(), "yyyyMMddHHmmss");
        String dateCal = Utility.calculatorTimePost(dateEvent, Calendar.getInstance(), mContext);
        holder.txtDate.setText(dateCal);

        // The title, info text, image and info block all open the mouth post by its mouth id. The
        // like/comment block and the comment views open the thread by timeline id instead.
        holder.txtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickToMouthInfo(data.getMouth_id() + "");
            }
        });
        holder.txtMouthInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickToMouthInfo(data.getMouth_id() + "");
            }
        });

        // With no image URL the main view is removed from the layout. The thread row, by contrast,
        // still shows it for a category alone.
        if (TextUtils.isEmpty(data.getImage())) {
            holder.imgMain.setVisibility(View.GONE);
        } else {
            holder.imgMain.setVisibility(View.VISIBLE);
            UniversalImageUtility.displayImageEvent(data.getImage(),
                    holder.imgMain, data.getCategory_name());
            holder.imgMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onClickToMouthInfo(data.getMouth_id() + "");
                }
            });
        }

        holder.txtMouthInfo.setText(data.getMouth_info());
        // The info text is hidden when it is empty or null, since TextUtils.isEmpty covers both.
        holder.txtMouthInfo.setVisibility(TextUtils.isEmpty(data.getMouth_info()) ? View.GONE : View.VISIBLE);

        // txtLike and txtComment show the counts through format strings. tv_like carries the like
        // icon and color and is the tap target.
        holder.txtLike.setText(String.format(mContext.getString(R.string.text_like3), data.getGood_count()));
        holder.txtComment.setText(String.format(mContext.getString(R.string.text_count_comment3), data.getComment_count()));
        // isGoodFlg picks either the filled icon with red text or the disabled icon with the
        // bg_item_fav color.
        if (data.isGoodFlg()) {

            holder.tv_like.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().
                            getDrawable(R.drawable.drawable_like_ic),
                    null, null, null);
            holder.tv_like.setTextColor(mContext.getResources().getColor(R.color.txt_red_default));
        } else {
            holder.tv_like.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().
                            getDrawable(R.drawable.drawable_like_ic_disable),
                    null, null, null);
            holder.tv_like.setTextColor(mContext.getResources().getColor(R.color.bg_item_fav));
        }
        // The adapter position is read at tap time and passed on. The callback writes the result
        // back into the item's current slot.
        holder.tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.isGoodFlg()) {
                    //unlike mouth
                    unLikeMouth(holder.getAdapterPosition(), data);
                } else {
                    //like mouth
                    likeMouth(holder.getAdapterPosition(), data);
                }
            }
        });
        holder.gLikeCm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickToThreadInfo(data.getTimeline_id() + "");
            }
        });
        holder.tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickToThreadInfo(data.getTimeline_id() + "");
            }
        });

        holder.txtCommentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickToThreadInfo(data.getTimeline_id() + "");
            }
        });
        holder.txtReadMoreComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickToThreadInfo(data.getTimeline_id() + "");
            }
        });
        // Only the first comment in comment_data is shown, and an empty array hides the block.
        // comment_data must not be null, since its length is read directly.
        if (data.getComment_data().length < 1) {
            holder.vgLastComment.setVisibility(View.GONE);
        } else {
            holder.imgCommentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onClickToProfile(data.getComment_data()[0].getUserId());
                }
            });
            holder.vgLastComment.setVisibility(View.VISIBLE);
            UniversalImageUtility.displayCircleAvatar(data.getComment_data()[0].getProfileThumbnailImage(), holder.imgCommentImage);
            holder.txtCommentContent.setText(data.getComment_data()[0].getCommentText());
        }
        // A non-empty event title is shown after the text_name_event label and ': ', with a span
        // coloring only the title part. An empty title leaves the view with empty text. For a
        // label L and a title T, the span runs from L's length plus 2 to the end.
        if (!data.getEvent_title().isEmpty()) {

            String tx_event = mContext.getResources().getString(R.string.text_name_event) + ": ";
            String tx_event_title = tx_event + data.getEvent_title();

            SpannableString spanText = new SpannableString(tx_event_title);
            ClickableSpan clickEventTilte = new ClickableSpan() {
                @Override
                public void onClick(View view) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);

                    ds.setColor(Color.parseColor("#03c5e9"));
                }
            };

            spanText.setSpan(clickEventTilte, tx_event.length(), tx_event_title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mTxtEventTittle.setText(spanText);
        } else {

            holder.mTxtEventTittle.setText(data.getEvent_title());
        }


        // set time event
        String timeEvent = "";
        // The dates are joined with '～' whenever start and end differ, even when one of them is
        // empty. Start A with an empty end gives 'A～', equal values are shown once, and two empty
        // values hide the view.
        if (data.getMouth_start_date().equals(data.getMouth_end_date())) {
            timeEvent += data.getMouth_start_date();
        } else {
            timeEvent += data.getMouth_start_date();
            timeEvent += "～";
            timeEvent += data.getMouth_end_date();
        }
        if (timeEvent.isEmpty()) {
            holder.mTxtEventTime.setVisibility(View.GONE);
        } else {
            holder.mTxtEventTime.setVisibility(View.VISIBLE);
            holder.mTxtEventTime.setText(timeEvent);
        }

        // set infomation
        String infoText = data.getVenue();
        // infoText starts as the venue, and a slash goes between venue and category only when both
        // are non-empty. Venue V with category C gives 'V/C', and an empty venue gives 'C'.
        infoText += ((infoText.isEmpty() || data.getCategory_name().isEmpty()) ? "" : "/") + data.getCategory_name();
        if (infoText.isEmpty()) {
            holder.mTxtEventInfo.setVisibility(View.GONE);
        } else {
            holder.mTxtEventInfo.setVisibility(View.VISIBLE);
            holder.mTxtEventInfo.setText(infoText);
        }

        // The joined performer list only decides whether the artist view shows; textAreaInit
        // rebuilds the text that is displayed. Performer P with subs Q and R gives 'P,Q,R', which
        // is non-empty.
        StringBuilder stringBuilder = new StringBuilder(data.getPerformer_name());
        if (data.getPerformer_sub_data() != null) {
            for (int i = 0; i < data.getPerformer_sub_data().length; i++) {
                stringBuilder.append(",");
                stringBuilder.append(data.getPerformer_sub_data()[i].getPerformerSubName());
            }
        }

        if (!TextUtils.isEmpty(stringBuilder.toString())) {

            textAreaInit(data, holder.mTxtEventArtist);
            holder.mTxtEventArtist.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtEventArtist.setVisibility(View.GONE);
        }

        holder.llInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickToMouthInfo(data.getMouth_id() + "");
            }
        });
    }

    /**
     * Renders the artist line as styled text. Each name is wrapped in an <a href='#'> tag, the
     * list is put into the txt_artist format string, and the result is split on the opening tag.
     * The first piece is plain prefix text, and each later piece holds one name, its closing tag
     * and any text after it. Names are appended as clickable spans in fake bold with the
     * txt_green_default color, and the text between them is appended through Html.fromHtml.
     */
    private void textAreaInit(final HomeData detailEventData, TextView textView) {

        String name = "";
        if (detailEventData.getPerformer_sub_data() != null) {
            for (int i = 0; i < detailEventData.getPerformer_sub_data().length; i++) {
                name = name + ",<a href='#'>" + detailEventData.getPerformer_sub_data()[i].getPerformerSubName() + "</a>";
                ;
            }
        }
        String fullname = "<a href='#'>" + detailEventData.getPerformer_name() + "</a>" + name;


        String artistText = String.format(mContext.getResources().getString(R.string.txt_artist), fullname);

        // Clears the text first, because the holder is reused and everything below is appended.
        textView.setText("");
        // With performer P, sub Q and a format 'X%s', the pieces are 'X', 'P</a>,' and 'Q</a>'.
        String[] names = artistText.split("<a href='#'>");

        textView.append(Html.fromHtml(names[0]));
        // Both arrays are sized to the number of names, one fewer than the number of pieces.
        final SpannableString[] artists = new SpannableString[names.length - 1];
        final ClickableSpan[] clickableSpans = new ClickableSpan[names.length - 1];

        for (int i = 1; i < names.length; i++) {
            // Splitting 'P</a>,' gives 'P' and ','. Splitting 'Q</a>' gives only 'Q', because
            // split drops trailing empty strings, so artist[1] is missing for the last name.
            String[] artist = names[i].split("</a>");
            artists[i - 1] = new SpannableString(artist[0]);
            final String strArtist = artist[0];
            clickableSpans[i - 1] = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setFakeBoldText(true);
                }
            };
            artists[i - 1].setSpan(clickableSpans[i - 1], 0, strArtist.length(), 0);
            artists[i - 1].setSpan(new ForegroundColorSpan(
                            mContext.getResources().getColor(R.color.txt_green_default)),
                    0, strArtist.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.append(artists[i - 1]);
            // The catch absorbs the ArrayIndexOutOfBoundsException from a name with nothing after
            // its closing tag, as happens with the last name.
            try {
                textView.append(Html.fromHtml(artist[1]));
            } catch (Exception e) {

            }


        }
        // ClickableSpans only react when the view has a LinkMovementMethod. One is installed
        // unless it is already there or links are turned off on the view.
        MovementMethod m = textView.getMovementMethod();
        if ((m == null || !(m instanceof LinkMovementMethod))
                && textView.getLinksClickable()) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());

        }
    }

    /**
     * Binds a thread row. Taps on the image, thread title, comment count, comment icon, comment
     * text and read-more open the thread through onClickToThreadInfo with the timeline id. The
     * avatars go to profiles, and tv_like toggles the like.
     */
    public void OnBindThreadItemHolder(final ItemThread holder, final HomeData data) {

        holder.txtTitle.setText(data.getTitle());

        Calendar dateEvent = Utility.parseStringToDate(data.getCreate_date(), "yyyyMMddHHmmss");
        String dateCal = Utility.calculatorTimePost(dateEvent, Calendar.getInstance(), mContext);
        holder.txtDate.setText(dateCal);

        holder.imgFriendAvatar.setVisibility(View.VISIBLE);

        holder.imgFriendAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickToProfile(data.getUser_id());
            }
        });

        UniversalImageUtility.displayCircleAvatar(data.getProfile_thumbnail_image(), holder.imgFriendAvatar);
        // The main image is hidden only when both the image URL and the category name are empty. A
        // category alone still shows the image, and it is passed to displayImageEvent with the
        // empty URL.
        if (TextUtils.isEmpty(data.getImage()) && TextUtils.isEmpty(data.getCategory_name())) {
            holder.imgMain.setVisibility(View.GONE);
        } else {
            holder.imgMain.setVisibility(View.VISIBLE);
            UniversalImageUtility.displayImageEvent(data.getImage(), holder.imgMain, data.getCategory_name());

            holder.imgMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The image tap passes the timeline id to onClickToThreadInfo, like every other
                    // tap in this row.
                    mListener.onClickToThreadInfo(data.getTimeline_id() + "");
                }
            });

        }

        holder.txtThreadTittle.setText(data.getThread_title());
        // tv_like is both the like-count text and the like toggle. The comment count is shown as
        // the raw string.
        holder.tv_like.setText(String.format(mContext.getString(R.string.text_like3), data.getGood_count()));
        holder.txtThreadCommonCount.setText(data.getComment_count());
        if (data.isGoodFlg()) {

            holder.tv_like.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().
                            getDrawable(R.drawable.drawable_like_ic),
                    null, null, null);
            holder.tv_like.setTextColor(mContext.getResources().getColor(R.color.txt_red_default));
        } else {
            holder.tv_like.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().
                            getDrawable(R.drawable.drawable_like_ic_disable),
                    null, null, null);
            holder.tv_like.setTextColor(mContext.getResources().getColor(R.color.bg_item_fav));
        }
        holder.txtThreadTittle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickToThreadInfo(data.getTimeline_id() + "");
            }
        });

        holder.txtThreadCommonCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickToThreadInfo(data.getTimeline_id() + "");
            }
        });
        holder.tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickToThreadInfo(data.getTimeline_id() + "");
            }
        });

        holder.txtCommentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickToThreadInfo(data.getTimeline_id() + "");
            }
        });
        holder.txtReadMoreComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickToThreadInfo(data.getTimeline_id() + "");
            }
        });
        // isGoodFlg decides the direction: unLikeThread sends a DELETE for the stored good id, and
        // likeThread sends a POST with the timeline id. Neither changes the view before the server
        // answers.
        holder.tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.isGoodFlg()) {
                    //unLike
                    unLikeThread(holder.getAdapterPosition(), data);
                } else {
                    //like
                    likeThread(holder.getAdapterPosition(), data);
                }
            }
        });
        // As in the mouth row, comment_data must be non-null and only its first entry is shown.
        if (data.getComment_data().length < 1) {
            holder.vgLastComment.setVisibility(View.GONE);
        } else {
            holder.imgCommentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onClickToProfile(data.getComment_data()[0].getUserId());
                }
            });
            holder.vgLastComment.setVisibility(View.VISIBLE);
            UniversalImageUtility.displayCircleAvatar(data.getComment_data()[0].getProfileThumbnailImage(), holder.imgCommentImage);
            holder.txtCommentContent.setText(data.getComment_data()[0].getCommentText());

        }

    }


    /**
     * Marks the event as curious on the server with a POST to the event's curious URL. On success
     * it takes the server's count, keeps the flag at 1, re-enables the button and fetches the
     * updated curious-user list. On failure it undoes the tap's local increment and flag, then
     * rebinds the row if the item is still in the list.
     */
    private void curiousEvent(final ItemEvent holder, final HomeData data) {

        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(final String url, final String res) {

                AdjustTrackingUtility.TrackingCurious();
                BaseParcer baseParcer = new BaseParcer();
                ResultCuriousModel baseResultModel = baseParcer.jsonParse(new ResultCuriousModel(), res);

                // The server's count overwrites the value that the tap incremented locally.
                data.setCurious_count(baseResultModel.getCurious_count() + "");
                data.setLike_curious("1");
                holder.mBtnCurious.setEnabled(true);
                getEventCurious(holder, data);
            }

            @Override
            public void onPostFailure(String url, String response) {
                data.setCuriousCountDecrease();
                data.setLike_curious("0");
                holder.mBtnCurious.setEnabled(true);
                // indexOf relies on HomeData's equals. A result of -1 means the item is no longer
                // listed, and then no row is refreshed.
                int index = mLstData.indexOf(data);
                if (index > -1) {
                    notifyItemChanged(index);
                }
            }
        };
        new HttpTask(mContext, handler, false, HttpTask.MethodTask.POST).
                execute(String.format(Constant.API_URL.EVENT_ID_CURIOUS, data.getEvent_id()));
    }

    /**
     * Mirror of curiousEvent, with a DELETE to the same URL. Success takes the server's count and
     * sets the flag to 0; failure restores the local increment and flag 1. Both paths re-enable
     * the button.
     */
    private void unCuriousEvent(final ItemEvent holder, final HomeData data) {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(final String url, final String res) {
                BaseParcer baseParcer = new BaseParcer();
                ResultCuriousModel baseResultModel = baseParcer.jsonParse(new ResultCuriousModel(), res);
                data.setCurious_count(baseResultModel.getCurious_count() + "");
                data.setLike_curious("0");
                holder.mBtnCurious.setEnabled(true);
                getEventCurious(holder, data);
            }

            @Override
            public void onPostFailure(String url, String response) {
                data.setCuriousCountIncrease();
                data.setLike_curious("1");
                holder.mBtnCurious.setEnabled(true);
                int index = mLstData.indexOf(data);
                if (index > -1) {
                    notifyItemChanged(index);
                }
            }
        };
        (new HttpTask(mContext, handler, false, HttpTask.MethodTask.DELETE)).
                execute(String.format(Constant.API_URL.EVENT_ID_CURIOUS, data.getEvent_id()));

    }

    /**
     * Fetches the users who marked the event with a GET on the same curious URL, stores them in
     * data and refreshes that row, so setLayoutCuriousUser draws the new avatars. A failed fetch
     * leaves the old list in place.
     */
    private void getEventCurious(final ItemEvent holder, final HomeData data) {

        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(final String url, final String res) {


                BaseParcer baseParcer = new BaseParcer();
                UserModel baseResultModel = baseParcer.jsonParse(new UserModel(), res);

                // update to list
                data.setEvent_curious_user_data(baseResultModel.getUserData());
                // The write-back prefers the holder's current position while it still holds this
                // item. Otherwise it falls back to indexOf. If the item is not found, set(-1)
                // throws, and the exception is logged and dropped.
                if (holder.getAdapterPosition() > -1 && holder.getAdapterPosition() < mLstData.size()
                        && mLstData.get(holder.getAdapterPosition()) == data) {

                    mLstData.set(holder.getAdapterPosition(), data);
                } else {
                    try {
                        int index = mLstData.indexOf(data);
                        mLstData.set(index, data);
                    } catch (Exception e) {
                        ShowLog.showLogError("LocPB", "error when set data back to list");
                    }

                }

                // changed is recomputed with indexOf after the write-back, and -1 skips the
                // refresh.
                int changed = mLstData.indexOf(data);
                if (changed > -1) {
                    notifyItemChanged(changed);
                }
            }

            @Override
            public void onPostFailure(String url, String response) {

            }
        };
        HttpTask task = (new HttpTask(mContext, handler, false, HttpTask.MethodTask.GET));
        task.execute(String.format(Constant.API_URL.EVENT_ID_CURIOUS, data.getEvent_id()));

    }

    /**
     * Replaces the list with the caller's own ArrayList, which later calls modify. On first load a
     * new HomeData is inserted at index 0 to hold the header slot; it renders as the header when
     * none of its ids is positive. The whole view is then refreshed.
     */
    public void setData(ArrayList<HomeData> data, boolean isFirstLoad) {
        this.mLstData = data;

        if (isFirstLoad) {
            mLstData.add(0, new HomeData());
        }

        notifyDataSetChanged();
    }

    /**
     * Likes a mouth post with a POST to the good endpoint carrying post_type 1 and the mouth id.
     * On success the good count and is_good are updated, with is_good now holding the server's
     * good id, and the row is refreshed. unLikeMouth later puts that id into its DELETE URL. A
     * failure changes nothing.
     */
    private void likeMouth(final int positon, final HomeData data) {


        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String res) {
                AdjustTrackingUtility.TrackingLike();
                BaseParcer baseParcer = new BaseParcer();

                ResultGoodModel resultGoodModel = baseParcer.jsonParse(new ResultGoodModel(), res);

                data.setGood_count(resultGoodModel.getGoodCount() + "");
                data.setIs_good(resultGoodModel.getGoodId() + "");


                // The result is written back to wherever the item sits in the list now, since the
                // list may have changed since the tap.
                int index = mLstData.indexOf(data);
                if (index > -1) {
                    mLstData.set(index, data);
                    notifyItemChanged(index);
                }

            }

            @Override
            public void onPostFailure(String url, String response) {

            }
        };
        HttpTask task = new HttpTask(mContext, handler, true, HttpTask.MethodTask.POST);
        task.addParam("post_type", 1L);
        task.addParam("mouth_id", data.getMouth_id());
        task.execute(Constant.API_URL.GOOD);

    }

    /**
     * Likes a thread with a POST carrying only the timeline id. On success it stores the count and
     * good id as likeMouth does, and it also sets ProjectApplication.isLoadNewTimeLine to true.
     */
    private void likeThread(final int positon, final HomeData data) {


        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String res) {
                AdjustTrackingUtility.TrackingLike();
                BaseParcer baseParcer = new BaseParcer();

                ResultGoodModel resultGoodModel = baseParcer.jsonParse(new ResultGoodModel(), res);

                data.setGood_count(resultGoodModel.getGoodCount() + "");
                data.setIs_good(resultGoodModel.getGoodId() + "");


                int index = mLstData.indexOf(data);
                if (index > -1) {
                    mLstData.set(index, data);
                    notifyItemChanged(index);
                }
                // The app-wide flag is set only after a successful like; a failure leaves it as it
                // was.
                ProjectApplication.isLoadNewTimeLine = true;

            }

            @Override
            public void onPostFailure(String url, String response) {

            }
        };
        HttpTask task = new HttpTask(mContext, handler, true, HttpTask.MethodTask.POST);
        task.addParam("timeline_id", data.getTimeline_id());

        task.execute(Constant.API_URL.GOOD);

    }

    /**
     * Removes the like whose id is stored in is_good through a DELETE on the GOOD_ID URL. On
     * success it takes the server's count and resets is_good to '0'.
     */
    private void unLikeMouth(final int positon, final HomeData data) {

        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String res) {

                BaseParcer baseParcer = new BaseParcer();

                ResultGoodModel resultGoodModel = baseParcer.jsonParse(new ResultGoodModel(), res);

                data.setGood_count(resultGoodModel.getGoodCount() + "");
                data.setIs_good("0");
                int index = mLstData.indexOf(data);
                if (index > -1) {
                    mLstData.set(index, data);
                    notifyItemChanged(index);
                }

            }

            @Override
            public void onPostFailure(String url, String response) {

            }
        };
        (new HttpTask(mContext, handler, true, HttpTask.MethodTask.DELETE))
                .execute(String.format(Constant.API_URL.GOOD_ID, data.getIs_good()));

    }

    /**
     * Thread version of unLikeMouth: a DELETE for the stored good id. On success it stores the
     * count and the good id from the response and sets ProjectApplication.isLoadNewTimeLine to
     * true.
     */
    private void unLikeThread(final int positon, final HomeData data) {

        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String res) {

                BaseParcer baseParcer = new BaseParcer();
                ResultGoodModel baseResultModel = baseParcer.jsonParse(new ResultGoodModel(), res);

                data.setGood_count(baseResultModel.getGoodCount() + "");
                data.setIs_good(baseResultModel.getGoodId() + "");

                int index = mLstData.indexOf(data);
                if (index > -1) {
                    mLstData.set(index, data);
                    notifyItemChanged(index);
                }
                ProjectApplication.isLoadNewTimeLine = true;

            }

            @Override
            public void onPostFailure(String url, String response) {

            }
        };
        (new HttpTask(mContext, handler, true, HttpTask.MethodTask.DELETE))
                .execute(String.format(Constant.API_URL.GOOD_ID, data.getIs_good()));

    }


    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Appends a page and announces only the new range, starting at the old size. With 10 rows and
     * 5 new ones it reports 5 insertions at position 10. An empty page reports a zero-length
     * range.
     */
    public void loadMore(ArrayList<HomeData> homeDataArray) {

        int itemCount = mLstData.size();
        mLstData.addAll(homeDataArray);
        notifyItemRangeInserted(itemCount, homeDataArray.size());

    }

    /**
     * Only function 1 is handled: it asks for confirmation with text_deleted_timeline and deletes
     * the post on the positive button. Other values are ignored.
     */
    @Override
    public void callBackFunction(int function, final HomeData homeData, final int position) {

        switch (function) {
            case 1:

                Utility.showConfirmMessage(mContext, mContext.getString(R.string.text_deleted_timeline),
                        new AlertDialogFragment.OnSelectListener() {
                            @Override
                            public void onSelect(final AlertDialogFragment dialog, final int which) {

                                // Only the positive button deletes; any other choice leaves the
                                // post in place.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    deleteMouthUser(homeData.getMouth_id(), position);
                                }
                            }
                        }
                );
                break;

        }
    }

    private final String deleteHomeTag = "TAG_DELETE_HOME";

    /**
     * Deletes a mouth post on the server, then removes the list entry at the given position.
     * notifyItemRangeChanged after the removal rebinds the rows that moved up, so each one's
     * action dialog gets its new position, which OnBindMouthItemHolder captures at bind time. For
     * example, removing at 3 shifts the old rows 4 and later down by one.
     */
    private void deleteMouthUser(final int mouthId, final int position) {

        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(final String url, final String res) {
                mLstData.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, getItemCount());
            }

            @Override
            public void onPostFailure(String url, String response) {


            }
        };
        new HttpTask(mContext, handler, true, HttpTask.MethodTask.DELETE)
                .execute(String.format(Constant.API_URL.MOUTH_ID, mouthId));

    }

    public boolean isShowEventOverDate() {
        return isShowEventOverDate;
    }

    public void setIsShowEventOverDate(boolean isShowEventOverDate) {
        this.isShowEventOverDate = isShowEventOverDate;
    }

    /**
     * Copies the curious count, flag and user list from item onto the stored object that equals it
     * by HomeData.equals. The stored object stays in place, and its row is refreshed. An item not
     * in the list is ignored.
     */
    public void setModifyItemData(HomeData item) {
        int index = mLstData.indexOf(item);
        if (index > -1) {
            mLstData.get(index).setCurious_count(item.getCurious_count());
            mLstData.get(index).setLike_curious(item.getLike_curious());
            mLstData.get(index).setEvent_curious_user_data(item.getEvent_curious_user_data());
            notifyItemChanged(index);
        }
    }

    /**
     * Stores the list by reference into the static field, so every adapter instance's header uses
     * it on its next bind.
     */
    public void setPostBanner(ArrayList<MouthData> mLstMouth) {
        mLstBannerPost = mLstMouth;
    }

    public int getOffsetId() {
        return offsetId;
    }

    public void setOffsetId(int offsetId) {
        this.offsetId = offsetId;
    }

    /**
     * Returns null when the list is null or empty. Otherwise it returns the last entry, which is
     * the placeholder header row when that is the only entry.
     */
    public HomeData getLastItem() {
        if (mLstData != null && mLstData.size() > 0) {
            return mLstData.get(mLstData.size() - 1);
        }


        return null;
    }

    /**
     * Finds the first row whose getMouthId equals mouthId, updates its good count and is_good,
     * refreshes the whole list and stops. mouthId must be non-null, because equals is called on
     * it. No match changes nothing.
     */
    public void updateLike(String mouthId, boolean isLike, String goodCount, String isGood) {
        for (HomeData data : mLstData) {
            if (mouthId.equals(data.getMouthId())) {
                data.setGood_count(goodCount);
                data.setIs_good(isGood);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Screen-level actions that the rows hand off. Ids arrive as strings, built from numbers with
     * + "" where the source value is numeric.
     */
    public interface ItemClickListener {

        void onClickShareSNS(String subject, String url);

        void onClickToMouthInfo(final String mouthId);

        void onClickToHomePost();

        /**
         * Receives the post's create_date and user_id from the curious-count span of an event
         * title.
         */
        void onClickGotoCurious(final String current_date_utc, final String user_id);

        void onClickToProfile(final String userId);

        void onClickEventInfo(String eventId);

        void onClickToThreadInfo(final String timelineId);
        void onClickGotoFindUser();
    }


 /**
  * Holds the views of an event row. ButterKnife.bind in the constructor fills the fields through
  * HomePagerItemAdapter$ItemEvent_ViewBinding, which throws if any id is missing from the row.
  */
 static class ItemEvent extends RecyclerView.ViewHolder {
        @BindView(R.id.imgFriendAvatar)
        ImageView imgFriendAvatar;
        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.txtDate)
        TextView txtDate;
        /**
         * Bound to the imgMain id, even though the field is named mImgEvent.
         */
        @BindView(R.id.imgMain)
        ImageView mImgEvent;
        @BindView(R.id.btnCurious)
        Button mBtnCurious;

        @BindView(R.id.layoutEventInfo)
        LinearLayout layoutEventInfo;

        @BindView(R.id.txtEventName)
        TextView mTxtEventName;

        @BindView(R.id.txtEventDate)
        TextView mTxtEventDate;

        @BindView(R.id.txtEventInfo)
        TextView mTxtEventInfo;

        @BindView(R.id.txtEventVenueAddress)
        TextView mTxtEventVenueAddress;

        @BindView(R.id.txtEventLikeCount)
        TextView mTxtEventLikeCount;

        @BindView(R.id.imgEventUser1)
        ImageView mImgEventUser1;

        @BindView(R.id.imgEventUser2)
        ImageView mImgEventUser2;

        @BindView(R.id.imgEventUser3)
        ImageView mImgEventUser3;

        @BindView(R.id.imgEventUser4)
        ImageView mImgEventUser4;

        @BindView(R.id.imgEventUser5)
        ImageView mImgEventUser5;

        @BindView(R.id.imgEventUser6)
        ImageView mImgEventUser6;

        @BindView(R.id.layoutCuriousUser)
        LinearLayout layoutCuriousUser;

        @BindView(R.id.imgEndFlag)
        ImageView imgEndFlag;

        public ItemEvent(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


    }

    /**
     * Holds the twenty-two views of a mouth post row, bound by id when the holder is created.
     */
    static class ItemMouth extends RecyclerView.ViewHolder {
        @BindView(R.id.imgFriendAvatar)
        ImageView imgFriendAvatar;
        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.txtDate)
        TextView txtDate;
        @BindView(R.id.imgMain)
        ImageView imgMain;
        @BindView(R.id.txtMouthInfo)
        TextView txtMouthInfo;
        @BindView(R.id.gLikeCm)
        RelativeLayout gLikeCm;
        @BindView(R.id.txtLike)
        TextView txtLike;
        @BindView(R.id.txtComment)
        TextView txtComment;
        @BindView(R.id.tv_like)
        TextView tv_like;
        @BindView(R.id.tv_comment)
        TextView tv_comment;
        @BindView(R.id.imgCommentImage)
        ImageView imgCommentImage;
        @BindView(R.id.txtReadMoreComment)
        TextView txtReadMoreComment;
        @BindView(R.id.vgLastComment)
        LinearLayout vgLastComment;
        @BindView(R.id.txtCommentContent)
        TextView txtCommentContent;
        @BindView(R.id.btnActionHome)
        ImageButton btnActionHome;
        @BindView(R.id.btnActionHomeLine)
        ImageView btnActionHomeLine;
        @BindView(R.id.btnShareSNS)
        LinearLayout btnShareSNS;
        @BindView(R.id.txtEventTittle)
        TextView mTxtEventTittle;
        @BindView(R.id.txtEventTime)
        TextView mTxtEventTime;
        @BindView(R.id.txtEventInfo)
        TextView mTxtEventInfo;
        @BindView(R.id.txtEventArtist)
        TextView mTxtEventArtist;
        @BindView(R.id.ll_info)
        LinearLayout llInfo;

        public ItemMouth(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


    }

    /**
     * Holds the twelve views of a thread row. It reuses the mouth row's ids for the shared avatar,
     * title, date, image, like and comment parts.
     */
    static class ItemThread extends RecyclerView.ViewHolder {
        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.txtDate)
        TextView txtDate;
        @BindView(R.id.imgMain)
        ImageView imgMain;
        @BindView(R.id.txtThreadTittle)
        TextView txtThreadTittle;
        @BindView(R.id.txtThreadCommonCount)
        TextView txtThreadCommonCount;
        @BindView(R.id.tv_like)
        TextView tv_like;
        @BindView(R.id.tv_comment)
        TextView tv_comment;
        @BindView(R.id.imgCommentImage)
        ImageView imgCommentImage;
        @BindView(R.id.txtReadMoreComment)
        TextView txtReadMoreComment;
        @BindView(R.id.vgLastComment)
        LinearLayout vgLastComment;
        @BindView(R.id.txtCommentContent)
        TextView txtCommentContent;
        @BindView(R.id.imgFriendAvatar)
        ImageView imgFriendAvatar;

        public ItemThread(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the header's avatar, post button, banner scroll view, read-post text and recent-post
     * group.
     */
    static class ItemHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.imgFriendAvatar)
        ImageView imgFriendAvatar;
        @BindView(R.id.btnMind)
        TextView btnMind;
        @BindView(R.id.horizontal_scrollview)
        HorizontalScrollView imageScroll;
        @BindView(R.id.txtReadPost)
        TextView txtReadPost;
        @BindView(R.id.gRecentPostLike)
        LinearLayout gRecentPostLike;


        public ItemHeader(View itemView, AbstractActivity activity) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Empty-state row that holds only the find-user button.
     */
    static class ItemEmpty extends RecyclerView.ViewHolder {
        @BindView(R.id.btnGoFindUser)
        TextView btnGoFindUser;
        public ItemEmpty(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
