/*
 * Fills eight view fields of a DialogShare from its window's view tree, using the same ids and
 * field names as the DialogShareTimeline binding, and clears them on unbind. The one-argument
 * constructor searches the decor view, so the layout must already be set. A second unbind throws
 * IllegalStateException because target is nulled on the first.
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

public class DialogShare_ViewBinding implements Unbinder {
  private DialogShare target;

  @UiThread
  public DialogShare_ViewBinding(DialogShare target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogShare_ViewBinding(DialogShare target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name is placed in the error.
    target.mBtnCLose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'mBtnCLose'", Button.class);
    target.mFMMain = Utils.findRequiredViewAsType(source, R.id.frmPopupBGSNS, "field 'mFMMain'", FrameLayout.class);
    target.layoutShareOther = Utils.findRequiredViewAsType(source, R.id.layoutShareOther, "field 'layoutShareOther'", LinearLayout.class);
    target.layoutShareTwister = Utils.findRequiredViewAsType(source, R.id.layoutShareTwister, "field 'layoutShareTwister'", LinearLayout.class);
    target.layoutShareFacebook = Utils.findRequiredViewAsType(source, R.id.layoutShareFacebook, "field 'layoutShareFacebook'", LinearLayout.class);
    target.layoutShareLine = Utils.findRequiredViewAsType(source, R.id.layoutShareLine, "field 'layoutShareLine'", LinearLayout.class);
    target.layoutReport = Utils.findRequiredViewAsType(source, R.id.layoutReport, "field 'layoutReport'", LinearLayout.class);
    // The report wrapper and the report row are bound separately, so each can be shown, hidden or
    // listened to on its own.
    target.layoutRootReport = Utils.findRequiredViewAsType(source, R.id.layoutRootReport, "field 'layoutRootReport'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogShare target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to its views.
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
