/*
 * Connects the three views marked with @BindView in ListPostLastedGoodFragment to its fields when
 * the view is bound, and clears them again on unbind.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class ListPostLastedGoodFragment_ViewBinding implements Unbinder {
  private ListPostLastedGoodFragment target;

  @UiThread
  public ListPostLastedGoodFragment_ViewBinding(ListPostLastedGoodFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name goes into that error message.
    target.mRvEventListComment = Utils.findRequiredViewAsType(source, R.id.rvEventListComment, "field 'mRvEventListComment'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutInfoNoComment = Utils.findRequiredViewAsType(source, R.id.layoutInfoNoComment, "field 'layoutInfoNoComment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListPostLastedGoodFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to the destroyed view tree.
    target.mRvEventListComment = null;
    target.mRefreshLayout = null;
    target.layoutInfoNoComment = null;
  }
}
