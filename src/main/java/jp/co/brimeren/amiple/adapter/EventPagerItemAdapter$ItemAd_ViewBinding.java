/*
 * Fills ItemAd's two fields from the ad row view: the AdAreaWithKeyVal and the separator
 * ImageView. unbind nulls both and may run only once; a second call finds target null and throws.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.AdAreaWithKeyVal;

/**
 * Binds the ad view and the separator of the ad row.
 */
public class EventPagerItemAdapter$ItemAd_ViewBinding implements Unbinder {
  private EventPagerItemAdapter.ItemAd target;

  @UiThread
  public EventPagerItemAdapter$ItemAd_ViewBinding(EventPagerItemAdapter.ItemAd target, View source) {
    this.target = target;

    target.aAdAreaWithKeyVal = Utils.findRequiredViewAsType(source, R.id.aAdAreaWithKeyVal, "field 'aAdAreaWithKeyVal'", AdAreaWithKeyVal.class);
    // Both lookups must succeed, and either one failing throws from the constructor, so the row
    // layout needs both ids with these view classes.
    target.drawableSeparator = Utils.findRequiredViewAsType(source, R.id.drawable_separator, "field 'drawableSeparator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventPagerItemAdapter.ItemAd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aAdAreaWithKeyVal = null;
    target.drawableSeparator = null;
  }
}
