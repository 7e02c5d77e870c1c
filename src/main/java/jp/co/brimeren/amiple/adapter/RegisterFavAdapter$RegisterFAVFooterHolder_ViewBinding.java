/*
 * Looks up the footer holder's Next button in the source view by the id imgNext, failing if it is
 * missing or not a Button, and stores it on the holder; unbind clears it again.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class RegisterFavAdapter$RegisterFAVFooterHolder_ViewBinding implements Unbinder {
  private RegisterFavAdapter.RegisterFAVFooterHolder target;

  @UiThread
  public RegisterFavAdapter$RegisterFAVFooterHolder_ViewBinding(
      RegisterFavAdapter.RegisterFAVFooterHolder target, View source) {
    this.target = target;

    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.imgNext, "field 'mBtnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFavAdapter.RegisterFAVFooterHolder target = this.target;
    // The target is nulled on the first unbind, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnNext = null;
  }
}
