/*
 * Binds the seven views of an image chat row into a MyChatImageHolderView and later releases them.
 * The constructor resolves each id inside source and writes the typed view straight into the
 * holder's public field. unbind() nulls the same seven fields and marks this binding as spent, so
 * it works only once.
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

public class MyChatImageHolderView_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind() and is null afterwards, which is how a repeated unbind()
   * is detected.
   */
  private MyChatImageHolderView target;

  @UiThread
  public MyChatImageHolderView_ViewBinding(MyChatImageHolderView target, View source) {
    this.target = target;

    // Throws, naming the field, if source has no view with this id or the view is not an
    // ImageView.
    target.mImgContent = Utils.findRequiredViewAsType(source, R.id.imgChatContent, "field 'mImgContent'", ImageView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txtChatTime, "field 'mTxtTime'", TextView.class);
    target.imgBorder = Utils.findRequiredViewAsType(source, R.id.imgBorder, "field 'imgBorder'", ImageView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", RelativeLayout.class);
    target.layoutLikeComment = Utils.findRequiredViewAsType(source, R.id.layoutLikeComment, "field 'layoutLikeComment'", LinearLayout.class);
    target.txtLikeCommentCount = Utils.findRequiredViewAsType(source, R.id.txtLikeCommentCount, "field 'txtLikeCommentCount'", TextView.class);
    target.btnLikeComment = Utils.findRequiredViewAsType(source, R.id.btnLikeComment, "field 'btnLikeComment'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChatImageHolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later call fails the check above instead of nulling fields
    // that are already null.
    this.target = null;

    target.mImgContent = null;
    target.mTxtTime = null;
    target.imgBorder = null;
    target.layoutRoot = null;
    target.layoutLikeComment = null;
    target.txtLikeCommentCount = null;
    target.btnLikeComment = null;
  }
}
