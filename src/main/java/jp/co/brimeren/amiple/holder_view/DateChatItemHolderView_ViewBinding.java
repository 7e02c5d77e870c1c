/*
 * Binds and clears the two view fields of a date chat row: the constructor looks up each view by
 * id in the row, and unbind drops the references.
 */
package jp.co.brimeren.amiple.holder_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class DateChatItemHolderView_ViewBinding implements Unbinder {
  private DateChatItemHolderView target;

  @UiThread
  public DateChatItemHolderView_ViewBinding(DateChatItemHolderView target, View source) {
    this.target = target;

    // A required lookup: it fails if the id is absent or the view has another type, so the row
    // layout must contain both views.
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtChatDate, "field 'mTxtDate'", TextView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateChatItemHolderView target = this.target;
    // Only one unbind is allowed; the first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDate = null;
    target.layoutRoot = null;
  }
}
