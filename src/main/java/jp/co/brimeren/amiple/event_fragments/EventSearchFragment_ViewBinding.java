/*
 * Binds EventSearchFragment's three annotated view fields for ButterKnife: the constructor looks
 * each one up by id in the inflated root view and fails if it is missing or of the wrong type.
 * unbind nulls the same fields and works only once; a second call throws IllegalStateException
 * because target is already null.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class EventSearchFragment_ViewBinding implements Unbinder {
  private EventSearchFragment target;

  @UiThread
  public EventSearchFragment_ViewBinding(EventSearchFragment target, View source) {
    this.target = target;

    target.mRvEventSearch = Utils.findRequiredViewAsType(source, R.id.rvEventSearchArea, "field 'mRvEventSearch'", RecyclerView.class);
    target.layoutInputSearch = Utils.findRequiredViewAsType(source, R.id.layoutInputSearch, "field 'layoutInputSearch'", LinearLayout.class);
    target.btnRemoveKeySearch = Utils.findRequiredViewAsType(source, R.id.btnRemoveKeySearch, "field 'btnRemoveKeySearch'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvEventSearch = null;
    target.layoutInputSearch = null;
    target.btnRemoveKeySearch = null;
  }
}
