/*
 * Connects the fragment's annotated view fields to the inflated layout and releases them again.
 * The constructor runs when ButterKnife.bind is called from onCreateView, looking up each id in
 * the given root view and casting it to the field's type. unbind clears the same fields, so the
 * fragment no longer holds the views.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.PagingView;

public class RegisterAccountFragment_ViewBinding implements Unbinder {
  private RegisterAccountFragment target;

  @UiThread
  public RegisterAccountFragment_ViewBinding(RegisterAccountFragment target, View source) {
    this.target = target;

    target.mEdtRegisterName = Utils.findRequiredViewAsType(source, R.id.edtRegisterName, "field 'mEdtRegisterName'", EditText.class);
    target.groupGender = Utils.findRequiredViewAsType(source, R.id.groupGender, "field 'groupGender'", RadioGroup.class);
    target.mTxtRegisterBirthday = Utils.findRequiredViewAsType(source, R.id.txtRegisterBirthday, "field 'mTxtRegisterBirthday'", TextView.class);
    target.mTxtRegisterLocation = Utils.findRequiredViewAsType(source, R.id.txtRegisterLoaction, "field 'mTxtRegisterLocation'", TextView.class);
    target.mTxtRegisterBirthPlace = Utils.findRequiredViewAsType(source, R.id.txtRegisterBirthPlace, "field 'mTxtRegisterBirthPlace'", TextView.class);
    target.txtNickName = Utils.findRequiredViewAsType(source, R.id.txtNickName, "field 'txtNickName'", TextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txtGender, "field 'txtGender'", TextView.class);
    target.txtBirthday = Utils.findRequiredViewAsType(source, R.id.txtBirthday, "field 'txtBirthday'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    target.txtBirthPlace = Utils.findRequiredViewAsType(source, R.id.txtBirthPlace, "field 'txtBirthPlace'", TextView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.imgNext, "field 'mBtnNext'", Button.class);
    target.pagingRegister = Utils.findRequiredViewAsType(source, R.id.pagingRegister, "field 'pagingRegister'", PagingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtRegisterName = null;
    target.groupGender = null;
    target.mTxtRegisterBirthday = null;
    target.mTxtRegisterLocation = null;
    target.mTxtRegisterBirthPlace = null;
    target.txtNickName = null;
    target.txtGender = null;
    target.txtBirthday = null;
    target.txtAddress = null;
    target.txtBirthPlace = null;
    target.mBtnNext = null;
    target.pagingRegister = null;
  }
}
