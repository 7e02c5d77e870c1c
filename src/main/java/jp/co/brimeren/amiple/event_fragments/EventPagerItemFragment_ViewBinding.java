/*
 * Binds an EventPagerItemFragment to the views under a given root: the constructor looks up five
 * required views by id and writes them into the fragment's fields. It also attaches debounced
 * click listeners to two image views, and both forward to the fragment's single onClicked handler.
 * Those two views are kept in this binding so that unbind can detach their listeners later. unbind
 * clears everything once and throws if it is called a second time.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import jp.co.brimeren.amiple.R;

public class EventPagerItemFragment_ViewBinding implements Unbinder {
  private EventPagerItemFragment target;

  /**
   * The list-mode view is held only so unbind can remove the click listener set on it.
   */
  private View viewListMod;

  /**
   * The current-location view is held only so unbind can remove the click listener set on it.
   */
  private View viewCurrentLocation;

  @UiThread
  public EventPagerItemFragment_ViewBinding(final EventPagerItemFragment target, View source) {
    this.target = target;

    View view;
    target.mRVLstEvent = Utils.findRequiredViewAsType(source, R.id.rvLstEvent, "field 'mRVLstEvent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.flMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'flMap'", FrameLayout.class);
    target.rvNearly = Utils.findRequiredViewAsType(source, R.id.rv_nearly, "field 'rvNearly'", RecyclerViewPager.class);
    target.rlActionList = Utils.findRequiredViewAsType(source, R.id.rl_action_list, "field 'rlActionList'", RelativeLayout.class);
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a layout without this view cannot be bound.
    view = Utils.findRequiredView(source, R.id.iv_list_mod, "method 'onClicked'");
    viewListMod = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_current_location, "method 'onClicked'");
    viewCurrentLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled first, so a repeated unbind call
    // hits the null check and throws instead of clearing the fields twice.
    EventPagerItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVLstEvent = null;
    target.mRefreshLayout = null;
    target.flMap = null;
    target.rvNearly = null;
    target.rlActionList = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // back into the unbound fragment.
    viewListMod.setOnClickListener(null);
    viewListMod = null;
    viewCurrentLocation.setOnClickListener(null);
    viewCurrentLocation = null;
  }
}
