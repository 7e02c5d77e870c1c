/*
 * Binds the event list's RecyclerView into MyPageEventFragment.mRVEvent and clears it again in
 * unbind(). A second unbind() throws.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class MyPageEventFragment_ViewBinding implements Unbinder {
  private MyPageEventFragment target;

  @UiThread
  public MyPageEventFragment_ViewBinding(MyPageEventFragment target, View source) {
    this.target = target;

    target.mRVEvent = Utils.findRequiredViewAsType(source, R.id.rvLstEvent, "field 'mRVEvent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageEventFragment target = this.target;
    // A null target means the bindings were already released, so the call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVEvent = null;
  }
}
