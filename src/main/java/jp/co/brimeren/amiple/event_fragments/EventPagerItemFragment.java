/*
 * Shows the events of one category either as a pull-to-refresh list or as a map with pins and a
 * horizontal pager of nearby events, chosen by the shared preference "map_mod". upDateMapView
 * switches which views are visible and asks the map fragment for its map, and onMapReady then
 * redraws every pin from nearbyEvents. loadEvents fills the list adapter with banner posts and
 * pages of events, each next page keyed on the last loaded item, while loadNearbyEvents refills
 * nearbyEvents around a point and redraws the map. The fields currentPager, moveToFirstItem and
 * gestureLng carry state between the pager, the network callbacks and the map callbacks. Two
 * broadcast receivers are registered in onCreate and unregistered in onDestroy, and edits from the
 * detail screen reach the list through onActivityResult, onResume or view recreation.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.brimeren.amiple.EventDetailActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.EventPagerItemAdapter;
import jp.co.brimeren.amiple.adapter.NearlyRvAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.BannerEventModel;
import jp.co.brimeren.amiple.model.api_model.EventData;
import jp.co.brimeren.amiple.model.api_model.EventDetailModel;
import jp.co.brimeren.amiple.model.api_model.EventModel;
import jp.co.brimeren.amiple.model.api_model.MouthData;
import jp.co.brimeren.amiple.model.api_model.PostModel;
import jp.co.brimeren.amiple.model.api_model.ResultCuriousModel;
import jp.co.brimeren.amiple.subscription.SubscriptionActivity;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.GPSTracker;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utils;

/**
 * Implements the list refresh, map, adapter, pager and load-more callbacks itself, so all of them
 * run on this instance and share its fields.
 */
