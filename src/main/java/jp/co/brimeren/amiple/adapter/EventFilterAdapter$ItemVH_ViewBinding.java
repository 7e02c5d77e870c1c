/*
 * Binds the eventTitle TextView of an event filter row into ItemVH.eventTitle, failing fast if the
 * layout lacks it, and unbind nulls the field again.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class EventFilterAdapter$ItemVH_ViewBinding implements Unbinder {
  private EventFilterAdapter.ItemVH target;

  @UiThread
  public EventFilterAdapter$ItemVH_ViewBinding(EventFilterAdapter.ItemVH target, View source) {
    this.target = target;

    target.eventTitle = Utils.findRequiredViewAsType(source, R.id.eventTitle, "field 'eventTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventFilterAdapter.ItemVH target = this.target;
    // unbind works once; after target is cleared a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventTitle = null;
  }
}
