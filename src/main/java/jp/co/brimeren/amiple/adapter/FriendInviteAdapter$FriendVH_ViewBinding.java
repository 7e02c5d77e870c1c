/*
 * Wires a FriendInviteAdapter.FriendVH holder to its four row views: avatar image, name text, halo
 * MultiStateButton and the detail row. Each is found by id in the inflated row and stored on the
 * holder, and unbind sets them back to null.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.MultiStateButton;

public class FriendInviteAdapter$FriendVH_ViewBinding implements Unbinder {
  private FriendInviteAdapter.FriendVH target;

  @UiThread
  public FriendInviteAdapter$FriendVH_ViewBinding(FriendInviteAdapter.FriendVH target,
      View source) {
    this.target = target;

    target.mImgFriend = Utils.findRequiredViewAsType(source, R.id.imgFriendImage, "field 'mImgFriend'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    // findRequiredViewAsType fails when the id is absent or the view is not a MultiStateButton, so
    // the layout must declare that custom type under this id.
    target.mBtnHalo = Utils.findRequiredViewAsType(source, R.id.btnHelloCheck, "field 'mBtnHalo'", MultiStateButton.class);
    target.lnFriendEventDetail = Utils.findRequiredViewAsType(source, R.id.lnFriendEventDetail, "field 'lnFriendEventDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendInviteAdapter.FriendVH target = this.target;
    // Guards against a double unbind; target is cleared before the fields, so any later call hits
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFriend = null;
    target.mTxtName = null;
    target.mBtnHalo = null;
    target.lnFriendEventDetail = null;
  }
}
