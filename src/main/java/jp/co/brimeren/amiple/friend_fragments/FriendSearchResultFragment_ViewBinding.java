/*
 * Finds the recycler view and swipe-refresh layout by id in the constructor and assigns them to
 * FriendSearchResultFragment's fields. unbind sets both fields back to null.
 */
package jp.co.brimeren.amiple.friend_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class FriendSearchResultFragment_ViewBinding implements Unbinder {
  private FriendSearchResultFragment target;

  @UiThread
  public FriendSearchResultFragment_ViewBinding(FriendSearchResultFragment target, View source) {
    this.target = target;

    target.mRVResult = Utils.findRequiredViewAsType(source, R.id.rvFriendSearchResult, "field 'mRVResult'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendSearchResultFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVResult = null;
    target.mRefreshLayout = null;
  }
}
