/*
 * Fills the fragment's three annotated view fields from the inflated layout by id and clears them
 * again on unbind. Each lookup is required, so a missing or wrongly typed view fails at bind time
 * rather than later.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class EventListPostFragment_ViewBinding implements Unbinder {
  private EventListPostFragment target;

  @UiThread
  public EventListPostFragment_ViewBinding(EventListPostFragment target, View source) {
    this.target = target;

    target.mRvEventListComment = Utils.findRequiredViewAsType(source, R.id.rvEventListComment, "field 'mRvEventListComment'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutInfoNoComment = Utils.findRequiredViewAsType(source, R.id.layoutInfoNoComment, "field 'layoutInfoNoComment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventListPostFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvEventListComment = null;
    target.mRefreshLayout = null;
    target.layoutInfoNoComment = null;
  }
}
