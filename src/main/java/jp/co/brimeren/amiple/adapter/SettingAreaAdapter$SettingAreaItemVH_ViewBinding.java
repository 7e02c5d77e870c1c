/*
 * Looks up the setting-area row's name text, icon and separator image in the inflated view and
 * stores them in the holder's fields, then nulls all three on unbind. Each lookup fails if its id
 * is missing from the layout, and unbind throws IllegalStateException when called a second time.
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

public class SettingAreaAdapter$SettingAreaItemVH_ViewBinding implements Unbinder {
  private SettingAreaAdapter.SettingAreaItemVH target;

  @UiThread
  public SettingAreaAdapter$SettingAreaItemVH_ViewBinding(SettingAreaAdapter.SettingAreaItemVH target,
      View source) {
    this.target = target;

    target.mTxtContentName = Utils.findRequiredViewAsType(source, R.id.txtContentName, "field 'mTxtContentName'", TextView.class);
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'mImgIcon'", ImageView.class);
    target.imgSeparator = Utils.findRequiredViewAsType(source, R.id.imgSeparator, "field 'imgSeparator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAreaAdapter.SettingAreaItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind hit the null check above.
    this.target = null;

    target.mTxtContentName = null;
    target.mImgIcon = null;
    target.imgSeparator = null;
  }
}
