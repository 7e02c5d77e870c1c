/*
 * A screen for picking an event. It lists results from the event-filter API, searched by the
 * keyword typed into the text field and by the device's most accurate last known location, and
 * hands the tapped event back to the target fragment. searchEvents builds each GET request. The
 * counter mSearchSeq, shared by searchEvents and the text watcher, drops responses from requests
 * that a newer search or a cleared field has superseded, so only the latest search fills the
 * adapter. onCreate reads showLoading from the arguments before onViewCreated starts the first
 * search.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.app.Activity;
import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.EventFilterAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.model.api_model.EventData;
import jp.co.brimeren.amiple.model.api_model.EventDataSimple;
import jp.co.brimeren.amiple.model.api_model.EventFilterModel;
import jp.co.brimeren.amiple.utils.ItemClickSupport;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

public class EventFilterFragment extends AbstractFragment implements View.OnClickListener {

    @BindView(R.id.edtSearch)
    EditText mEdtSearch;
    @BindView(R.id.rvPlace)
    RecyclerView mRVPlace;
    @BindView(R.id.txtSearchNearBy)
    TextView txtSearchNearBy;

    /**
     * Passed to every HttpTask this screen starts; it comes from the "is_show_loading" argument
     * and stays false when there are no arguments.
     */
    protected boolean showLoading;
    EventFilterAdapter eventAdapter;
    /**
     * Raised by every search and by clearing the field. A response is applied only if the number
     * it captured still equals this value. For example, typing "ab" starts seq 1 and then seq 2;
     * if response 1 arrives after that, 1 != 2 and it is ignored.
     */
    private int mSearchSeq;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_event_filter, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        eventAdapter = new EventFilterAdapter(activity);
        txtSearchNearBy.setOnClickListener(this);
        ItemClickSupport.addTo(mRVPlace).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                ShowLog.showLogDebug("LocPB", "Item clicked position: " + position);
                ShowLog.showLogDebug("LocPB", "Item clicked id: " + id);
                ShowLog.showLogDebug("LocPB", "Item clicked child: " + view.getId());
                // A result is delivered only when a target fragment is set: request code 110 with
                // an EventDataSimple under "key_get_event_data", holding the id as a string and
                // the title. The screen is closed either way.
                if (getTargetFragment() != null) {
                    EventData eventData = eventAdapter.getItem(position);
                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    EventDataSimple eventDataSimple = new EventDataSimple();
                    eventDataSimple.setEvent_id(String.valueOf(eventData.getEventId()));
                    eventDataSimple.setEvent_name(eventData.getEventTitle());
                    bundle.putSerializable("key_get_event_data", eventDataSimple);
                    resultIntent.putExtras(bundle);
                    getTargetFragment().onActivityResult(110, Activity.RESULT_OK, resultIntent);
                    Utility.hideInputKeyboard(activity);
                }
                backActivity();
            }
        });
        LinearLayoutManager llmgr = new LinearLayoutManager(activity);
        mRVPlace.setLayoutManager(llmgr);
        mRVPlace.setAdapter(eventAdapter);

        // Being offline only shows the error screen; the location search below is still attempted.
        if (!Utility.isConnected(activity)) {
            Utility.showErrorNetWorkFragment(activity);
        }
        // The location is read once and captured by the watcher, so every typed search uses this
        // fix even if the device moves later.
        final Location lastLocation = getLastKnownLocation();
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is trimmed, so a field holding only spaces counts as empty and clears the
                // list.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    if (lastLocation != null) {

                        double longitude = lastLocation.getLongitude();
                        double latitude = lastLocation.getLatitude();
                        searchEvents(showLoading, String.valueOf(latitude), String.valueOf(longitude), s.toString().trim());
                    } else {
                        searchEvents(showLoading, null, null, s.toString().trim());
                    }
                } else {
                    // Raising the counter without sending a request makes any search still in
                    // flight stale, so its late response cannot refill the list that was just
                    // cleared.
                    mSearchSeq++;
                    eventAdapter.setData(new ArrayList<EventData>());
                }
            }
        });
        // The initial search has no keyword and runs only when a fix exists; without one the list
        // stays empty until the user types.
        if (lastLocation != null) {
            double longitude = lastLocation.getLongitude();
            double latitude = lastLocation.getLatitude();
            searchEvents(showLoading, String.valueOf(latitude), String.valueOf(longitude), null);
        }
    }

    /**
     * Asks each enabled provider for its cached fix, skips providers that return null, and keeps
     * the fix with the smallest accuracy radius. For example, gps at 20 m beats network at 500 m.
     * It returns null when no enabled provider has a fix, and it never requests a new one.
     */
    private Location getLastKnownLocation() {
        LocationManager mLocationManager = (LocationManager) activity.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }

    /**
     * Loads events filtered by position and/or keyword; position and keyword are only sent when not null.
     */
    protected void searchEvents(boolean showLoading, String latitude, String longitude, String keySearch) {
        // Pre-increment gives the first search seq 1; the final copy is what the handler compares
        // later.
        final int seq = ++mSearchSeq;
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String response) {
                if (seq != mSearchSeq) {
                    return;
                }
                EventFilterModel eventFilterModel = new BaseParcer().jsonParse(new EventFilterModel(), response);
                // Wrapping Arrays.asList in an ArrayList gives the adapter a list it can resize.
                ArrayList<EventData> lstEventData = new ArrayList<>(Arrays.asList(eventFilterModel.getData()));
                eventAdapter.setData(lstEventData);
            }

            // On failure the current list stays as it is.
            @Override
            public void onPostFailure(String url, String response) {

            }
        };
        HttpTask task = new HttpTask(activity, handler, showLoading, HttpTask.MethodTask.GET);
        // Coordinates are sent only as a pair. The keyword is independent, so with every argument
        // null the request carries no parameters.
        if (longitude != null && latitude != null) {
            task.addParam("lat", latitude);
            task.addParam("lon", longitude);
        }

        if (keySearch != null) {
            task.addParam("keyword", keySearch);
        }
        task.execute(new String[]{Constant.API_URL.EVENT_FILTER});
    }

    @Override
    protected void initTittleBar() {
        super.initTittleBar();
        // Inflated without a parent and handed to the activity together with this fragment. The
        // skip button is INVISIBLE, so it still takes up its space.
        ViewGroup tittleBar = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) tittleBar.findViewById(R.id.txtTittle);
        Button btnSkip = (Button) tittleBar.findViewById(R.id.btnSkip);
        btnSkip.setVisibility(View.INVISIBLE);
        txtTittle.setText(R.string.txt_tittle_select_location);
        activity.initTittleBar(tittleBar, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.txtSearchNearBy:
                // Unlike the text watcher, this reads the location afresh on each tap; with no fix
                // the tap does nothing.
                Location location = getLastKnownLocation();
                if (location != null) {
                    searchEvents(showLoading, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), null);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showLoading = getArguments().getBoolean("is_show_loading", false);
        }
    }
}
