/*
 * Binds place results to RecyclerView rows. onCreateViewHolder inflates one row per holder, and
 * onBindViewHolder passes the place at a position to ItemVH, which writes its name and address.
 * setData swaps the whole list and redraws every row.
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
import jp.co.brimeren.amiple.commonlib.YahooPlaceAPI;

/**
 * Shows YahooPlaceAPI search results, one row per place, in the row layout of GooglePlaceAdapter.
 * The list is filled by PlaceAutocompleteAdapter's filter.
 */
public class YahooPlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Starts empty, so getItemCount is 0 until setData runs. setData keeps the caller's list
     * itself rather than a copy, so later changes to that list show at the next notify.
     */
    private ArrayList<YahooPlaceAPI.YahooPlace> mLstResult = new ArrayList<>();

    public YahooPlaceAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params be built for that parent.
        return new ItemVH(mInflater.inflate(R.layout.layout_item_google_place, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemVH) holder).onBindViewHolder(mLstResult.get(position));
    }

    @Override
    public int getItemCount() {
        return mLstResult.size();
    }

    /**
     * A null list is ignored and the current results stay.
     */
    public void setData(ArrayList<YahooPlaceAPI.YahooPlace> data) {
        if (data != null) {
            mLstResult = data;
            // No per-item changes are tracked, so every visible row is rebound.
            notifyDataSetChanged();
        }
    }

    static class ItemVH extends RecyclerView.ViewHolder {
        TextView mTxtName;
        TextView mTxtAddress;

        public ItemVH(View itemView) {
            super(itemView);
            mTxtName = (TextView) itemView.findViewById(R.id.txtPlaceName);
            mTxtAddress = (TextView) itemView.findViewById(R.id.txtPlaceAddress);
        }

        public void onBindViewHolder(YahooPlaceAPI.YahooPlace item) {
            mTxtName.setText(item.name);
            mTxtAddress.setText(item.formatted_address);
            // The address line collapses when there is no address.
            mTxtAddress.setVisibility(TextUtils.isEmpty(item.formatted_address) ? View.GONE : View.VISIBLE);
        }
    }
}
