/*
 * Sets the RecyclerView, error TextView and SwipeRefreshLayout fields of an
 * EventResultSelectFragment from its view, and nulls them on unbind. Each lookup stops with an
 * exception naming the field when the id is absent or the view is of the wrong type.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

/**
 * Binds the event list, the error text and the refresh layout.
 */
public class EventResultSelectFragment_ViewBinding implements Unbinder {
  private EventResultSelectFragment target;

  @UiThread
  public EventResultSelectFragment_ViewBinding(EventResultSelectFragment target, View source) {
    this.target = target;

    target.mRVLstEvent = Utils.findRequiredViewAsType(source, R.id.rvLstEvent, "field 'mRVLstEvent'", RecyclerView.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txtError, "field 'txtError'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventResultSelectFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw. Fragment code running after
    // it sees null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVLstEvent = null;
    target.txtError = null;
    target.mRefreshLayout = null;
  }
}
