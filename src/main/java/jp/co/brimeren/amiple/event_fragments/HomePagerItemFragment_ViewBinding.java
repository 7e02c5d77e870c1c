/*
 * Binds the list and refresh views by id to the fragment's fields and clears them on unbind.
 * findRequiredViewAsType throws if either id is missing or has the wrong type.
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

public class HomePagerItemFragment_ViewBinding implements Unbinder {
  private HomePagerItemFragment target;

  @UiThread
  public HomePagerItemFragment_ViewBinding(HomePagerItemFragment target, View source) {
    this.target = target;

    target.mRVLstEvent = Utils.findRequiredViewAsType(source, R.id.rvLstActivity, "field 'mRVLstEvent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePagerItemFragment target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view.
    target.mRVLstEvent = null;
    target.mRefreshLayout = null;
  }
}
