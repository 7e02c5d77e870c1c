/*
 * Lists area settings in a RecyclerView from a mixed list, in which String entries act as the add
 * row and EventViewLocationData entries as configured areas. Every row uses the same layout.
 * getItemViewType tells the two kinds apart by element type, and onBindViewHolder fills in area
 * entries only, so String rows keep the layout as inflated. mListItem starts null, so setLstFav
 * must be called before the RecyclerView asks for a count.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.holder_view.BaseHolder;
import jp.co.brimeren.amiple.model.api_model.CitySettingModel;

public class SettingAreaAdapter extends RecyclerView.Adapter<SettingAreaAdapter.SettingAreaItemVH> {

  public static final int TYPE_ADD = 0;
  public static final int TYPE_ITEM = 1;
  private AbstractActivity mActivity;
  private LayoutInflater mInflater;
  private ArrayList<Object> mListItem;

  public SettingAreaAdapter(AbstractActivity mActivity) {
    this.mActivity = mActivity;
    mInflater = LayoutInflater.from(mActivity);
  }

  @Override
  public SettingAreaItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = mInflater.inflate(R.layout.layout_item_setting_add, parent, false);
    return new SettingAreaItemVH(view);
  }

  @Override
  public int getItemViewType(int position) {
    // Any non-String element counts as TYPE_ITEM and is then cast to EventViewLocationData by
    // onBindHolder, so the list should hold only those two types.
    if (mListItem.get(position) instanceof String) {
      return TYPE_ADD;
    } else {
      return TYPE_ITEM;
    }
  }

  @Override
  public void onBindViewHolder(SettingAreaItemVH holder, int position) {
    if (getItemViewType(position) == TYPE_ITEM) {
      holder.onBindHolder(mListItem.get(position));
    }
  }

  @Override
  public int getItemCount() {
    return mListItem.size();
  }

  public void setLstFav(ArrayList<Object> lstFav) {
    mListItem = lstFav;
    notifyDataSetChanged();
  }

  /**
   * Returns true as soon as one configured area is found; an empty list, or one holding only
   * String entries, gives false.
   */
  public boolean hasExtraArea() {
    for(Object obj : mListItem) {
      if(obj instanceof CitySettingModel.EventViewLocationData) {
        return true;
      }
    }
    return false;
  }

  static class SettingAreaItemVH extends BaseHolder {

    @BindView(R.id.txtContentName)
    TextView mTxtContentName;
    @BindView(R.id.imgIcon)
    ImageView mImgIcon;
    @BindView(R.id.imgSeparator)
    ImageView imgSeparator;

    public SettingAreaItemVH(View itemView) {
      super(itemView);
    }

    @Override
    public void InitHolder(final View itemView) {

    }

    @Override
    public void onBindHolder(Object obj) {
      CitySettingModel.EventViewLocationData data = (CitySettingModel.EventViewLocationData) obj;
      String txtTitle = "";
      // State name and city names are joined with no separator, and an empty part is skipped:
      // state "A" and cities "B" give "AB". Neither may be null, since isEmpty is called on both.
      if (!data.getEventviewStateName().isEmpty()) {
        txtTitle = txtTitle + data.getEventviewStateName();
      }
      if (!data.getEventviewCityNames().isEmpty()) {
        txtTitle = txtTitle + data.getEventviewCityNames();
      }
      mTxtContentName.setText(txtTitle);
      // Configured areas show the remove drawable and hide the separator.
      mImgIcon.setImageResource(R.drawable.drawable_btn_remove);
      imgSeparator.setVisibility(View.GONE);
    }
  }
}
