package jp.co.brimeren.amiple.adapter;

import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.commonlib.GooglePlaceAPI;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * The filter pushes its results into the separate GooglePlaceAdapter. Results travel through
 * FilterResults, and mResultList is set only on the UI thread.
 */
public class GooglePlaceAutocompleteAdapter extends ArrayAdapter<GooglePlaceAPI.Place> implements Filterable {
    private static final String TAG = "PlaceAutocompleteAdapter";
    private LatLngBounds mBounds;
    private GooglePlaceAPI mPlaceAPI;
    private AbstractActivity mActivity;
    private ArrayList<GooglePlaceAPI.Place> mResultList;
    private GooglePlaceAdapter mAdapter;

    public GooglePlaceAutocompleteAdapter(AbstractActivity activity, int resource, LatLngBounds bounds,GooglePlaceAdapter adapter) {
        super(activity, resource);
        mActivity = activity;
        mBounds = bounds;
        mAdapter = adapter;
        mPlaceAPI = new GooglePlaceAPI(mActivity);
    }

    @Override
    public int getCount() {
        return mResultList.size();
    }

    @Override
    public GooglePlaceAPI.Place getItem(int position) {
        return mResultList.get(position);
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Query the place text search for the entered constraint
                if (constraint != null) {
                    if (Utility.isConnected(mActivity)) {
                        results.values = mPlaceAPI.textSearch(constraint.toString());
                    }else{
                        Utility.showErrorNetWorkFragment(mActivity);
                        // With no connection there are no results, so publishResults sets
                        // mResultList to null and leaves the shown list unchanged.
                        return null;
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Update the data adapter
                mResultList = results == null ? null : (ArrayList<GooglePlaceAPI.Place>) results.values;
                if(mResultList != null)
                    mAdapter.setData(mResultList);
            }
        };

        return filter;
    }

    public void setBounds(LatLngBounds bounds) {
        mBounds = bounds;
    }
}
