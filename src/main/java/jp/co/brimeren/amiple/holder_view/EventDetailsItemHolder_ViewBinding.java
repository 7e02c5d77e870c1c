/*
 * Binds the one friend layout of an event detail row by id lookup and fails if the layout lacks
 * it. unbind clears it and its target, so a second unbind throws.
 */
package jp.co.brimeren.amiple.holder_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class EventDetailsItemHolder_ViewBinding implements Unbinder {
  private EventDetailsItemHolder target;

  @UiThread
  public EventDetailsItemHolder_ViewBinding(EventDetailsItemHolder target, View source) {
    this.target = target;

    // The field is package-private in the holder and is reachable because this class shares its
    // package.
    target.mLnFriendEventDetail = Utils.findRequiredViewAsType(source, R.id.lnFriendEventDetail, "field 'mLnFriendEventDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailsItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLnFriendEventDetail = null;
  }
}
