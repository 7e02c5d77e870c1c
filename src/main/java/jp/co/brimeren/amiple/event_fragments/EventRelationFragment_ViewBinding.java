/*
 * Binds an EventRelationFragment's two required views, the event list and its swipe-refresh
 * container, by id, and clears them again in unbind. unbind must be called only once, because the
 * second call finds the target already nulled and throws.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class EventRelationFragment_ViewBinding implements Unbinder {
  private EventRelationFragment target;

  @UiThread
  public EventRelationFragment_ViewBinding(EventRelationFragment target, View source) {
    this.target = target;

    // Both ids must exist in the inflated layout with these widget types, or the constructor
    // fails.
    target.mRVLstEvent = Utils.findRequiredViewAsType(source, R.id.rvLstEvent, "field 'mRVLstEvent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target field before clearing the view fields makes the "already cleared" check
    // catch any repeated call.
    EventRelationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVLstEvent = null;
    target.mRefreshLayout = null;
  }
}
