/*
 * Connects the three views of MyPageSettingMailPasswordFragment to its fields when
 * ButterKnife.bind runs in onCreateView, and nulls them again on unbind.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class MyPageSettingMailPasswordFragment_ViewBinding implements Unbinder {
  private MyPageSettingMailPasswordFragment target;

  @UiThread
  public MyPageSettingMailPasswordFragment_ViewBinding(MyPageSettingMailPasswordFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the inflated layout lacks the id or
    // the view has another type.
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtEmail'", EditText.class);
    target.txtOldEmail = Utils.findRequiredViewAsType(source, R.id.txtOldEmail, "field 'txtOldEmail'", TextView.class);
    target.btnChangeMail = Utils.findRequiredViewAsType(source, R.id.btnChangeMail, "field 'btnChangeMail'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageSettingMailPasswordFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, since target is nulled after the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtEmail = null;
    target.txtOldEmail = null;
    target.btnChangeMail = null;
  }
}
