/*
 * Binds the six views of a chat detail row into the public fields of a MyChatDetailHolderView and
 * clears them again. The constructor looks up each view once in the given root. unbind() drops
 * those references, after which the target's fields are null and this binding can't be reused.
 */
package jp.co.brimeren.amiple.holder_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class MyChatDetailHolderView_ViewBinding implements Unbinder {
  private MyChatDetailHolderView target;

  @UiThread
  public MyChatDetailHolderView_ViewBinding(MyChatDetailHolderView target, View source) {
    this.target = target;

    // Each lookup throws at once, naming the field, if source has no view with this id or the view
    // is not of the given class, so a layout mismatch surfaces here instead of as a later null.
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txtChatContent, "field 'mTxtContent'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txtChatTime, "field 'mTxtTime'", TextView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", RelativeLayout.class);
    target.layoutLikeComment = Utils.findRequiredViewAsType(source, R.id.layoutLikeComment, "field 'layoutLikeComment'", LinearLayout.class);
    target.txtLikeCommentCount = Utils.findRequiredViewAsType(source, R.id.txtLikeCommentCount, "field 'txtLikeCommentCount'", TextView.class);
    target.btnLikeComment = Utils.findRequiredViewAsType(source, R.id.btnLikeComment, "field 'btnLikeComment'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChatDetailHolderView target = this.target;
    // A second unbind() fails here, because the first call already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtContent = null;
    target.mTxtTime = null;
    target.layoutRoot = null;
    target.layoutLikeComment = null;
    target.txtLikeCommentCount = null;
    target.btnLikeComment = null;
  }
}
