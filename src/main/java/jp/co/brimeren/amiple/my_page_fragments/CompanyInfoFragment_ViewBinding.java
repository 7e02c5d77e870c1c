/*
 * Connects CompanyInfoFragment's six row fields to views inside a given layout and clears them
 * again later. The constructor looks up each view by id as a LinearLayout, failing with a message
 * that names the field if the view is absent or of another type. unbind sets the same fields back
 * to null and may run only once.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class CompanyInfoFragment_ViewBinding implements Unbinder {
  private CompanyInfoFragment target;

  @UiThread
  public CompanyInfoFragment_ViewBinding(CompanyInfoFragment target, View source) {
    this.target = target;

    target.mLnFAQ = Utils.findRequiredViewAsType(source, R.id.layoutFAQ, "field 'mLnFAQ'", LinearLayout.class);
    target.layoutAboutUs = Utils.findRequiredViewAsType(source, R.id.layoutAboutUs, "field 'layoutAboutUs'", LinearLayout.class);
    target.layoutPolicy = Utils.findRequiredViewAsType(source, R.id.layoutPolicy, "field 'layoutPolicy'", LinearLayout.class);
    target.layoutLicense = Utils.findRequiredViewAsType(source, R.id.layoutLicense, "field 'layoutLicense'", LinearLayout.class);
    target.layoutTermOfUse = Utils.findRequiredViewAsType(source, R.id.layoutTermOfUse, "field 'layoutTermOfUse'", LinearLayout.class);
    target.layoutCommercial = Utils.findRequiredViewAsType(source, R.id.layoutCommercial, "field 'layoutCommercial'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyInfoFragment target = this.target;
    // Clearing target right after this check makes a second unbind detectable, so it throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLnFAQ = null;
    target.layoutAboutUs = null;
    target.layoutPolicy = null;
    target.layoutLicense = null;
    target.layoutTermOfUse = null;
    target.layoutCommercial = null;
  }
}
