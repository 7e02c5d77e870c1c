/*
 * Fills the four view fields of a DialogShareMessageApp from its layout and sets them back to null
 * on unbind. The one-argument constructor searches the dialog window's decor view, so the content
 * view must already be set.
 */
package jp.co.brimeren.amiple.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class DialogShareMessageApp_ViewBinding implements Unbinder {
  private DialogShareMessageApp target;

  @UiThread
  public DialogShareMessageApp_ViewBinding(DialogShareMessageApp target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogShareMessageApp_ViewBinding(DialogShareMessageApp target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name is placed in that error.
    target.mBtnCLose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'mBtnCLose'", Button.class);
    target.mFMMain = Utils.findRequiredViewAsType(source, R.id.frmPopupBGSNS, "field 'mFMMain'", FrameLayout.class);
    target.layoutShareFacebook = Utils.findRequiredViewAsType(source, R.id.layoutShareFacebook, "field 'layoutShareFacebook'", LinearLayout.class);
    target.layoutShareLine = Utils.findRequiredViewAsType(source, R.id.layoutShareLine, "field 'layoutShareLine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogShareMessageApp target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCLose = null;
    target.mFMMain = null;
    target.layoutShareFacebook = null;
    target.layoutShareLine = null;
  }
}
