/*
 * Connects a CMS notice row holder to its kind label, time, title, tappable notice group and view
 * marker image. Each view is looked up by id in the row view and checked against the field's type,
 * with the field named in the failure if it is missing. unbind nulls all five fields once and
 * rejects any repeat call.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class MyPageNoticeAdapter$ItemVH_ViewBinding implements Unbinder {
  private MyPageNoticeAdapter.ItemVH target;

  @UiThread
  public MyPageNoticeAdapter$ItemVH_ViewBinding(MyPageNoticeAdapter.ItemVH target, View source) {
    this.target = target;

    target.txtNoticeKind = Utils.findRequiredViewAsType(source, R.id.txtNoticeKind, "field 'txtNoticeKind'", TextView.class);
    target.txtNoticeTime = Utils.findRequiredViewAsType(source, R.id.txtNoticeTime, "field 'txtNoticeTime'", TextView.class);
    target.txtNoticeTittle = Utils.findRequiredViewAsType(source, R.id.txtNoticeTittle, "field 'txtNoticeTittle'", TextView.class);
    target.mGroupNotice = Utils.findRequiredViewAsType(source, R.id.lnGroupNotice, "field 'mGroupNotice'", LinearLayout.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imgView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageNoticeAdapter.ItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first turns a repeated unbind into an IllegalStateException.
    this.target = null;

    target.txtNoticeKind = null;
    target.txtNoticeTime = null;
    target.txtNoticeTittle = null;
    target.mGroupNotice = null;
    target.imgView = null;
  }
}
