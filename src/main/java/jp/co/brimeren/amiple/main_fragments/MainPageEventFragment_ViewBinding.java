/*
 * Fills MainPageEventFragment's three bound view fields from the inflated layout on construction,
 * and nulls them again in unbind.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.PagerSlidingTabStrip;

public class MainPageEventFragment_ViewBinding implements Unbinder {
  private MainPageEventFragment target;

  @UiThread
  public MainPageEventFragment_ViewBinding(MainPageEventFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // shows up at bind time.
    target.mMenuTab = Utils.findRequiredViewAsType(source, R.id.eventMenuTabs, "field 'mMenuTab'", PagerSlidingTabStrip.class);
    target.mMainPager = Utils.findRequiredViewAsType(source, R.id.eventMainPager, "field 'mMainPager'", ViewPager.class);
    target.ivMapMod = Utils.findRequiredViewAsType(source, R.id.iv_map_mod, "field 'ivMapMod'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPageEventFragment target = this.target;
    // unbind works once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuTab = null;
    target.mMainPager = null;
    target.ivMapMod = null;
  }
}
