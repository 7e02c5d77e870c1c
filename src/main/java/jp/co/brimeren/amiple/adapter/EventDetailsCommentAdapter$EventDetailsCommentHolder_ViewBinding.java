/*
 * Connects the comment holder's back button to its layout: the constructor finds the btnBack view
 * under the given root, casts it to Button and stores it in the holder's mBtnBack field, and
 * unbind sets that field back to null.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class EventDetailsCommentAdapter$EventDetailsCommentHolder_ViewBinding implements Unbinder {
  private EventDetailsCommentAdapter.EventDetailsCommentHolder target;

  @UiThread
  public EventDetailsCommentAdapter$EventDetailsCommentHolder_ViewBinding(
      EventDetailsCommentAdapter.EventDetailsCommentHolder target, View source) {
    this.target = target;

    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mBtnBack'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailsCommentAdapter.EventDetailsCommentHolder target = this.target;
    // Clearing target before nulling the view makes unbind single-use; a second call finds null
    // here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
  }
}
