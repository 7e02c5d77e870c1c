/*
 * Binds the views of the profile-edit screen to fields of a MyPageEditProfileFragment and later
 * releases them. The constructor looks up ten views in the given root view by id and stores each
 * one, typed, in the fragment. unbind() sets those same fields back to null. It may run only once
 * per binding object.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class MyPageEditProfileFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind() clears it, and unbind() uses it to tell whether it has
   * already run.
   */
  private MyPageEditProfileFragment target;

  @UiThread
  public MyPageEditProfileFragment_ViewBinding(MyPageEditProfileFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails at once if the id is missing from source or the
    // view is not of the requested class, so the layout must have all ten ids with matching widget
    // types.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'mImgAvatar'", ImageView.class);
    target.mEdtRegisterName = Utils.findRequiredViewAsType(source, R.id.edt_NickName, "field 'mEdtRegisterName'", EditText.class);
    target.mTxtRegisterGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTxtRegisterGender'", TextView.class);
    target.mTxtRegisterBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTxtRegisterBirthday'", TextView.class);
    target.mTxtRegisterLocation = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTxtRegisterLocation'", TextView.class);
    target.mTxtRegisterBirthPlace = Utils.findRequiredViewAsType(source, R.id.tv_birthday_place, "field 'mTxtRegisterBirthPlace'", TextView.class);
    target.mBtnRegisterPublish = Utils.findRequiredViewAsType(source, R.id.togPublicProfile, "field 'mBtnRegisterPublish'", ToggleButton.class);
    target.mEdtIntroduction = Utils.findRequiredViewAsType(source, R.id.edt_Introduction, "field 'mEdtIntroduction'", EditText.class);
    target.groupGender = Utils.findRequiredViewAsType(source, R.id.groupGender, "field 'groupGender'", RadioGroup.class);
    target.mLnRootLayout = Utils.findRequiredViewAsType(source, R.id.lnRootLayout, "field 'mLnRootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageEditProfileFragment target = this.target;
    // A second unbind() call finds target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's reference is dropped before the fields are cleared, so the fragment is not held
    // by this object afterwards.
    this.target = null;

    // Nulling each view field lets the old view hierarchy be collected while the fragment object
    // itself lives on.
    target.mImgAvatar = null;
    target.mEdtRegisterName = null;
    target.mTxtRegisterGender = null;
    target.mTxtRegisterBirthday = null;
    target.mTxtRegisterLocation = null;
    target.mTxtRegisterBirthPlace = null;
    target.mBtnRegisterPublish = null;
    target.mEdtIntroduction = null;
    target.groupGender = null;
    target.mLnRootLayout = null;
  }
}
