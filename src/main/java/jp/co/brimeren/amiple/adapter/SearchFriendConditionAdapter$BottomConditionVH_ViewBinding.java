/*
 * Looks up the OK button in a bottom-row item view and stores it in the holder's mBtnOK field;
 * unbind clears that field and the stored holder, so a second unbind throws IllegalStateException.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class SearchFriendConditionAdapter$BottomConditionVH_ViewBinding implements Unbinder {
  private SearchFriendConditionAdapter.BottomConditionVH target;

  @UiThread
  public SearchFriendConditionAdapter$BottomConditionVH_ViewBinding(SearchFriendConditionAdapter.BottomConditionVH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if btnOK is missing from the layout or is not a Button, so the
    // layout and this binding must agree.
    target.mBtnOK = Utils.findRequiredViewAsType(source, R.id.btnOK, "field 'mBtnOK'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendConditionAdapter.BottomConditionVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnOK = null;
  }
}
