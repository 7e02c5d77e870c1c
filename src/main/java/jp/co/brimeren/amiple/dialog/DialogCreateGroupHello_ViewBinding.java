/*
 * ButterKnife binding that fills DialogCreateGroupHello's make-group button, close button and
 * title text from the dialog's window views, then clears them on unbind.
 * DialogCreateGroupHello.InitScreen uses these fields, so this binding has to run first.
 */
package jp.co.brimeren.amiple.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class DialogCreateGroupHello_ViewBinding implements Unbinder {
  private DialogCreateGroupHello target;

  @UiThread
  public DialogCreateGroupHello_ViewBinding(DialogCreateGroupHello target) {
    // Looks views up under the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogCreateGroupHello_ViewBinding(DialogCreateGroupHello target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so a layout change
    // breaks binding straight away.
    target.mBtnMakeGroup = Utils.findRequiredViewAsType(source, R.id.btnMakeGroup, "field 'mBtnMakeGroup'", Button.class);
    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'mBtnClose'", Button.class);
    target.txtTittleMatching = Utils.findRequiredViewAsType(source, R.id.txtTittleMatching, "field 'txtTittleMatching'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogCreateGroupHello target = this.target;
    // Guards against a second unbind; target is cleared before the fields, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnMakeGroup = null;
    target.mBtnClose = null;
    target.txtTittleMatching = null;
  }
}
