/* Stand-in for the map SDK's indoor-map overlay: keeps the floors asked for and its visibility; the indoor-map host can't be had, so it draws nothing. */
package jp.co.weltalin.android.maps.indoormap;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.weltalin.android.maps.Overlay;

public class IndoormapOverlay extends Overlay {

    /** indoorId to floorId. */
    private final Map<Integer, Integer> mFloors = new LinkedHashMap<Integer, Integer>();
    private boolean mVisible = true;

    public IndoormapOverlay(Context context) {
    }

    public void addFloor(Integer indoorId, Integer floorId, String ids) {
        mFloors.put(indoorId, floorId);
    }

    public void removeAllFloors() {
        mFloors.clear();
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean getVisible() {
        return mVisible;
    }

    /**
     * Would load the kept floors' maps from the indoor-map host, which can't be had.
     */
    public void updateIndoormap() {
    }
}
