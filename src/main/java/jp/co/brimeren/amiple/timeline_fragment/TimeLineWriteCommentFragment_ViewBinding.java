/*
 * Connects the fragment's annotated view fields to views in an inflated layout, and clears them
 * again. The constructor looks up each id in source, checks its type and assigns it to the field;
 * unbind sets the same fields to null so the fragment no longer holds those views.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class TimeLineWriteCommentFragment_ViewBinding implements Unbinder {
  private TimeLineWriteCommentFragment target;

  @UiThread
  public TimeLineWriteCommentFragment_ViewBinding(TimeLineWriteCommentFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has a
    // different type.
    target.mImgPlusImage = Utils.findRequiredViewAsType(source, R.id.imgPlusImage, "field 'mImgPlusImage'", ImageView.class);
    target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.imgDeleteImage, "field 'mImgDelete'", ImageView.class);
    target.mFmImagePlus = Utils.findRequiredViewAsType(source, R.id.frImagePlus, "field 'mFmImagePlus'", FrameLayout.class);
    target.mEdt_postComment = Utils.findRequiredViewAsType(source, R.id.edt_postComment, "field 'mEdt_postComment'", EditText.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'mBtnSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLineWriteCommentFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPlusImage = null;
    target.mImgDelete = null;
    target.mFmImagePlus = null;
    target.mEdt_postComment = null;
    target.mBtnSend = null;
  }
}
