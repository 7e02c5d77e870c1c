/*
 * Supplies a RecyclerView with a constant 20 rows of one view type, each inflated from the event
 * page item layout into an ItemVH. The holder binds its views and shows the edit layout when it is
 * built. Binding a position writes nothing into the row, so every row shows the same content.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;

public class MyPageEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public static final int TYPE_ITEM = 0;
  private Context mContext;
  private LayoutInflater mInflater;

  public MyPageEventAdapter(Context context) {
    mContext = context;
    mInflater = LayoutInflater.from(context);
  }

  @Override
  public int getItemViewType(int position) {
    return TYPE_ITEM;
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    // Passing parent with attachToRoot false lets the layout's own size params resolve against it,
    // while the RecyclerView attaches the row itself.
    view = mInflater.inflate(R.layout.layout_event_page_item, parent, false);
    return new  ItemVH(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    getItemViewType(position);
  }

  @Override
  public int getItemCount() {
    return 20;
  }

  static class ItemVH extends RecyclerView.ViewHolder {
    @BindView(R.id.imgEventImage) ImageView mImgEvent;
    @BindView(R.id.layoutEdit) LinearLayout mLayoutEdit;

    public ItemVH(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Must follow ButterKnife.bind, since that call is what assigns mLayoutEdit.
      mLayoutEdit.setVisibility(View.VISIBLE);
    }
  }
}
