/*
 * Binds the title holder's name label by id, failing if it is missing or not a TextView. unbind
 * clears the label and the target, so only one unbind succeeds.
 */
package jp.co.brimeren.amiple.holder_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class EventDetailsItemTitleHolder_ViewBinding implements Unbinder {
  private EventDetailsItemTitleHolder target;

  @UiThread
  public EventDetailsItemTitleHolder_ViewBinding(EventDetailsItemTitleHolder target, View source) {
    this.target = target;

    // Reaches the package-private field directly, which needs this class in the holder's package.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailsItemTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
  }
}
