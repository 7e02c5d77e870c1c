/*
 * Assigns each view field that EventDetailCommentFragment marks with @BindView by finding its
 * required view in the inflated layout by id and casting it to the field's type, and sets them all
 * back to null on unbind. The constructor does the assigning; unbind undoes it once.
 */
package jp.co.brimeren.amiple.event_fragments;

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

public class EventDetailCommentFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings were already cleared.
   */
  private EventDetailCommentFragment target;

  @UiThread
  public EventDetailCommentFragment_ViewBinding(EventDetailCommentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // quoted field name identifies the field in that error.
    target.mLayoutAvarta = Utils.findRequiredViewAsType(source, R.id.avatarLayout, "field 'mLayoutAvarta'", LinearLayout.class);
    target.mImgUserPost = Utils.findRequiredViewAsType(source, R.id.imgUserPost, "field 'mImgUserPost'", ImageView.class);
    target.mTxtNameUserPost = Utils.findRequiredViewAsType(source, R.id.txtNameUserPost, "field 'mTxtNameUserPost'", TextView.class);
    target.mTxtEventTittle = Utils.findRequiredViewAsType(source, R.id.txtEventTittle, "field 'mTxtEventTittle'", TextView.class);
    target.mTxtEventTime = Utils.findRequiredViewAsType(source, R.id.txtEventTime, "field 'mTxtEventTime'", TextView.class);
    target.mTxtEventInfo = Utils.findRequiredViewAsType(source, R.id.txtEventInfo, "field 'mTxtEventInfo'", TextView.class);
    target.mTxtEventArtist = Utils.findRequiredViewAsType(source, R.id.txtEventArtist, "field 'mTxtEventArtist'", TextView.class);
    target.mTxtCommentTittle = Utils.findRequiredViewAsType(source, R.id.txtCommentTittle, "field 'mTxtCommentTittle'", TextView.class);
    target.mRateComment = Utils.findRequiredViewAsType(source, R.id.rateComment, "field 'mRateComment'", RatingBar.class);
    target.mTxtCommentContent = Utils.findRequiredViewAsType(source, R.id.txtCommentContent, "field 'mTxtCommentContent'", TextView.class);
    target.mImgComment = Utils.findRequiredViewAsType(source, R.id.imgCommentImage, "field 'mImgComment'", ImageView.class);
    target.mTxtLike = Utils.findRequiredViewAsType(source, R.id.txtLike, "field 'mTxtLike'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.groupEvent = Utils.findRequiredViewAsType(source, R.id.groupEvent, "field 'groupEvent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailCommentFragment target = this.target;
    // A second call to unbind fails here instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views that belong to the released
    // layout.
    target.mLayoutAvarta = null;
    target.mImgUserPost = null;
    target.mTxtNameUserPost = null;
    target.mTxtEventTittle = null;
    target.mTxtEventTime = null;
    target.mTxtEventInfo = null;
    target.mTxtEventArtist = null;
    target.mTxtCommentTittle = null;
    target.mRateComment = null;
    target.mTxtCommentContent = null;
    target.mImgComment = null;
    target.mTxtLike = null;
    target.tv_comment = null;
    target.groupEvent = null;
  }
}
