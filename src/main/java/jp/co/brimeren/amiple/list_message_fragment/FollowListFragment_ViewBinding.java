/*
 * Binder for FollowListFragment: its constructor looks up the RecyclerView and SwipeRefreshLayout
 * in the inflated view and assigns them to the fragment's package-visible fields. unbind nulls
 * those fields and drops the target reference.
 */
package jp.co.brimeren.amiple.list_message_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class FollowListFragment_ViewBinding implements Unbinder {
  private FollowListFragment target;

  @UiThread
  public FollowListFragment_ViewBinding(FollowListFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given id and type; the string names the
    // field in the error message.
    target.mRVHelloMe = Utils.findRequiredViewAsType(source, R.id.rv_HaloMe, "field 'mRVHelloMe'", RecyclerView.class);
    target.mRefreshLayoutHaloMe = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayoutHaloMe, "field 'mRefreshLayoutHaloMe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowListFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVHelloMe = null;
    target.mRefreshLayoutHaloMe = null;
  }
}
