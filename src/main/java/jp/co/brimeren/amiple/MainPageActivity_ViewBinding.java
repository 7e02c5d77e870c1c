/*
 * Connects MainPageActivity's mAdArea field to the R.id.adArea view, found under the window decor
 * view by default, and sets the field back to null on unbind.
 */
package jp.co.brimeren.amiple;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.custom_view.AdArea;

public class MainPageActivity_ViewBinding implements Unbinder {
  private MainPageActivity target;

  @UiThread
  public MainPageActivity_ViewBinding(MainPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainPageActivity_ViewBinding(MainPageActivity target, View source) {
    this.target = target;

    target.mAdArea = Utils.findRequiredViewAsType(source, R.id.adArea, "field 'mAdArea'", AdArea.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPageActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdArea = null;
  }
}
