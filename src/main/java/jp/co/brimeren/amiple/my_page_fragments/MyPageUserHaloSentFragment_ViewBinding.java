/*
 * Binds the fragment's two views: the constructor finds the required RecyclerView and
 * SwipeRefreshLayout in the inflated layout and stores them in the fragment's fields. unbind nulls
 * those fields and the stored target.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class MyPageUserHaloSentFragment_ViewBinding implements Unbinder {
  private MyPageUserHaloSentFragment target;

  @UiThread
  public MyPageUserHaloSentFragment_ViewBinding(MyPageUserHaloSentFragment target, View source) {
    this.target = target;

    target.mRVContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'mRVContent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageUserHaloSentFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVContent = null;
    target.mRefreshLayout = null;
  }
}
