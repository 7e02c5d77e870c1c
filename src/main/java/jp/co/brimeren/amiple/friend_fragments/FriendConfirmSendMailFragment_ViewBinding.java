/*
 * Looks up the RecyclerView and the no-contact TextView by id in the inflated layout and assigns
 * them to FriendConfirmSendMailFragment's fields, failing on a missing or wrongly typed view.
 * unbind sets both fields and the stored target to null, and throws IllegalStateException on a
 * second call.
 */
package jp.co.brimeren.amiple.friend_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class FriendConfirmSendMailFragment_ViewBinding implements Unbinder {
  private FriendConfirmSendMailFragment target;

  @UiThread
  public FriendConfirmSendMailFragment_ViewBinding(FriendConfirmSendMailFragment target,
      View source) {
    this.target = target;

    target.mRVFriend = Utils.findRequiredViewAsType(source, R.id.rvFriend, "field 'mRVFriend'", RecyclerView.class);
    target.txtNoContact = Utils.findRequiredViewAsType(source, R.id.txtNoContact, "field 'txtNoContact'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendConfirmSendMailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVFriend = null;
    target.txtNoContact = null;
  }
}
