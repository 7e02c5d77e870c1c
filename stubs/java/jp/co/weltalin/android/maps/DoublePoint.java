/* Stand-in for the map SDK's double-precision x/y point. */
package jp.co.weltalin.android.maps;

public class DoublePoint {

    public double x;
    public double y;

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
