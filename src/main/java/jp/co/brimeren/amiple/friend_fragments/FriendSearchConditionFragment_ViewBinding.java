/*
 * ButterKnife binding for FriendSearchConditionFragment. The constructor looks up the RecyclerView
 * by id and stores it in the fragment's field, and unbind clears it again so the view can be
 * released.
 */
package jp.co.brimeren.amiple.friend_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class FriendSearchConditionFragment_ViewBinding implements Unbinder {
  private FriendSearchConditionFragment target;

  @UiThread
  public FriendSearchConditionFragment_ViewBinding(FriendSearchConditionFragment target,
      View source) {
    this.target = target;

    target.mRVCondition = Utils.findRequiredViewAsType(source, R.id.rvCondition, "field 'mRVCondition'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendSearchConditionFragment target = this.target;
    // unbind may run only once. A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVCondition = null;
  }
}
