/*
 * Binds three views of a tutorial fragment (a pager, a skip button and a paging indicator) from an
 * inflated layout into the fragment's fields, and later clears them. The constructor looks up each
 * view by id through Butter Knife's Utils.findRequiredViewAsType, which fails with a message
 * naming the field when a view is missing or of the wrong type. unbind nulls the same three fields
 * so the fragment stops holding the views.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.PagingView;

public class TutorialFragment_ViewBinding implements Unbinder {
  private TutorialFragment target;

  @UiThread
  public TutorialFragment_ViewBinding(TutorialFragment target, View source) {
    this.target = target;

    target.mPagerTutorial = Utils.findRequiredViewAsType(source, R.id.pagerTutorial, "field 'mPagerTutorial'", ViewPager.class);
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btnSkip, "field 'btnSkip'", Button.class);
    target.pagingRegister = Utils.findRequiredViewAsType(source, R.id.pagingRegister, "field 'pagingRegister'", PagingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialFragment target = this.target;
    // The binder drops its own target first, so a second unbind finds null and throws; each
    // binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerTutorial = null;
    target.btnSkip = null;
    target.pagingRegister = null;
  }
}
