/*
 * Connects a MyPageFriendListAdapter.FriendItemVH to a friend row. The constructor finds the
 * avatar, name, introduction, info text, update badge and root layout by id in source and assigns
 * them, so the holder's bind method can fill them on every rebind. unbind() reverses this by
 * nulling the six fields and the target, and throws if it is run again.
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

public class MyPageFriendListAdapter$FriendItemVH_ViewBinding implements Unbinder {
  private MyPageFriendListAdapter.FriendItemVH target;

  @UiThread
  public MyPageFriendListAdapter$FriendItemVH_ViewBinding(MyPageFriendListAdapter.FriendItemVH target,
      View source) {
    this.target = target;

    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.imgFriendImage, "field 'mImgUser'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mTxtIntroduce = Utils.findRequiredViewAsType(source, R.id.txtIntroduction, "field 'mTxtIntroduce'", TextView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
    target.imgNewUpdateUser = Utils.findRequiredViewAsType(source, R.id.imgNewUpdateUser, "field 'imgNewUpdateUser'", ImageView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageFriendListAdapter.FriendItemVH target = this.target;
    // The target is cleared before the fields, so a repeated call fails at this check instead of
    // touching a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgUser = null;
    target.mTxtName = null;
    target.mTxtIntroduce = null;
    target.txtInfo = null;
    target.imgNewUpdateUser = null;
    target.layoutRoot = null;
  }
}
