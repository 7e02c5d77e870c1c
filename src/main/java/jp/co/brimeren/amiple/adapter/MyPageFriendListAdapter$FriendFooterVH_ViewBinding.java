/*
 * Connects a MyPageFriendListAdapter.FriendFooterVH to its inflated footer layout. The constructor
 * looks up the two invite buttons, both separators and the title text by id in source and stores
 * them in the holder's fields, which the holder's own constructor then configures. unbind() nulls
 * those same five fields and the target reference, so it can succeed only once.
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

public class MyPageFriendListAdapter$FriendFooterVH_ViewBinding implements Unbinder {
  private MyPageFriendListAdapter.FriendFooterVH target;

  @UiThread
  public MyPageFriendListAdapter$FriendFooterVH_ViewBinding(MyPageFriendListAdapter.FriendFooterVH target,
      View source) {
    this.target = target;

    // Each lookup checks both that the id is present and that the view has the stated class; the
    // quoted field name is the text used in the error when either check fails.
    target.mBtnFacebook = Utils.findRequiredViewAsType(source, R.id.btnInviteFriendFacebook, "field 'mBtnFacebook'", LinearLayout.class);
    target.mBtnOther = Utils.findRequiredViewAsType(source, R.id.btnInviteFriend, "field 'mBtnOther'", LinearLayout.class);
    target.mImgSeparatorTop = Utils.findRequiredViewAsType(source, R.id.imgSeparatorTop, "field 'mImgSeparatorTop'", ImageView.class);
    target.mImgSeparatorBottom = Utils.findRequiredViewAsType(source, R.id.imgSeparatorBottom, "field 'mImgSeparatorBottom'", ImageView.class);
    target.mtvTextTittle = Utils.findRequiredViewAsType(source, R.id.tvTextTittle, "field 'mtvTextTittle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageFriendListAdapter.FriendFooterVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnFacebook = null;
    target.mBtnOther = null;
    target.mImgSeparatorTop = null;
    target.mImgSeparatorBottom = null;
    target.mtvTextTittle = null;
  }
}
