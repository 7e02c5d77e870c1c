/*
 * Shows a flat list of strings in a RecyclerView, with fixed positions acting as section titles
 * and the rest as plain entries. getItemViewType marks positions 0 and 3 as HEADER and every other
 * position as CONTENT. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * writes the string at that position into the row. The list comes from setSearchResult, and
 * setRegisterMySearch prepends more strings; neither calls notifyDataSetChanged.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.utils.ShowLog;

public class SearchTimeLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public static final int HEADER = 0;
  public static final int CONTENT = 1;

  private LayoutInflater mInflater;
  private ArrayList<String> mLstSearchResult;
  private AbstractActivity mActitivy;

  public SearchTimeLineAdapter(AbstractActivity mActivity) {
    mInflater = LayoutInflater.from(mActivity);
    mActitivy = mActivity;
    mLstSearchResult = new ArrayList<String>();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == HEADER) {
      View view = mInflater.inflate(R.layout.layout_adapter_timeline_search_title, parent, false);
      return new SearchTimeLineItemHeaderVH(view);
    } else {
      View view = mInflater.inflate(R.layout.layout_adapter_timeline_search_item, parent, false);
      return new SearchTimeLineItemVH(view);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // Both holder kinds bind the raw string at the same index, so header titles live in the data
    // list alongside the entries.
    if (viewHolder instanceof SearchTimeLineItemVH) {
      ((SearchTimeLineItemVH) viewHolder).onBindViewHolder(mLstSearchResult.get(position));
    }
    if (viewHolder instanceof SearchTimeLineItemHeaderVH) {
      ((SearchTimeLineItemHeaderVH) viewHolder).onBindViewHolder(mLstSearchResult.get(position));
    }
  }

  @Override
  public int getItemCount() {
    return mLstSearchResult.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Headers sit at fixed indexes whatever the content: for six strings, items 0 and 3 are titles
    // and 1, 2, 4 and 5 are entries.
    return (position == 0 || position == 3) ? 0 : 1;
  }

  public void setSearchResult(ArrayList<String> mLstSeach) {
    // Keeps the caller's list itself, so later changes by either side, including
    // setRegisterMySearch's insertions, are shared.
    mLstSearchResult = mLstSeach;
  }

  public void setRegisterMySearch(ArrayList<String> lstRegister) {
    // Inserts in the given order ahead of the existing entries; for example, [A,B] added to [X,Y]
    // gives [A,B,X,Y].
    mLstSearchResult.addAll(0, lstRegister);
  }

  public String getItemSelect(int position) {
    return mLstSearchResult.get(position);
  }

  static class SearchTimeLineItemVH extends RecyclerView.ViewHolder {

    TextView itemNameView;
    FrameLayout itemLayout;

    public SearchTimeLineItemVH(View itemView) {
      super(itemView);

      //Init view
      itemNameView = (TextView) itemView.findViewById(R.id.txtSearchItemName);
      itemLayout = (FrameLayout) itemView.findViewById(R.id.layoutTimeline_ItemSearch);
      // The click handler is attached only when the layout contains this container, and it only
      // logs.
      if (itemLayout != null) {
        itemLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ShowLog.showLogDebug("LocPB", "-----touch on item------");
          }
        });
      }
    }

    public void onBindViewHolder(String info) {
      itemNameView.setText(info);
    }
  }

  static class SearchTimeLineItemHeaderVH extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_TitleSearch)
    TextView tvTilteSearch;

    public SearchTimeLineItemHeaderVH(View itemView) {
      super(itemView);

      //Init view
      ButterKnife.bind(this, itemView);
    }

    public void onBindViewHolder(String info) {
      tvTilteSearch.setText(info);
    }
  }
}
