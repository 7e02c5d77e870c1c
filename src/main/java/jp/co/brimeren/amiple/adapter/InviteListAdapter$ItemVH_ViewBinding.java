/*
 * Wires the invite row holder to its image group, remove button and add icon from the inflated
 * row, and releases all three on unbind.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.ImageGroupView;

public class InviteListAdapter$ItemVH_ViewBinding implements Unbinder {
  private InviteListAdapter.ItemVH target;

  @UiThread
  public InviteListAdapter$ItemVH_ViewBinding(InviteListAdapter.ItemVH target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has another type; imgFriend
    // must be the custom ImageGroupView.
    target.mImgFriend = Utils.findRequiredViewAsType(source, R.id.imgFriend, "field 'mImgFriend'", ImageGroupView.class);
    target.btnRemove = Utils.findRequiredViewAsType(source, R.id.btnRemove, "field 'btnRemove'", Button.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.imgAdd, "field 'imgAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteListAdapter.ItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFriend = null;
    target.btnRemove = null;
    target.imgAdd = null;
  }
}
