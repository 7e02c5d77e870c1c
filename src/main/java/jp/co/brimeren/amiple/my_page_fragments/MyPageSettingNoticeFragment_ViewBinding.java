/*
 * Connects the seven toggles of MyPageSettingNoticeFragment to its fields when ButterKnife.bind
 * runs in onCreateView, and nulls them again on unbind so the fragment holds no views afterwards.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class MyPageSettingNoticeFragment_ViewBinding implements Unbinder {
  private MyPageSettingNoticeFragment target;

  @UiThread
  public MyPageSettingNoticeFragment_ViewBinding(MyPageSettingNoticeFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view is not a
    // ToggleButton; the lookups are independent, so their order has no effect.
    target.btnAll = Utils.findRequiredViewAsType(source, R.id.btnAll, "field 'btnAll'", ToggleButton.class);
    target.btnEvent = Utils.findRequiredViewAsType(source, R.id.btnEvent, "field 'btnEvent'", ToggleButton.class);
    target.btnMatching = Utils.findRequiredViewAsType(source, R.id.btnMatching, "field 'btnMatching'", ToggleButton.class);
    target.btnMessage = Utils.findRequiredViewAsType(source, R.id.btnMessage, "field 'btnMessage'", ToggleButton.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btnComment, "field 'btnComment'", ToggleButton.class);
    target.btnMyCommunityComment = Utils.findRequiredViewAsType(source, R.id.btnMyCommunityComment, "field 'btnMyCommunityComment'", ToggleButton.class);
    target.btnMyLikeItem = Utils.findRequiredViewAsType(source, R.id.btnMyLikeItem, "field 'btnMyLikeItem'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageSettingNoticeFragment target = this.target;
    // Clearing target first makes any second unbind call throw rather than repeat the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAll = null;
    target.btnEvent = null;
    target.btnMatching = null;
    target.btnMessage = null;
    target.btnComment = null;
    target.btnMyCommunityComment = null;
    target.btnMyLikeItem = null;
  }
}
