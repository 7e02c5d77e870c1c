/*
 * Resolves the top row's twelve views from the item view into the matching fields of a
 * TopConditionVH: the age, location and hometown text fields, toggle buttons for age, location,
 * hometown, gender and category, the gender radio group, the category text and the genre section
 * layout. unbind nulls them all again. The holder's constructor calls ButterKnife.bind before
 * InitHolder attaches listeners, so these assignments have to succeed first.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class SearchFriendConditionAdapter$TopConditionVH_ViewBinding implements Unbinder {
  private SearchFriendConditionAdapter.TopConditionVH target;

  @UiThread
  public SearchFriendConditionAdapter$TopConditionVH_ViewBinding(SearchFriendConditionAdapter.TopConditionVH target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, naming the quoted
    // field in the message, so the top layout must keep every one of these ids.
    target.mTxtAgeFrom = Utils.findRequiredViewAsType(source, R.id.txtAgeFrom, "field 'mTxtAgeFrom'", TextView.class);
    target.mTxtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'mTxtCategory'", TextView.class);
    target.mTxtAgeTo = Utils.findRequiredViewAsType(source, R.id.txtAgeTo, "field 'mTxtAgeTo'", TextView.class);
    target.mCbAge = Utils.findRequiredViewAsType(source, R.id.cbAge, "field 'mCbAge'", ToggleButton.class);
    target.mTxtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'mTxtLocation'", TextView.class);
    target.mCbLocation = Utils.findRequiredViewAsType(source, R.id.cbLocation, "field 'mCbLocation'", ToggleButton.class);
    target.mTxtHomeTown = Utils.findRequiredViewAsType(source, R.id.txtHometown, "field 'mTxtHomeTown'", TextView.class);
    target.mCbHomeTown = Utils.findRequiredViewAsType(source, R.id.cbHomeTown, "field 'mCbHomeTown'", ToggleButton.class);
    target.groupGender = Utils.findRequiredViewAsType(source, R.id.groupGender, "field 'groupGender'", RadioGroup.class);
    target.mCbGender = Utils.findRequiredViewAsType(source, R.id.cbGender, "field 'mCbGender'", ToggleButton.class);
    target.mCbCategoryGenre = Utils.findRequiredViewAsType(source, R.id.cbCategoryGenre, "field 'mCbCategoryGenre'", ToggleButton.class);
    target.mLnGenre = Utils.findRequiredViewAsType(source, R.id.ln_CategoryGenre, "field 'mLnGenre'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendConditionAdapter.TopConditionVH target = this.target;
    // The stored holder is checked and cleared before the fields, so only the first unbind gets
    // past this line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtAgeFrom = null;
    target.mTxtCategory = null;
    target.mTxtAgeTo = null;
    target.mCbAge = null;
    target.mTxtLocation = null;
    target.mCbLocation = null;
    target.mTxtHomeTown = null;
    target.mCbHomeTown = null;
    target.groupGender = null;
    target.mCbGender = null;
    target.mCbCategoryGenre = null;
    target.mLnGenre = null;
  }
}
