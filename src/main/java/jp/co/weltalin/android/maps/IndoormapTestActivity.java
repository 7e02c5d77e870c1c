/*
 * An Android map screen for trying out indoor-map, pin, background-colour, circle, polygon and
 * weather overlays, with each action chosen from the options menu. Map moves, scale changes and
 * several menu actions call searchYml, which runs at most one YmlSearch at a time over the inner
 * half of the screen, and only at zoom level 1 or below. The result comes back in endYmlSearch,
 * which rebuilds the indoor floors for commonFloorId, redraws circles and polygons, and clears
 * ymlSearch so the next search can start. commonFloorId is shared by the floor menu items and the
 * indoor location callback, and currentIdList records what was last applied to the indoor overlay.
 * Location acquisition is started and stopped from the menu and also stopped in onStop, and each
 * event is appended to locationLog.
 */
package jp.co.weltalin.android.maps;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import jp.co.weltalin.android.maps.asyncgetindoorlocation.IndoorLocation;
import jp.co.weltalin.android.maps.indoormap.IndoorData;
import jp.co.weltalin.android.maps.indoormap.IndoorDataSet;
import jp.co.weltalin.android.maps.indoormap.IndoormapOverlay;
import jp.co.weltalin.android.maps.indoormap.YmlSearch;
import jp.co.weltalin.android.maps.locationprovider.indoorwifi.IndoorWiFiLocationProviderCore;
import jp.co.weltalin.android.maps.routing.LocationControl;
import jp.co.weltalin.android.maps.viewlayer.Coordinate;
import jp.co.weltalin.android.maps.weather.WeatherOverlay;

