/*
 * A ButterKnife Unbinder that fills DialogFunctionOneItem's mBntCancel and btn1 fields with their
 * buttons, and sets them back to null on unbind.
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
 * Binds the action and cancel buttons from the dialog window's decor view, so the content view
 * must be set before binding.
 */
public class DialogFunctionOneItem_ViewBinding implements Unbinder {
  private DialogFunctionOneItem target;

  @UiThread
  public DialogFunctionOneItem_ViewBinding(DialogFunctionOneItem target) {
    // This overload searches the dialog's whole window for the two ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogFunctionOneItem_ViewBinding(DialogFunctionOneItem target, View source) {
    this.target = target;

    // The id btnCancle fills mBntCancel; if the view is missing or is not a Button, this throws
    // and names the field.
    target.mBntCancel = Utils.findRequiredViewAsType(source, R.id.btnCancle, "field 'mBntCancel'", Button.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogFunctionOneItem target = this.target;
    // Calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBntCancel = null;
    target.btn1 = null;
  }
}
