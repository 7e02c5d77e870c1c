/*
 * Binds and clears the eight views of a friend's text message row. The constructor looks up each
 * view by id in the row and stores it in the holder's matching public field. unbind nulls the
 * target first and then every field, so the holder no longer holds the views.
 */
package jp.co.brimeren.amiple.holder_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class FriendChatDetailHolderView_ViewBinding implements Unbinder {
  private FriendChatDetailHolderView target;

  @UiThread
  public FriendChatDetailHolderView_ViewBinding(FriendChatDetailHolderView target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type makes the constructor fail,
    // so the row layout must supply all eight views, from the avatar to the like count.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.imgFriendAvatar, "field 'mImgAvatar'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtFriendName, "field 'mTxtName'", TextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txtChatContent, "field 'mTxtContent'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txtChatTime, "field 'mTxtTime'", TextView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", RelativeLayout.class);
    target.layoutLikeComment = Utils.findRequiredViewAsType(source, R.id.layoutLikeComment, "field 'layoutLikeComment'", LinearLayout.class);
    target.btnLikeComment = Utils.findRequiredViewAsType(source, R.id.btnLikeComment, "field 'btnLikeComment'", ImageButton.class);
    target.txtLikeCommentCount = Utils.findRequiredViewAsType(source, R.id.txtLikeCommentCount, "field 'txtLikeCommentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the fields can still be cleared after this.target is nulled.
    FriendChatDetailHolderView target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mTxtName = null;
    target.mTxtContent = null;
    target.mTxtTime = null;
    target.layoutRoot = null;
    target.layoutLikeComment = null;
    target.btnLikeComment = null;
    target.txtLikeCommentCount = null;
  }
}
