/*
 * Fills the six view fields of a DialogShareSNSDetailEvent from its layout and clears them on
 * unbind. The one-argument constructor looks in the window's decor view, so setContentView must
 * already have run. A second unbind throws IllegalStateException because target is set to null on
 * the first.
 */
package jp.co.brimeren.amiple.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class DialogShareSNSDetailEvent_ViewBinding implements Unbinder {
  private DialogShareSNSDetailEvent target;

  @UiThread
  public DialogShareSNSDetailEvent_ViewBinding(DialogShareSNSDetailEvent target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogShareSNSDetailEvent_ViewBinding(DialogShareSNSDetailEvent target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or names a view of another type, and
    // the quoted field name is placed in the error.
    target.mBtnCLose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'mBtnCLose'", Button.class);
    target.mFMMain = Utils.findRequiredViewAsType(source, R.id.frmPopupBGSNS, "field 'mFMMain'", FrameLayout.class);
    target.imgShareOther = Utils.findRequiredViewAsType(source, R.id.imgShareOther, "field 'imgShareOther'", ImageView.class);
    target.imgShareTwister = Utils.findRequiredViewAsType(source, R.id.imgShareTwister, "field 'imgShareTwister'", ImageView.class);
    target.imgShareFacebook = Utils.findRequiredViewAsType(source, R.id.imgShareFacebook, "field 'imgShareFacebook'", ImageView.class);
    target.imgShareLine = Utils.findRequiredViewAsType(source, R.id.imgShareLine, "field 'imgShareLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogShareSNSDetailEvent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the inflated views.
    target.mBtnCLose = null;
    target.mFMMain = null;
    target.imgShareOther = null;
    target.imgShareTwister = null;
    target.imgShareFacebook = null;
    target.imgShareLine = null;
  }
}
