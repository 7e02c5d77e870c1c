/*
 * Connects the four view fields of DialogFunctionPostTimeline to the views with matching ids, and
 * clears them again. The one-argument constructor searches the dialog window's decor view, so it
 * only finds the views after setContentView has run. unbind drops the target reference first and
 * then nulls each field, so a second call finds no target and throws.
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

public class DialogFunctionPostTimeline_ViewBinding implements Unbinder {
  private DialogFunctionPostTimeline target;

  @UiThread
  public DialogFunctionPostTimeline_ViewBinding(DialogFunctionPostTimeline target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogFunctionPostTimeline_ViewBinding(DialogFunctionPostTimeline target, View source) {
    this.target = target;

    // A required lookup fails with an exception when the id is absent or the view is not of the
    // given class, and the quoted field name appears in that error.
    target.mBntCancel = Utils.findRequiredViewAsType(source, R.id.btnCancle, "field 'mBntCancel'", Button.class);
    target.mBtnCopyText = Utils.findRequiredViewAsType(source, R.id.btnCopyText, "field 'mBtnCopyText'", Button.class);
    target.mBntReport = Utils.findRequiredViewAsType(source, R.id.btnReport, "field 'mBntReport'", Button.class);
    target.mRl_layout_popup = Utils.findRequiredViewAsType(source, R.id.rl_layout_popup, "field 'mRl_layout_popup'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogFunctionPostTimeline target = this.target;
    // Guards against a double unbind, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBntCancel = null;
    target.mBtnCopyText = null;
    target.mBntReport = null;
    target.mRl_layout_popup = null;
  }
}
