/* Stand-in for the map SDK's tile-layer descriptor. */
package jp.co.weltalin.android.maps.viewlayer;

public class LayerInfo {
}
