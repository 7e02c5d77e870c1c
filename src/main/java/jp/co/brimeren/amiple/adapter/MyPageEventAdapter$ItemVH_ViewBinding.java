/*
 * Fills the image and edit-layout fields of a MyPageEventAdapter.ItemVH by looking up each id in
 * the source view, and later clears them. The constructor runs on the UI thread before the holder
 * reads those fields, and unbind() releases both the fields and the holder reference.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class MyPageEventAdapter$ItemVH_ViewBinding implements Unbinder {
  private MyPageEventAdapter.ItemVH target;

  @UiThread
  public MyPageEventAdapter$ItemVH_ViewBinding(MyPageEventAdapter.ItemVH target, View source) {
    this.target = target;

    target.mImgEvent = Utils.findRequiredViewAsType(source, R.id.imgEventImage, "field 'mImgEvent'", ImageView.class);
    target.mLayoutEdit = Utils.findRequiredViewAsType(source, R.id.layoutEdit, "field 'mLayoutEdit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageEventAdapter.ItemVH target = this.target;
    // Calling unbind() a second time finds target already null and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgEvent = null;
    target.mLayoutEdit = null;
  }
}
