/*
 * Finds DialogStackOption's four view fields by id in a source view and assigns them; unbind
 * clears them again. The one-argument constructor searches the dialog window's decor view, so it
 * needs setContentView to have run. Utils.findRequiredViewAsType throws if an id is absent or the
 * view has the wrong type.
 */
package jp.co.brimeren.amiple.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class DialogStackOption_ViewBinding implements Unbinder {
  private DialogStackOption target;

  @UiThread
  public DialogStackOption_ViewBinding(DialogStackOption target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogStackOption_ViewBinding(DialogStackOption target, View source) {
    this.target = target;

    target.mBntCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'mBntCancel'", Button.class);
    target.mBtnOptionFirst = Utils.findRequiredViewAsType(source, R.id.btnOptionFirst, "field 'mBtnOptionFirst'", Button.class);
    target.mBtnOptionSecond = Utils.findRequiredViewAsType(source, R.id.btnOptionSecond, "field 'mBtnOptionSecond'", Button.class);
    target.mRl_layout_popup = Utils.findRequiredViewAsType(source, R.id.rl_layout_popup, "field 'mRl_layout_popup'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogStackOption target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBntCancel = null;
    target.mBtnOptionFirst = null;
    target.mBtnOptionSecond = null;
    target.mRl_layout_popup = null;
  }
}
