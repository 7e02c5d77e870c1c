/*
 * Connects NewsTopFragment to its layout by looking up the tab strip and the pager by id. unbind
 * releases both fields again. The lookup fails at once if a view is missing or has the wrong type.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.LockableViewPager;
import jp.co.brimeren.amiple.custom_view.PagerSlidingTabStrip;

public class NewsTopFragment_ViewBinding implements Unbinder {
  private NewsTopFragment target;

  @UiThread
  public NewsTopFragment_ViewBinding(NewsTopFragment target, View source) {
    this.target = target;

    // The description string names the field in the error thrown when the id is absent from the
    // layout or the view has another type.
    target.tabThreadMenu = Utils.findRequiredViewAsType(source, R.id.tabThreadMenu, "field 'tabThreadMenu'", PagerSlidingTabStrip.class);
    target.threadMainPager = Utils.findRequiredViewAsType(source, R.id.threadMainPager, "field 'threadMainPager'", LockableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsTopFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabThreadMenu = null;
    target.threadMainPager = null;
  }
}
