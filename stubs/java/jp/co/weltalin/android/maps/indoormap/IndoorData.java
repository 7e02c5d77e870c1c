/* Stand-in for the map SDK's indoor facility record: its id, default floor and floor outlines. */
package jp.co.weltalin.android.maps.indoormap;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.maps.GeoPoint;

public class IndoorData {

    public int indoorId;
    public int defaultFloorId;
    public List<FloorShape> floorShapes = new ArrayList<FloorShape>();

    public static class FloorShape {
        public String type;
        public List<Shape> shapes = new ArrayList<Shape>();
    }

    public static class Shape {
        public List<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
    }
}
