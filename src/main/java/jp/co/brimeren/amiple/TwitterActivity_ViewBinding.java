/*
 * Binds TwitterActivity's @BindView fields: the constructor looks up each id in the given view and
 * stores it in the matching field, and unbind clears those fields again. ButterKnife.bind(this) in
 * TwitterActivity's setupContent reaches this class through the one-argument constructor.
 */
package jp.co.brimeren.amiple;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TwitterActivity_ViewBinding implements Unbinder {
  private TwitterActivity target;

  @UiThread
  public TwitterActivity_ViewBinding(TwitterActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TwitterActivity_ViewBinding(TwitterActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the view is absent or not
    // of the requested class, so layout ids and field types must agree.
    target.tgFacebook = Utils.findRequiredViewAsType(source, R.id.tgFacebook, "field 'tgFacebook'", ToggleButton.class);
    target.gTwitterOff = Utils.findRequiredViewAsType(source, R.id.gTwitterOff, "field 'gTwitterOff'", LinearLayout.class);
    target.gTwitterOn = Utils.findRequiredViewAsType(source, R.id.gTwitterOn, "field 'gTwitterOn'", LinearLayout.class);
    target.btnOn = Utils.findRequiredViewAsType(source, R.id.btnOn, "field 'btnOn'", TextView.class);
    target.btnOff = Utils.findRequiredViewAsType(source, R.id.btnOff, "field 'btnOff'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwitterActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the five bound fields are reset to null; the activity's other fields are left as they
    // are.
    this.target = null;

    target.tgFacebook = null;
    target.gTwitterOff = null;
    target.gTwitterOn = null;
    target.btnOn = null;
    target.btnOff = null;
  }
}