public class IndoormapTestActivity extends MapActivity implements
		View.OnClickListener,
		MapViewListener,
		YmlSearch.YmlSearchListener,
		LocationControl.LocationControlListener {

	/**
	 * Menu item IDs, each a distinct offset from Menu.NONE; onOptionsItemSelected switches on
	 * these values, so no two items may share one.
	 */
	private static final int MENUITEM_MAP = Menu.NONE + 0;
	private static final int MENUITEM_AERO = Menu.NONE + 1;
	private static final int MENUITEM_UNDER = Menu.NONE + 2;
	private static final int MENUITEM_STYLE = Menu.NONE + 3;
	private static final int MENUITEM_OSM = Menu.NONE + 4;
	private static final int MENUITEM_HYBRID = Menu.NONE + 5;
	private static final int MENUITEM_INDOORMAP_OVERLAY_ADDREMOVE = Menu.NONE + 6;
	private static final int MENUITEM_INDOORMAP_UP = Menu.NONE + 7;
	private static final int MENUITEM_INDOORMAP_DOWN = Menu.NONE + 8;
	private static final int MENUITEM_INDOORMAP_INFO = Menu.NONE + 9;
	private static final int MENUITEM_INDOORMAP_COLOR_ONOFF = Menu.NONE + 10;
	private static final int MENUITEM_INDOORMAP_MOVE_SHIBUYA = Menu.NONE + 11;
	private static final int MENUITEM_INDOORMAP_MOVE_IKSPIARI = Menu.NONE + 12;
	private static final int MENUITEM_INDOORMAP_MOVE_NAGOYA = Menu.NONE + 13;
	private static final int MENUITEM_INDOORMAP_OVERLAY_ONOFF = Menu.NONE + 14;
	private static final int MENUITEM_INDOORMAP_OVERLAY_REMOVE_ALL = Menu.NONE + 15;
	private static final int MENUITEM_INDOORMAP_START_GET_CURRENT_LOCATION_WITH_WIFI = Menu.NONE + 16;
	private static final int MENUITEM_INDOORMAP_STOP_GET_CURRENT_LOCATION = Menu.NONE + 17;
	private static final int MENUITEM_INDOORMAP_SHOW_CURRENT_LOCATION_LOG = Menu.NONE + 18;
	private static final int MENUITEM_INDOORMAP_CALL_YML = Menu.NONE + 19;
	private static final int MENUITEM_INDOORMAP_OVERLAY_ADD_REMOVE_FLOOD = Menu.NONE + 20;
	private static final int MENUITEM_WEATHER_OVERLAY_ADDREMOVE = Menu.NONE + 21;
	private static final int MENUITEM_ZOOM_IN = Menu.NONE + 22;
	private static final int MENUITEM_ZOOM_OUT = Menu.NONE + 23;
	private static final int MENUITEM_INDOORMAP_MOVE_NEWYORK = Menu.NONE + 24;
	private static final int MENUITEM_INDOORMAP_START_GET_CURRENT_LOCATION_GPS_ONLY = Menu.NONE + 25;

	/**
	 * Points in microdegrees (degrees times 1E6), the same scale that toGeoPoint and the location
	 * callback produce. All but NEWYORK become pins in onCreate; SHINSEN is also the starting
	 * centre.
	 */
	private static final GeoPoint MID = new GeoPoint(35665721, 139731006);
	private static final GeoPoint UMEDA = new GeoPoint(34700435, 135495060);
	private static final GeoPoint NAGOYA = new GeoPoint(35170727, 136882603);

	private static final GeoPoint SHIBUYA = new GeoPoint(35658516, 139701773);
	private static final GeoPoint IKSPIARI = new GeoPoint(35634428, 139885709);
	private static final GeoPoint SHINSEN = new GeoPoint(35657398, 139693434);
	private static final GeoPoint NEWYORK = new GeoPoint(40719992, -74010350);

	private MapView mapView = null;
	private WeatherOverlay m_weatherOverlay = null;

	/**
	 * Tint over the whole map. updateColorOverlay sets it to translucent grey or to fully
	 * transparent.
	 */
	private ColorOverlay m_indoormapBackgroundOverlay = null;
	/**
	 * Flipped by the colour menu item and read by updateColorOverlay.
	 */
	private boolean m_colorOverlayOn = true;
	
	/**
	 * One floor applied to every indoor map at once. The up/down menu items and indoor location
	 * updates change it, and it takes effect when the next search result reaches
	 * updateIndoormapOverlay.
	 */
	private int commonFloorId = 0;
	
	/**
	 * Null means no indoor overlay is on the map; addOrRemoveIndoormapOverlay uses this as its
	 * toggle state.
	 */
	private IndoormapOverlay m_indoormapOverlay = null;

	/**
	 * Indoor ID to floor ID, as last applied to the indoor overlay. New results are compared
	 * against it so floors are rebuilt only on a change. It is cleared whenever the overlay is
	 * dropped, so the first result after a re-add always rebuilds.
	 */
	private HashMap<Integer, Integer> currentIdList = new HashMap<Integer, Integer>();

	/**
	 * Created on the first start and reused for every later start and stop.
	 */
	private LocationControl _locationControl = null;
	/**
	 * Running text log of location events, shown by the log menu item and never cleared.
	 */
	private StringBuffer locationLog = new StringBuffer();
	
	/**
	 * Non-null while a search is running; searchYml starts none while it is set, and endYmlSearch
	 * resets it.
	 */
	private YmlSearch ymlSearch = null;
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * One-button alert that the location callbacks use to show an exception's stack trace.
	 */
	private void dialog(String title, String message) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton("OK", null);
		dialog.show();
	}
	
	/**
	 * Maps are equal when they have the same size and every key of the first maps to an equal
	 * value in the second. With equal sizes, a key missing from the second map also shows up as a
	 * mismatch.
	 */
	private static boolean equals(
			HashMap<Integer, Integer> indoorList1,
			HashMap<Integer, Integer> indoorList2) {
		if (indoorList1.size() == indoorList2.size()) {
			for (Iterator<Integer> iterator = indoorList1.keySet().iterator(); iterator.hasNext(); ) {
				Integer indoorId = iterator.next();
				Integer floorId1 = indoorList1.get(indoorId);
				Integer floorId2 = indoorList2.get(indoorId);
				// get returns null for a missing key, and floorId1.equals(null) is false, so a
				// missing key reads as different. Values in the first map must be non-null.
				if (!floorId1.equals(floorId2)) {
					return false;
				}
			}
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Asks the map view for its indoor data set with a null point and takes the first entry's ID.
	 * It returns null when no set comes back or the set is empty.
	 */
	private static Integer getCenterIndoorId(MapView mapView) {
		IndoorDataSet indoorDataSet = mapView.getIndoorDataSet(null);
		if (indoorDataSet == null || indoorDataSet.getIndoorDataLength() <= 0) {
			return null;
		} else {
			return indoorDataSet.getIndoorData(0).indoorId;
		}
	}
	
	/**
	 * Same rule as above, applied to a data set the caller already has.
	 */
	private static Integer getCenterIndoorId(IndoorDataSet indoorDataSet) {
		if (indoorDataSet == null || indoorDataSet.getIndoorDataLength() <= 0) {
			return null;
		} else {
			return indoorDataSet.getIndoorData(0).indoorId;
		}
	}
	
	/**
	 * Keyed by indoorId, each entry's value being its default floor; a repeated indoorId keeps the
	 * floor of the later entry.
	 */
	private static HashMap<Integer, Integer> getIndoorIdList(
			IndoorDataSet indoorDatas) {
		HashMap<Integer, Integer> indoorList = new HashMap<Integer, Integer>();
		for(int i = 0; i < indoorDatas.getIndoorDataLength(); i++){
			final IndoorData indoorData = indoorDatas.getIndoorData(i);
			indoorList.put(indoorData.indoorId, indoorData.defaultFloorId);
		}
		
		return indoorList;
	}
	
	/**
	 * Every entry gets the same floor, so repeated IDs collapse into one key. For example, IDs 5,
	 * 7, 5 with floor 2 give {5=2, 7=2}.
	 */
	private static HashMap<Integer, Integer> getIndoorIdList(
			IndoorDataSet indoorDatas,
			Integer commonFloorId) {
		HashMap<Integer, Integer> indoorList = new HashMap<Integer, Integer>();
		for(int i = 0; i < indoorDatas.getIndoorDataLength(); i++){
			final IndoorData indoorData = indoorDatas.getIndoorData(i);
			final Integer floorId = commonFloorId;
			indoorList.put(indoorData.indoorId, floorId);
		}
		
		return indoorList;
	}
	
	/**
	 * Keys 3 and 9 give "size=2 : 3 : 9", with the keys in the HashMap's iteration order.
	 */
	private static String getIndoorIdsString(HashMap<Integer, Integer> indoorList) {
		StringBuffer buf = new StringBuffer();
		buf.append("size=" + indoorList.size());
		for (Integer indoorId : indoorList.keySet()) {
			buf.append(" : ");
			buf.append(indoorId);
		}
		
		return buf.toString();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Debug mode is switched on before any location acquisition can start.
		IndoorWiFiLocationProviderCore.setDebugMode(true);

		mapView = new MapView(this,
				              "YOUR_APP_ID");

		// 必須:MapControllerオブジェクトの取得
		MapController mapController = mapView.getMapController();
		// Zoom 2 is above the limit of 1 in searchYml, so searches requested at this zoom do
		// nothing until the level drops to 1 or below.
		mapController.setCenter(SHINSEN);
		mapController.setZoom(2);

		setContentView(mapView);

		// The colour given here is replaced at once by updateColorOverlay. That call must come
		// after this assignment, because its else branch uses the overlay.
		m_indoormapBackgroundOverlay = new ColorOverlay(Color.parseColor("#FFFF0000"));
		
		updateColorOverlay(commonFloorId);
		// Added to the overlay list before the indoor overlay and the pins.
		mapView.getOverlays().add(m_indoormapBackgroundOverlay);

		// m_indoormapOverlay is still null here, so this call adds the overlay and requests a
		// search.
		addOrRemoveIndoormapOverlay();

		// ピンオーバーレイ表示
		PinOverlay pinOverlay = new PinOverlay(2);
		pinOverlay.addPoint(MID, "MID", "MID");
		pinOverlay.addPoint(UMEDA, "UMEDA", "UMEDA");
		pinOverlay.addPoint(NAGOYA, "NAGOYA", "NAGOYA");
		pinOverlay.addPoint(SHIBUYA, "SHIBUYA", "SHIBUYA");
		pinOverlay.addPoint(IKSPIARI, "IKSPIARI", "IKSPIARI");
		pinOverlay.addPoint(SHINSEN, "SHINSEN", "SHINSEN");
		mapView.getOverlays().add(pinOverlay);

		// From here on, map moves and scale changes reach onChangeMap and onChangeScale, and each
		// of them calls searchYml.
		mapView.addMapViewListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The items below are added after whatever the base class adds, and the base class's
		// return value is passed through unchanged.
		boolean ret = super.onCreateOptionsMenu(menu);

		menu.add(Menu.NONE, MENUITEM_ZOOM_IN, Menu.NONE,
				"zoomin");
		menu.add(Menu.NONE, MENUITEM_ZOOM_OUT, Menu.NONE,
				"zoomout");
		
		// onPrepareOptionsMenu rewrites the titles of these two items each time the menu opens, to
		// show the target floor.
		menu.add(Menu.NONE, MENUITEM_INDOORMAP_UP, Menu.NONE,
				"上の階へ");
		menu.add(Menu.NONE, MENUITEM_INDOORMAP_DOWN, Menu.NONE,
				"下の階へ");
		menu.add(Menu.NONE,
				MENUITEM_INDOORMAP_INFO, Menu.NONE, "施設内地図情報");
		menu.add(Menu.NONE,
				MENUITEM_INDOORMAP_OVERLAY_ADDREMOVE, Menu.NONE,
				"施設内地図 ADD/REMOVE");
		menu.add(Menu.NONE,
				MENUITEM_INDOORMAP_OVERLAY_ONOFF, Menu.NONE,
				"施設内地図 ON/OFF");
		menu.add(Menu.NONE,
				MENUITEM_INDOORMAP_COLOR_ONOFF, Menu.NONE,
				"背景色オーバーレイ ON/OFF");

		menu.add(Menu.NONE, MENUITEM_INDOORMAP_MOVE_SHIBUYA,
				Menu.NONE, "渋谷へ移動");
		menu.add(Menu.NONE, MENUITEM_INDOORMAP_MOVE_IKSPIARI, Menu.NONE, "イクスピアリへ移動");
		menu.add(Menu.NONE, MENUITEM_INDOORMAP_MOVE_NAGOYA, Menu.NONE, "名古屋へ移動");
		menu.add(Menu.NONE, MENUITEM_INDOORMAP_MOVE_NEWYORK, Menu.NONE, "ニューヨークへ移動");
		
		menu.add(Menu.NONE, MENUITEM_INDOORMAP_START_GET_CURRENT_LOCATION_WITH_WIFI, Menu.NONE, "WiFi位置取得開始");
		menu.add(Menu.NONE, MENUITEM_INDOORMAP_START_GET_CURRENT_LOCATION_GPS_ONLY, Menu.NONE, "GPSのみ位置取得開始");
		menu.add(Menu.NONE, MENUITEM_INDOORMAP_STOP_GET_CURRENT_LOCATION, Menu.NONE, "現在位置取得停止");
		menu.add(Menu.NONE, MENUITEM_INDOORMAP_SHOW_CURRENT_LOCATION_LOG, Menu.NONE, "現在位置取得ログ");
		
		menu.add(Menu.NONE, MENUITEM_INDOORMAP_CALL_YML, Menu.NONE, "YML強制コール");
		
		menu.add(Menu.NONE,
				MENUITEM_MAP, Menu.NONE, "地図");
		menu.add(Menu.NONE,
				MENUITEM_AERO, Menu.NONE, "航空写真");
		menu.add(Menu.NONE,
				MENUITEM_UNDER, Menu.NONE, "地下街");
		menu.add(Menu.NONE,
				MENUITEM_STYLE, Menu.NONE, "スタイル");
		menu.add(Menu.NONE,
				MENUITEM_OSM, Menu.NONE, "OSM");
		menu.add(Menu.NONE,
				MENUITEM_HYBRID, Menu.NONE, "ハイブリッド");

		menu.add(Menu.NONE, MENUITEM_INDOORMAP_OVERLAY_REMOVE_ALL, Menu.NONE, "オーバーレイ全部削除");
		menu.add(Menu.NONE, MENUITEM_INDOORMAP_OVERLAY_ADD_REMOVE_FLOOD, Menu.NONE, "屋内オーバーレイ追加削除負荷テスト");
		menu.add(Menu.NONE, MENUITEM_WEATHER_OVERLAY_ADDREMOVE, Menu.NONE, "雨雲AddRemove");
		
		return ret;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENUITEM_MAP: // 地図
			mapView.setMapType(MapView.MapTypeStandard);
			return true;

		case MENUITEM_AERO: // 航空写真
			mapView.setMapType(MapView.MapTypeSatellite);
			return true;

		case MENUITEM_UNDER: // 地下街
			mapView.setMapType(MapView.MapTypeUnderground);
			return true;

		case MENUITEM_STYLE: // スタイル
			sytlechnge();
			return true;

		case MENUITEM_OSM: // OSM
			mapView.setMapType(MapView.MapTypeOSM);
			return true;
		case MENUITEM_HYBRID: // ハイブリッド
			mapView.setMapType(MapView.MapTypeHybrid);
			return true;

		case MENUITEM_INDOORMAP_OVERLAY_ADDREMOVE: // 施設内地図 ADD/REMOVE
			{
				addOrRemoveIndoormapOverlay();
			}
			return true;
		case MENUITEM_INDOORMAP_UP: // 上の階へ
			{
				// The new floor is applied only when a search result arrives, because
				// updateIndoormapOverlay reads commonFloorId at that point. If the zoom is above
				// 1, or a search is already running, it waits for a later result.
				commonFloorId += 1;
				searchYml();
			}
			return true;
		case MENUITEM_INDOORMAP_DOWN: // 下の階へ
			{
				commonFloorId -= 1;
				searchYml();
			}
			return true;

		case MENUITEM_INDOORMAP_INFO: // 施設内地図情報
			{
				showYmlInfomation();
			}
			return true;
		case MENUITEM_INDOORMAP_COLOR_ONOFF: // 背景色オーバーレイ ON/OFF
			{
				// Flips the toggle and reapplies the colour for the current floor. reDraw shows
				// the change without needing a map move.
				m_colorOverlayOn = !m_colorOverlayOn;
				updateColorOverlay(commonFloorId);
			    mapView.reDraw();
			}
			return true;
		case MENUITEM_INDOORMAP_MOVE_SHIBUYA: //渋谷へ移動
			{
				moveTo(SHIBUYA);
			}
			return true;
		case MENUITEM_INDOORMAP_MOVE_IKSPIARI: // イクスピアリへ移動
			{
				moveTo(IKSPIARI);
			}
			return true;
		case MENUITEM_INDOORMAP_MOVE_NAGOYA: // 名古屋へ
			{
				moveTo(NAGOYA);
			}
			return true;
		case MENUITEM_INDOORMAP_MOVE_NEWYORK: // ニューヨークへ
			{
				moveTo(NEWYORK);
			}
			return true;

		case MENUITEM_INDOORMAP_OVERLAY_ONOFF: // 施設内地図 ON/OFF
			{
				onOrOffIndoormapOverlay();
			}
			return true;
		case MENUITEM_INDOORMAP_OVERLAY_REMOVE_ALL: // オーバーレイ全部削除
			{
				// The indoor overlay state is reset to match: the next ADD/REMOVE creates a fresh
				// overlay, and the cleared ID list forces its first result to rebuild the floors.
				mapView.removeOverlayAll();
				m_indoormapOverlay = null;
				currentIdList.clear();
			}
			return true;
		case MENUITEM_INDOORMAP_START_GET_CURRENT_LOCATION_WITH_WIFI: // 現在位置取得開始
			{
				// The flag goes straight to LocationControl.startLocation; false here, true for
				// the GPS-only item.
				startGettingCurrentLocation(false);
			}
			return true;
		case MENUITEM_INDOORMAP_START_GET_CURRENT_LOCATION_GPS_ONLY: // 現在位置取得開始
			{
				startGettingCurrentLocation(true);
			}
			return true;
		case MENUITEM_INDOORMAP_STOP_GET_CURRENT_LOCATION: // 現在位置取得停止
			{
				stopGettingCurrentLocation();
			}
			return true;
		case MENUITEM_INDOORMAP_SHOW_CURRENT_LOCATION_LOG: // 現在位置ログ表示
			{
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("現在位置測位ログ");
				dialog.setMessage(locationLog.toString());
				dialog.setPositiveButton("OK", null);
				dialog.show();
			}
			return true;
		case MENUITEM_INDOORMAP_CALL_YML: //YML強制コール
			{
				searchYml();
			}
			return true;
		case MENUITEM_ZOOM_IN: //zoomin
			{
				mapView.getMapController().zoomIn();
			}
			return false;
		case MENUITEM_ZOOM_OUT: //zoomout
			{
				mapView.getMapController().zoomOut();
			}
			return false;
		case MENUITEM_INDOORMAP_OVERLAY_ADD_REMOVE_FLOOD: // 屋内オーバーレイ追加削除負荷テスト
			{
				// The loop runs on its own thread so that the one-second sleeps do not block the
				// UI thread.
				Thread thread = new Thread(new Runnable() {
					public void run() {
						// 100 toggles, one per second, make 50 add/remove pairs, so the overlay
						// ends in the same state it started in. Each toggle runs on the UI thread,
						// which owns the map view.
						for(int i = 0; i < 100; i++){
							runOnUiThread(new Runnable() {
								public void run() {
									addOrRemoveIndoormapOverlay();
								}
							});
							try{
								Thread.sleep(1000);
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					}
				});
				thread.start();
			}
			return true;
		case MENUITEM_WEATHER_OVERLAY_ADDREMOVE:
			addOrRemoveWeatherOverlay();
			return true;
		}
		// Unknown item IDs return false, leaving the item for other handlers.
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Titles show the floor each item would select; at floor 0 they read "上階1へ" and "下階-1へ".
		menu.findItem(MENUITEM_INDOORMAP_UP).setTitle("上階" + (commonFloorId + 1) + "へ");
		menu.findItem(MENUITEM_INDOORMAP_DOWN).setTitle("下階" +  (commonFloorId - 1) + "へ");

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Switches to the style map type with base "railway" and the listed layer switches, each
	 * written as on: or off: followed by a layer name.
	 */
	private void sytlechnge() {
		List<String> addstyle = new ArrayList<String>();
		addstyle.add("on:city");
		addstyle.add("on:store13");
		addstyle.add("off:store");
		addstyle.add("off:address");

		addstyle.add("on:bistro06");
		addstyle.add("on:bistro01");
		addstyle.add("off:gs");
		mapView.setMapType(MapView.MapTypeStyle, "base:railway", addstyle);
	}

	@Override
	public boolean onChangeMap(MapView mapview) {
		searchYml();
		return false;
	}

	@Override
	public boolean onChangeScale(MapView mapview) {
		searchYml();
		return false;
	}

	@Override
	public void onSendAd() {
	}
	
	/**
	 * Toggles the indoor overlay. Adding one starts a search to fill it. Removing it clears
	 * currentIdList, so a later re-add is not skipped because the IDs still match.
	 */
	private void addOrRemoveIndoormapOverlay() {
		if (m_indoormapOverlay == null) {
			m_indoormapOverlay = mapView.createIndoormapOverlay(this);
			mapView.addIndoormapOverlay(m_indoormapOverlay);
			searchYml();
		} else {
			mapView.removeIndoormapOverlay(m_indoormapOverlay);
			currentIdList.clear();
			m_indoormapOverlay = null;
		}
	}
	
	/**
	 * Toggles the weather overlay in the general overlay list, and also requests a search when
	 * adding it.
	 */
	private void addOrRemoveWeatherOverlay() {
		if (m_weatherOverlay == null) {
			m_weatherOverlay = new WeatherOverlay(this);
			mapView.getOverlays().add(m_weatherOverlay);
			searchYml();
		} else {
			mapView.getOverlays().remove(m_weatherOverlay);
			m_weatherOverlay = null;
		}
	}
	
	private void moveTo(GeoPoint geoPoint) {
		MapController controller = mapView.getMapController();
		controller.animateTo(geoPoint);
	}

	private void onOrOffIndoormapOverlay() {
		if (m_indoormapOverlay != null) {
			// Flips visibility; a search starts only when the overlay becomes visible, so its
			// floors are refreshed for the current view.
			boolean newVisible = !m_indoormapOverlay.getVisible();
			m_indoormapOverlay.setVisible(newVisible);
			if (m_indoormapOverlay.getVisible()) {
				searchYml();
			}
		}
	}
	
	/**
	 * A new search starts only when the zoom level is 1 or below and no earlier search is still
	 * pending, so calls made in between are dropped rather than queued.
	 */
	private synchronized void searchYml() {
		if (mapView.getZoomLevel() <= 1) {
			if (ymlSearch == null) {
				final Projection projection = mapView.getProjection();
				final int width = mapView.getWidth();
				final int height = mapView.getHeight();
				
				final GeoPoint center = mapView.getMapCenter();
				final GeoPoint topLeft = projection.fromPixels(0, 0);
				final GeoPoint bottomRight = projection.fromPixels(width, height);
				
				// 画面の縦横1/4ずつ内側の範囲で検索する
				final int width1_4 = width / 4;
				final int height1_4 = height / 4;
				// The search box is the screen inset by a quarter on each side. On a 480x800 view
				// the quarters are 120 and 200, so the box runs from pixel (120,200) to (360,600).
				final GeoPoint shortTopLeft = projection.fromPixels(width1_4, height1_4);
				final GeoPoint shortBottomRight = projection.fromPixels(width - width1_4, height - height1_4);
				
				ymlSearch = new YmlSearch(mapView, center, shortTopLeft, shortBottomRight);
				ymlSearch.setYmlSearchListener(this);
				// ymlSearch stays set until endYmlSearch clears it, which blocks every other
				// search until then.
				ymlSearch.execute();
			}
		}
	}
	
	private void showYmlInfomation() {
		{
			// Three dialogs query indoor data in three ways: at the centre point, over the whole
			// screen rectangle, and with both. String.valueOf prints "null" when no data set comes
			// back.
			GeoPoint geoPointCenter = mapView.getMapCenter();
			IndoorDataSet indoorDataSet = mapView.getIndoorDataSet(geoPointCenter);
			
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("施設内地図情報(中心点)");
			dialog.setMessage(geoPointCenter.toString() + "\n" + String.valueOf(indoorDataSet));
			dialog.setPositiveButton("OK", null);
			dialog.show();
		}
		
		{
			Projection projection = mapView.getProjection();
			GeoPoint geoPointTopLeft = projection.fromPixels(0, 0);
			GeoPoint geoPointBottomRight = projection.fromPixels(mapView.getWidth(), mapView.getHeight());
			IndoorDataSet indoorDataSet = mapView.getIndoorDataSet(geoPointTopLeft, geoPointBottomRight);

			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("施設内地図情報(画面内)");
			dialog.setMessage(
					geoPointTopLeft.toString() + "\n" +
					geoPointBottomRight.toString() + "\n" +
					String.valueOf(indoorDataSet));
			dialog.setPositiveButton("OK", null);
			dialog.show();
		}
		
		{
			GeoPoint geoPointCenter = mapView.getMapCenter();
			Projection projection = mapView.getProjection();
			GeoPoint geoPointTopLeft = projection.fromPixels(0, 0);
			GeoPoint geoPointBottomRight = projection.fromPixels(mapView.getWidth(), mapView.getHeight());
			IndoorDataSet indoorDataSet = mapView.getIndoorDataSet(geoPointCenter, geoPointTopLeft, geoPointBottomRight);
			
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("施設内地図情報(画面内＋中心点)");
			dialog.setMessage(
					geoPointCenter.toString() + "\n" + 
					geoPointTopLeft.toString() + "\n" +
					geoPointBottomRight.toString() + "\n" +
					String.valueOf(indoorDataSet));
			dialog.setPositiveButton("OK", null);
			dialog.show();
		}
	}
	
	/**
	 * The control is created with this activity as both its context and its listener. The timer is
	 * set before each start, and a start while already running only toasts and logs a message.
	 */
	private void startGettingCurrentLocation(boolean gpsOnly) {
		if (_locationControl == null) {
			_locationControl = new LocationControl(this, this);
		}
		
		if (!_locationControl.isStartLocation()) {
			_locationControl.setTimer(2000);
			_locationControl.startLocation(gpsOnly);
			
			Toast.makeText(getApplicationContext(), "位置取得を開始しました。", Toast.LENGTH_SHORT).show();
			locationLog.append("位置取得を開始しました。\n");
		} else {
			Toast.makeText(getApplicationContext(), "位置取得を止めてから開始してね☆（ゝω・）vｷｬﾋﾟ", Toast.LENGTH_SHORT).show();
			locationLog.append("位置取得を止めてから開始してね☆（ゝω・）vｷｬﾋﾟ\n");
		}
	}
	
	private void stopGettingCurrentLocation() {
		// Stops only a control that is running; otherwise it just toasts and logs. Because onStop
		// calls this, that message also appears when leaving the screen while idle.
		if ((_locationControl != null) && _locationControl.isStartLocation()) {
			_locationControl.stopLocation();
			Toast.makeText(getApplicationContext(), "位置取得を停止しました。", Toast.LENGTH_SHORT).show();
			locationLog.append("位置取得を停止しました。\n");
		} else {
			Toast.makeText(getApplicationContext(), "はじまってもいないのに止めるなんて(´・ω・｀)ｼｮﾎﾞｰﾝ", Toast.LENGTH_SHORT).show();
			locationLog.append("はじまってもいないのに止めるなんて(´・ω・｀)ｼｮﾎﾞｰﾝ\n");
		}
	}
	
	// 例外のスタックトレースを文字列にする
	private static String toString(Exception e) {
	    StringWriter sw = new StringWriter();
	    e.printStackTrace(new PrintWriter(sw));
	    return sw.toString();
	}

	@Override
	public void onYLocationChanged(LocationControl location) {
		try {
			// Each location event is shown as a toast and also appended to the shared log.
			Toast.makeText(getApplicationContext(), "onYLocationChanged", Toast.LENGTH_SHORT).show();
			this.locationLog.append("onYLocationChanged\n");

		} catch (Exception e) {
			dialog("error", toString(e));
		}
	}

	@Override
	public void onYIndoorLocationChanged(LocationControl location,
			IndoorLocation indoor) {
		try {
			// This local buffer hides the field, so the field is written through this.locationLog.
			StringBuffer locationLog = new StringBuffer();
			if (indoor != null) {
				locationLog.append(
					"Indoorid=" + indoor.getIndoorid() +
					", Floorid=" + indoor.getFloorid() + 
					", indoorlat=" + indoor.getLatitude() +
					", indoorlng=" + indoor.getLongitude()
				);
				
				// The reported floor becomes the common floor for the next search result. A floor
				// ID that is not a number makes parseInt throw, which the catch below shows in an
				// error dialog.
				commonFloorId = Integer.parseInt(indoor.getFloorid());
			} else {
				locationLog.append("indoor is null");
			}
			
			locationLog.append("\n");
			
			if (location != null) {
				if (location.getLocation() != null) {
					locationLog.append(
					"location.getLocation().getLatitude()=" + location.getLocation().getLatitude() +
					", location.getLocation().getLongitude()=" + location.getLocation().getLongitude()
					);
				} else {
					locationLog.append("location.getLocation() is null");
				}
			} else {
				locationLog.append("location is null");
			}
			
			Toast.makeText(getApplicationContext(), locationLog, Toast.LENGTH_SHORT).show();
			this.locationLog.append("onYIndoorLocationChanged: " + locationLog.toString() + "\n");
			
			// Degrees become truncated microdegrees, so 35.6657219 becomes 35665721. Unlike the
			// checks above, this line uses location and getLocation() directly, so a null there
			// ends in the catch dialog instead of moving the map.
			GeoPoint locationPoint = new GeoPoint((int) (location.getLocation().getLatitude() * 1E6),
					(int) (location.getLocation().getLongitude() * 1E6));
			moveTo(locationPoint);
		} catch (Exception e) {
			dialog("error", toString(e));
		}
	}

	@Override
	public void onYLocationError(LocationControl location) {
		try {
			Date date = new Date();
			// Each error entry carries the Date's default string form.
			String log = "onYLocationError: " + date;
			Toast.makeText(getApplicationContext(), log, Toast.LENGTH_SHORT).show();
			this.locationLog.append(log + "\n");

		} catch (Exception e) {
			dialog("error", toString(e));
		}
	}
	
	@Override
	public void onStop () {
		// Acquisition is stopped before the base class's onStop runs.
		this.stopGettingCurrentLocation();
		super.onStop();
	}

	private void updateColorOverlay(int floorId) {
		// Grey at alpha 89 is used only when the overlay exists, the toggle is on and the floor is
		// below zero. For example, floor -1 with the toggle on gives grey, while floor 0, or the
		// toggle off, gives alpha 0.
		if ((m_indoormapBackgroundOverlay != null) && (m_colorOverlayOn) && (floorId < 0)){
			m_indoormapBackgroundOverlay.setColor(Color.argb(89, 127, 127, 127));
		} else {
			m_indoormapBackgroundOverlay.setColor(Color.argb(0, 255, 255, 255));
		}
	}

	private void updateIndoormapOverlay(IndoorDataSet indoorDataSet) {
		// Nothing happens while no indoor overlay is on the map.
		if (m_indoormapOverlay != null){
			// 施設内IDが重複する場合を考慮
			HashMap<Integer, Integer> indoorIdList = getIndoorIdList(indoorDataSet, commonFloorId);
			
			// Floors are rebuilt only when the indoor IDs or the common floor differ from the last
			// applied set. Each ID gets the single floor commonFloorId, the background colour is
			// refreshed, and then the new map becomes currentIdList.
			if (!equals(currentIdList, indoorIdList)) {
				m_indoormapOverlay.removeAllFloors();
				for (Iterator<Integer> iterator = indoorIdList.keySet().iterator(); iterator.hasNext(); ) {
					Integer indoorId = iterator.next();
					Integer floorId = commonFloorId;
					m_indoormapOverlay.addFloor(indoorId, floorId, "ids");
				}
				
				updateColorOverlay(commonFloorId);
				m_indoormapOverlay.updateIndoormap();

				currentIdList = indoorIdList;
			}
		}
	}
	
	/**
	 * Old circles are removed first, then up to three are drawn: at the result's point and at its
	 * two corner points. The radius is 50 times 2^(zoom-1), plus 1, truncated: zoom 1 gives 51 and
	 * zoom 0 gives 26.
	 */
	private static void updateYmlPoints(MapView mapView, IndoorDataSet indoorDataSet) {
		clearCircleOverlays(mapView);
		
		int radius = (int) (50 / Math.pow(2, (mapView.getZoomLevel() - 1) * -1)) + 1;
		
		if (indoorDataSet.point != null) {
			CircleOverlay circleOverlay = new CircleOverlay(toGeoPoint(indoorDataSet.point), radius);
			mapView.getOverlays().add(circleOverlay);
		}
		
		if (indoorDataSet.leftUpPoint != null) {
			CircleOverlay circleOverlay = new CircleOverlay(toGeoPoint(indoorDataSet.leftUpPoint), radius);
			mapView.getOverlays().add(circleOverlay);
		}
		
		if (indoorDataSet.rightBottomPoint != null) {
			CircleOverlay circleOverlay = new CircleOverlay(toGeoPoint(indoorDataSet.rightBottomPoint), radius);
			mapView.getOverlays().add(circleOverlay);
		}
	}
	
	/**
	 * Matches are collected first and removed in a second loop, because removing them inside the
	 * for-each over the same list could break the iteration.
	 */
	private static void clearCircleOverlays(MapView mapView) {
		// 地図上の円オーバーレイを削除
		ArrayList<Overlay> deletedOverlays = new ArrayList<Overlay>();
		for (Overlay overlay : mapView.getOverlays()) {
			if (overlay instanceof CircleOverlay) {
				deletedOverlays.add(overlay);
			}
		}
		
		for (Overlay overlay : deletedOverlays) {
			mapView.getOverlays().remove(overlay);
		}
	}
	
	/**
	 * Degrees become microdegrees truncated toward zero; a null coordinate gives a null GeoPoint.
	 */
	private static GeoPoint toGeoPoint(final Coordinate coordinate) {
        if (coordinate == null) { return null; }
        return new GeoPoint((int) (coordinate.getLatitude() * 1E6), (int) (coordinate.getLongitude() * 1E6));
    }
	
	/**
	 * All polygons are cleared, then one PolygonOverlay is added per shape of every floor shape of
	 * every indoor entry. Only "ground" and "basement" shapes get a random opaque stroke colour,
	 * and a new Random per call means the colours change with each result.
	 */
	private static void updateYmlPolygons(MapView mapView, IndoorDataSet indoorDataSet) {
		Random random = new Random();
		
		clearPolygonOverlays(mapView);
		
		for (int i = 0; i < indoorDataSet.getIndoorDataLength(); i++) {
			IndoorData indoorData = indoorDataSet.getIndoorData(i);
			for (IndoorData.FloorShape floorShape : indoorData.floorShapes) {
				for (IndoorData.Shape shape : floorShape.shapes) {
					PolygonOverlay polygon = new PolygonOverlay(shape.geoPoints);
					
					if ("ground".equals(floorShape.type)
							|| "basement".equals(floorShape.type)) {
						polygon.setStrokeColor(Color.argb(255,
								random.nextInt(256), random.nextInt(256), random.nextInt(256)));
					}
					mapView.getOverlays().add(polygon);
				}
			}
		}
	}
	
	/**
	 * Same collect-then-remove pattern as clearCircleOverlays, applied to polygons.
	 */
	private static void clearPolygonOverlays(MapView mapView) {
		// 地図上のポリゴンオーバーレイを削除
		ArrayList<Overlay> deletedOverlays = new ArrayList<Overlay>();
		for (Overlay overlay : mapView.getOverlays()) {
			if (overlay instanceof PolygonOverlay) {
				deletedOverlays.add(overlay);
			}
		}
		
		for (Overlay overlay : deletedOverlays) {
			mapView.getOverlays().remove(overlay);
		}
	}

	@Override
	public boolean endYmlSearch(IndoorDataSet indoorDataSet) {
		try {
			// A null result draws nothing but still clears ymlSearch; without that, no further
			// search would ever start.
			if (indoorDataSet == null) {
				ymlSearch = null;
				
				return false;
			}

			// The order is fixed: indoor floors first, then circles, then polygons. The method
			// returns false on every path.
			updateIndoormapOverlay(indoorDataSet);
			updateYmlPoints(mapView, indoorDataSet);
			updateYmlPolygons(mapView, indoorDataSet);
			
			ymlSearch = null;
		
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			// The search has ended all the same, so later searches may start.
			ymlSearch = null;
			
			return false;
		}
	}
}
