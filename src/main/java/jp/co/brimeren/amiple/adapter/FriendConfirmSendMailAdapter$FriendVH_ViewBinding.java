/*
 * Wires a FriendConfirmSendMailAdapter.FriendVH holder to its row views. The constructor finds the
 * name text and the invite button in the inflated row and stores them on the holder, and unbind
 * clears them again.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class FriendConfirmSendMailAdapter$FriendVH_ViewBinding implements Unbinder {
  private FriendConfirmSendMailAdapter.FriendVH target;

  @UiThread
  public FriendConfirmSendMailAdapter$FriendVH_ViewBinding(FriendConfirmSendMailAdapter.FriendVH target,
      View source) {
    this.target = target;

    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.btnInvite = Utils.findRequiredViewAsType(source, R.id.btnInvite, "field 'btnInvite'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendConfirmSendMailAdapter.FriendVH target = this.target;
    // A second unbind throws instead of passing quietly, because the first call has already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.btnInvite = null;
  }
}
