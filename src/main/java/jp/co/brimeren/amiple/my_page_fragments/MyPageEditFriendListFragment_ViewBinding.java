/*
 * Binds three views from the fragment's layout into its fields and clears them again. The
 * constructor looks each view up by id in the source view and fails if the view is missing or of
 * the wrong type. unbind nulls those fields and works only once.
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

public class MyPageEditFriendListFragment_ViewBinding implements Unbinder {
  private MyPageEditFriendListFragment target;

  @UiThread
  public MyPageEditFriendListFragment_ViewBinding(MyPageEditFriendListFragment target, View source) {
    this.target = target;

    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'mBtnDelete'", Button.class);
    target.mRVFriend = Utils.findRequiredViewAsType(source, R.id.rvFriendList, "field 'mRVFriend'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageEditFriendListFragment target = this.target;
    // A null target means unbind has already run, so a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnDelete = null;
    target.mRVFriend = null;
    target.mRefreshLayout = null;
  }
}
