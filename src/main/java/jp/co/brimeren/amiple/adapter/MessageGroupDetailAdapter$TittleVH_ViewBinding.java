/*
 * Attaches a TittleVH to a section-title row and detaches it again: the constructor finds the
 * title text view and the edit button in the given view, and unbind clears both after dropping the
 * holder reference.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

/**
 * An {@link Unbinder} which binds/unbinds the {@code ButterKnife} annotated fields and methods in a target
 * object.
 */
public class MessageGroupDetailAdapter$TittleVH_ViewBinding implements Unbinder {
  private MessageGroupDetailAdapter.TittleVH target;

  @UiThread
  public MessageGroupDetailAdapter$TittleVH_ViewBinding(final MessageGroupDetailAdapter.TittleVH target, View view) {
    this.target = target;

    target.mTxtName = Utils.findRequiredViewAsType(view, R.id.txtGroupItemName, "field 'mTxtName'", TextView.class);
    target.mBtnEdit = Utils.findRequiredViewAsType(view, R.id.btnEdit, "field 'mBtnEdit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageGroupDetailAdapter.TittleVH target = this.target;
    // The target is copied to a local and the field nulled before the views are cleared, so
    // calling unbind twice throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mBtnEdit = null;
  }
}
