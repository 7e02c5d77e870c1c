/*
 * Assigns the error text, event RecyclerView and SwipeRefreshLayout fields of an
 * EventResultSearchFragment from its inflated view, and clears them on unbind. Each lookup throws
 * when the id is missing or the view has another class, and the quoted field name appears in the
 * message.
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
 * Binds the error text, the event list and its refresh layout.
 */
public class EventResultSearchFragment_ViewBinding implements Unbinder {
  private EventResultSearchFragment target;

  @UiThread
  public EventResultSearchFragment_ViewBinding(EventResultSearchFragment target, View source) {
    this.target = target;

    target.txtError = Utils.findRequiredViewAsType(source, R.id.txtError, "field 'txtError'", TextView.class);
    target.mRVLstEvent = Utils.findRequiredViewAsType(source, R.id.rvLstEvent, "field 'mRVLstEvent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventResultSearchFragment target = this.target;
    // A repeated unbind throws instead of silently passing. After unbind the fragment's three
    // fields are null, so fragment code that runs later must not touch them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtError = null;
    target.mRVLstEvent = null;
    target.mRefreshLayout = null;
  }
}
