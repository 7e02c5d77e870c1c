/* Stand-in for the map SDK's base activity for map screens. */
package jp.co.weltalin.android.maps;

import android.app.Activity;
import android.view.View;

public abstract class MapActivity extends Activity {

    protected abstract boolean isRouteDisplayed();

    /**
     * Subclasses that declare View.OnClickListener without their own onClick get this one, which
     * does nothing.
     */
    public void onClick(View v) {
    }
}
