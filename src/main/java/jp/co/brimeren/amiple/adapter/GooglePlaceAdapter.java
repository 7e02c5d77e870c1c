/*
 * Lists place search results, one row per GooglePlaceAPI.Place showing its name and, when present,
 * its formatted address. Results arrive through setData, which swaps in the caller's list and
 * redraws every row.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.GooglePlaceAPI;

public class GooglePlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Starts empty, so getItemCount is 0 before any results arrive.
     */
    private ArrayList<GooglePlaceAPI.Place> mLstResult = new ArrayList<>();

    public GooglePlaceAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public GooglePlaceAPI.Place getItem(int pos) {
        return mLstResult.get(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
     * Keeps the given list object itself rather than a copy, so later changes to it show after the
     * next refresh. Null is ignored, and the previous results stay on screen.
     */
    public void setData(ArrayList<GooglePlaceAPI.Place> data) {
        if (data != null) {
            mLstResult = data;
            notifyDataSetChanged();
        }
    }

    static class ItemVH extends RecyclerView.ViewHolder {

        @BindView(R.id.txtPlaceName)
        TextView mTxtName;
        @BindView(R.id.txtPlaceAddress)
        TextView mTxtAddress;

        public ItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onBindViewHolder(GooglePlaceAPI.Place item) {
            mTxtName.setText(item.name);
            mTxtAddress.setText(item.formatted_address);
            // The address line is hidden when the address is null or empty, so the row shows only
            // the name.
            mTxtAddress.setVisibility(TextUtils.isEmpty(item.formatted_address)? View.GONE : View.VISIBLE);
        }
    }
}
