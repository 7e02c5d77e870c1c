/*
 * Attaches a HeaderVH to the group header view and detaches it again. The constructor resolves the
 * group image, a custom ImageGroupView, and the name, author and detail text views from the given
 * view. unbind first clears its own target reference, so any later call fails fast, and then sets
 * all four fields back to null.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.ImageGroupView;

/**
 * An {@link Unbinder} which binds/unbinds the {@code ButterKnife} annotated fields and methods in a target
 * object.
 */
public class MessageGroupDetailAdapter$HeaderVH_ViewBinding implements Unbinder {
  private MessageGroupDetailAdapter.HeaderVH target;

  @UiThread
  public MessageGroupDetailAdapter$HeaderVH_ViewBinding(final MessageGroupDetailAdapter.HeaderVH target, View view) {
    this.target = target;

    // The group image is fetched as ImageGroupView, so the layout must declare this id with that
    // view class or the lookup fails.
    target.mImageGroup = Utils.findRequiredViewAsType(view, R.id.imgGroup, "field 'mImageGroup'", ImageGroupView.class);
    target.mGroupName = Utils.findRequiredViewAsType(view, R.id.txtGroupName, "field 'mGroupName'", TextView.class);
    target.txtGroupAuthor = Utils.findRequiredViewAsType(view, R.id.txtGroupAuthor, "field 'txtGroupAuthor'", TextView.class);
    target.mGroupDetail = Utils.findRequiredViewAsType(view, R.id.txtGroupDetail, "field 'mGroupDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageGroupDetailAdapter.HeaderVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageGroup = null;
    target.mGroupName = null;
    target.txtGroupAuthor = null;
    target.mGroupDetail = null;
  }
}
