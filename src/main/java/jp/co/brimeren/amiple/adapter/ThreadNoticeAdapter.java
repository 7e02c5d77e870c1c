/*
 * Lists thread notices in a RecyclerView through AbstractAdapter's content hooks, using one row
 * layout for every notice. setData replaces the list and redraws all rows, while loadMore appends
 * a page and notifies only the new range. Each row renders the notice text from HTML and shows an
 * indicator image while the notice is unviewed. Tapping a row reports its timeline id to the click
 * listener.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.model.api_model.ThreadNoticeData;

public class ThreadNoticeAdapter extends AbstractAdapter {

  /**
   * Holds the list passed to setData itself, not a copy, so loadMore also appends to the caller's
   * list.
   */
  ArrayList<ThreadNoticeData> items;

  private OnItemClickListener itemClickListener;

  public interface OnItemClickListener {
    void onItemClick(String timelineId);
  }

  public ThreadNoticeAdapter(AbstractActivity activity) {
    mInflater = LayoutInflater.from(activity);
    items = new ArrayList<>();
  }

  public void setData(ArrayList<ThreadNoticeData> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  @Override
  protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
    View itemView = mInflater.inflate(R.layout.layout_item_thread_notice, parent, false);
    return new ThreadNoticeItemViewHolder(itemView);
  }

  @Override
  protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindThreadNoticeItemViewHolder((ThreadNoticeItemViewHolder) holder, items.get(position));
  }

  @Override
  protected int getContentItemViewType(int position) {
    // Every content row uses the same view type, 0.
    return 0;
  }

  private void bindThreadNoticeItemViewHolder(ThreadNoticeItemViewHolder holder, final ThreadNoticeData data) {
    // The indicator is shown only while isView returns false.
    holder.imgView.setVisibility(data.isView() ? View.GONE : View.VISIBLE);
    holder.txtNotice.setText(Html.fromHtml(data.getNoticeText()));
    holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (itemClickListener != null) {
          itemClickListener.onItemClick(data.getTimelineId());
        }
      }
    });
  }

  @Override
  protected int getContentItemCount() {
    return items.size();
  }

  public void loadMore(ArrayList<ThreadNoticeData> notices) {
    // The old size is taken before addAll so the notified range starts at the first appended
    // notice.
    int sz = items.size();
    items.addAll(notices);
    notifyItemRangeInserted(sz, notices.size());
  }

  public void setItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public ThreadNoticeData getItemByPosition(int position) {
    if (position < 0 || position >= items.size()) return null;
    return items.get(position);
  }

  /**
   * Returns the last loaded notice, or null when nothing is loaded.
   */
  public ThreadNoticeData getLastItem() {
    if (items.isEmpty())
      return null;

    int idx = items.size() - 1;
    return items.get(idx);
  }

  static class ThreadNoticeItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layoutRoot)
    LinearLayout layoutRoot;
    @BindView(R.id.imgView)
    ImageView imgView;
    @BindView(R.id.txtNotice)
    TextView txtNotice;

    /**
     * ButterKnife.bind fills the annotated fields from itemView; they stay null until this call.
     */
    public ThreadNoticeItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  @Override
  public long getItemId(int position) {
    return getItemViewType(position);
  }
}
