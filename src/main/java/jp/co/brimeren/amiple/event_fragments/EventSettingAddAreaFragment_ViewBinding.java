/*
 * Fills the fragment's four view fields by looking up their ids in the inflated layout, and sets
 * them back to null on unbind. Each lookup is required, so a missing id or a view of the wrong
 * type fails while binding rather than later.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class EventSettingAddAreaFragment_ViewBinding implements Unbinder {
  private EventSettingAddAreaFragment target;

  @UiThread
  public EventSettingAddAreaFragment_ViewBinding(EventSettingAddAreaFragment target, View source) {
    this.target = target;

    target.mTxtState = Utils.findRequiredViewAsType(source, R.id.txtState, "field 'mTxtState'", TextView.class);
    target.mTxtCity = Utils.findRequiredViewAsType(source, R.id.txtCity, "field 'mTxtCity'", TextView.class);
    target.mLnBuilding = Utils.findRequiredViewAsType(source, R.id.lnBuilding, "field 'mLnBuilding'", LinearLayout.class);
    target.mEdtBuiding = Utils.findRequiredViewAsType(source, R.id.tv_Building, "field 'mEdtBuiding'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventSettingAddAreaFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of touching a
    // fragment that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtState = null;
    target.mTxtCity = null;
    target.mLnBuilding = null;
    target.mEdtBuiding = null;
  }
}
