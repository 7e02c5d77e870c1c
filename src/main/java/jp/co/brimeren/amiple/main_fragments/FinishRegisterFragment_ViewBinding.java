/*
 * Connects FinishRegisterFragment's eight view fields to the views of an inflated layout and later
 * clears them. The constructor looks up each id in source and casts it to the field's type. unbind
 * sets every field back to null and drops the target, so calling unbind a second time throws
 * IllegalStateException.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.PagingView;

public class FinishRegisterFragment_ViewBinding implements Unbinder {
  private FinishRegisterFragment target;

  @UiThread
  public FinishRegisterFragment_ViewBinding(FinishRegisterFragment target, View source) {
    this.target = target;

    target.txtRecommendEvent = Utils.findRequiredViewAsType(source, R.id.txtRecommendEvent, "field 'txtRecommendEvent'", TextView.class);
    target.txtCommonFriend = Utils.findRequiredViewAsType(source, R.id.txtCommonFriend, "field 'txtCommonFriend'", TextView.class);
    target.txtInfoFinish = Utils.findRequiredViewAsType(source, R.id.txtInfoFinish, "field 'txtInfoFinish'", TextView.class);
    target.layoutEvent = Utils.findRequiredViewAsType(source, R.id.layoutEvent, "field 'layoutEvent'", LinearLayout.class);
    target.layoutFriend = Utils.findRequiredViewAsType(source, R.id.layoutFriend, "field 'layoutFriend'", LinearLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.pagingRegister = Utils.findRequiredViewAsType(source, R.id.pagingRegister, "field 'pagingRegister'", PagingView.class);
    target.layoutMyPage = Utils.findRequiredViewAsType(source, R.id.layoutMyPage, "field 'layoutMyPage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishRegisterFragment target = this.target;
    // A null target marks a cleared binding. The target is copied to a local before this.target is
    // nulled, so the fields below can still be reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRecommendEvent = null;
    target.txtCommonFriend = null;
    target.txtInfoFinish = null;
    target.layoutEvent = null;
    target.layoutFriend = null;
    target.btnBack = null;
    target.pagingRegister = null;
    target.layoutMyPage = null;
  }
}
