/*
 * Shows a list of CategoryGenreData as fixed-width cells, each with the genre name and its icon
 * tinted white. getView only logs the position and hands off to a private builder that uses the
 * view-holder pattern. A new cell is inflated and its child views are cached in a Holder tag,
 * while a recycled cell reuses the cached views. In both cases the name, selected state and icon
 * are rewritten on every call.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.utils.ShowLog;

public class MyPageGenreListAdapter extends ArrayAdapter<CategoryGenreData> {
  private boolean isShowSameIcon = true;
  private Context mContext;
  private LayoutInflater mInflater;
  private LinearLayout.LayoutParams mLayoutParams;

  public MyPageGenreListAdapter(Context context, List<CategoryGenreData> objects, int itemWidth) {

    // Resource id 0 is passed because getView inflates its own layout rather than relying on the
    // base class's inflation.
    super(context, 0, objects);
    mContext = context;
    mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // One params object, itemWidth wide and wrap-content tall, is shared by every cell root and
    // its inner layout.
    mLayoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
  }

  public void setShowSameIcon(boolean isShowSameIcon) {
    this.isShowSameIcon = isShowSameIcon;
  }

  private View getViewForGenreItem(int position, View convertView) {
    Holder holder;
    if (convertView == null) {
      // The cell is inflated without a parent, so the layout's own root params are dropped;
      // setting mLayoutParams gives it the fixed width again.
      convertView = mInflater.inflate(R.layout.layout_item_genre_my_page, null);
      convertView.setLayoutParams(mLayoutParams);
      holder = new Holder();
      holder.txtName = (TextView) convertView.findViewById(R.id.txtGenreName);
      holder.mLayoutImage = (LinearLayout) convertView.findViewById(R.id.layoutGenreItem);
      holder.imgSameIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
      holder.mLayoutImage.setLayoutParams(mLayoutParams);
      convertView.setTag(holder);
    } else {
      holder = (Holder) convertView.getTag();
    }
    holder.txtName.setText(getItem(position).getCategory_name());
    holder.mLayoutImage.setSelected(true);
    holder.imgSameIcon.setImageResource(getItem(position).getCategory_icon_resource());
    // Multiplying by white leaves the icon's colors unchanged. The filter is set again on every
    // bind because the drawable is replaced by setImageResource.
    holder.imgSameIcon.getDrawable()
        .setColorFilter(mContext.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
    return convertView;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ShowLog.showLogInfo("DevLog", "------getView------position = " + position);
    return getViewForGenreItem(position, convertView);
  }

  public class Holder {

    public TextView txtName;
    public ImageView imgGenre;
    public ImageView imgSameIcon;
    public LinearLayout mLayoutImage;
  }
}
