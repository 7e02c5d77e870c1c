/*
 * Connects a GroupViewHolder to its row layout: the constructor looks up five child views of the
 * given row by id and stores them in the holder's fields, and unbind clears those same fields. One
 * binding serves one holder, and unbind may run only once after construction.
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
import jp.co.brimeren.amiple.custom_view.ImageGroupView;

public class EventInviteFriendFromGroupAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private EventInviteFriendFromGroupAdapter.GroupViewHolder target;

  @UiThread
  public EventInviteFriendFromGroupAdapter$GroupViewHolder_ViewBinding(
      EventInviteFriendFromGroupAdapter.GroupViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not of the given class;
    // the quoted field name only appears in that error message.
    target.mLayoutGroup = Utils.findRequiredViewAsType(source, R.id.layoutInviteGroup, "field 'mLayoutGroup'", LinearLayout.class);
    target.mImgCheck = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'mImgCheck'", ImageView.class);
    target.mImgGroupImage = Utils.findRequiredViewAsType(source, R.id.imgGroupImage, "field 'mImgGroupImage'", ImageGroupView.class);
    target.mTxtGroupName = Utils.findRequiredViewAsType(source, R.id.txtGroupName, "field 'mTxtGroupName'", TextView.class);
    target.mTxtGroupComment = Utils.findRequiredViewAsType(source, R.id.txtGroupComment, "field 'mTxtGroupComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventInviteFriendFromGroupAdapter.GroupViewHolder target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutGroup = null;
    target.mImgCheck = null;
    target.mImgGroupImage = null;
    target.mTxtGroupName = null;
    target.mTxtGroupComment = null;
  }
}
