/*
 * Finds DialogVersion's close button by id in a source view and assigns it; unbind clears it. The
 * one-argument constructor searches the window's decor view, so setContentView must have run.
 */
package jp.co.brimeren.amiple.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class DialogVersion_ViewBinding implements Unbinder {
  private DialogVersion target;

  @UiThread
  public DialogVersion_ViewBinding(DialogVersion target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogVersion_ViewBinding(DialogVersion target, View source) {
    this.target = target;

    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'mBtnClose'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogVersion target = this.target;
    // A repeated unbind throws, since the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClose = null;
  }
}
