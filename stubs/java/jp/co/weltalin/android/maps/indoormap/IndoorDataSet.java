/* Stand-in for the map SDK's indoor search result: the asked point and area and the facilities found there. */
package jp.co.weltalin.android.maps.indoormap;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.maps.viewlayer.Coordinate;

public class IndoorDataSet {

    public Coordinate point;
    public Coordinate leftUpPoint;
    public Coordinate rightBottomPoint;
    private final List<IndoorData> mIndoorData = new ArrayList<IndoorData>();

    public IndoorDataSet(Coordinate point, Coordinate leftUpPoint, Coordinate rightBottomPoint) {
        this.point = point;
        this.leftUpPoint = leftUpPoint;
        this.rightBottomPoint = rightBottomPoint;
    }

    public int getIndoorDataLength() {
        return mIndoorData.size();
    }

    public IndoorData getIndoorData(int index) {
        return mIndoorData.get(index);
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("point=").append(point)
                .append(" leftUpPoint=").append(leftUpPoint)
                .append(" rightBottomPoint=").append(rightBottomPoint)
                .append(" size=").append(mIndoorData.size());
        for (IndoorData data : mIndoorData) {
            buf.append(" : ").append(data.indoorId);
        }
        return buf.toString();
    }
}
