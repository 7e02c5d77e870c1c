/*
 * Generated ButterKnife binder for the holder of the user's own comment rows. It fills the
 * holder's fields from the inflated row by id and clears them on unbind. Several field names
 * differ from their ids; for example, mPerformName reads tv_appearance and mLayoutDetailComment
 * reads layoutItemRoot. Renaming an id in the layout therefore means updating both the holder's
 * annotation and the matching line here.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class EventListCommentAdapter$EventMyCommentItemVH_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views. It stays set until unbind, which nulls it to mark the bindings as
   * cleared.
   */
  private EventListCommentAdapter.EventMyCommentItemVH target;

  @UiThread
  public EventListCommentAdapter$EventMyCommentItemVH_ViewBinding(EventListCommentAdapter.EventMyCommentItemVH target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in the message, if the row lacks
    // the id or the view is not of the requested class. This includes the Button casts for btnEdit
    // and btnDelete.
    target.mEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'mEventName'", TextView.class);
    target.mRate = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'mRate'", RatingBar.class);
    target.mImgComment = Utils.findRequiredViewAsType(source, R.id.img_icon_picture, "field 'mImgComment'", ImageView.class);
    target.mTxtCommentTittle = Utils.findRequiredViewAsType(source, R.id.tv_title_mouth, "field 'mTxtCommentTittle'", TextView.class);
    target.mTxtEventTime = Utils.findRequiredViewAsType(source, R.id.tv_date_mouth, "field 'mTxtEventTime'", TextView.class);
    target.mMouthInfo = Utils.findRequiredViewAsType(source, R.id.tv_mouth_info, "field 'mMouthInfo'", TextView.class);
    target.mTxtEventInfo = Utils.findRequiredViewAsType(source, R.id.tv_event_category, "field 'mTxtEventInfo'", TextView.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mPerformName = Utils.findRequiredViewAsType(source, R.id.tv_appearance, "field 'mPerformName'", TextView.class);
    target.mBtnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'mBtnEdit'", Button.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'mBtnDelete'", Button.class);
    target.mLayoutDetailComment = Utils.findRequiredViewAsType(source, R.id.layoutItemRoot, "field 'mLayoutDetailComment'", LinearLayout.class);
    target.mLnComment = Utils.findRequiredViewAsType(source, R.id.lnComment, "field 'mLnComment'", LinearLayout.class);
    target.mLnGroupEdit = Utils.findRequiredViewAsType(source, R.id.lnGroupEdit, "field 'mLnGroupEdit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventListCommentAdapter.EventMyCommentItemVH target = this.target;
    // Throws on a second unbind, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen bound views are released here, mirroring the constructor's assignments. The
    // holder's fields are null afterwards.
    target.mEventName = null;
    target.mRate = null;
    target.mImgComment = null;
    target.mTxtCommentTittle = null;
    target.mTxtEventTime = null;
    target.mMouthInfo = null;
    target.mTxtEventInfo = null;
    target.mTvLike = null;
    target.mTvComment = null;
    target.mPerformName = null;
    target.mBtnEdit = null;
    target.mBtnDelete = null;
    target.mLayoutDetailComment = null;
    target.mLnComment = null;
    target.mLnGroupEdit = null;
  }
}
