/*
 * Binds and releases the twelve views of an event chat row for a ShowEventChatItemHolderView. The
 * constructor looks up each id in source and assigns the typed view to the holder's field, so all
 * twelve must exist in the layout. unbind() reverses this by nulling each field and forgetting the
 * holder, which makes the binding single-use.
 */
package jp.co.brimeren.amiple.holder_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class ShowEventChatItemHolderView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind().
   */
  private ShowEventChatItemHolderView target;

  @UiThread
  public ShowEventChatItemHolderView_ViewBinding(ShowEventChatItemHolderView target, View source) {
    this.target = target;

    // Each call throws, naming the field, if the id is missing under source or the view has
    // another class, so no field is left silently null.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", RelativeLayout.class);
    target.layoutFriendProfile = Utils.findRequiredViewAsType(source, R.id.layoutFriendProfile, "field 'layoutFriendProfile'", LinearLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", LinearLayout.class);
    target.imgFriendAvatar = Utils.findRequiredViewAsType(source, R.id.imgFriendAvatar, "field 'imgFriendAvatar'", ImageView.class);
    target.imgBorder = Utils.findRequiredViewAsType(source, R.id.imgBorder, "field 'imgBorder'", ImageView.class);
    target.txtFriendName = Utils.findRequiredViewAsType(source, R.id.txtFriendName, "field 'txtFriendName'", TextView.class);
    target.imgEventImage = Utils.findRequiredViewAsType(source, R.id.imgEventImage, "field 'imgEventImage'", ImageView.class);
    target.txtEventName = Utils.findRequiredViewAsType(source, R.id.txtEventName, "field 'txtEventName'", TextView.class);
    target.txtEventDate = Utils.findRequiredViewAsType(source, R.id.txtEventDate, "field 'txtEventDate'", TextView.class);
    target.txtEventInfo = Utils.findRequiredViewAsType(source, R.id.txtEventInfo, "field 'txtEventInfo'", TextView.class);
    target.txtChatTimeFriend = Utils.findRequiredViewAsType(source, R.id.txtChatTimeFriend, "field 'txtChatTimeFriend'", TextView.class);
    target.txtChatTimeMine = Utils.findRequiredViewAsType(source, R.id.txtChatTimeMine, "field 'txtChatTimeMine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowEventChatItemHolderView target = this.target;
    // Reached on a repeated unbind(), because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the holder no longer keeps its row's views reachable.
    target.layoutRoot = null;
    target.layoutFriendProfile = null;
    target.layoutContent = null;
    target.imgFriendAvatar = null;
    target.imgBorder = null;
    target.txtFriendName = null;
    target.imgEventImage = null;
    target.txtEventName = null;
    target.txtEventDate = null;
    target.txtEventInfo = null;
    target.txtChatTimeFriend = null;
    target.txtChatTimeMine = null;
  }
}
