/*
 * Attaches an EventVH to its row view and detaches it again. The constructor looks up the
 * event-name text view and the arrow image by id inside the given view and stores them on the
 * holder. unbind nulls both fields, so the holder no longer keeps the views alive.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

/**
 * An {@link Unbinder} which binds/unbinds the {@code ButterKnife} annotated fields and methods in a target
 * object.
 */
public class MessageGroupDetailAdapter$EventVH_ViewBinding implements Unbinder {
  private MessageGroupDetailAdapter.EventVH target;

  @UiThread
  public MessageGroupDetailAdapter$EventVH_ViewBinding(final MessageGroupDetailAdapter.EventVH target, View view) {
    this.target = target;

    target.mTxtName = Utils.findRequiredViewAsType(view, R.id.txtItemEventName, "field 'mTxtName'", TextView.class);
    target.mImgArrow = Utils.findRequiredViewAsType(view, R.id.imgArrow, "field 'mImgArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageGroupDetailAdapter.EventVH target = this.target;
    // A second unbind finds the target already cleared and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mImgArrow = null;
  }
}
