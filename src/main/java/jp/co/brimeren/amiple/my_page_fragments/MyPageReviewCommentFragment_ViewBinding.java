/*
 * Connects the comment fragment's two annotated view fields to views in its inflated layout, and
 * clears them again on unbind.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class MyPageReviewCommentFragment_ViewBinding implements Unbinder {
  private MyPageReviewCommentFragment target;

  @UiThread
  public MyPageReviewCommentFragment_ViewBinding(MyPageReviewCommentFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.mRVComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'mRVComment'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageReviewCommentFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVComment = null;
    target.mRefreshLayout = null;
  }
}
