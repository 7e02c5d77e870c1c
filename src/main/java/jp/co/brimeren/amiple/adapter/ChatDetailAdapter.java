/*
 * Backs the chat screen's RecyclerView with one list of message rows, each row's mTypeItem picking
 * its layout and holder. New messages are appended at the bottom through addNewMessage, and older
 * pages are prepended at the top through addOldMessage. Both insert a date separator row (type 4)
 * where the day changes and tell the RecyclerView which range was inserted. onCreateViewHolder
 * maps the type to a holder, and onBindViewHolder dispatches on the holder's class to one bind
 * method per kind. Taps on images, avatars and shared events are passed to the OnItemClickListener
 * set through setOnItemClickListener.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.holder_view.DateChatItemHolderView;
import jp.co.brimeren.amiple.holder_view.EventChatItemHolderView;
import jp.co.brimeren.amiple.holder_view.FriendChatDetailHolderView;
import jp.co.brimeren.amiple.holder_view.FriendChatImageHolderView;
import jp.co.brimeren.amiple.holder_view.MyChatDetailHolderView;
import jp.co.brimeren.amiple.holder_view.MyChatImageHolderView;
import jp.co.brimeren.amiple.holder_view.ShowEventChatItemHolderView;
import jp.co.brimeren.amiple.model.api_model.MessageModel;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * ChatDetailAdapter <br>
 * <p/> チャット画面のRecyclerViewのアダプター
 */
