/*
 * Binds ForgetPasswordFragment's send button, back button and email field to their views by id,
 * and clears them again on unbind. Because the target is already null after the first unbind, a
 * second call throws IllegalStateException.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class ForgetPasswordFragment_ViewBinding implements Unbinder {
  private ForgetPasswordFragment target;

  @UiThread
  public ForgetPasswordFragment_ViewBinding(ForgetPasswordFragment target, View source) {
    this.target = target;

    // Each lookup fails fast if btnSend, btnBack or edt_Email is missing from the layout or has a
    // different view type.
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'mBtnSend'", Button.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edt_Email, "field 'mEdtEmail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSend = null;
    target.btnBack = null;
    target.mEdtEmail = null;
  }
}
