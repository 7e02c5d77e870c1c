/*
 * Connects the three view fields of TimelineNoticeFragment to views found by id in the inflated
 * layout, and clears them again. unbind reads the target before nulling it, so a second unbind
 * throws IllegalStateException instead of silently doing nothing.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class TimelineNoticeFragment_ViewBinding implements Unbinder {
  private TimelineNoticeFragment target;

  @UiThread
  public TimelineNoticeFragment_ViewBinding(TimelineNoticeFragment target, View source) {
    this.target = target;

    // Each lookup takes the field name as text for the error raised when the id is missing or the
    // view type does not match.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mReadAll = Utils.findRequiredViewAsType(source, R.id.btn_read_all, "field 'mReadAll'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimelineNoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.mRefreshLayout = null;
    target.mReadAll = null;
  }
}