public class ChatDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order, oldest first, with separator rows mixed in; getItemCount and
     * getItemViewType read it directly, so every change must be followed by a matching notify
     * call.
     */
    private List<MessageModel.MessageData> mLstMessage;
    private OnItemClickListener mListener;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Starts true and is only stored here; callers set it through setHasOlderMessage and read it
     * through hasOlderMessage to decide whether to ask for another older page.
     */
    private boolean hasOlderMessage = true;

    /**
     * Callbacks for taps inside rows; image taps pass the tapped view and the message's image URL,
     * event taps the event id as a string, avatar taps the sender's user id.
     */
    public interface OnItemClickListener {
        void OnClickImageMessage(View v, String url);

        void OnClickEventMessage(String idEvent);

        void OnClickAvatar(String targetuid);
    }

    /**
     * Appends at the bottom; when the adapter already holds rows, the given list must be non-empty
     * because its first element is read for the day comparison.
     */
    public void addNewMessage(List<MessageModel.MessageData> lstNewEntity) {
        // Only compares the current last row with the first new one, so an empty adapter gets no
        // leading separator, and day changes inside the new batch get none either.
        if (mLstMessage.size() > 0 && !mLstMessage.get(mLstMessage.size() - 1).compareDay(lstNewEntity.get(0))) {
            // Insert a date separator (view type 4) when the day changes
            MessageModel.MessageData objMessage = new MessageModel.MessageData();
            objMessage.mTypeItem = 4;
            objMessage.messageText = Utility.convertJPDateTimeWithDateOfWeek(mContext, lstNewEntity.get(0).mUpdateDate);
            // The separator is inserted into the caller's own list, so its size afterwards counts
            // it and the caller sees the extra element.
            lstNewEntity.add(0, objMessage);
        }

        // Example: 10 rows held and 2 new messages on a new day give a list of 3, so rows 10 to 12
        // are reported as inserted.
        int fromPos = mLstMessage.size();
        mLstMessage.addAll(lstNewEntity);
        notifyItemRangeInserted(fromPos, lstNewEntity.size());
    }

    /**
     * Prepends at the top. Both the adapter and the given list must be non-empty, or get(0) or
     * get(size - 1) throws. The separator goes at the end of the old batch, between its last
     * message and the current first row, and shows the current first row's date.
     */
    public void addOldMessage(List<MessageModel.MessageData> lstOldEntity) {
        if (!mLstMessage.get(0).compareDay(lstOldEntity.get(lstOldEntity.size() - 1))) {
            // Insert a date separator (view type 4) when the day changes
            MessageModel.MessageData objMessage = new MessageModel.MessageData();
            objMessage.mTypeItem = 4;
            objMessage.messageText = Utility.convertJPDateTimeWithDateOfWeek(mContext, mLstMessage.get(0).mUpdateDate);
            lstOldEntity.add(objMessage);
        }
        // The count passed on includes the separator row appended to the old batch, keeping the
        // notified range equal to what was added.
        mLstMessage.addAll(0, lstOldEntity);
        notifyItemRangeInserted(0, lstOldEntity.size());
    }

    /**
     * ChatDetailAdapter <br>
     * <p/> チャット画面のRecyclerViewのアダプター.
     *
     * @param context
     */
    public ChatDetailAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mLstMessage = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mLstMessage.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type goes straight to onCreateViewHolder, so each row's mTypeItem must match
        // one of the values that method handles.
        return mLstMessage.get(position).mTypeItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder class has its own bind method; a holder matching none of the checks is left
        // as it was.
        if (holder instanceof MyChatImageHolderView) {
            onBindMyImageHolder((MyChatImageHolderView) holder, mLstMessage.get(position));
        } else if (holder instanceof MyChatDetailHolderView) {
            onBindMyTextHolder((MyChatDetailHolderView) holder, mLstMessage.get(position));
        } else if (holder instanceof FriendChatDetailHolderView) {
            onBindFriendTextHolder((FriendChatDetailHolderView) holder, mLstMessage.get(position));
        } else if (holder instanceof FriendChatImageHolderView) {
            onBindFriendImageHolder((FriendChatImageHolderView) holder, mLstMessage.get(position));
        } else if (holder instanceof DateChatItemHolderView) {
            onBindDateHolder((DateChatItemHolderView) holder, mLstMessage.get(position));
        } else if (holder instanceof EventChatItemHolderView) {
            onBindEventHolder((EventChatItemHolderView) holder, mLstMessage.get(position));
        } else if (holder instanceof ShowEventChatItemHolderView) {
            onBindShowEventHolder((ShowEventChatItemHolderView) holder, mLstMessage.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types: 0 my text, 1 my image, 2 friend text, 3 friend image, 4 date, 5 event text, other shared event
        if (viewType == 2) {
            View friend_item = mInflater.inflate(R.layout.layout_item_friend_chat_detail, parent, false);
            return new FriendChatDetailHolderView(friend_item);
        } else if (viewType == 3) {
            View friend_item = mInflater.inflate(R.layout.layout_item_friend_chat_image_detail, parent, false);
            return new FriendChatImageHolderView(friend_item);
        } else if (viewType == 0) {
            View my_item = mInflater.inflate(R.layout.layout_item_my_chat_detail, parent, false);
            return new MyChatDetailHolderView(my_item);
        } else if (viewType == 1) {
            View my_item = mInflater.inflate(R.layout.layout_item_my_chat_image_detail, parent, false);
            return new MyChatImageHolderView(my_item);
        } else if (viewType == 4) {
            View date_item = mInflater.inflate(R.layout.layout_item_date_chat_detail, parent, false);
            return new DateChatItemHolderView(date_item);
        } else if (viewType == 5) {
            View date_item = mInflater.inflate(R.layout.layout_item_event_chat_detail, parent, false);
            return new EventChatItemHolderView(date_item);
        }
        // Any type other than 0 to 5 falls through to the shared event layout, so no value ends up
        // without a holder.
        View event_item = mInflater.inflate(R.layout.layout_item_chat_event, parent, false);
        return new ShowEventChatItemHolderView(event_item);

    }

    public void onBindDateHolder(DateChatItemHolderView holder, MessageModel.MessageData item) {
        holder.mTxtDate.setText(item.messageText);
    }

    public void onBindEventHolder(EventChatItemHolderView holder, MessageModel.MessageData item) {
        holder.mTxtEvent.setText(item.messageText);
        holder.mTxtTime.setText(item.getTimePostMessage());
    }

    /**
     * Friend rows show the sender's circular avatar, name, text and post time, and tapping the
     * avatar reports the sender's user id.
     */
    public void onBindFriendTextHolder(final FriendChatDetailHolderView holder, final MessageModel.MessageData item) {
        // Show data
        UniversalImageUtility.displayCircleAvatar(item.profileThumbImage, holder.mImgAvatar, null,
                UniversalImageUtility.TYPE_SRC.FROM_WEB);
        holder.mTxtContent.setText(item.messageText);
        holder.mTxtTime.setText(item.getTimePostMessage());
        holder.mTxtName.setText(item.nickName);

        // Notify avatar click
        holder.mImgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is called without a null check here, so setOnItemClickListener must be
                // called before rows can be tapped.
                mListener.OnClickAvatar(item.userId);
            }
        });
    }

    public void onBindFriendImageHolder(final FriendChatImageHolderView holder,
            final MessageModel.MessageData item) {
        // Show data
        UniversalImageUtility.displayCircleAvatar(item.profileThumbImage, holder.mImgAvatar, null,
                UniversalImageUtility.TYPE_SRC.FROM_WEB);
        UniversalImageUtility.displayImageMessageDetail(item.messageImage,
                holder.mImgContent, UniversalImageUtility.TYPE_SRC.FROM_WEB,
                new UniversalImageUtility.AnimateFirstDisplayListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        if (loadedImage != null) {
                            // The bubble is fixed at 256dp wide and takes its height from the
                            // bitmap's aspect ratio, in integer pixels with the multiply done
                            // first; at 2 px per dp and an 800 by 600 image that is 512 by 384. It
                            // runs in the load callback because the size is known only once the
                            // bitmap has arrived.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                    Utility.dp2px(mContext, 256), Utility.dp2px(mContext, 256) * loadedImage.getHeight()
                                    / loadedImage.getWidth());
                            holder.imgBorder.setLayoutParams(params);
                            holder.imgBorder.requestLayout();
                        }
                    }
                });
        // Notify image click
        holder.mImgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped ImageView is passed on along with the URL so the listener can use the
                // view, for example as the start of a transition.
                mListener.OnClickImageMessage(holder.mImgContent, item.messageImage);
            }
        });

        holder.mTxtTime.setText(item.getTimePostMessage());
        holder.mTxtName.setText(item.nickName);

        // Notify avatar click
        holder.mImgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnClickAvatar(item.userId);
            }
        });

    }

    public void onBindMyTextHolder(MyChatDetailHolderView holder, MessageModel.MessageData item) {
        holder.mTxtContent.setText(item.messageText);
        holder.mTxtTime.setText(item.getTimePostMessage());
    }

    public void onBindMyImageHolder(final MyChatImageHolderView holder,
            final MessageModel.MessageData item) {
        UniversalImageUtility.displayImageMessageDetail(item.messageImage,
                holder.mImgContent, UniversalImageUtility.TYPE_SRC.FROM_WEB,
                new UniversalImageUtility.AnimateFirstDisplayListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        if (loadedImage != null) {
                            // Same aspect-ratio sizing as the friend image: 256dp wide, height
                            // from the loaded bitmap.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                    Utility.dp2px(mContext, 256), Utility.dp2px(mContext, 256) * loadedImage.getHeight()
                                    / loadedImage.getWidth());
                            holder.imgBorder.setLayoutParams(params);
                            holder.imgBorder.requestLayout();
                        }
                    }
                });
        // Notify image click
        holder.mImgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnClickImageMessage(holder.mImgContent, item.messageImage);
            }
        });

        holder.mTxtTime.setText(item.getTimePostMessage());
    }

    public void onBindShowEventHolder(ShowEventChatItemHolderView holder,
            final MessageModel.MessageData item) {

        // A row counts as the user's own when its userId matches the stored user_id ignoring case,
        // or is the literal "self"; own rows take the right-side bubble and friend rows the
        // left-side one.
        if (item.userId
                .equalsIgnoreCase(CustomSharedPreferences.getPreferences("user_id"))
                || item.userId.equalsIgnoreCase("self")) {
            // Both branches set every view they touch, including the visibility of each time
            // label, because recycled holders keep the state of the row they showed before.
            holder.layoutFriendProfile.setVisibility(View.GONE);
            holder.imgBorder.setBackgroundResource(R.drawable.bg_right_event_chat);
            holder.layoutContent.setPadding(0, 0, Utility.dp2px(mContext, 10), 0);
            holder.txtChatTimeMine.setText(item.getTimePostMessage());
            holder.txtChatTimeMine.setVisibility(View.VISIBLE);
            holder.txtChatTimeFriend.setVisibility(View.GONE);
        } else {
            UniversalImageUtility.displayCircleAvatar(item.profileThumbImage, holder.imgFriendAvatar, null,
                    UniversalImageUtility.TYPE_SRC.FROM_WEB);
            holder.txtFriendName.setText(item.nickName);
            holder.layoutFriendProfile.setVisibility(View.VISIBLE);
            holder.imgBorder.setBackgroundResource(R.drawable.bg_left_event_chat);
            holder.layoutContent.setPadding(Utility.dp2px(mContext, 10), 0, 0, 0);
            holder.txtChatTimeFriend.setText(item.getTimePostMessage());
            holder.txtChatTimeFriend.setVisibility(View.VISIBLE);
            holder.txtChatTimeMine.setVisibility(View.GONE);
        }

        // Set on both branches, though on own rows the friend profile holding the avatar is
        // hidden.
        holder.imgFriendAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnClickAvatar(item.userId);
            }
        });
        holder.layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The numeric event id is turned into a String by concatenating it with an
                    // empty string before it reaches the listener.
                    mListener.OnClickEventMessage(item.dataEvent.getEventId()+"");
                }
            }
        });

        UniversalImageUtility.displayImageEvent(item.dataEvent.getEventImage(),
                holder.imgEventImage, item.dataEvent.getCategoryName());
        holder.txtEventName.setText(item.dataEvent.getEventTitle());
        String strEventDate = "";

        // Equal start and end dates show only the start; otherwise "～" and the end are appended
        // unless the end is empty, so start "A" with end "B" shows "A～B". An empty result hides
        // the date view.
        if (item.dataEvent.getStartDate().equals(item.dataEvent.getEndDate())) {
            strEventDate = item.dataEvent.getStartDate();
        } else {
            String stEventEndInfo = item.dataEvent.getEndDate().isEmpty() ? "" : "～" + item.dataEvent.getEndDate();
            strEventDate = item.dataEvent.getStartDate() + stEventEndInfo;
        }


        if (strEventDate.isEmpty()) {
            holder.txtEventDate.setVisibility(View.GONE);
        } else {
            holder.txtEventDate.setVisibility(View.VISIBLE);
            holder.txtEventDate.setText(strEventDate);
        }

        String eventPlaceCount = "";

        // A single venue or none shows the venue itself; more shows the total, so a count of 3
        // gives "全国3箇所".
        if(item.dataEvent.getVenueCount() <= 1)
            eventPlaceCount += item.dataEvent.getVenue();
        else
            eventPlaceCount += "全国" + item.dataEvent.getVenueCount() + "箇所";

        // The "/" goes in only when both the place part and the category are non-empty, so a count
        // of 3 with category "Music" gives "全国3箇所/Music", and an empty place gives just "Music".
        eventPlaceCount += !TextUtils.isEmpty(eventPlaceCount) && !TextUtils.isEmpty(item.dataEvent
                .getCategoryName()) ? "/" : "";

        eventPlaceCount += item.dataEvent.getCategoryName();

        if (eventPlaceCount.isEmpty()) {
            holder.txtEventInfo.setVisibility(View.GONE);
        } else {
            holder.txtEventInfo.setVisibility(View.VISIBLE);
            holder.txtEventInfo.setText(eventPlaceCount);
        }


    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns the field itself, so changes made through it reach the adapter without any notify
     * call.
     */
    public List<MessageModel.MessageData> getLstMessage() {
        return mLstMessage;
    }

    /**
     * Because older pages are prepended, the first row that is not a separator is the oldest
     * loaded message.
     */
    public MessageModel.MessageData getOldestMessage(){
        // Skip date separators (view type 4)
        for (int i =0; i < mLstMessage.size();i++){
            if(mLstMessage.get(i).mTypeItem != 4){
                return mLstMessage.get(i);
            }
        }
        // Reached when the list is empty or holds only separators.
        return null;
    }

    public boolean hasOlderMessage() {
        return hasOlderMessage;
    }

    public void setHasOlderMessage(boolean hasOlderMessage) {
        this.hasOlderMessage = hasOlderMessage;
    }
}
