/*
 * Fills the three view fields of a DialogVertical from a source view and nulls them again on
 * unbind. The one-argument constructor uses the dialog window's decor view as the source, so it
 * works only after the content view is set. Each lookup ends in an exception naming the quoted
 * field when the id is absent or the view has another type.
 */
package jp.co.brimeren.amiple.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

/**
 * Binds the title, the item list and the cancel button from the dialog window's decor view.
 */
public class DialogVertical_ViewBinding implements Unbinder {
  private DialogVertical target;

  @UiThread
  public DialogVertical_ViewBinding(DialogVertical target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogVertical_ViewBinding(DialogVertical target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtDialogTitle, "field 'txtTitle'", TextView.class);
    target.lvItems = Utils.findRequiredViewAsType(source, R.id.lvDialogItems, "field 'lvItems'", ListView.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancle, "field 'mBtnCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogVertical target = this.target;
    // unbind works once; a second call throws. The target reference is dropped first, so the
    // binding stops holding the dialog, and then every view field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.lvItems = null;
    target.mBtnCancel = null;
  }
}
