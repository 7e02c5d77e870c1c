/*
 * ButterKnife binding that gives DialogConfirmSendMessage its close Button and send ImageButton
 * from the dialog's window views, and nulls both on unbind. Binding has to happen after the
 * dialog's layout is set, or the required lookups fail.
 */
package jp.co.brimeren.amiple.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class DialogConfirmSendMessage_ViewBinding implements Unbinder {
  private DialogConfirmSendMessage target;

  @UiThread
  public DialogConfirmSendMessage_ViewBinding(DialogConfirmSendMessage target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogConfirmSendMessage_ViewBinding(DialogConfirmSendMessage target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent from the layout, and reports the field name.
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", Button.class);
    // The send control must be an ImageButton, not a plain Button, or the typed lookup throws.
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogConfirmSendMessage target = this.target;
    // The first unbind clears target, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.btnSend = null;
  }
}
