/*
 * Connects NewsTopPagerItemFragment to its layout by looking up the list, the refresh layout and
 * the error text by id. unbind clears all three fields and refuses to run twice. Each lookup
 * checks that the view exists and has the expected type, and fails with the field name in the
 * message otherwise.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class NewsTopPagerItemFragment_ViewBinding implements Unbinder {
  private NewsTopPagerItemFragment target;

  @UiThread
  public NewsTopPagerItemFragment_ViewBinding(NewsTopPagerItemFragment target, View source) {
    this.target = target;

    target.rvLstThread = Utils.findRequiredViewAsType(source, R.id.rvLstThread, "field 'rvLstThread'", RecyclerView.class);
    // The field name differs from the view id; the message names the field, so a failed lookup
    // points to mRefreshLayout.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.txtError, "field 'mTvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsTopPagerItemFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLstThread = null;
    target.mRefreshLayout = null;
    target.mTvError = null;
  }
}
