/*
 * Connects an action notice row holder to its five views: the friend avatar, the time, the title,
 * the tappable notice group and the view marker image. The constructor finds each view by id in
 * the row view, casts it to the field's type and fails with that field named if the layout lacks
 * it. unbind returns all five fields to null and may run only once.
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

public class MyPageNoticeAdapter$ItemAction_ViewBinding implements Unbinder {
  private MyPageNoticeAdapter.ItemAction target;

  @UiThread
  public MyPageNoticeAdapter$ItemAction_ViewBinding(MyPageNoticeAdapter.ItemAction target,
      View source) {
    this.target = target;

    target.imgFriendAvatar = Utils.findRequiredViewAsType(source, R.id.imgFriendAvatar, "field 'imgFriendAvatar'", ImageView.class);
    target.txtNoticeTime = Utils.findRequiredViewAsType(source, R.id.txtNoticeTime, "field 'txtNoticeTime'", TextView.class);
    target.txtNoticeTittle = Utils.findRequiredViewAsType(source, R.id.txtNoticeTittle, "field 'txtNoticeTittle'", TextView.class);
    target.mGroupNotice = Utils.findRequiredViewAsType(source, R.id.lnGroupNotice, "field 'mGroupNotice'", LinearLayout.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imgView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageNoticeAdapter.ItemAction target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call throws.
    this.target = null;

    target.imgFriendAvatar = null;
    target.txtNoticeTime = null;
    target.txtNoticeTittle = null;
    target.mGroupNotice = null;
    target.imgView = null;
  }
}
