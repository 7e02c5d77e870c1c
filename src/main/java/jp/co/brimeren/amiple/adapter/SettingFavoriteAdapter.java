/*
 * Shows a toggleable list of likes in a RecyclerView, each row showing a name and a selected state
 * taken from UserLikeData.isOnLikeEvent. Tapping a row flips that like's event-view flag between 0
 * and 1 in the shared list, then updates the row's selected state directly without notifying the
 * adapter. isOffAll reports whether every item is switched off. setLstGenre must supply the list
 * before the RecyclerView queries the count.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.model.api_model.UserLikeData;

public class SettingFavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public static final int TYPE_CHILD = 1;
  public static final int TYPE_FOOTER = 2;
  private LayoutInflater mInflater;
  private Context mContext;
  private ArrayList<UserLikeData> mLstItemALL;

  public SettingFavoriteAdapter(Context mContext) {
    this.mContext = mContext;
    mInflater = LayoutInflater.from(mContext);
  }

  @Override
  public int getItemViewType(int position) {
    // Every row is a child row, whatever the position.
    return TYPE_CHILD;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = mInflater.inflate(R.layout.layout_setting_favorite_child_item, parent, false);
    return new SettingFavoriteItemVH(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof SettingFavoriteItemVH) {
      ((SettingFavoriteItemVH) holder).onBinHolder(position);
    }
  }

  @Override
  public int getItemCount() {
    return mLstItemALL.size();
  }

  public void setLstGenre(ArrayList<UserLikeData> mLstItemALL) {
    // Keeps the caller's list by reference, so taps in the rows change the caller's UserLikeData
    // objects as well.
    this.mLstItemALL = mLstItemALL;
    notifyDataSetChanged();
  }

  public boolean isOffAll() {
    // Returns false at the first item that is switched on; an empty list gives true.
    for (UserLikeData data : mLstItemALL) {
      if (data.isOnLikeEvent()) {
        return false;
      }
    }
    return true;
  }

  public ArrayList<UserLikeData> getLstSelectItem() {
    return new ArrayList<UserLikeData>();
  }

  public class SettingFavoriteItemVH extends RecyclerView.ViewHolder {

    @BindView(R.id.imgFavIcon)
    ImageView mImgFavIcon;
    @BindView(R.id.txtFavName)
    TextView mTxtLikeName;
    @BindView(R.id.layoutItemFavRoot)
    LinearLayout mLayoutRoot;

    public SettingFavoriteItemVH(View itemView) {
      super(itemView);
      //Init view
      ButterKnife.bind(this, itemView);
      mLayoutRoot.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          int position = getAdapterPosition();
          // A holder with no current adapter position, for example while its row is being removed,
          // ignores the tap.
          if (position == RecyclerView.NO_POSITION) {
            return;
          }
          final UserLikeData mItem = mLstItemALL.get(position);
          // Writes 0 when the item is on and 1 when it is off, then redraws the row from
          // isOnLikeEvent read after the write.
          mItem.setLikeEventView(mItem.isOnLikeEvent() ? 0 : 1);
          updateStatus(mItem.isOnLikeEvent());
        }
      });
    }

    public void updateStatus(boolean isOn) {
      // The icon and the whole row carry the same selected state.
      mImgFavIcon.setSelected(isOn);
      mLayoutRoot.setSelected(isOn);
    }

    /**
     * Binds using the holder's current adapter position; the outer adapter instead calls the
     * private overload with the position it was given.
     */
    public void onBinHolder() {
      onBinHolder(getAdapterPosition());
    }

    private void onBinHolder(int position) {
      final UserLikeData mItem = mLstItemALL.get(position);
      mTxtLikeName.setText(mItem.getLikeName());
      updateStatus(mItem.isOnLikeEvent());
    }
  }
}
