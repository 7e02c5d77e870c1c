/*
 * Binds the five view fields of a friend search result holder to views in its row layout, by id
 * and type, and sets them back to null on unbind. A missing id or a view of another type fails
 * inside the constructor. A second unbind throws IllegalStateException, because the first one
 * clears target.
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

public class ListSearchFriendAdapter$ListSearchFriendVH_ViewBinding implements Unbinder {
  private ListSearchFriendAdapter.ListSearchFriendVH target;

  @UiThread
  public ListSearchFriendAdapter$ListSearchFriendVH_ViewBinding(
      ListSearchFriendAdapter.ListSearchFriendVH target, View source) {
    // Held only so that unbind can reach and clear this holder's fields.
    this.target = target;

    // Field names differ from the layout ids; for example, imgFriendImage feeds mImgUser.
    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.imgFriendImage, "field 'mImgUser'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mTxtIntroduce = Utils.findRequiredViewAsType(source, R.id.txtIntroduction, "field 'mTxtIntroduce'", TextView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
    target.imgNewUpdateUser = Utils.findRequiredViewAsType(source, R.id.imgNewUpdateUser, "field 'imgNewUpdateUser'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListSearchFriendAdapter.ListSearchFriendVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgUser = null;
    target.mTxtName = null;
    target.mTxtIntroduce = null;
    target.txtInfo = null;
    target.imgNewUpdateUser = null;
  }
}
