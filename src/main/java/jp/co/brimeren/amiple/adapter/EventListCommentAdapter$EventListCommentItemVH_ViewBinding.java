/*
 * Generated ButterKnife binder for the holder of event-comment rows. The constructor finds each
 * bound view in the inflated row by its id, casts it to the field's type and stores it in the
 * holder. unbind clears those fields again. The holder's constructor creates this binder through
 * ButterKnife.bind, so the row layout must already be inflated.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class EventListCommentAdapter$EventListCommentItemVH_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private EventListCommentAdapter.EventListCommentItemVH target;

  @UiThread
  public EventListCommentAdapter$EventListCommentItemVH_ViewBinding(EventListCommentAdapter.EventListCommentItemVH target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException when the id is missing from the
    // row or the view has another type. The quoted field name goes into that message. The row
    // layout must therefore contain every id listed here, with matching view classes.
    target.mLayoutAvarta = Utils.findRequiredViewAsType(source, R.id.avatarLayout, "field 'mLayoutAvarta'", LinearLayout.class);
    target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layoutComment, "field 'mLayoutComment'", LinearLayout.class);
    target.mImgUserPost = Utils.findRequiredViewAsType(source, R.id.imgUserPost, "field 'mImgUserPost'", ImageView.class);
    target.mTxtNameUserPost = Utils.findRequiredViewAsType(source, R.id.txtNameUserPost, "field 'mTxtNameUserPost'", TextView.class);
    target.mTxtEventTittle = Utils.findRequiredViewAsType(source, R.id.txtEventTittle, "field 'mTxtEventTittle'", TextView.class);
    target.mTxtEventTime = Utils.findRequiredViewAsType(source, R.id.txtEventTime, "field 'mTxtEventTime'", TextView.class);
    target.mTxtEventInfo = Utils.findRequiredViewAsType(source, R.id.txtEventInfo, "field 'mTxtEventInfo'", TextView.class);
    target.mTxtCommentTittle = Utils.findRequiredViewAsType(source, R.id.txtCommentTittle, "field 'mTxtCommentTittle'", TextView.class);
    target.mRateComment = Utils.findRequiredViewAsType(source, R.id.rateComment, "field 'mRateComment'", RatingBar.class);
    target.mTxtCommentContent = Utils.findRequiredViewAsType(source, R.id.txtCommentContent, "field 'mTxtCommentContent'", TextView.class);
    target.mImgComment = Utils.findRequiredViewAsType(source, R.id.imgCommentImage, "field 'mImgComment'", ImageView.class);
    target.mTxtLike = Utils.findRequiredViewAsType(source, R.id.txtLike, "field 'mTxtLike'", TextView.class);
    target.gEvent = Utils.findRequiredViewAsType(source, R.id.gEvent, "field 'gEvent'", LinearLayout.class);
    target.lnComment = Utils.findRequiredViewAsType(source, R.id.lnComment, "field 'lnComment'", LinearLayout.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventListCommentAdapter.EventListCommentItemVH target = this.target;
    // A null target means unbind has already run, so a repeated call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the holder's references to the row's views. Any code that
    // reads these fields after unbind sees null.
    target.mLayoutAvarta = null;
    target.mLayoutComment = null;
    target.mImgUserPost = null;
    target.mTxtNameUserPost = null;
    target.mTxtEventTittle = null;
    target.mTxtEventTime = null;
    target.mTxtEventInfo = null;
    target.mTxtCommentTittle = null;
    target.mRateComment = null;
    target.mTxtCommentContent = null;
    target.mImgComment = null;
    target.mTxtLike = null;
    target.gEvent = null;
    target.lnComment = null;
    target.tv_comment = null;
  }
}
