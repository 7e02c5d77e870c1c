/*
 * Connects the fragment's view fields to the inflated layout and releases them again.
 * ButterKnife.bind(this, vRoot) in the fragment reaches this constructor, which assigns each of
 * the ten fields from its id; unbind sets them back to null.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class EventSearchSelectAreaFragment_ViewBinding implements Unbinder {
  private EventSearchSelectAreaFragment target;

  /**
   * Each lookup throws, naming the field, if the id is missing from source or the view has another
   * type, so the layout must contain all ten ids.
   */
  @UiThread
  public EventSearchSelectAreaFragment_ViewBinding(EventSearchSelectAreaFragment target,
      View source) {
    this.target = target;

    target.layoutSettingArea = Utils.findRequiredViewAsType(source, R.id.layoutSettingArea, "field 'layoutSettingArea'", LinearLayout.class);
    target.mGroupAddress = Utils.findRequiredViewAsType(source, R.id.rgAddressHome, "field 'mGroupAddress'", RadioGroup.class);
    target.mRd_wholeCountry = Utils.findRequiredViewAsType(source, R.id.rd_whole_country, "field 'mRd_wholeCountry'", RadioButton.class);
    target.mRd_Stage = Utils.findRequiredViewAsType(source, R.id.rd_stage, "field 'mRd_Stage'", RadioButton.class);
    target.mRd_Area = Utils.findRequiredViewAsType(source, R.id.rd_area, "field 'mRd_Area'", RadioButton.class);
    target.mRd_city = Utils.findRequiredViewAsType(source, R.id.rd_city, "field 'mRd_city'", RadioButton.class);
    target.mImgSeparatorArea = Utils.findRequiredViewAsType(source, R.id.imgSeparatorArea, "field 'mImgSeparatorArea'", ImageView.class);
    target.mImgSeparatorCity = Utils.findRequiredViewAsType(source, R.id.imgSeparatorCity, "field 'mImgSeparatorCity'", ImageView.class);
    target.mImgSeparatorStage = Utils.findRequiredViewAsType(source, R.id.imgSeparatorStage, "field 'mImgSeparatorStage'", ImageView.class);
    target.layoutAddArea = Utils.findRequiredViewAsType(source, R.id.layoutAddArea, "field 'layoutAddArea'", LinearLayout.class);
  }

  /**
   * A second call finds target null and throws; the target reference is cleared before the fields,
   * so this object no longer holds the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    EventSearchSelectAreaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSettingArea = null;
    target.mGroupAddress = null;
    target.mRd_wholeCountry = null;
    target.mRd_Stage = null;
    target.mRd_Area = null;
    target.mRd_city = null;
    target.mImgSeparatorArea = null;
    target.mImgSeparatorCity = null;
    target.mImgSeparatorStage = null;
    target.layoutAddArea = null;
  }
}
