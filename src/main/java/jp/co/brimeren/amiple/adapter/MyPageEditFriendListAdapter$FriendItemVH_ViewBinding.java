/*
 * Attaches a FriendItemVH to an editable friend row and detaches it again. The constructor looks
 * up, by id inside the given view, the select toggle, the avatar image, the name, introduction and
 * info text views and the detail layout, and stores each on the holder. unbind drops the holder
 * reference and then nulls all six fields.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

/**
 * An {@link Unbinder} which binds/unbinds the {@code ButterKnife} annotated fields and methods in a target
 * object.
 */
public class MyPageEditFriendListAdapter$FriendItemVH_ViewBinding implements Unbinder {
  private MyPageEditFriendListAdapter.FriendItemVH target;

  @UiThread
  public MyPageEditFriendListAdapter$FriendItemVH_ViewBinding(final MyPageEditFriendListAdapter.FriendItemVH target,
      View view) {
    this.target = target;

    // The select control must be a ToggleButton in the layout, since the holder later sets and
    // toggles its checked state.
    target.mBtnSelect = Utils.findRequiredViewAsType(view, R.id.btnSelect, "field 'mBtnSelect'", ToggleButton.class);
    target.mImgUser = Utils.findRequiredViewAsType(view, R.id.imgFriendImage, "field 'mImgUser'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(view, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mTxtIntroduce = Utils.findRequiredViewAsType(view, R.id.txtIntroduction, "field 'mTxtIntroduce'", TextView.class);
    target.txtInfo = Utils.findRequiredViewAsType(view, R.id.txtInfo, "field 'txtInfo'", TextView.class);
    target.mLnFriendEventDetail = Utils.findRequiredViewAsType(view, R.id.lnFriendEventDetail, "field 'mLnFriendEventDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageEditFriendListAdapter.FriendItemVH target = this.target;
    // A repeated unbind throws, because the first call has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSelect = null;
    target.mImgUser = null;
    target.mTxtName = null;
    target.mTxtIntroduce = null;
    target.txtInfo = null;
    target.mLnFriendEventDetail = null;
  }
}
