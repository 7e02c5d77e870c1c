/*
 * Fills the eight view fields of a DialogShareTimeline from its layout and sets them back to null
 * on unbind. The one-argument constructor searches the window's decor view, so the dialog's
 * content view must already be inflated. unbind may run only once: it clears target first, and a
 * later call finds null and throws IllegalStateException.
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

public class DialogShareTimeline_ViewBinding implements Unbinder {
  private DialogShareTimeline target;

  @UiThread
  public DialogShareTimeline_ViewBinding(DialogShareTimeline target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogShareTimeline_ViewBinding(DialogShareTimeline target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in the error.
    target.mBtnCLose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'mBtnCLose'", Button.class);
    target.mFMMain = Utils.findRequiredViewAsType(source, R.id.frmPopupBGSNS, "field 'mFMMain'", FrameLayout.class);
    target.layoutShareOther = Utils.findRequiredViewAsType(source, R.id.layoutShareOther, "field 'layoutShareOther'", LinearLayout.class);
    target.layoutShareTwister = Utils.findRequiredViewAsType(source, R.id.layoutShareTwister, "field 'layoutShareTwister'", LinearLayout.class);
    target.layoutShareFacebook = Utils.findRequiredViewAsType(source, R.id.layoutShareFacebook, "field 'layoutShareFacebook'", LinearLayout.class);
    target.layoutShareLine = Utils.findRequiredViewAsType(source, R.id.layoutShareLine, "field 'layoutShareLine'", LinearLayout.class);
    target.layoutReport = Utils.findRequiredViewAsType(source, R.id.layoutReport, "field 'layoutReport'", LinearLayout.class);
    // layoutRootReport wraps the report row and is the view that InitScreen hides; layoutReport is
    // the clickable row inside it.
    target.layoutRootReport = Utils.findRequiredViewAsType(source, R.id.layoutRootReport, "field 'layoutRootReport'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogShareTimeline target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so InitScreen or onClick must not use them
    // without rebinding.
    target.mBtnCLose = null;
    target.mFMMain = null;
    target.layoutShareOther = null;
    target.layoutShareTwister = null;
    target.layoutShareFacebook = null;
    target.layoutShareLine = null;
    target.layoutReport = null;
    target.layoutRootReport = null;
  }
}
