/* Stand-in for the map SDK's rain-cloud overlay: the weather tiles can't be had, so it draws nothing. */
package jp.co.weltalin.android.maps.weather;

import android.content.Context;

import jp.co.weltalin.android.maps.Overlay;

public class WeatherOverlay extends Overlay {

    public WeatherOverlay(Context context) {
    }
}
