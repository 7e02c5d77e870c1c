/*
 * Shows a user's friends as selectable rows and removes the selected ones on request. Each
 * UserData carries its own selected flag: binding copies it into the row's toggle, updateSelected
 * flips it, isHaveFriendSelect looks for any set flag, and deleteAllFriendSelect drops every
 * flagged user. There is a single view type, and FriendItemVH is the only holder.
 * setListItemAdapter has to run before counting, binding or the list methods, since the list
 * starts out null.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

public class MyPageEditFriendListAdapter extends AbstractAdapter {
   private Context mContext;
   private List<UserData> mLstItem;

   public MyPageEditFriendListAdapter(Context context) {
      mContext = context;
      mInflater = LayoutInflater.from(context);
   }

   @Override
   protected int getContentItemCount() {
      return mLstItem.size();
   }

   @Override
   protected int getContentItemViewType(int position) {
      return 0;
   }

   @Override
   protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
      View view = mInflater.inflate(R.layout.layout_item_edit_friend, parent, false);
      return new FriendItemVH(view);
   }

   @Override
   protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof FriendItemVH) {
         ((FriendItemVH) holder).onBindViewHolder(mLstItem.get(position));
      }
   }

   /**
    * Walks from the last index down, so each removal shifts only items already visited. With flags
    * at positions 1 and 3 of five users, position 3 goes first and then 1, and each removal is
    * notified on its own.
    */
   public void deleteAllFriendSelect() {
      ShowLog.showLogDebug("FriendDebug", "------mLstItem   = " + mLstItem.size());
      for (int position = mLstItem.size() - 1; position >= 0; position--) {
         if (mLstItem.get(position).isSelected()) {
            mLstItem.remove(position);
            notifyItemRemoved(position);
         }
      }
   }

   /**
    * Every row reports id 0.
    */
   @Override
   public long getItemId(int position) {
      return 0;
   }

   public Object getLastItem() {
      if (mLstItem != null && mLstItem.size() > 0) {
         return mLstItem.get(mLstItem.size() - 1);
      }
      return null;
   }
   public List<UserData> getListItemAdapter() {
      return mLstItem;
   }

   /**
    * Stops at the first selected user; an empty list gives false.
    */
   public boolean isHaveFriendSelect() {
      for (Object object : mLstItem) {
         if (object instanceof UserData && ((UserData) object).isSelected()) {
            return true;
         }
      }
      return false;
   }

   /**
    * Appends and notifies only the new range, starting at the old size.
    */
   public void loadMore(ArrayList<UserData> arrayList) {
      int sizeOld = mLstItem.size();
      mLstItem.addAll(arrayList);
      notifyItemRangeInserted(sizeOld, arrayList.size());
   }

   public class FriendItemVH extends RecyclerView.ViewHolder {
      @BindView(R.id.btnSelect)
      ToggleButton mBtnSelect;
      @BindView(R.id.lnFriendEventDetail)
      LinearLayout mLnFriendEventDetail;
      @BindView(R.id.imgFriendImage)
      ImageView mImgUser;
      @BindView(R.id.txtName)
      TextView mTxtName;
      @BindView(R.id.txtInfo)
      TextView txtInfo;
      @BindView(R.id.txtIntroduction)
      TextView mTxtIntroduce;

      public FriendItemVH(View v) {
         super(v);
         ButterKnife.bind(FriendItemVH.this, v);
      }

      /**
       * Reapplies the checked state from the model on every bind, so a recycled row does not keep
       * the previous user's toggle; tapping the detail area toggles the button itself.
       */
      public void onBindViewHolder(Object object) {
         if (object instanceof UserData) {
            UserData userData = (UserData) object;
            mBtnSelect.setChecked(userData.isSelected());
            mLnFriendEventDetail.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  mBtnSelect.toggle();
               }
            });
            mTxtName.setText(userData.getNickName());
            // An absent or empty introduction is replaced by a fixed placeholder text.
            mTxtIntroduce.setText(userData.getIntroduction() == null || userData.getIntroduction().isEmpty() ? "表示する自己紹介ありません" : userData.getIntroduction());
            // Builds the same age/gender/common-count line as the group member rows, with only the
            // count part recoloured.
            String ageGroup = userData.getAge().isEmpty() ? userData.getGender() :
                    String.format(mContext.getString(R.string.txt_format_friend_age), userData.getAge()) + "/" + userData.getGender();
            String commonCount = String.format(mContext.getString(R.string.txt_event_detail_format_common_count), userData.getCommonCount());
            String text = ageGroup + "/" + commonCount;
            Utility.makePartTextBold(text, commonCount, mContext.getResources().getColor(R.color.txt_red_default));
            txtInfo.setText(Utility.makePartTextChangeColor(text, commonCount, mContext.getResources().getColor(R.color.txt_red_default)));

            UniversalImageUtility.displayCircleAvatar(userData.getProfileThumb(), mImgUser);
         }

      }
   }

   /**
    * Keeps the caller's list object itself and redraws everything; later removals and appends
    * change that same list.
    */
   public void setListItemAdapter(List<UserData> lstUser) {
      mLstItem = lstUser;
      notifyDataSetChanged();

   }

   /**
    * Flips the flag on the stored user without notifying the adapter, so this call does not redraw
    * the row's toggle.
    */
   public void updateSelected(int position) {
      UserData user = mLstItem.get(position);
      mLstItem.get(position).setIsSelected(!user.isSelected());
   }
}
