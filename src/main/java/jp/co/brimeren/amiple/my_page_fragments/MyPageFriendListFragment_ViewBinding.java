/*
 * Binds the friend list's RecyclerView and SwipeRefreshLayout into MyPageFriendListFragment and
 * nulls both in unbind(), which may run only once.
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

public class MyPageFriendListFragment_ViewBinding implements Unbinder {
  private MyPageFriendListFragment target;

  @UiThread
  public MyPageFriendListFragment_ViewBinding(MyPageFriendListFragment target, View source) {
    this.target = target;

    // Both ids must exist in the layout with matching classes, or the lookup throws while the view
    // is being created.
    target.mRVFriend = Utils.findRequiredViewAsType(source, R.id.rvFriendList, "field 'mRVFriend'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageFriendListFragment target = this.target;
    // The null check on target is what makes a second unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVFriend = null;
    target.mRefreshLayout = null;
  }
}
