/*
 * Connects MyPageNoticeFragment to its layout. The constructor finds the notice RecyclerView, the
 * SwipeRefreshLayout and the read-all button by id and assigns them to the fragment's fields, and
 * unbind() clears them again. The back button is not bound here because the fragment takes it from
 * its title bar.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class MyPageNoticeFragment_ViewBinding implements Unbinder {
  private MyPageNoticeFragment target;

  @UiThread
  public MyPageNoticeFragment_ViewBinding(MyPageNoticeFragment target, View source) {
    this.target = target;

    target.mRVNotice = Utils.findRequiredViewAsType(source, R.id.rvNotice, "field 'mRVNotice'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mReadAll = Utils.findRequiredViewAsType(source, R.id.btn_read_all, "field 'mReadAll'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageNoticeFragment target = this.target;
    // Calling unbind() twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVNotice = null;
    target.mRefreshLayout = null;
    target.mReadAll = null;
  }
}
