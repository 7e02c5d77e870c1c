/*
 * Lists search results for likes: setDataSearch shows a caller's list and keeps a copy as the base
 * that search() filters. search() only returns matches; the shown rows change through
 * setDataSearch or resetData. Placeholder rows are UserLikeData with id -1 and a marker name,
 * added by addNoResearch or addResultSearchEmpty, and get their own view types and message layout.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.model.api_model.UserLikeData;
import jp.co.brimeren.amiple.utils.ShowLog;

/**
 * Class use show search first screen
 */
public class SearchFavoriteAdapter extends RecyclerView.Adapter<SearchFavoriteAdapter.SearchFavItemVH> {

  public static final String TYPE_NO_INPUT_SEARCH = "TYPE_NO_INPUT_SEARCH";
  public static final String TYPE_RESULT_SEARCH_EMPTY = "TYPE_RESULT_SEARCH_EMPTY";
  public static final int TYPE_NO_SEARCH = 0;
  public static final int TYPE_ITEM = 1;
  public static final int TYPE_SEARCH_EMPTY = 2;
  private ArrayList<UserLikeData> mListALLDataSearch;
  private ArrayList<UserLikeData> mLstSearchResult;
  private LayoutInflater mInflater;
  private Context mContext;
  /**
   * When true, resetData leaves the no-input placeholder as the only row.
   */
  private boolean isAddTextNoInputSearch = true;
  public SearchFavoriteAdapter(Context context) {
    super();
    mInflater = LayoutInflater.from(context);
    mLstSearchResult = new ArrayList<>();
    mListALLDataSearch = new ArrayList<>();
    mContext = context;
  }

  /**
   * Appends to the shown list without notifying the adapter; the caller must notify.
   */
  public void addNoResearch() {
    UserLikeData itemPush = new UserLikeData(-1, TYPE_NO_INPUT_SEARCH);
    mLstSearchResult.add(itemPush);
  }

  public void addResultSearchEmpty(){
    UserLikeData itemPush = new UserLikeData(-1, TYPE_RESULT_SEARCH_EMPTY);
    mLstSearchResult.add(itemPush);
  }

  @Override
  public int getItemCount() {
    return mLstSearchResult.size();
  }

  @Override
  public long getItemId(int position) {
    return getItemViewType(position);
  }

  /**
   * A position at or past the end gives null instead of throwing.
   */
  public UserLikeData getItemSelect(int position) {
    if (position >= mLstSearchResult.size()) {
      return null;
    } else {
      return mLstSearchResult.get(position);
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Both the marker name and id -1 are required, so a real item that carries a marker name with
    // another id still shows as TYPE_ITEM.
    if (TextUtils.equals(mLstSearchResult.get(position).getLikeName(), TYPE_NO_INPUT_SEARCH) && mLstSearchResult.get(position).getLikeId() == -1) {
      return TYPE_NO_SEARCH;
    } else if (TextUtils.equals(mLstSearchResult.get(position).getLikeName(), TYPE_RESULT_SEARCH_EMPTY) && mLstSearchResult.get(position).getLikeId() == -1) {
      return TYPE_SEARCH_EMPTY;
    }else {
      return TYPE_ITEM;
    }
  }

  /**
   * Returns the live shown list, not a copy.
   */
  public ArrayList<UserLikeData> getListItem() {
    return mLstSearchResult;
  }

  @Override
  public void onBindViewHolder(SearchFavItemVH holder, int position) {
    if (getItemViewType(position) == TYPE_ITEM) {
      holder.txtSearchItemName.setText(mLstSearchResult.get(position).getLikeName());
    }
  }

  @Override
  public SearchFavItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = null;
    if (viewType == TYPE_NO_SEARCH) {
      view = mInflater.inflate(R.layout.layout_adapter_item_no_key_search, parent, false);
    } else if (viewType == TYPE_SEARCH_EMPTY) {
      // The empty-result row reuses the no-input layout and only swaps its message.
      view = mInflater.inflate(R.layout.layout_adapter_item_no_key_search, parent, false);
      TextView tv = (TextView) view.findViewById(R.id.tv_no_key_search);
      tv.setText(mContext.getString(R.string.text_like_search_empty));
    } else {
      view = mInflater.inflate(R.layout.layout_item_search_fav, parent, false);
    }
    return new SearchFavItemVH(view);
  }

  public void resetData() {
    // A new list is made instead of clearing, so a list handed to setDataSearch or returned by
    // getListItem is left intact.
    mLstSearchResult = new ArrayList<>();
    if(isAddTextNoInputSearch) {
      addNoResearch();
    }
    notifyDataSetChanged();
  }

  public ArrayList<UserLikeData> search(CharSequence charSequence) {
    ArrayList<UserLikeData> listData = new ArrayList<>();
    for (UserLikeData userLikeData : mListALLDataSearch) {
      // Case-insensitive substring match, e.g. "rock" matches "Rock Band"; an empty query matches
      // every entry, since indexOf of an empty string is 0.
      if (userLikeData.getLikeName().toLowerCase().indexOf(charSequence.toString().toLowerCase()) != -1) {
        listData.add(userLikeData);
      }
    }
    return listData;
  }

  public void setDataSearch(ArrayList<UserLikeData> lstSearch) {
    mLstSearchResult = lstSearch;
    // The base is copied, so placeholders later added to the shown list do not enter search
    // results.
    mListALLDataSearch = new ArrayList<>(lstSearch);
    ShowLog.showLogDebug("LocPB", "------mLstSearchResult = " + mLstSearchResult.size());
    notifyDataSetChanged();
  }

  public void setIsAddTextNoInputSearch(boolean isAddTextNoInputSearch) {
    this.isAddTextNoInputSearch = isAddTextNoInputSearch;
  }

  static class SearchFavItemVH extends RecyclerView.ViewHolder {

    TextView txtSearchItemName;

    public SearchFavItemVH(View itemView) {
      super(itemView);
      txtSearchItemName = (TextView) itemView.findViewById(R.id.txtSearchItemName);
    }
  }
}
