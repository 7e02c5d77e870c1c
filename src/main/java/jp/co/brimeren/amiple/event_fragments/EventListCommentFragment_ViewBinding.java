/*
 * Connects the three @BindView fields of EventListCommentFragment to views in the inflated layout
 * by id and clears them again on unbind. Each view is looked up as a required view of the field's
 * type, so a missing id or a wrong view class fails at bind time with a message naming the field.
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

public class EventListCommentFragment_ViewBinding implements Unbinder {
  private EventListCommentFragment target;

  @UiThread
  public EventListCommentFragment_ViewBinding(EventListCommentFragment target, View source) {
    this.target = target;

    target.mRvEventListComment = Utils.findRequiredViewAsType(source, R.id.rvEventListComment, "field 'mRvEventListComment'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutInfoNoComment = Utils.findRequiredViewAsType(source, R.id.layoutInfoNoComment, "field 'layoutInfoNoComment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventListCommentFragment target = this.target;
    // The target is cleared on the first unbind, so a second call always throws instead of
    // silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvEventListComment = null;
    target.mRefreshLayout = null;
    target.layoutInfoNoComment = null;
  }
}
