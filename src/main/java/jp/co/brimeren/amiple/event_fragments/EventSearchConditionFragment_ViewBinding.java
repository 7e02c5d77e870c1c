/*
 * Wires EventSearchConditionFragment's view fields to its inflated layout and clears them again.
 * The constructor looks up every id in the source view and assigns it to the matching field on the
 * target; a missing view or one of the wrong type fails the lookup at bind time. unbind then sets
 * each of those fields and the held target to null.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class EventSearchConditionFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind, and is null afterwards.
   */
  private EventSearchConditionFragment target;

  @UiThread
  public EventSearchConditionFragment_ViewBinding(EventSearchConditionFragment target, View source) {
    this.target = target;

    // The string names the field in ButterKnife's error message if the view is missing or has the
    // wrong type.
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", TextView.class);
    target.layoutSelectCategory = Utils.findRequiredViewAsType(source, R.id.layoutSelectCategory, "field 'layoutSelectCategory'", LinearLayout.class);
    target.txtCategoryName = Utils.findRequiredViewAsType(source, R.id.txtCategoryName, "field 'txtCategoryName'", TextView.class);
    target.layoutSelectGenre = Utils.findRequiredViewAsType(source, R.id.layoutSelectGenre, "field 'layoutSelectGenre'", LinearLayout.class);
    target.txtGenreName = Utils.findRequiredViewAsType(source, R.id.txtGenreName, "field 'txtGenreName'", TextView.class);
    target.layoutSelectArea = Utils.findRequiredViewAsType(source, R.id.layoutSelectArea, "field 'layoutSelectArea'", LinearLayout.class);
    target.txtAreaName = Utils.findRequiredViewAsType(source, R.id.txtAreaName, "field 'txtAreaName'", TextView.class);
    target.mTxtDateTimeStart = Utils.findRequiredViewAsType(source, R.id.txtDateTimeStart, "field 'mTxtDateTimeStart'", TextView.class);
    target.layoutTimeStart = Utils.findRequiredViewAsType(source, R.id.layoutTimeStart, "field 'layoutTimeStart'", LinearLayout.class);
    target.mTxtDateTimeEnd = Utils.findRequiredViewAsType(source, R.id.txtDateTimeEnd, "field 'mTxtDateTimeEnd'", TextView.class);
    target.layoutTimeEnd = Utils.findRequiredViewAsType(source, R.id.layoutTimeEnd, "field 'layoutTimeEnd'", LinearLayout.class);
    target.btnRemoveStartDate = Utils.findRequiredViewAsType(source, R.id.btnRemoveStartDate, "field 'btnRemoveStartDate'", ImageButton.class);
    target.btnRemoveEndDate = Utils.findRequiredViewAsType(source, R.id.btnRemoveEndDate, "field 'btnRemoveEndDate'", ImageButton.class);
    target.mRGSettingFilter = Utils.findRequiredViewAsType(source, R.id.rgSettingFilter, "field 'mRGSettingFilter'", RadioGroup.class);
    target.btnOK = Utils.findRequiredViewAsType(source, R.id.btnOK, "field 'btnOK'", Button.class);
    target.btnRemoveKeySearch = Utils.findRequiredViewAsType(source, R.id.btnRemoveKeySearch, "field 'btnRemoveKeySearch'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventSearchConditionFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSearch = null;
    target.layoutSelectCategory = null;
    target.txtCategoryName = null;
    target.layoutSelectGenre = null;
    target.txtGenreName = null;
    target.layoutSelectArea = null;
    target.txtAreaName = null;
    target.mTxtDateTimeStart = null;
    target.layoutTimeStart = null;
    target.mTxtDateTimeEnd = null;
    target.layoutTimeEnd = null;
    target.btnRemoveStartDate = null;
    target.btnRemoveEndDate = null;
    target.mRGSettingFilter = null;
    target.btnOK = null;
    target.btnRemoveKeySearch = null;
  }
}
