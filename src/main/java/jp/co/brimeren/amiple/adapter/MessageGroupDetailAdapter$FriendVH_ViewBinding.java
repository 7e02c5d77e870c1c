/*
 * Attaches a FriendVH to its row view and detaches it again. The constructor finds the avatar
 * image and the name, introduction and info text views by id inside the given view and assigns
 * them to the holder's fields. unbind drops the holder reference and clears all four fields.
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

/**
 * An {@link Unbinder} which binds/unbinds the {@code ButterKnife} annotated fields and methods in a target
 * object.
 */
public class MessageGroupDetailAdapter$FriendVH_ViewBinding implements Unbinder {
  private MessageGroupDetailAdapter.FriendVH target;

  @UiThread
  public MessageGroupDetailAdapter$FriendVH_ViewBinding(final MessageGroupDetailAdapter.FriendVH target, View view) {
    this.target = target;

    // Each lookup carries the field name in its description string, so a view missing from the
    // layout or of the wrong class is reported against that field.
    target.mImageAvartarUser = Utils.findRequiredViewAsType(view, R.id.imgFriendImage, "field 'mImageAvartarUser'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(view, R.id.txtName, "field 'mUserName'", TextView.class);
    target.mIntroduction = Utils.findRequiredViewAsType(view, R.id.txtIntroduction, "field 'mIntroduction'", TextView.class);
    target.txtInfo = Utils.findRequiredViewAsType(view, R.id.txtInfo, "field 'txtInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageGroupDetailAdapter.FriendVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageAvartarUser = null;
    target.mUserName = null;
    target.mIntroduction = null;
    target.txtInfo = null;
  }
}
