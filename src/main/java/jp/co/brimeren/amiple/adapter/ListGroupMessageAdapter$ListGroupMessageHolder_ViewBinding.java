/*
 * Looks up the eight views of one group-message row by resource id in the given source view and
 * stores each into the matching field of a ListGroupMessageHolder. The constructor must run before
 * the holder's view fields are read, and unbind releases them and may run only once per binding.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.ImageGroupView;
import jp.co.brimeren.amiple.custom_view.TextViewSquareBackground;

public class ListGroupMessageAdapter$ListGroupMessageHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private ListGroupMessageAdapter.ListGroupMessageHolder target;

  @UiThread
  public ListGroupMessageAdapter$ListGroupMessageHolder_ViewBinding(ListGroupMessageAdapter.ListGroupMessageHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from source or the view
    // is not of the given class, so a layout missing any of these ids cannot yield a half-filled
    // holder.
    target.mTxtNotice = Utils.findRequiredViewAsType(source, R.id.txtNotice, "field 'mTxtNotice'", TextViewSquareBackground.class);
    target.mImgCheck = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'mImgCheck'", ImageView.class);
    target.imgAvatarGroup = Utils.findRequiredViewAsType(source, R.id.imgAvatarGroup, "field 'imgAvatarGroup'", ImageGroupView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'mLayoutRoot'", LinearLayout.class);
    target.mTv_GroupName = Utils.findRequiredViewAsType(source, R.id.tv_GroupName, "field 'mTv_GroupName'", TextView.class);
    target.mTv_NewComment = Utils.findRequiredViewAsType(source, R.id.tv_NewComment, "field 'mTv_NewComment'", TextView.class);
    target.mTv_datePost = Utils.findRequiredViewAsType(source, R.id.tv_datePost, "field 'mTv_datePost'", TextView.class);
    target.mImgSeparator = Utils.findRequiredViewAsType(source, R.id.imgSeparator, "field 'mImgSeparator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListGroupMessageAdapter.ListGroupMessageHolder target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtNotice = null;
    target.mImgCheck = null;
    target.imgAvatarGroup = null;
    target.mLayoutRoot = null;
    target.mTv_GroupName = null;
    target.mTv_NewComment = null;
    target.mTv_datePost = null;
    target.mImgSeparator = null;
  }
}
