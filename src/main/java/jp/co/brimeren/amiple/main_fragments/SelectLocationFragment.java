/*
 * Lets the user pick a place and hands it back to the fragment that opened this one. Each edit of
 * the search field runs a place text search and shows the results in the list. At startup and on
 * the nearby button, a nearby search runs around the most accurate last known device location.
 * Choosing a row, or pressing the keyboard search action with non-blank text, wraps a place in an
 * Intent under "result_search_location" and delivers it to the target fragment's onActivityResult
 * with request code 108 and RESULT_OK, then leaves the screen. The list, the text watcher and both
 * nearby searches share one adapter, mAdapter, so whichever of them ran last decides what the list
 * shows.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.GooglePlaceAdapter;
import jp.co.brimeren.amiple.adapter.GooglePlaceAutocompleteAdapter;
import jp.co.brimeren.amiple.commonlib.GooglePlaceAPI;
import jp.co.brimeren.amiple.utils.ItemClickSupport;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

public class SelectLocationFragment extends AbstractFragment implements View.OnClickListener {

    /**
     * Fallback for timelineScreenType when the arguments bundle exists but lacks
     * "type_timeline_screen".
     */
    public static final int TYPE_POST_COMMENT = -1;
    /**
     * Spans latitudes -85 to 85 and every longitude, so it covers nearly the whole globe rather
     * than one city.
     */
    private static final LatLngBounds BOUNDS_GREATER_SYDNEY = new LatLngBounds(
            new LatLng(-85, -180), new LatLng(85, 180));

    @BindView(R.id.edtSearch)
    EditText mEdtSearch;
    @BindView(R.id.rvPlace)
    RecyclerView mRVPlace;
    @BindView(R.id.txtSearchNearBy)
    TextView txtSearchNearBy;
    /**
     * Backs the RecyclerView; every result list reaches the screen through its setData.
     */
    private GooglePlaceAdapter mAdapter;
    private GooglePlaceAPI mGoodlePlaceAPI;
    // Type of the screen that opened this fragment
    int timelineScreenType;
    /**
     * Holds the latest text search result; each edit replaces it rather than appending to it.
     */
    private ArrayList<GooglePlaceAPI.Place> mResultList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without any arguments this block is skipped and timelineScreenType stays 0, not
        // TYPE_POST_COMMENT.
        if (bundle != null) {
            timelineScreenType = bundle.getInt("type_timeline_screen",
                    TYPE_POST_COMMENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_location, container, false);
        // ButterKnife.bind assigns mEdtSearch, mRVPlace and txtSearchNearBy from this view, and
        // onViewCreated relies on them, so binding must happen before the view is returned.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The API helper and the result list are rebuilt each time the view is created, so nothing
        // from an earlier view survives.
        mGoodlePlaceAPI = new GooglePlaceAPI(activity);
        mResultList = new ArrayList<GooglePlaceAPI.Place>();
        txtSearchNearBy.setOnClickListener(this);

        mAdapter = new GooglePlaceAdapter(activity);

        // Row taps read the place from mAdapter at the tapped position, so the row index must
        // match the adapter's current data.
        ItemClickSupport.addTo(mRVPlace).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView parent, View view, int position, long id) {
                        ShowLog.showLogDebug("LocPB", "Item clicked position: " + position);
                        ShowLog.showLogDebug("LocPB", "Item clicked id: " + id);
                        ShowLog.showLogDebug("LocPB", "Item clicked child: " + view.getId());
                        // Without a target fragment nothing is delivered, but backActivity below
                        // still runs, so the screen closes with no result.
                        if (getTargetFragment() != null) {
                            GooglePlaceAPI.Place place = mAdapter.getItem(position);
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("result_search_location", place);

                            intent.putExtras(bundle);
                            // A direct method call on the target, so the result is handled before
                            // backActivity runs.
                            getTargetFragment().onActivityResult(108,
                                    Activity.RESULT_OK,
                                    intent);
                            Utility.hideInputKeyboard(activity);
                        }
                        backActivity();
                    }
                }
        );

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRVPlace.setLayoutManager(layoutManager);
        mRVPlace.setAdapter(mAdapter);

        GooglePlaceAutocompleteAdapter mPlaceArrayAdapter = new GooglePlaceAutocompleteAdapter(activity, android.R.layout.simple_list_item_1,
                BOUNDS_GREATER_SYDNEY, mAdapter);
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
                // Only the search action is handled; other actions return false and fall through
                // to default editor handling, while search returns true even when the text is
                // blank.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utility.hideInputKeyboard(activity);
                    // Trimming means input like "  Kyoto " is sent as "Kyoto", and input of only
                    // spaces sends nothing and keeps the screen open.
                    String result = mEdtSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(result)){
                        // The place carries only the typed name; its other fields keep their
                        // defaults because no lookup is done.
                        GooglePlaceAPI.Place place = new GooglePlaceAPI.Place();
                        place.name=result;
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result_search_location", place);
                        intent.putExtras(bundle);
                        if (getTargetFragment() != null) {
                            getTargetFragment().onActivityResult(108,
                                    Activity.RESULT_OK,
                                    intent);
                        }

                        // Unlike a row tap, this path closes the screen only for non-blank text.
                        backActivity();
                    }

                    return true;
                }
                return false;
            }

        });

        TextWatcher mSearchTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text only decides emptiness; a non-blank query is passed untrimmed,
                // so " Kyo" is searched with its leading space, while a blank field clears the
                // list with a fresh empty list.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mAdapter.setData(new ArrayList<GooglePlaceAPI.Place>());
                } else {
                    // Runs on every edit, so typing "Kyo" one letter at a time issues three
                    // searches, each replacing the list.
                    mResultList = mGoodlePlaceAPI.textSearch(s.toString());
                    mAdapter.setData(mResultList);

                }
            }
        };

        mEdtSearch.addTextChangedListener(mSearchTextWatcher);

        // The error is only shown; execution still continues to the location lookup.
        if (!Utility.isConnected(activity)) {
            Utility.showErrorNetWorkFragment(activity);
        }
        // At startup a missing location is silently ignored and the list keeps its current
        // contents until the user types or taps the nearby button.
        Location location = getLastKnownLocation();

        if (location != null) {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            ArrayList<GooglePlaceAPI.Place> places = mGoodlePlaceAPI.nearbySearch(latitude, longitude);
            // A null search result leaves the previous list in place instead of clearing it.
            if (places != null) {
                mAdapter.setData(places);
            }
        }


    }

    @Override
    protected void initTittleBar() {
        super.initTittleBar();
        // The title view is inflated without a parent and handed to activity.initTittleBar with
        // this fragment as its click listener.
        ViewGroup tittleView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) tittleView.findViewById(R.id.txtTittle);
        Button btnSkip = (Button) tittleView.findViewById(R.id.btnSkip);
        // INVISIBLE keeps the skip button's space in the title bar layout, unlike GONE.
        btnSkip.setVisibility(View.INVISIBLE);
        txtTittle.setText(R.string.txt_tittle_select_location);
        activity.initTittleBar(tittleView, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // btnBack is not one of this fragment's bound views; it is expected from the title bar
            // handed over in initTittleBar.
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.txtSearchNearBy:
                if (!Utility.isConnected(activity)) {
                    Utility.showErrorNetWorkFragment(activity);
                }
                Location location = getLastKnownLocation();

                // Unlike the startup lookup, a missing location here is reported with the
                // text_GPS_off alert.
                if (location == null) {
                    Utility.showAlertMessage(activity,
                            activity.getResources().getString(R.string.text_GPS_off));

                } else {
                    double longitude = location.getLongitude();
                    double latitude = location.getLatitude();
                    ArrayList<GooglePlaceAPI.Place> places = mGoodlePlaceAPI.nearbySearch(latitude, longitude);
                    if (places != null) {
                        mAdapter.setData(places);
                    }
                }
                break;
        }
    }

    /**
     * Sử dụng để tìm kiếm tọa độ GPS tốt nhất.
     */

    private Location getLastKnownLocation() {
        LocationManager mLocationManager = (LocationManager) activity
                .getApplicationContext().getSystemService(
                        activity.LOCATION_SERVICE);
        // Only enabled providers are asked, so if none is enabled or none has a cached fix the
        // method returns null.
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        Location l;
        for (String provider : providers) {
            l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // A smaller getAccuracy value means a tighter radius in meters, so a 12 m fix beats a
            // 40 m fix; on a tie the provider listed first is kept.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }

    /**
     * Kiem Tra mot tu khoa co trong danh sach dia danh tim duoc khong
     */

    private GooglePlaceAPI.Place getResultEqualKeyword(String locationName, ArrayList<GooglePlaceAPI.Place> places) {
        // Linear scan that returns the first place whose name matches ignoring case, so "kyoto"
        // matches "Kyoto", and returns null when nothing matches; places and every name in it must
        // be non-null.
        for (int i = 0; i < places.size(); i++) {
            if (places.get(i).name.equalsIgnoreCase(locationName)) {
                return places.get(i);
            }
        }
        return null;
    }

    public void reStartSoftKeyboard(View v) {
        // restartInput makes the input method re-read the view's editor state before SHOW_IMPLICIT
        // asks for the keyboard, a request the system may decline because it is implicit.
        InputMethodManager mgr = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        mgr.restartInput(v);
        mgr.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftKeyboard(View v) {
        InputMethodManager mgr = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        // Uses v's window token, so v must be attached to a window; flag 0 adds no hide
        // conditions.
        mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
