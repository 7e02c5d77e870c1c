/*
 * Binder for GroupDetailFragment: it assigns the RecyclerView found in the inflated view to the
 * fragment's field, and unbind nulls the field and the target.
 */
package jp.co.brimeren.amiple.list_message_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class GroupDetailFragment_ViewBinding implements Unbinder {
  private GroupDetailFragment target;

  @UiThread
  public GroupDetailFragment_ViewBinding(GroupDetailFragment target, View source) {
    this.target = target;

    // The view must exist with this id and be a RecyclerView.
    target.mRVGroupDetail = Utils.findRequiredViewAsType(source, R.id.rvGroupDetail, "field 'mRVGroupDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailFragment target = this.target;
    // Unbinding twice throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVGroupDetail = null;
  }
}
