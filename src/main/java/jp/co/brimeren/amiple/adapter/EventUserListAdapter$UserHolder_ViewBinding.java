/*
 * Fills the user row holder's avatar, update badge, name and info fields with the matching views
 * found in the source view. On unbind it nulls all four, so the holder stops referencing the row's
 * views. Each lookup throws if its view is absent or has another type.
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

public class EventUserListAdapter$UserHolder_ViewBinding implements Unbinder {
  private EventUserListAdapter.UserHolder target;

  @UiThread
  public EventUserListAdapter$UserHolder_ViewBinding(EventUserListAdapter.UserHolder target,
      View source) {
    this.target = target;

    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
    target.imgNewUpdateUser = Utils.findRequiredViewAsType(source, R.id.imgNewUpdateUser, "field 'imgNewUpdateUser'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventUserListAdapter.UserHolder target = this.target;
    // A second unbind finds the target already nulled and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.imgNewUpdateUser = null;
    target.txtName = null;
    target.txtInfo = null;
  }
}
