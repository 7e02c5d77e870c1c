/*
 * Binds the tab strip and pager views of ThreadTopFragment from its inflated layout, and clears
 * both fields on unbind. A second unbind throws, because the stored target is already null.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.PagerSlidingTabStrip;

public class ThreadTopFragment_ViewBinding implements Unbinder {
  private ThreadTopFragment target;

  @UiThread
  public ThreadTopFragment_ViewBinding(ThreadTopFragment target, View source) {
    this.target = target;

    // The lookup throws when the layout lacks the id or the view has another class, so the layout
    // must contain both views.
    target.tabThreadMenu = Utils.findRequiredViewAsType(source, R.id.tabThreadMenu, "field 'tabThreadMenu'", PagerSlidingTabStrip.class);
    target.threadMainPager = Utils.findRequiredViewAsType(source, R.id.threadMainPager, "field 'threadMainPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreadTopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabThreadMenu = null;
    target.threadMainPager = null;
  }
}
