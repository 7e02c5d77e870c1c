/*
 * Connects FriendListSearchFragment's seven view fields to its inflated layout and later clears
 * them. The constructor finds each id in source and assigns the view to the matching field,
 * failing with the quoted field name if the view is missing or has another type. unbind nulls
 * those fields and the stored target, so the fragment no longer holds views after its layout is
 * gone.
 */
package jp.co.brimeren.amiple.friend_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class FriendListSearchFragment_ViewBinding implements Unbinder {
  private FriendListSearchFragment target;

  @UiThread
  public FriendListSearchFragment_ViewBinding(FriendListSearchFragment target, View source) {
    this.target = target;

    target.mGroupMenu = Utils.findRequiredViewAsType(source, R.id.rdMenuSearch, "field 'mGroupMenu'", RadioGroup.class);
    target.mBtnMenuAll = Utils.findRequiredViewAsType(source, R.id.btnMenuSearchFriendAll, "field 'mBtnMenuAll'", RadioButton.class);
    target.mBtnMenuGenre = Utils.findRequiredViewAsType(source, R.id.btnMenuSearchFriendGenre, "field 'mBtnMenuGenre'", RadioButton.class);
    target.mBtnMenuAddress = Utils.findRequiredViewAsType(source, R.id.btnMenuSearchFriendAddress, "field 'mBtnMenuAddress'", RadioButton.class);
    target.mBtnMenuOrigin = Utils.findRequiredViewAsType(source, R.id.btnMenuSearchFriendOrigin, "field 'mBtnMenuOrigin'", RadioButton.class);
    target.mBtnMenuFivePoint = Utils.findRequiredViewAsType(source, R.id.btnMenuSearchFriendFivePoint, "field 'mBtnMenuFivePoint'", RadioButton.class);
    target.layoutResult = Utils.findRequiredViewAsType(source, R.id.layoutResult, "field 'layoutResult'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListSearchFragment target = this.target;
    // A second unbind finds target already null and throws, because the target is cleared before
    // the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupMenu = null;
    target.mBtnMenuAll = null;
    target.mBtnMenuGenre = null;
    target.mBtnMenuAddress = null;
    target.mBtnMenuOrigin = null;
    target.mBtnMenuFivePoint = null;
    target.layoutResult = null;
  }
}
