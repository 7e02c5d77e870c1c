/*
 * Finds the friend RecyclerView and the no-contact TextView by id in the inflated layout and
 * stores them in FriendInviteFragment's fields, failing on a missing or wrongly typed view. unbind
 * clears both fields and the target reference, and a repeated call throws IllegalStateException.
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

public class FriendInviteFragment_ViewBinding implements Unbinder {
  private FriendInviteFragment target;

  @UiThread
  public FriendInviteFragment_ViewBinding(FriendInviteFragment target, View source) {
    this.target = target;

    target.mRVFriend = Utils.findRequiredViewAsType(source, R.id.rvFriend, "field 'mRVFriend'", RecyclerView.class);
    target.txtNoContact = Utils.findRequiredViewAsType(source, R.id.txtNoContact, "field 'txtNoContact'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendInviteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVFriend = null;
    target.txtNoContact = null;
  }
}
