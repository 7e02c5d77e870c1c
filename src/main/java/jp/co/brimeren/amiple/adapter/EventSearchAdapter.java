/*
 * Shows a list of keyword entries, where each entry's item type picks the row layout: type 0 uses
 * a header layout and any other type a content layout. setData swaps in the caller's list and
 * refreshes everything. Binding copies the item name into the row only for types 0, 1 and 2.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.model.KeyWordEventModel;

public class EventSearchAdapter extends RecyclerView.Adapter<EventSearchAdapter.EventSearchItemVH> {
    private LayoutInflater mInflater;
    /**
     * The same object last passed to setData and returned by getLstKeyWord, so changes made
     * through either reference reach the adapter.
     */
    private ArrayList<KeyWordEventModel> mLstKeyWord;
    private Context mContext;

    public EventSearchAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mLstKeyWord = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mLstKeyWord.size();
    }

    @Override
    public long getItemId(int position) {
        return mLstKeyWord.get(position).getItemType();
    }

    @Override
    public int getItemViewType(int position) {
        return mLstKeyWord.get(position).getItemType();
    }

    public ArrayList<KeyWordEventModel> getLstKeyWord() {
        return mLstKeyWord;
    }

    public void setData(ArrayList<KeyWordEventModel> _list){
        mLstKeyWord = _list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final EventSearchItemVH holder, final int position) {
        // Rows of any other type are left unbound and show whatever text the content layout holds.
        if(getItemViewType(position) == 0 || getItemViewType(position) == 1 || getItemViewType(position) == 2){
            holder.contentName.setText(mLstKeyWord.get(position).getItemName());
        }
    }

    @Override
    public EventSearchItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Only type 0 gets the header layout; every other type, including those never bound, uses
        // the content layout.
        if(viewType == 0) {
            v = mInflater.inflate(R.layout.layout_item_event_search_header, parent, false);
            return new EventSearchItemVH(v);
        } else {
            v = mInflater.inflate(R.layout.layout_item_event_search_content, parent, false);
            return new EventSearchItemVH(v);
        }
    }

    static class EventSearchItemVH extends RecyclerView.ViewHolder {
        View itemRoot;
        TextView contentName;
        ImageView icon;
        CheckBox contentCheck;

        public EventSearchItemVH(View itemView) {
            // findViewById returns null when the inflated layout lacks an id; of these fields only
            // contentName is used by this adapter.
            super(itemView);
            itemRoot = itemView.findViewById(R.id.layoutItemRoot);
            contentName = (TextView) itemView.findViewById(R.id.txtContentName);
            icon = (ImageView) itemView.findViewById(R.id.imgIcon);
            contentCheck = (CheckBox) itemView.findViewById(R.id.chkContentCheck);
        }
    }
}
