/*
 * Fills ChatActivity's chatContainer with the LinearLayout of that id and clears it again on
 * unbind. The activity's content view must already be set, because the lookup throws when the id
 * is absent.
 */
package jp.co.brimeren.amiple;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the fragment container from the decor view.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.chatContainer = Utils.findRequiredViewAsType(source, R.id.chatContainer, "field 'chatContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // Only one unbind is allowed: target is nulled before the field, so a repeat call finds null
    // and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatContainer = null;
  }
}
