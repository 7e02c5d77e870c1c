/*
 * Assigns the fragment's RecyclerView and SwipeRefreshLayout fields from an inflated view, and
 * sets them to null again on unbind. A lookup fails with an error naming the field when an id is
 * missing or the view has the wrong type, and a second unbind throws because target is already
 * null.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class TimelineLikeUserFragment_ViewBinding implements Unbinder {
  private TimelineLikeUserFragment target;

  @UiThread
  public TimelineLikeUserFragment_ViewBinding(TimelineLikeUserFragment target, View source) {
    this.target = target;

    target.mRVUserLike = Utils.findRequiredViewAsType(source, R.id.rvUserLike, "field 'mRVUserLike'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimelineLikeUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVUserLike = null;
    target.mRefreshLayout = null;
  }
}
