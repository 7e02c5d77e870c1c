/* Stand-in for the map SDK's map view listener: told when the map centre or scale changes. */
package jp.co.weltalin.android.maps;

public interface MapViewListener {

    boolean onChangeMap(MapView mapview);

    boolean onChangeScale(MapView mapview);

    void onSendAd();
}
