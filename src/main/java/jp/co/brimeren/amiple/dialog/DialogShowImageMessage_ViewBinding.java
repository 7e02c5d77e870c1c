/*
 * Fills the three view fields of a DialogShowImageMessage from its layout and clears them on
 * unbind. The one-argument constructor searches the window's decor view, so the dialog's content
 * view must already be set.
 */
package jp.co.brimeren.amiple.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class DialogShowImageMessage_ViewBinding implements Unbinder {
  private DialogShowImageMessage target;

  @UiThread
  public DialogShowImageMessage_ViewBinding(DialogShowImageMessage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogShowImageMessage_ViewBinding(DialogShowImageMessage target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name is placed in the error.
    target.expandedImageView = Utils.findRequiredViewAsType(source, R.id.expanded_image, "field 'expandedImageView'", ImageView.class);
    target.layoutImageDetail = Utils.findRequiredViewAsType(source, R.id.layoutImageDetail, "field 'layoutImageDetail'", FrameLayout.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogShowImageMessage target = this.target;
    // Because target is nulled right after this check, a second unbind throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandedImageView = null;
    target.layoutImageDetail = null;
    target.btnClose = null;
  }
}
