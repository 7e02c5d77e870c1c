/*
 * Binds three views from MapActivity's layout to the activity's fields and later clears them. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches the
 * root it is given. Utils.findRequiredViewAsType throws if an id is missing or its view has a
 * different type. unbind nulls the fields and can be called only once, because a second call finds
 * target already cleared and throws.
 */
package jp.co.brimeren.amiple;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    target.txtNameVenue = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtNameVenue'", TextView.class);
    target.btnMapApp = Utils.findRequiredViewAsType(source, R.id.btnMappApp, "field 'btnMapApp'", Button.class);
    target.mapYahooView = Utils.findRequiredViewAsType(source, R.id.mapYahooView, "field 'mapYahooView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNameVenue = null;
    target.btnMapApp = null;
    target.mapYahooView = null;
  }
}
