/*
 * Fills the four view fields of an invite-friend row: the tappable container, the check mark, the
 * avatar image and the name text, each found by id under the row's root and cast to its type. A
 * missing or wrongly typed view makes the constructor throw, and unbind nulls all four fields so
 * the holder stops referencing the views.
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

public class EventInviteFriendAdapter$FriendViewHolder_ViewBinding implements Unbinder {
  private EventInviteFriendAdapter.FriendViewHolder target;

  @UiThread
  public EventInviteFriendAdapter$FriendViewHolder_ViewBinding(
      EventInviteFriendAdapter.FriendViewHolder target, View source) {
    this.target = target;

    target.mLayoutFriend = Utils.findRequiredViewAsType(source, R.id.layoutInviteFriend, "field 'mLayoutFriend'", LinearLayout.class);
    target.mImgCheck = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'mImgCheck'", ImageView.class);
    target.mImgFriendImage = Utils.findRequiredViewAsType(source, R.id.imgFriendImage, "field 'mImgFriendImage'", ImageView.class);
    target.mTxtFriendName = Utils.findRequiredViewAsType(source, R.id.txtFriendName, "field 'mTxtFriendName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventInviteFriendAdapter.FriendViewHolder target = this.target;
    // Bindings can be released once; a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutFriend = null;
    target.mImgCheck = null;
    target.mImgFriendImage = null;
    target.mTxtFriendName = null;
  }
}
