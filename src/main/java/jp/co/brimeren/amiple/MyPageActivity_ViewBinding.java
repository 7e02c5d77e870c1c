/*
 * Links MyPageActivity's MyPageContainer field to the LinearLayout with that id and releases it in
 * unbind. Lookup uses the decor view unless a root is passed, and a second unbind throws
 * IllegalStateException.
 */
package jp.co.brimeren.amiple;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyPageActivity_ViewBinding implements Unbinder {
  private MyPageActivity target;

  @UiThread
  public MyPageActivity_ViewBinding(MyPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPageActivity_ViewBinding(MyPageActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view there is not a LinearLayout.
    target.MyPageContainer = Utils.findRequiredViewAsType(source, R.id.MyPageContainer, "field 'MyPageContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.MyPageContainer = null;
  }
}
