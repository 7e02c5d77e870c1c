/*
 * ButterKnife binding that injects the create-thread text, comment text and outer FrameLayout into
 * DialogEditPostTimeline from its window views, and nulls them on unbind.
 * DialogEditPostTimeline.InitScreen attaches click listeners to exactly these fields, so binding
 * must come first.
 */
package jp.co.brimeren.amiple.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class DialogEditPostTimeline_ViewBinding implements Unbinder {
  private DialogEditPostTimeline target;

  @UiThread
  public DialogEditPostTimeline_ViewBinding(DialogEditPostTimeline target) {
    // Looks views up under the decor view of the dialog's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogEditPostTimeline_ViewBinding(DialogEditPostTimeline target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, with the field name in the
    // message.
    target.tv_create_thread = Utils.findRequiredViewAsType(source, R.id.tv_create_thread, "field 'tv_create_thread'", TextView.class);
    target.tv_comment_event = Utils.findRequiredViewAsType(source, R.id.tv_comment_event, "field 'tv_comment_event'", TextView.class);
    // The outer frame must be a FrameLayout, or the typed lookup throws.
    target.mFrameOutSide = Utils.findRequiredViewAsType(source, R.id.frameOutSide, "field 'mFrameOutSide'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogEditPostTimeline target = this.target;
    // target is cleared before the fields, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_create_thread = null;
    target.tv_comment_event = null;
    target.mFrameOutSide = null;
  }
}
