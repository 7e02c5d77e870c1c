/*
 * Looks up the favorite row's name text, icon and root layout in the inflated view and assigns
 * them to the holder, then nulls them on unbind. A missing id makes the lookup fail with the
 * quoted field name in the message. Calling unbind twice throws IllegalStateException because
 * target is cleared on the first call.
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

public class SettingFavoriteAdapter$SettingFavoriteItemVH_ViewBinding implements Unbinder {
  private SettingFavoriteAdapter.SettingFavoriteItemVH target;

  @UiThread
  public SettingFavoriteAdapter$SettingFavoriteItemVH_ViewBinding(
      SettingFavoriteAdapter.SettingFavoriteItemVH target, View source) {
    this.target = target;

    target.mTxtLikeName = Utils.findRequiredViewAsType(source, R.id.txtFavName, "field 'mTxtLikeName'", TextView.class);
    target.mImgFavIcon = Utils.findRequiredViewAsType(source, R.id.imgFavIcon, "field 'mImgFavIcon'", ImageView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutItemFavRoot, "field 'mLayoutRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFavoriteAdapter.SettingFavoriteItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind detectable.
    this.target = null;

    target.mTxtLikeName = null;
    target.mImgFavIcon = null;
    target.mLayoutRoot = null;
  }
}
