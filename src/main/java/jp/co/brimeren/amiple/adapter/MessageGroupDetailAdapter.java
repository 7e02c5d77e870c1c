/*
 * Feeds a RecyclerView for a group detail screen from one mixed ArrayList of Objects: a
 * GroupDetailModel header, marker strings standing for the event and member section titles,
 * EventDataSimple events and, by fallback, friend rows. getContentItemViewType maps each item's
 * runtime class to a type constant. onCreateContentViewHolder inflates the matching layout and
 * holder, and onBindContentViewHolder casts that holder and hands it the item. A list must be set
 * with setListAdapter or setListGroup before counting, binding, loadMore or setListGroup itself
 * touch it.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.ImageGroupView;
import jp.co.brimeren.amiple.holder_view.BaseHolder;
import jp.co.brimeren.amiple.model.api_model.EventDataSimple;
import jp.co.brimeren.amiple.model.api_model.GroupDetailModel;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

public class MessageGroupDetailAdapter extends AbstractAdapter {
   public static final int TYPE_HEADER = 1;
   public static final int TYPE_TITTLE_EVENT = 2;
   public static final int TYPE_TITTLE_FRIEND = 3;
   public static final int TYPE_EVENT = 4;
   public static final int TYPE_FRIEND = 5;
   public static final String STRING_TITTLE_EVENT = "TYPE_TITTLE_EVENT";
   public static final String STRING_TITTLE_FRIEND = "TYPE_TITTLE_FRIEND";
   /**
    * Stays null until setListAdapter or setListGroup runs; getItemCount and getLastItem guard
    * against that, but the other methods read it directly.
    */
   private ArrayList<Object> mListItem;
   public OnClickItem mHandler;
   AbstractActivity activity;

   public MessageGroupDetailAdapter(AbstractActivity activity) {
      this.mInflater = LayoutInflater.from(activity);
      this.activity = activity;
   }

   @Override
   protected int getContentItemCount() {
      return mListItem.size();
   }

   /**
    * Checks run in order: a String is tested against both markers first, then GroupDetailModel,
    * then EventDataSimple. Anything left, including a String matching neither marker, is treated
    * as a friend row. For example, [GroupDetailModel, "TYPE_TITTLE_EVENT", EventDataSimple,
    * "TYPE_TITTLE_FRIEND", UserData] yields types 1, 2, 4, 3, 5.
    */
   @Override
   protected int getContentItemViewType(int position) {

      // Title rows are stored in the list as marker strings
      if (mListItem.get(position) instanceof String) {
         String value = mListItem.get(position).toString();
         if (TextUtils.equals(STRING_TITTLE_EVENT, value)) {
            return TYPE_TITTLE_EVENT;
         }

         if (TextUtils.equals(STRING_TITTLE_FRIEND, value)) {
            return TYPE_TITTLE_FRIEND;
         }
      }
      if (mListItem.get(position) instanceof GroupDetailModel) {
         return TYPE_HEADER;
      }
      if (mListItem.get(position) instanceof EventDataSimple) {
         return TYPE_EVENT;
      }
      return TYPE_FRIEND;
   }

   /**
    * Both title types share one layout and TittleVH; every type other than header, title and
    * event, not only TYPE_FRIEND, gets the friend layout and FriendVH.
    */
   @Override
   protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int typeView) {

      if (typeView == TYPE_HEADER) {
         View mView = mInflater.inflate(R.layout.layout_group_detail_header_information, parent, false);
         return new HeaderVH(mView);
      }
      if (typeView == TYPE_TITTLE_EVENT || typeView == TYPE_TITTLE_FRIEND) {
         View mView = mInflater.inflate(R.layout.layout_tittle_group_item, parent, false);
         return new TittleVH(mView);
      }
      if (typeView == TYPE_EVENT) {
         View mView = mInflater.inflate(R.layout.layout_group_item_event, parent, false);
         return new EventVH(mView);
      }
      View mView = mInflater.inflate(R.layout.layout_item_friend_default, parent, false);
      return new FriendVH(mView);
   }

   @Override
   protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The type is recomputed from the item rather than read from the holder, and each case casts
      // to the holder class onCreateContentViewHolder built for that type, so the two methods must
      // keep the same mapping.
      int typeView = getItemViewType(position);
      switch (typeView) {
         case TYPE_HEADER:
            ((HeaderVH) holder).onBindHolder(mListItem.get(position));
            break;
         case TYPE_EVENT:
            ((EventVH) holder).onBindViewHolder(mListItem.get(position));
            break;
         case TYPE_FRIEND:
            ((FriendVH) holder).onBindHolder(mListItem.get(position));
            break;
         case TYPE_TITTLE_FRIEND:
         case TYPE_TITTLE_EVENT:
            TittleVH tittleVH = (TittleVH) holder;
            // The type picks the label, member text for TYPE_TITTLE_FRIEND and event title text
            // otherwise, and TittleVH uses the same type to pick the icon.
            tittleVH.onBindViewHolder(typeView, typeView == TYPE_TITTLE_FRIEND ? activity.getString(R.string.txt_group_member) : activity.getString(R.string.txt_tittle_group_event));
            break;
      }

   }

   /**
    * Returns 0 while no list is set, unlike getContentItemCount, which dereferences the list
    * directly.
    */
   @Override
   public int getItemCount() {
      if (mListItem == null) {
         return 0;
      }
      return mListItem.size();
   }

   /**
    * Uses the view type as the id, so all rows of one type share an id; for example, every friend
    * row reports 5.
    */
   @Override
   public long getItemId(int position) {
      return getItemViewType(position);
   }

   public Object getItemPosition(int position) {
      return mListItem.get(position);
   }

   public Object getLastItem() {
      if (mListItem != null && mListItem.size() > 0) {
         return mListItem.get(mListItem.size() - 1);
      }
      return null;
   }

   /**
    * Yields a user id only for UserData rows; header, title and event rows give null.
    */
   public String getUserFriendSelect(int position) {
      if (mListItem.get(position) instanceof UserData) {
         return ((UserData) mListItem.get(position)).getUserId();
      }
      return null;
   }

   /**
    * Appends users after the current items and notifies only the new range; with 7 items and 3 new
    * users, positions 7 to 9 are reported as inserted.
    */
   public void loadMore(ArrayList<UserData> arrayList) {
      int sizeOld = mListItem.size();
      mListItem.addAll(arrayList);
      notifyItemRangeInserted(sizeOld, arrayList.size());
   }

   public void setHandler(OnClickItem handler) {
      this.mHandler = handler;
   }

   /**
    * Replaces the reference without any change notification, so a later notify or setListGroup is
    * needed before the screen reflects it.
    */
   public void setListAdapter(ArrayList<Object> list) {
      this.mListItem = list;
   }

   /**
    * Needs a list already set, because it reads the old list's size first. The old list object is
    * cleared before being replaced, so anything else holding it sees it emptied, and then the
    * whole view is redrawn.
    */
   public void setListGroup(ArrayList<Object> listGroup) {
      if (mListItem.size() > 0) {
         mListItem.clear();
      }
      this.mListItem = listGroup;
      notifyDataSetChanged();
   }

   static class HeaderVH extends BaseHolder {
      @BindView(R.id.imgGroup)
      ImageGroupView mImageGroup;
      @BindView(R.id.txtGroupName)
      TextView mGroupName;
      @BindView(R.id.txtGroupAuthor)
      TextView txtGroupAuthor;
      @BindView(R.id.txtGroupDetail)
      TextView mGroupDetail;

      public HeaderVH(View itemView) {
         super(itemView);

      }

      @Override
      public void InitHolder(View itemView) {

      }

      /**
       * Logs the item first, so a null item throws before the type check, and any item other than
       * a GroupDetailModel leaves the views as they were. The second log also calls toString on
       * the report image value, so the model must supply one.
       */
      @Override
      public void onBindHolder(Object _group) {
         ShowLog.showLogDebug("GroupDebug: ","objec" + _group.toString());
         if (_group instanceof GroupDetailModel) {
            GroupDetailModel group = (GroupDetailModel) _group;
            mGroupName.setText(group.getGroupName());
            mGroupDetail.setText(group.getGroupInfo());
            txtGroupAuthor.setText(group.getmUserName());
            ShowLog.showLogDebug("GroupDebug: ","_group.getGroupReportImage(): " + group.getGroupReportImage().toString());
            mImageGroup.setData(group.getGroupThumbnailImages());
         }

      }
   }

   /**
    * Static holder for an event row; it binds its own views in its constructor and is fed through
    * onBindViewHolder rather than a BaseHolder method.
    */
   static class EventVH extends RecyclerView.ViewHolder {
      @BindView(R.id.txtItemEventName)
      TextView mTxtName;
      @BindView(R.id.imgArrow)
      ImageView mImgArrow;

      public EventVH(View v) {
         super(v);
         ButterKnife.bind(this, v);
      }

      /**
       * Shows the event name and sets the arrow visible on every bind, so a recycled event row
       * always shows it.
       */
      public void onBindViewHolder(Object _object) {
         if (_object instanceof EventDataSimple) {
            EventDataSimple categoryData = (EventDataSimple) _object;
            mTxtName.setText(categoryData.getEvent_name());
            mImgArrow.setVisibility(View.VISIBLE);

         }
      }
   }

   /**
    * Non-static so it can reach the enclosing adapter's activity for its icon drawables.
    */
   public class TittleVH extends RecyclerView.ViewHolder {
      @BindView(R.id.txtGroupItemName)
      TextView mTxtName;
      @BindView(R.id.btnEdit)
      Button mBtnEdit;

      public TittleVH(View v) {
         super(v);
         ButterKnife.bind(this, v);
      }

      /**
       * Sets the label and a left icon: the small friend drawable for TYPE_TITTLE_FRIEND and the
       * small event-menu drawable for any other type. The top, right and bottom drawable slots are
       * cleared.
       */
      public void onBindViewHolder(int type, String tittleValue) {
         mTxtName.setText(tittleValue);
         if (type == TYPE_TITTLE_FRIEND) {
            mTxtName.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.drawable_ic_friend_green_small), null, null, null);
         } else {
            mTxtName.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.drawable_menu_event_small), null, null, null);

         }
      }
   }

   /**
    * Non-static so it can hand the adapter's activity to BaseHolder and read strings and colours
    * from it.
    */
   public class FriendVH extends BaseHolder {
      @BindView(R.id.imgFriendImage)
      ImageView mImageAvartarUser;
      @BindView(R.id.txtName)
      TextView mUserName;
      @BindView(R.id.txtIntroduction)
      TextView mIntroduction;
      @BindView(R.id.txtInfo)
      TextView txtInfo;

      public FriendVH(View itemView) {
         super(itemView, MessageGroupDetailAdapter.this.activity);

      }

      @Override
      public void InitHolder(View itemView) {

      }

      @Override
      public void onBindHolder(Object _object) {
         if (_object instanceof UserData) {
            UserData itemFriendType = (UserData) _object;
            UniversalImageUtility.displayCircleAvatar(itemFriendType.getProfileThumb(), mImageAvartarUser, new UniversalImageUtility.AnimateFirstDisplayListener(), UniversalImageUtility.TYPE_SRC.FROM_URI);
            mUserName.setText(itemFriendType.getNickName());
            mIntroduction.setText(itemFriendType.getIntroduction());
            // Builds the info line as age/gender/common count and drops the age part when the age
            // is empty; with an empty age and gender "M", the line is "M/" followed by the
            // formatted common count.
            String ageGroup = itemFriendType.getAge().isEmpty() ? itemFriendType.getGender() :
                    String.format(activity.getString(R.string.txt_format_friend_age), itemFriendType.getAge()) + "/" + itemFriendType.getGender();
            String commonCount = String.format(activity.getString(R.string.txt_event_detail_format_common_count), itemFriendType.getCommonCount());
            String text = ageGroup + "/" + commonCount;
            Utility.makePartTextBold(text, commonCount, activity.getResources().getColor(R.color.txt_red_default));
            // Only the common-count part of the line is recoloured with txt_red_default before it
            // is shown.
            txtInfo.setText(Utility.makePartTextChangeColor(text, commonCount, activity.getResources().getColor(R.color.txt_red_default)));

         }
      }
   }

   public interface OnClickItem {
      void onClickItemEdit();
   }
}
