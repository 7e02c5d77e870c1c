/*
 * A ButterKnife Unbinder that fills DialogCaptureImage's three button fields by id and clears them
 * again on unbind.
 */
package jp.co.brimeren.amiple.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

/**
 * Binds the camera, gallery and cancel buttons from the dialog window's decor view, so the
 * content view must be set before binding.
 */
public class DialogCaptureImage_ViewBinding implements Unbinder {
  private DialogCaptureImage target;

  @UiThread
  public DialogCaptureImage_ViewBinding(DialogCaptureImage target) {
    // ButterKnife.bind(dialog) uses this constructor, which searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogCaptureImage_ViewBinding(DialogCaptureImage target, View source) {
    this.target = target;

    // If a view with the id is absent or is not a Button, this throws, and the quoted field name
    // appears in the message.
    target.mBtnCapture = Utils.findRequiredViewAsType(source, R.id.btnCapture, "field 'mBtnCapture'", Button.class);
    target.mBtnGallery = Utils.findRequiredViewAsType(source, R.id.btnGallery, "field 'mBtnGallery'", Button.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancle, "field 'mBtnCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogCaptureImage target = this.target;
    // A second unbind fails instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer holds the dialog.
    this.target = null;

    target.mBtnCapture = null;
    target.mBtnGallery = null;
    target.mBtnCancel = null;
  }
}
