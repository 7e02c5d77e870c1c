/*
 * Binds the single image view of a ConfirmSendImageFragment and clears it on unbind(), which may
 * be called only once.
 */
package jp.co.brimeren.amiple.list_message_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class ConfirmSendImageFragment_ViewBinding implements Unbinder {
  private ConfirmSendImageFragment target;

  @UiThread
  public ConfirmSendImageFragment_ViewBinding(ConfirmSendImageFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout has no ImageView with this id.
    target.mImgMain = Utils.findRequiredViewAsType(source, R.id.imgMain, "field 'mImgMain'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmSendImageFragment target = this.target;
    // A second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgMain = null;
  }
}
