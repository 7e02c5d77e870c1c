/*
 * Shows one venue on an embedded map. setupContent reads latitude, longitude and name from intent
 * extras, centres a MapView on that point, adds a labelled pin and a popup overlay, and places the
 * map into the layout. The map-app button builds a geo: URI and tries Google Maps first, then any
 * app that handles geo URIs, then shows an alert. The map view's pause and resume follow the
 * activity's.
 */
package jp.co.brimeren.amiple;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.Utility;
import jp.co.weltalin.android.maps.GeoPoint;
import jp.co.weltalin.android.maps.MapController;
import jp.co.weltalin.android.maps.MapView;
import jp.co.weltalin.android.maps.OverlayItem;
import jp.co.weltalin.android.maps.PinOverlay;
import jp.co.weltalin.android.maps.PopupOverlay;

public class MapActivity extends AbstractActivity implements View.OnClickListener {
    @BindView(R.id.btnMappApp)
    Button btnMapApp;
    @BindView(R.id.mapYahooView)
    FrameLayout mapYahooView;
    @BindView(R.id.txtName)
    TextView txtNameVenue;

    /**
     * Created in setupContent. onPause and onResume call it directly, so they rely on setupContent
     * having run first.
     */
    private MapView mapView = null;
    /**
     * Missing "event_lat" or "event_lng" extras leave these at 0, which places the pin at 0,0.
     */
    private double mLat = 0;
    private double mLong = 0;
    private String mNameVenue;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_MAP);
        ButterKnife.bind(this);

        this.setUpTittleBar();
        // get intent data
        this.mLat = this.getIntent().getDoubleExtra("event_lat", 0);
        this.mLong = this.getIntent().getDoubleExtra("event_lng", 0);
        this.mNameVenue = getIntent().getStringExtra("event_name");

        this.getActionBar().show();
        this.mapView = new MapView(this, Constant.mYahooAppID);

        MapController mapController = this.mapView.getMapController();
        // GeoPoint takes integer microdegrees, and the cast truncates toward zero. For example,
        // latitude 35.6812345 becomes 35681234.
        GeoPoint point = new GeoPoint((int) (this.mLat * 1E6),
                (int) (this.mLong * 1E6));
        mapController.setCenter(point);
        mapController.setZoom(1000);

        PinOverlay pinOverlay = new PinOverlay(1);
        mapView.getOverlays().add(pinOverlay);
        PopupOverlay popupOverlay = new PopupOverlay() {
            @Override
            public void onTap(OverlayItem item) {
            }
        };
        mapView.getOverlays().add(popupOverlay);

        // The pin's focus changes go to the popup overlay, and the venue name is attached to the
        // point as its label.
        pinOverlay.setOnFocusChangeListener(popupOverlay);
        pinOverlay.addPoint(point, mNameVenue);
        mapYahooView.addView(mapView);
        txtNameVenue.setText(mNameVenue);

        btnMapApp.setOnClickListener(this);
    }

    protected void setUpTittleBar() {
        ViewGroup tittleBarView = (ViewGroup) this.getLayoutInflater().inflate(
                R.layout.layout_tittle, null);
        tittleBarView.findViewById(R.id.btnSkip).setVisibility(View.INVISIBLE);

        // Heading
        TextView tittleText = (TextView) tittleBarView
                .findViewById(R.id.txtTittle);
        tittleText.setText("場所情報");
        initTittleBar(tittleBarView, this);
    }

    @Override
    public void onClick(View v) {
        // btnBack is handled here as well as btnMappApp, because initTittleBar receives this
        // activity as the listener.
        switch (v.getId()) {
            case R.id.btnBack:
                this.backActivity();
                break;
            case R.id.btnMappApp:
                // A double formatted with %s is printed through toString. For example, 35.5, 139.7
                // and "Hall" give "geo:35.5,139.7?z=1&q=35.5,139.7 (Hall)".
                final String urlString = String.format(Locale.ENGLISH, "geo:%s,%s?z=%d&q=%s,%s (%s)", mLat, mLong, 1, mLat, mLong, mNameVenue);
                final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(urlString));
                // Try Google Maps
                try {
                    // Naming a specific activity makes startActivity throw
                    // ActivityNotFoundException when that app or activity is absent, which
                    // triggers the fallback below.
                    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    startActivity(intent);
                } catch (final ActivityNotFoundException innerEx) {
                    // Fall back to any application handling geo URIs
                    try {
                        // A fresh intent without a class name lets the system pick any handler for
                        // the geo URI. If none exists, the user gets an alert.
                        startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(urlString)));
                    } catch (final ActivityNotFoundException outerEx) {
                        Utility.showAlertMessage(MapActivity.this, "Please install a maps application");
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the map view.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the map view.
        mapView.onResume();
    }
}
