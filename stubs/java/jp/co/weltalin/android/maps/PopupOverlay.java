/* Stand-in for the map SDK's balloon overlay for the focused pin; the subclass handles a tap on the balloon. */
package jp.co.weltalin.android.maps;

public abstract class PopupOverlay extends Overlay {

    public abstract void onTap(OverlayItem item);
}