public class EventPagerItemFragment extends AbstractFragment implements
        SwipeRefreshLayout.OnRefreshListener, GoogleMap.OnMapLongClickListener, OnMapReadyCallback,
        EventPagerItemAdapter.ActionListener, EventPagerItemAdapter.ItemClickListener,
        NearlyRvAdapter.ActionListener, RecyclerScrollListener.OnScrollListener {

    private final static String TAG = "EventPagerItemFragment";

    /**
     * Zoom level used for every camera move in this fragment.
     */
    private final static int ZOOM_MAP = 15;

    @BindView(R.id.rvLstEvent) RecyclerView mRVLstEvent;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.map) FrameLayout flMap;
    @BindView(R.id.rv_nearly) RecyclerViewPager rvNearly;
    @BindView(R.id.rl_action_list) RelativeLayout rlActionList;
    /**
     * Found or created in onViewCreated under a tag that includes categoryId; each getMapAsync
     * call on it leads to onMapReady.
     */
    private SupportMapFragment mapFragment;
    /**
     * Null until the first onMapReady and kept from then on.
     */
    private GoogleMap googleMap;

    protected EventPagerItemAdapter adapter;
    private NearlyRvAdapter nearlyAdapter;
    /**
     * Centre point for nearby queries: starts at 0,0, is set from GPS in onViewCreated and then
     * follows the camera target; onMapReady treats 0,0 as having no position.
     */
    private LatLng gestureLng = new LatLng(0d, 0d);

    /**
     * Stored and returned only through setPosition and getPosition.
     */
    protected int position;
    /**
     * Read from the arguments: above 0 sends category_id, 0 sends event_type=1, and -2 switches to
     * the user's curious events endpoint; any other value sends no filter.
     */
    protected int categoryId;
    /**
     * Only allows a dialog for the event and nearby requests when the caller also asks for one;
     * the banner request ignores it.
     */
    protected boolean showLoading;
    /**
     * Set from showMarker when nearby results arrive; onMapReady uses it once to jump to the first
     * pin and then clears it.
     */
    protected boolean moveToFirstItem;
    /**
     * Edited event waiting to be applied to the list adapter; set to null once applied.
     */
    protected EventDetailModel eventDetailModel = null;
    protected ArrayList<MouthData> mouthDataList = new ArrayList<>();
    /**
     * Events shown as map pins and pager pages; it is refilled in place, never replaced.
     */
    protected ArrayList<EventData> nearbyEvents = new ArrayList<>();

    private EventListener listener;
    /**
     * Index of the pager page whose pin gets the "current" icon.
     */
    private int currentPager = 0;

    /**
     * The argument keys read in onCreate are "category_selected" and "is_show_loading".
     */
    public static EventPagerItemFragment getInstance(Bundle args) {
        EventPagerItemFragment fragment = new EventPagerItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_pager_item, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The list icon turns map mode off and tells the listener; the location icon drops a pin at
     * the GPS position and reloads nearby events around it, with the map jumping to the first
     * result and no dialog.
     */
    @OnClick({R.id.iv_list_mod, R.id.iv_current_location})
    void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_list_mod:
                CustomSharedPreferences.setPreferences("map_mod", false);
                upDateMapView();
                if (listener != null) listener.onUpdateListMod();
                break;

            case R.id.iv_current_location:
                GPSTracker gpsTracker = new GPSTracker(activity);
                onMapLongClick(gpsTracker.getLatLng());
                loadNearbyEvents(true, false, gpsTracker.getLatLng());
                break;
        }
    }

    /**
     * Map mode shows the map and action row and hides the list; the pager shows only when there
     * are nearby events. It ends with getMapAsync so pins are redrawn from the current
     * nearbyEvents, and it needs mapFragment to be set, which happens in onViewCreated.
     */
    private void upDateMapView() {
        boolean isMapMode = CustomSharedPreferences.getPreferences("map_mod", false);
        flMap.setVisibility(isMapMode ? View.VISIBLE : View.GONE);
        rvNearly.setVisibility(isMapMode && !CollectionUtils.isEmpty(nearbyEvents) ? View.VISIBLE : View.GONE);
        mRefreshLayout.setVisibility(isMapMode ? View.GONE : View.VISIBLE);
        rlActionList.setVisibility(isMapMode ? View.VISIBLE : View.GONE);
        mapFragment.getMapAsync(this);
    }

    /**
     * The receivers registered here must match the unregister calls in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getInt("category_selected", 0);
            showLoading = getArguments().getBoolean("is_show_loading", false);
        }

        if (getActivity() != null) {
            getActivity().registerReceiver(brSubscription, new IntentFilter("receiver_subscription_updated"));
            getActivity().registerReceiver(brUpdateView, new IntentFilter("br_map_mod"));
        }

        // setListener can be chained after getInstance, so the listener may already be set before
        // onCreate runs.
        if (listener != null) listener.onUpdateListMod();
    }

    /**
     * The adapter field outlives a recreated view, so the first call builds it and loads page one,
     * while later calls only apply a pending eventDetailModel.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (adapter == null) {
            adapter = new EventPagerItemAdapter(activity, true, this);
            adapter.setCategory(categoryId);
            adapter.setShowAd(true);

            adapter.enableLoadMore(true);
            adapter.setItemClickListener(this);
            // First page, with a dialog.
            loadEvents(null, true);
        } else if (eventDetailModel != null) {
            adapter.setCategory(categoryId);
            adapter.setShowAd(true);
            adapter.setModifyItemData(eventDetailModel);
            eventDetailModel = null;
        }

        // recycler view mapping
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRVLstEvent.setLayoutManager(layoutManager);
        mRVLstEvent.setAdapter(adapter);
        // The scroll listener calls onLoadMore when the list nears its end.
        mRVLstEvent.setOnScrollListener(new RecyclerScrollListener.Builder()
                .isLoadMore(true).setLoadMoreListener(this).build());
        mRefreshLayout.setOnRefreshListener(this);

        FragmentManager fmm = getChildFragmentManager();
        // The tag includes categoryId so each category page finds its own map fragment in its
        // child manager.
        mapFragment = (SupportMapFragment) fmm.findFragmentByTag("mapFragment" + categoryId);
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
            FragmentTransaction ft = fmm.beginTransaction();
            ft.add(R.id.map, mapFragment, "mapFragment" + categoryId);
            ft.commit();
            // Runs the add right away so the map fragment is attached before upDateMapView calls
            // getMapAsync below.
            fmm.executePendingTransactions();
        }
        // Seeds gestureLng with the device position before the map has moved.
        GPSTracker gpsTracker = new GPSTracker(activity);
        gestureLng = gpsTracker.getLatLng();

        // Starts the nearby request first; its response arrives later and calls upDateMapView
        // again.
        if (CustomSharedPreferences.getPreferences("map_mod", false)) {
            loadNearbyEvents(true, true, gestureLng);
        }
        upDateMapView();
        // Gets the nearbyEvents list; loadNearbyEvents refills that list and calls
        // notifyDataSetChanged.
        nearlyAdapter = new NearlyRvAdapter(nearbyEvents, activity, this);
        rvNearly.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rvNearly.setAdapter(nearlyAdapter);
        // A page change records the new index and redraws pins so the current icon moves, then
        // centres the camera on that event when both coordinates are non-zero; a zero latitude or
        // longitude counts as no location.
        rvNearly.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                currentPager = newPosition;
                mapFragment.getMapAsync(EventPagerItemFragment.this);
                // The size check drops positions that no longer exist after the list was refilled
                // with fewer events.
                if (newPosition < nearbyEvents.size()
                        && !CollectionUtils.isEmpty(nearbyEvents)) {
                    EventData eventData = nearbyEvents.get(newPosition);
                    if (eventData.getLat() != 0 && eventData.getLng() != 0)
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(eventData.getLat(),
                                eventData.getLng()), ZOOM_MAP));
                }
            }
        });
    }

    /**
     * Rebinds every list row when "receiver_subscription_updated" is broadcast.
     */
    private BroadcastReceiver brSubscription = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    };

    /**
     * On "br_map_mod" it reapplies the mode, reloads nearby events around the GPS position with
     * markers and a dialog, and tells the listener.
     */
    private BroadcastReceiver brUpdateView = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            upDateMapView();
            GPSTracker gpsTracker = new GPSTracker(activity);
            loadNearbyEvents(true, true, gpsTracker.getLatLng());
            if (listener != null) listener.onUpdateListMod();
        }
    };

    /**
     * Load posts banner and events
     *
     * @param offset     last loaded item used as offset, or null for the first page
     * @param showDialog show a loading dialog
     */
    @SuppressWarnings("ConstantConditions")
    protected void loadEvents(final EventData offset, boolean showDialog) {
        // Starts two GET requests one after the other, banner posts and a page of events, and
        // their responses may arrive in either order.
        HttpTask.HttpHandler jsonHttpResponseHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String tag, String responseBody) {
                PostModel postModel = new BaseParcer().jsonParse(new PostModel(), responseBody);
                // Banner posts: up to 10, images only. They replace mouthDataList on each
                // call.
                mouthDataList.clear();
                // Each banner response replaces the previous banner list rather than adding to it.
                mouthDataList.addAll(new ArrayList<>(Arrays.asList(postModel.getMouthData())));
                adapter.setPostBanner(mouthDataList);
            }

            @Override
            public void onPostFailure(String tag, String responseBody) {
                mRefreshLayout.setRefreshing(false);
            }
        };
        // The banner request shows a dialog on showDialog alone, unlike the events request below.
        HttpTask eventTask = new HttpTask(activity, jsonHttpResponseHandler, showDialog,
                HttpTask.MethodTask.GET);
        eventTask.addParam("limit", 10);
        eventTask.addParam("option[]", "only_image");
        String urlRequest = Constant.API_URL.POSTS_BANNER;
        eventTask.execute(urlRequest);

        HttpTask.HttpHandler eventHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String tag, String responseBody) {
                EventModel eventModel = new BaseParcer().jsonParse(new EventModel(), responseBody);
                if (eventModel.getEventData() != null) {
                    // A null offset means the first page or a refresh, so the data is replaced;
                    // the banner shows only if the cached "banner_event" JSON parses to at least
                    // one entry. Later pages are appended.
                    if (offset == null) {
                        BannerEventModel bannerEventModel = new BaseParcer().jsonParse(new BannerEventModel(),
                                CustomSharedPreferences.getPreferences("banner_event"));
                        boolean isVisibleBanner = (bannerEventModel != null && bannerEventModel.getDataBanner() != null) && (bannerEventModel.getDataBanner().length > 0);
                        adapter.setData(new ArrayList<>(Arrays.asList(eventModel.getEventData())), isVisibleBanner);
                    } else {
                        adapter.loadMore(new ArrayList<>(Arrays.asList(eventModel.getEventData())));
                    }
                }
                // Runs even when the response has no event data, so the load-more flag always
                // follows the last response.
                adapter.setIsHasNext(eventModel.isHasNext());
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPostFailure(String tag, String responseBody) {
                mRefreshLayout.setRefreshing(false);
            }
        };
        // Shows a dialog only when both showLoading and showDialog are true, so it never appears
        // on refresh or load-more.
        HttpTask eventTask2 = new HttpTask(activity, eventHandler, showLoading && showDialog,
                HttpTask.MethodTask.GET);

        // For example, categoryId 5 sends category_id=5, 0 sends event_type=1, and -2 sends
        // neither and uses the curious endpoint below.
        if (categoryId > 0) {
            eventTask2.addParam("category_id", String.valueOf(categoryId));
        } else if (categoryId == 0) {
            eventTask2.addParam("event_type", 1);
        }
        eventTask2.addParam("limit", 20);

        String urlRequest2;
        // For -2 the adapter is told to show events past their date, and the next-page cursor uses
        // only id, date and end flag.
        if (categoryId == -2) {
            adapter.setIsShowEventOverDate(true);
            if (offset != null) {
                eventTask2.addParam("offset_id", offset.getEventId());
                eventTask2.addParam("offset_date", offset.getUpdateDate());
                eventTask2.addParam("end_flg", offset.getEnd_flg());
            }
            urlRequest2 = String.format(Constant.API_URL.EVENT_CURIOUS_OF_USER, "self");
        } else {
            // Other categories also send the last item's curious count, and its start date when it
            // is non-empty, to define where the next page begins.
            if (offset != null) {
                eventTask2.addParam("offset_id", offset.getEventId());
                eventTask2.addParam("offset_date", offset.getUpdateDate());
                eventTask2.addParam("offset_curious", offset.getCurious_count());
                eventTask2.addParam("end_flg", offset.getEnd_flg());
                if (!TextUtils.isEmpty(offset.getEvent_start_date()))
                    eventTask2.addParam("event_start_date", offset.getEvent_start_date());
            }
            urlRequest2 = Constant.API_URL.EVENT;
        }
        eventTask2.execute(urlRequest2);
    }

    /**
     * Asks for up to 20 events within distance 3 of latLng; showMarker becomes moveToFirstItem so
     * the next redraw jumps the camera to the first pin.
     */
    protected void loadNearbyEvents(final boolean showMarker, boolean showDialog, LatLng latLng) {
        HttpTask.HttpHandler jsonHttpResponseHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String tag, String responseBody) {
                EventModel eventModel = new BaseParcer().jsonParse(new EventModel(), responseBody);
                if (eventModel.getEventData() != null) {
                    nearbyEvents.clear();
                    // For -2 only events with a curious count above 0 are kept, so the result can
                    // be empty even when the server returned events.
                    if (categoryId == -2) {
                        List<EventData> eventLst = new ArrayList<>();
                        eventLst.addAll(new ArrayList<>(Arrays.asList(eventModel.getEventData())));
                        for (EventData eventData : eventLst) {
                            if (eventData.getCuriousCount() > 0)
                                nearbyEvents.add(eventData);
                        }
                    } else {
                        nearbyEvents.addAll(new ArrayList<>(Arrays.asList(eventModel.getEventData())));
                    }
                    nearlyAdapter.notifyDataSetChanged();
                    moveToFirstItem = showMarker;
                    // An empty result also refreshes the map view, so old pins and the pager go away.
                    upDateMapView();
                }
            }

            @Override
            public void onPostFailure(String tag, String responseBody) {

            }
        };
        HttpTask eventTask = new HttpTask(activity, jsonHttpResponseHandler, showLoading && showDialog,
                HttpTask.MethodTask.GET);
        if (categoryId > 0) {
            eventTask.addParam("category_id", String.valueOf(categoryId));
        } else if (categoryId == 0) {
            eventTask.addParam("event_type", 1);
        }
        eventTask.addParam("limit", 20);
        eventTask.addParam("distance", String.valueOf(3));
        eventTask.addParam("lat", String.valueOf(latLng.latitude));
        eventTask.addParam("lon", String.valueOf(latLng.longitude));
        String urlRequest = categoryId == -2 ? String.format(Constant.API_URL.EVENT_CURIOUS_OF_USER, "self")
                : Constant.API_URL.EVENT;
        eventTask.execute(urlRequest);

    }

    public int getmCategoryId() {
        return categoryId;
    }

    /**
     * Loads the next page only while the adapter reports more, using its last item as the cursor
     * and no dialog.
     */
    @Override
    public void onLoadMore() {
        ShowLog.showLogDebug("LocPB", "---------onLoadMore-----------");
        if (adapter.isHasNext()) {
            loadEvents(adapter.getLastItem(), false);
        }
    }

    /**
     * Clears the shared pending edit so onResume does not apply it again, then reloads page one.
     */
    @Override
    public void onRefresh() {
        ProjectApplication.mEventDataForModify = null;
        loadEvents(null, false);
    }

    /**
     * Keeps the event detail returned by the detail screen
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 124
                && resultCode == Activity.RESULT_OK && data != null) {
            eventDetailModel = (EventDetailModel) data
                    .getSerializableExtra("event_data");
        }
    }

    /**
     * Applies a pending event modification to the adapter
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ProjectApplication.mEventDataForModify != null) {
            eventDetailModel = ProjectApplication.mEventDataForModify;
            if (adapter != null) {
                adapter.setModifyItemData(eventDetailModel);
                eventDetailModel = null;
            }
        }
    }

    @Override
    public void onBannerClicked() {
        SubscriptionActivity.onStartActivity(this, 0);
    }

    /**
     * Passes whether the list shows past events, which is true for category -2, along with the
     * event id.
     */
    @Override
    public void onClickEventInfo(String eventId) {
        Intent intent = new Intent(activity, EventDetailActivity.class);
        intent.putExtra("event_id", eventId);
        intent.putExtra("is_show_over_date", adapter.isShowEventOverDate());
        activity.startActivity(intent);
    }

    @Override
    public void onClickEventRelated(String eventId) {
        Intent intent = new Intent(activity, EventDetailActivity.class);
        intent.putExtra("event_id", eventId);
        activity.startActivity(intent);
    }

    /**
     * After unregistering the receivers it removes the map fragment through the parent manager; a
     * commit after state has been saved throws IllegalStateException, which is caught and logged.
     */
    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            getActivity().unregisterReceiver(brSubscription);
            getActivity().unregisterReceiver(brUpdateView);
        }
        super.onDestroy();
        try {
            if (mapFragment != null && getFragmentManager() != null) {
                getFragmentManager()
                        .beginTransaction()
                        .remove(mapFragment)
                        .commit();
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Called whenever list or map mode may have changed, so the host can update its own views.
     */
    public interface EventListener {
        void onUpdateListMod();
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        showMarkerAt(latLng);
    }

    /**
     * Clears every pin, adds one draggable pin at latLng and zooms to it; does nothing before the
     * map is ready.
     */
    void showMarkerAt(@NonNull LatLng latLng) {
        if (googleMap != null) {
            MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                    .icon(Utils.getBitmapFromVector(activity, R.drawable.ic_location_pin));
            googleMap.clear();
            Marker marker = googleMap.addMarker(markerOptions.draggable(true));
            marker.showInfoWindow();
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_MAP));
        }
    }

    /**
     * Keeps the first map instance, sets the camera listeners again and rebuilds all pins on every
     * call, so upDateMapView and page changes use it as a redraw.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (this.googleMap == null) {
            this.googleMap = googleMap;
        }

        // Keeps gestureLng on the camera target so the next gesture query and the empty-list
        // fallback use the latest centre.
        this.googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                gestureLng = cameraPosition.target;
            }
        });

        // Only user gestures reload nearby events, without a camera jump or dialog; the code's own
        // moveCamera calls do not, so a result that moves the camera does not start another load.
        this.googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                if (reason != REASON_GESTURE) {
                    return;
                }
                loadNearbyEvents(false, false, gestureLng);
            }
        });
        this.googleMap.clear();
        // One MarkerOptions is reused, and each addMarker call takes its current position, title
        // and icon.
        MarkerOptions markerOptions = new MarkerOptions();
        if (!CollectionUtils.isEmpty(nearbyEvents)) {
            for (EventData eventData : nearbyEvents) {
                LatLng latLng = new LatLng(eventData.getLat(), eventData.getLng());
                if (latLng.latitude != 0 && latLng.longitude != 0) {
                    // For example, with currentPager 2 the third event gets the current icon;
                    // position 0 is also the pin the camera may jump to.
                    int position = nearbyEvents.indexOf(eventData);
                    int res = position == currentPager ? R.drawable.ic_pin_event_current : R.drawable.ic_pin_event;
                    BitmapDescriptor myIcon = Utils.getBitmapFromVector(activity, res);
                    markerOptions.position(latLng);
                    markerOptions.title(eventData.getEventTitle());
                    markerOptions.icon(myIcon);
                    if (moveToFirstItem) {
                        if (position == 0)
                            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(eventData.getLat(),
                                    eventData.getLng()), ZOOM_MAP));
                    }
                    Marker marker = this.googleMap.addMarker(markerOptions);
                    // The event id in the tag lets the click listener find that event's pager
                    // page.
                    marker.setTag(eventData.getEventId());
                }
                // Returning false keeps the map's default click behaviour, which centres the
                // camera and opens the info window, while the pager scrolls to the matching event.
                this.googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        for (EventData data : nearbyEvents) {
                            if (marker.getTag() != null && (int) marker.getTag() == data.getEventId()) {
                                rvNearly.scrollToPosition(nearbyEvents.indexOf(data));
                            }
                        }
                        return false;
                    }
                });
            }
            // The jump to the first pin happens on one redraw only.
            moveToFirstItem = false;
        } else {
            // With no nearby events the camera centres on gestureLng, or on the GPS position if
            // gestureLng is still 0,0.
            LatLng latLngCamera = (gestureLng.latitude == 0 && gestureLng.longitude == 0)
                    ? new GPSTracker(activity).getLatLng() : gestureLng;
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngCamera, ZOOM_MAP));
        }
    }

    @Override
    public void onItemLike(EventData eventData) {
        curiousEvent(eventData);
    }

    @Override
    public void onItemUnLike(EventData eventData) {
        unCuriousEvent(eventData);
    }

    /**
     * POSTs to the event's curious URL; success takes the count from the server, and failure
     * lowers the count and sets the like flag back to "0".
     */
    private void curiousEvent(final EventData eventData) {
        HttpTask.HttpHandler jsonHttpResponseHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String tag, String responseBody) {
                // Tracking is sent only for a successful curious, not for its removal.
                AdjustTrackingUtility.TrackingCurious();
                ResultCuriousModel resultCuriousModel = new BaseParcer().jsonParse(new ResultCuriousModel(), responseBody);
                eventData.setCurious_count(resultCuriousModel.getCurious_count() + "");
                nearlyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPostFailure(String tag, String responseBody) {
                eventData.setCuriousCountDecrease();
                eventData.setLike_curious("0");
                nearlyAdapter.notifyDataSetChanged();
            }
        };
        HttpTask eventTask = new HttpTask(activity, jsonHttpResponseHandler, false,
                HttpTask.MethodTask.POST);
        eventTask.execute(String.format(Constant.API_URL.EVENT_ID_CURIOUS, eventData.getEventId()));
    }


    /**
     * DELETE on the same URL; failure raises the count and sets the like flag back to "1".
     */
    private void unCuriousEvent(final EventData eventData) {
        HttpTask.HttpHandler jsonHttpResponseHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String tag, String responseBody) {
                ResultCuriousModel resultCuriousModel = new BaseParcer().jsonParse(new ResultCuriousModel(), responseBody);
                eventData.setCurious_count(resultCuriousModel.getCurious_count() + "");
                nearlyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPostFailure(String tag, String responseBody) {
                eventData.setCuriousCountIncrease();
                eventData.setLike_curious("1");
                nearlyAdapter.notifyDataSetChanged();
            }
        };
        HttpTask eventTask = new HttpTask(activity, jsonHttpResponseHandler, false,
                HttpTask.MethodTask.DELETE);
        eventTask.execute(String.format(Constant.API_URL.EVENT_ID_CURIOUS, eventData.getEventId()));
    }

    @Override
    public void onItemClicked(EventData eventData) {
        for (EventData e : nearbyEvents) {
            if (e.getEventId() == eventData.getEventId()) {
                currentPager = nearbyEvents.indexOf(eventData);
                mapFragment.getMapAsync(EventPagerItemFragment.this);
                if (e.getLat() != 0 && e.getLng() != 0)
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(e.getLat(),
                            e.getLng()), ZOOM_MAP));
                break;
            }
        }
        Intent intent = new Intent(activity, EventDetailActivity.class);
        intent.putExtra("event_id", String.valueOf(eventData.getEventId()));
        startActivity(intent);
    }

    /**
     * Returns this so it can be chained after getInstance.
     */
    public EventPagerItemFragment setListener(EventListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onItemPositionClicked(EventData data, int position) {
        if (position < nearbyEvents.size() - 1)
            rvNearly.scrollToPosition(position + 1);
    }
}
