/*
 * Binds the thread list and swipe refresh views of ThreadTopPagerItemFragment from its inflated
 * layout, and clears both fields on unbind. A second unbind throws.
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

public class ThreadTopPagerItemFragment_ViewBinding implements Unbinder {
  private ThreadTopPagerItemFragment target;

  @UiThread
  public ThreadTopPagerItemFragment_ViewBinding(ThreadTopPagerItemFragment target, View source) {
    this.target = target;

    target.rvLstThread = Utils.findRequiredViewAsType(source, R.id.rvLstThread, "field 'rvLstThread'", RecyclerView.class);
    // The id is swipeRefreshLayout while the field is mRefreshLayout, so the error text names the
    // field, not the id.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreadTopPagerItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLstThread = null;
    target.mRefreshLayout = null;
  }
}
