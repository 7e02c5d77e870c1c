/*
 * Connects LoginFragment's @BindView fields to views in the inflated layout and releases them
 * again. The constructor looks up each of the eight ids under the source view and assigns the
 * view, cast to its type, to the matching field. Utils.findRequiredViewAsType reports an error
 * naming the field when a view is missing. unbind works once: it drops the target reference, then
 * sets every field to null, and a second call throws IllegalStateException.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edt_Email, "field 'mEdtEmail'", EditText.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_Password, "field 'mEdtPassword'", EditText.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'mBtnLogin'", Button.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.mBtnFacebookLogin = Utils.findRequiredViewAsType(source, R.id.btnFacebookLogin, "field 'mBtnFacebookLogin'", Button.class);
    target.mTxtForgetPassword = Utils.findRequiredViewAsType(source, R.id.txtForgetPassword, "field 'mTxtForgetPassword'", TextView.class);
    target.mTxtAgreement = Utils.findRequiredViewAsType(source, R.id.txtAgreement, "field 'mTxtAgreement'", TextView.class);
    target.layoutLoginRoot = Utils.findRequiredViewAsType(source, R.id.layoutLoginRoot, "field 'layoutLoginRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtEmail = null;
    target.mEdtPassword = null;
    target.mBtnLogin = null;
    target.btnBack = null;
    target.mBtnFacebookLogin = null;
    target.mTxtForgetPassword = null;
    target.mTxtAgreement = null;
    target.layoutLoginRoot = null;
  }
}
