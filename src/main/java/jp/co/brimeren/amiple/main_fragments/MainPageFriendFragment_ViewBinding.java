package jp.co.brimeren.amiple.main_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class MainPageFriendFragment_ViewBinding implements Unbinder {
  private MainPageFriendFragment target;

  @UiThread
  public MainPageFriendFragment_ViewBinding(MainPageFriendFragment target, View source) {
    this.target = target;

    target.mRVFriend = Utils.findRequiredViewAsType(source, R.id.rvMainPageFriend, "field 'mRVFriend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPageFriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVFriend = null;
  }
}
