/*
 * Carries one page of group chat messages and a flag saying whether more pages follow. Each
 * MessageData pairs the server fields with view-side state: mTypeItem picks one of seven item
 * kinds, and mUpdateDate holds the parsed timestamp. setUpdateDate must run before
 * getTimePostMessage, because mUpdateDate starts as null.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.utils.Utility;

public class MessageModel extends BaseModel
{

    @SerializedName("group_message_data")
    public MessageData[] mMessageData;
    @SerializedName("hasNext")
    private int hasNext; // =1: co next; = 0 khong co next

    public MessageModel()
    {
    }

    /**
     * True only when the server sent exactly 1.
     */
    public boolean hasNext()
    {
        return hasNext == 1;
    }

    public static class MessageData
    {
        public static final int TYPE_MY_MESSAGE_TEXT = 0;
        public static final int TYPE_MY_MESSAGE_IMAGE = 1;
        public static final int TYPE_FRIEND_MESSAGE_TEXT = 2;
        public static final int TYPE_FRIEND_MESSAGE_IMAGE = 3;
        public static final int TYPE_DATE = 4;
        public static final int TYPE_SERVER_MESSAGE = 5;
        public static final int TYPE_SHOW_EVENT = 6;


        @SerializedName("message_id")
        public long groupMessageId;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("nickname")
        public String nickName;
        @SerializedName("message_text")
        public String messageText;
        @SerializedName("message_image")
        public String messageImage;
        @SerializedName("message_type")
        public int messageType;
        @SerializedName("profile_thumbnail_image")
        public String profileThumbImage;
        @SerializedName("message_thumbnail_image")
        public String messageThumbImage;
        @SerializedName("update_date")
        public long updateDate;
        /**
         * Starts as an empty list, so a missing data_event key leaves it empty rather than null.
         * The three fields after it carry no SerializedName.
         */
        @SerializedName("data_event")
        public ArrayList<EventData> mLstDataEvent = new ArrayList<>();
        public EventData dataEvent;
        public Calendar mUpdateDate = null;
        public int mTypeItem = TYPE_MY_MESSAGE_TEXT;


        public MessageData()
        {
        }

        /**
         * Copies the id, sender, image, type and time fields, and the copy shares the same
         * Calendar object. messageText, messageThumbImage, mLstDataEvent and dataEvent keep their
         * defaults in the copy.
         */
        public MessageData(MessageData messageData)
        {
            this.messageType = messageData.messageType;
            this.mTypeItem = messageData.mTypeItem;
            this.userId = messageData.userId;
            this.profileThumbImage = messageData.profileThumbImage;
            this.nickName = messageData.nickName;
            this.messageImage = messageData.messageImage;
            this.updateDate = messageData.updateDate;
            this.groupMessageId = messageData.groupMessageId;
            this.mUpdateDate = messageData.mUpdateDate;
        }

        /**
         * Formats both timestamps as month/day/year and compares the text, so two messages at
         * different hours of one day match. If formatting either date throws, the two messages are
         * treated as the same day.
         */
        public boolean compareDay(MessageData messageData)
        {
            try
            {
                String dateNew = Utility.parseDateToString(this.mUpdateDate, "MM/dd/yyyy");
                String dateOld = Utility.parseDateToString(messageData.mUpdateDate, "MM/dd/yyyy");
                return dateNew.equalsIgnoreCase(dateOld);
            }
            catch (Exception e)
            {
                return true;
            }
        }

        public String getTimePostMessage()
        {
            // Formats with the default locale and time zone, so 9:05 in the evening gives "21:05".
            // mUpdateDate must already be set, or getTime throws NullPointerException.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            return format.format(mUpdateDate.getTime());
        }

        public void setUpdateDate()
        {
            // Turns the numeric updateDate into text and parses it with the pattern
            // yyyyMMddHHmmss. The server value must therefore be a 14-digit number running from
            // year to second.
            mUpdateDate = Utility.parseStringToDate("" + updateDate, "yyyyMMddHHmmss");
        }
    }
}
