/*
 * Fills the two label fields of an event chat row by id lookup. On unbind it clears them and its
 * own target, so the holder stops referencing the views.
 */
package jp.co.brimeren.amiple.holder_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class EventChatItemHolderView_ViewBinding implements Unbinder {
  private EventChatItemHolderView target;

  @UiThread
  public EventChatItemHolderView_ViewBinding(EventChatItemHolderView target, View source) {
    this.target = target;

    target.mTxtEvent = Utils.findRequiredViewAsType(source, R.id.txtChatEvent, "field 'mTxtEvent'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txtChatTime, "field 'mTxtTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventChatItemHolderView target = this.target;
    // Only one unbind is allowed; the first clears target, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEvent = null;
    target.mTxtTime = null;
  }
}
