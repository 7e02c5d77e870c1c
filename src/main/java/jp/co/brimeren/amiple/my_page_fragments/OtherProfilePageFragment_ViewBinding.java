/*
 * Finds the pager and ad area views in a fragment's inflated layout and assigns them to that
 * fragment's fields, then clears both fields on unbind. Each lookup throws if the id is missing or
 * the view has the wrong type.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.AdAreaWithCustomId;

public class OtherProfilePageFragment_ViewBinding implements Unbinder {
  private OtherProfilePageFragment target;

  @UiThread
  public OtherProfilePageFragment_ViewBinding(OtherProfilePageFragment target, View source) {
    this.target = target;

    target.mMainPager = Utils.findRequiredViewAsType(source, R.id.otherProfilePager, "field 'mMainPager'", ViewPager.class);
    target.adAreaCustomId = Utils.findRequiredViewAsType(source, R.id.adAreaCustomId, "field 'adAreaCustomId'", AdAreaWithCustomId.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherProfilePageFragment target = this.target;
    // The target is nulled on the first call, so a second unbind fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainPager = null;
    target.adAreaCustomId = null;
  }
}
