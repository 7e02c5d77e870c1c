package jp.co.brimeren.amiple.adapter;

import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.commonlib.YahooPlaceAPI;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * Place suggestions come from the YahooPlaceAPI text search, and results are handed to
 * YahooPlaceAdapter for display.
 */
public class PlaceAutocompleteAdapter extends ArrayAdapter<YahooPlaceAPI.YahooPlace> implements
        Filterable {
    private YahooPlaceAdapter mAdapter;

    private static final String TAG = "PlaceAutocompleteAdapter";

    private ArrayList<YahooPlaceAPI.YahooPlace> mResultList;

    private AbstractActivity mActivity;
    private LatLngBounds mBounds;
    private YahooPlaceAPI mYahooPlaceAPI;

    public PlaceAutocompleteAdapter(AbstractActivity activity, int resource,
                                    LatLngBounds bounds, YahooPlaceAdapter rsAdapter) {
        super(activity, resource);
        mActivity = activity;
        mBounds = bounds;
        mAdapter = rsAdapter;
        mYahooPlaceAPI = new YahooPlaceAPI(mActivity);
    }

    @Override
    public int getCount() {
        // 0 until a search returns results, and again after an offline attempt clears them.
        return mResultList == null ? 0 : mResultList.size();
    }

    @Override
    public YahooPlaceAPI.YahooPlace getItem(int position) {
        return mResultList.get(position);
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                // performFiltering runs on the Filter's worker thread, so the search call blocks
                // that thread and not the UI. Results travel through filterResults to
                // publishResults, which alone sets mResultList on the UI thread.
                if (constraint != null) {
                    if (!Utility.isConnected(mActivity)) {
                        Utility.showErrorNetWorkFragment(mActivity);
                        return null;
                    }

                    filterResults.values = mYahooPlaceAPI.textSearch(constraint.toString());

                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Runs on the UI thread. An offline attempt (no results) clears the list. When the
                // list is null, mAdapter keeps the data it already had.
                mResultList = results == null ? null : (ArrayList<YahooPlaceAPI.YahooPlace>) results.values;
                if (mResultList != null) {
                    mAdapter.setData(mResultList);
                }
            }
        };
    }

    public void setBounds(LatLngBounds mBounds) {
        this.mBounds = mBounds;
    }
}
