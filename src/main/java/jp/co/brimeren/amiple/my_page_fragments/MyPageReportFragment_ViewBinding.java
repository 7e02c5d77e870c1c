/*
 * Connects MyPageReportFragment to its layout. The constructor looks up the two radio groups, the
 * report text field, the report button and the two background layouts by id, casts each to its
 * declared type and stores it in the fragment's field. unbind() drops the fragment and sets those
 * six fields back to null; a second call throws because the target is already gone.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class MyPageReportFragment_ViewBinding implements Unbinder {
  private MyPageReportFragment target;

  @UiThread
  public MyPageReportFragment_ViewBinding(MyPageReportFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails here during binding, rather
    // than later when the fragment uses the field.
    target.mGroupUserSetting = Utils.findRequiredViewAsType(source, R.id.rdoGroupUserSetting, "field 'mGroupUserSetting'", RadioGroup.class);
    target.mGroupPostSetting = Utils.findRequiredViewAsType(source, R.id.rdoGroupPostSetting, "field 'mGroupPostSetting'", RadioGroup.class);
    target.mEdtTextReport = Utils.findRequiredViewAsType(source, R.id.edtTextReport, "field 'mEdtTextReport'", EditText.class);
    target.mBtnReport = Utils.findRequiredViewAsType(source, R.id.btnReport, "field 'mBtnReport'", Button.class);
    target.mLnRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'mLnRoot'", LinearLayout.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layoutParent, "field 'layoutParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupUserSetting = null;
    target.mGroupPostSetting = null;
    target.mEdtTextReport = null;
    target.mBtnReport = null;
    target.mLnRoot = null;
    target.layoutParent = null;
  }
}
