/*
 * ButterKnife binding that injects DialogFinishRegister's three buttons and two recommendation
 * text views from the dialog's window views, and nulls all five on unbind.
 * DialogFinishRegister.InitScreen reads these fields to set listeners and labels, so binding must
 * run before it.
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

public class DialogFinishRegister_ViewBinding implements Unbinder {
  private DialogFinishRegister target;

  @UiThread
  public DialogFinishRegister_ViewBinding(DialogFinishRegister target) {
    // Uses the window's decor view as the search root, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogFinishRegister_ViewBinding(DialogFinishRegister target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent or the view type differs, and reports the
    // field name.
    target.mBtnLookEvent = Utils.findRequiredViewAsType(source, R.id.btnLookEvent, "field 'mBtnLookEvent'", Button.class);
    target.mBtnLookFriend = Utils.findRequiredViewAsType(source, R.id.btnLookFriend, "field 'mBtnLookFriend'", Button.class);
    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'mBtnClose'", Button.class);
    // The two recommendation labels are TextViews that InitScreen fills with the counts.
    target.mTxtRecommendEvent = Utils.findRequiredViewAsType(source, R.id.txtRecommendEvent, "field 'mTxtRecommendEvent'", TextView.class);
    target.mTxtRecommendFriend = Utils.findRequiredViewAsType(source, R.id.txtRecommendFriend, "field 'mTxtRecommendFriend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogFinishRegister target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLookEvent = null;
    target.mBtnLookFriend = null;
    target.mBtnClose = null;
    target.mTxtRecommendEvent = null;
    target.mTxtRecommendFriend = null;
  }
}
