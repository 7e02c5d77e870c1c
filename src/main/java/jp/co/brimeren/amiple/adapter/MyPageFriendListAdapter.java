/*
 * Drives a friend list on top of an AbstractAdapter base by mapping each element of one mixed list
 * to a row type. A String becomes the invite/search footer, the Integer TYPE_NO_FRIEND becomes an
 * empty-state message, and anything else becomes a friend row that FriendItemVH fills when the
 * element is a UserData. The list comes from setListItemAdapter and is then edited in place by
 * loadMore, deleteAllFriendSelect and setEditType, each of which sends its own RecyclerView
 * notification. Edit mode removes index 0 and adds a bottom margin to the last row. Leaving edit
 * mode reinserts a String footer at index 0.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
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
import java.util.List;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

public class MyPageFriendListAdapter extends AbstractAdapter {
  public static final int TYPE_INVITE_FRIEND = 1;
  public static final int TYPE_ITEM = 0;
  public static final int TYPE_NO_FRIEND = -100;

  private Context mContext;
  private OnItemClickListener mListener;
  /**
   * Held by reference to the caller's list and null until setListItemAdapter runs, so the count,
   * the type lookup and every edit method need that call first.
   */
  private List<Object> mLstItem;
  private String tittleNoFriend = "";
  private boolean isEditType;

  public MyPageFriendListAdapter(Context context, boolean isChatListType) {
    mContext = context;
    inflater = LayoutInflater.from(context);
    isEditType = false;
  }

  @Override
  protected int getContentItemViewType(int position) {
    // Type checks run in this order: any String becomes the footer, and only an Integer equal to
    // TYPE_NO_FRIEND becomes the empty-state row. Any other Integer falls through to TYPE_ITEM.
    if (mLstItem.get(position) instanceof String) {
      return TYPE_INVITE_FRIEND;
    }

    if (mLstItem.get(position) instanceof Integer
        && ((Integer) mLstItem.get(position)).intValue() == TYPE_NO_FRIEND) {
      return TYPE_NO_FRIEND;
    }

    return TYPE_ITEM;
  }

  @Override
  public long getItemId(int position) {
    // The id is the view type, so every friend row reports 0 and ids only tell the three kinds of
    // row apart.
    return getContentItemViewType(position);
  }

  @Override
  protected int getContentItemCount() {
    return mLstItem.size();
  }

  @Override
  protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
    View view;
    if (viewType == TYPE_NO_FRIEND) {
      view = inflater.inflate(R.layout.layout_item_no_comment, parent, false);
      return new NoFriendViewHolder(view);
    } else if (viewType == TYPE_INVITE_FRIEND) {
      view = inflater.inflate(R.layout.layout_footer_mainpage_friend, parent, false);
      return new FriendFooterVH(view);
    } else {
      view = inflater.inflate(R.layout.layout_item_friend_search_result, parent, false);
      return new FriendItemVH(view);
    }
  }

  @Override
  protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

    // Recycled holders keep the layout params from their last position, so the margin is reset to
    // 0 on every other bind. Only the row at getItemCount() - 1 in edit mode gets 50dp, converted
    // to pixels.
    lp.setMargins(0, 0, 0, position == getItemCount() - 1 && isEditType ?
        Utility.dp2px(mContext, 50) : 0);
    if (holder instanceof FriendItemVH) {
      ((FriendItemVH) holder).onBindViewHolder(isEditType, mLstItem.get(position));
    }
  }

  /**
   * Returns false for an empty list or for a list with no UserData marked selected.
   */
  public boolean isHaveFriendSelect() {
    for (Object item : mLstItem) {
      if (item instanceof UserData && ((UserData) item).isSelected()) {
        return true;
      }
    }
    return false;
  }

  public void updateSelected(int position) {
    // Flips the flag in place without notifying, so the row shows the new state only when it is
    // next rebound. Positions that hold no UserData are ignored.
    if (mLstItem.get(position) instanceof UserData) {
      UserData user = (UserData) mLstItem.get(position);
      ((UserData) mLstItem.get(position)).setIsSelected(!user.isSelected());
    }
  }

  public void deleteAllFriendSelect() {
    ShowLog.showLogDebug("DevLog", "------mLstItem   = " + mLstItem.size());
    // Walks from the end so that removing index i never shifts indices still to be visited, and
    // each notifyItemRemoved uses the index as it is at that moment. Example: with selected items
    // at 1 and 3 out of four, item 3 is removed first, then item 1.
    for (int i = mLstItem.size() - 1; i >= 0; i--) {

      if (mLstItem.get(i) instanceof UserData && ((UserData) mLstItem.get(i)).isSelected()) {
        mLstItem.remove(i);
        notifyItemRemoved(i);
      }
    }
  }

  public Object getLastItem() {
    if (mLstItem != null && mLstItem.size() > 0) {
      return mLstItem.get(mLstItem.size() - 1);
    }
    return null;
  }

  public void setListItemAdapter(List<Object> data) {
    mLstItem = data;
    notifyDataSetChanged();
  }

  public List<Object> getListItemAdapter() {
    return mLstItem;
  }

  public void setItemClickListener(OnItemClickListener listener) {
    mListener = listener;
  }

  public void loadMore(ArrayList<UserData> listItem) {
    // Example: with 5 items and 3 new ones, positions 5 to 7 are reported as inserted. An empty
    // batch reports a range of 0.
    int count = mLstItem.size();
    mLstItem.addAll(listItem);
    notifyItemRangeInserted(count, listItem.size());
  }

  public String getTxtNoFriend() {
    return tittleNoFriend;
  }

  public void setTxtNoFriend(String txtNoFriend) {
    this.tittleNoFriend = txtNoFriend;
  }

  public interface OnItemClickListener {

    void onFriendClick(UserData userData);

    void onFacebookClick();

    void onPhoneBookClick();

    void onInviteClick();
  }

  public void setEditType(boolean isEditType) {
    // There is no check against the current mode. true always removes index 0, and throws on an
    // empty list. false always inserts a new footer, so calls must alternate.
    this.isEditType = isEditType;
    if (isEditType) {
      mLstItem.remove(0);
      notifyDataSetChanged();
    } else {
      // The value only matters as a String, which getContentItemViewType maps to
      // TYPE_INVITE_FRIEND.
      mLstItem.add(0, "footer");
      notifyItemInserted(0);
    }

    // Rebinds every row so the last row's edit-mode margin is applied or cleared.
    notifyItemRangeChanged(0, mLstItem.size());
  }

  static class AdsVH extends RecyclerView.ViewHolder {

    public AdsVH(View itemView) {
      super(itemView);

    }
  }

  public class NoFriendViewHolder extends RecyclerView.ViewHolder {

    public NoFriendViewHolder(View view) {
      super(view);
      // The text is copied when the holder is created, so a later setTxtNoFriend reaches only
      // holders built after that call.
      TextView txtNoFriend = (TextView) view.findViewById(R.id.txtNoComment);
      txtNoFriend.setText(tittleNoFriend);
    }
  }

  public class FriendItemVH extends RecyclerView.ViewHolder {

    @BindView(R.id.imgFriendImage)
    ImageView mImgUser;
    @BindView(R.id.txtName)
    TextView mTxtName;
    @BindView(R.id.txtIntroduction)
    TextView mTxtIntroduce;
    @BindView(R.id.txtInfo)
    TextView txtInfo;
    @BindView(R.id.imgNewUpdateUser)
    ImageView imgNewUpdateUser;
    @BindView(R.id.layoutRoot)
    LinearLayout layoutRoot;

    public FriendItemVH(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void onBindViewHolder(boolean isEditType, Object item) {
      if (item instanceof UserData) {
        final UserData user = (UserData) item;
        mTxtName.setText(user.getNickName());
        // Fallback introduction, shown when the user's introduction is null or empty.
        String introduce = "表示する自己紹介がありません";
        String infoUser;
        if (user.getIntroduction() != null && !user.getIntroduction().isEmpty()) {
          introduce = user.getIntroduction();
        }
        mTxtIntroduce.setText(introduce);

        // The info line is the gender alone when there is no age, otherwise the formatted age
        // followed by the gender. Both forms then get the common-count text appended after another
        // slash.
        if (user.getAge().isEmpty()) {
          infoUser = user.getGender();
        } else {
          infoUser =
              String.format(mContext.getString(R.string.txt_format_friend_age), user.getAge()) + "/"
                  + user.getGender();
        }

        String common =
            String.format(mContext.getString(R.string.txt_event_detail_format_common_count),
                user.getCommonCount());
        String infoFriend = infoUser + "/" + common;
        Utility.makePartTextBold(infoFriend, common,
            mContext.getResources().getColor(R.color.txt_red_default));

        txtInfo.setText(Utility.makePartTextChangeColor(infoFriend, common,
            mContext.getResources().getColor(R.color.txt_red_default)));

        UniversalImageUtility.displayCircleAvatar(user.getProfileThumb(), mImgUser);
        // Show the "new" badge when the user was updated within the last hour
        Calendar calendar = Utility.parseStringToDate(user.getUpdateDate(), "yyyyMMddHHmmss");

        // When the date does not parse, the badge is hidden.
        if (calendar != null) {
          // A positive difference is the age of the update. An update 30 minutes ago gives
          // 1,800,000 ms, which is within the 3,600,000 ms hour, so the badge shows. A future date
          // gives a negative difference and also shows the badge.
          long timeNow = System.currentTimeMillis();
          timeNow = timeNow - calendar.getTimeInMillis();
          if (timeNow <= DateUtils.HOUR_IN_MILLIS) {
            imgNewUpdateUser.setVisibility(View.VISIBLE);
          } else {
            // Hiding the badge explicitly is needed because a recycled holder may still show it
            // from its previous user.
            imgNewUpdateUser.setVisibility(View.GONE);
          }
        } else {
          imgNewUpdateUser.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and captures this user, so a recycled row reports the
        // user it now shows. mListener must be set before the row is clicked.
        layoutRoot.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mListener.onFriendClick(user);
          }
        });
      }
    }
  }

  public class FriendFooterVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.btnInviteFriendFacebook)
    LinearLayout mBtnFacebook;
    @BindView(R.id.btnInviteFriend)
    LinearLayout mBtnOther;
    @BindView(R.id.imgSeparatorTop)
    ImageView mImgSeparatorTop;
    @BindView(R.id.imgSeparatorBottom)
    ImageView mImgSeparatorBottom;
    @BindView(R.id.tvTextTittle)
    TextView mtvTextTittle;

    public FriendFooterVH(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      mtvTextTittle.setText(R.string.txt_search_friend);
      mImgSeparatorTop.setVisibility(View.GONE);
      mImgSeparatorBottom.setVisibility(View.GONE);
      mBtnFacebook.setOnClickListener(this);
      mBtnOther.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // Dispatches on the clicked view's id, since this holder is the listener for both buttons.
      switch (v.getId()) {

        case R.id.btnInviteFriendFacebook:
          mListener.onFacebookClick();
          break;
        case R.id.btnInviteFriend:
          mListener.onInviteClick();
          break;
        default:
          break;
      }
    }
  }
}
