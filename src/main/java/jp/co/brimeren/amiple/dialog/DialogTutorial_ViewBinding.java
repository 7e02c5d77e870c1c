/*
 * Finds DialogTutorial's background frame by id in a source view and assigns it; unbind clears it.
 * The one-argument constructor searches the window's decor view, so it needs the content view to
 * be set first.
 */
package jp.co.brimeren.amiple.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class DialogTutorial_ViewBinding implements Unbinder {
  private DialogTutorial target;

  @UiThread
  public DialogTutorial_ViewBinding(DialogTutorial target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogTutorial_ViewBinding(DialogTutorial target, View source) {
    this.target = target;

    target.mFrm_bg_main = Utils.findRequiredViewAsType(source, R.id.frm_bg_main, "field 'mFrm_bg_main'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogTutorial target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrm_bg_main = null;
  }
}
