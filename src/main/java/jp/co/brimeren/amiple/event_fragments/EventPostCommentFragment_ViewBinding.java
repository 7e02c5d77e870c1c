/*
 * Binds an EventPostCommentFragment to fourteen required views under a source view, covering the
 * rating bar, the comment text fields, the event info labels, the image area and the root layout.
 * It writes each one into the fragment field of the same name. There are no click listeners, so
 * unbind only has to null those fields. Any id that is missing from the layout makes the
 * constructor fail. Calling unbind a second time throws, because the stored target is cleared on
 * the first call.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class EventPostCommentFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, and that null value marks the binding as already
   * cleared.
   */
  private EventPostCommentFragment target;

  @UiThread
  public EventPostCommentFragment_ViewBinding(EventPostCommentFragment target, View source) {
    this.target = target;

    // Each lookup also checks the view's class, so the layout must give these ids the listed
    // widget types or binding fails.
    target.mRBEvaluate = Utils.findRequiredViewAsType(source, R.id.rbEvaluate, "field 'mRBEvaluate'", RatingBar.class);
    target.mTxtEvaluate = Utils.findRequiredViewAsType(source, R.id.txtEvaluate, "field 'mTxtEvaluate'", TextView.class);
    target.mEdtCommentTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'mEdtCommentTitle'", EditText.class);
    target.mEdtCommentDetail = Utils.findRequiredViewAsType(source, R.id.edtCommentDetail, "field 'mEdtCommentDetail'", EditText.class);
    target.mTvEventName = Utils.findRequiredViewAsType(source, R.id.tv_EventName, "field 'mTvEventName'", TextView.class);
    target.mTxtGenre = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'mTxtGenre'", TextView.class);
    target.mTxtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'mTxtLocation'", TextView.class);
    target.mTxtDateTimeStart = Utils.findRequiredViewAsType(source, R.id.txtDateTimeStart, "field 'mTxtDateTimeStart'", TextView.class);
    target.mTxtDateTimeEnd = Utils.findRequiredViewAsType(source, R.id.txtDateTimeEnd, "field 'mTxtDateTimeEnd'", TextView.class);
    target.mPerformerName = Utils.findRequiredViewAsType(source, R.id.txtArtist, "field 'mPerformerName'", TextView.class);
    target.mLayoutSelectImage = Utils.findRequiredViewAsType(source, R.id.layoutSelectImage, "field 'mLayoutSelectImage'", RelativeLayout.class);
    target.mImgEvent = Utils.findRequiredViewAsType(source, R.id.imgEventImage, "field 'mImgEvent'", ImageView.class);
    target.mImgIconPicture = Utils.findRequiredViewAsType(source, R.id.img_icon_picture, "field 'mImgIconPicture'", ImageView.class);
    // The root layout is bound like the other widgets and receives no special handling here.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy and nulling the field before clearing means a second unbind throws
    // rather than running silently.
    EventPostCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the fragment's old view tree be released once its view is
    // destroyed.
    target.mRBEvaluate = null;
    target.mTxtEvaluate = null;
    target.mEdtCommentTitle = null;
    target.mEdtCommentDetail = null;
    target.mTvEventName = null;
    target.mTxtGenre = null;
    target.mTxtLocation = null;
    target.mTxtDateTimeStart = null;
    target.mTxtDateTimeEnd = null;
    target.mPerformerName = null;
    target.mLayoutSelectImage = null;
    target.mImgEvent = null;
    target.mImgIconPicture = null;
    target.layoutRoot = null;
  }
}
