/*
 * Connects the nine view fields of TimelineSearchConditionFragment to views found by id in the
 * inflated layout, and clears them again. Each lookup raises an error naming the field when the id
 * is missing or the view has a different type. The layout must therefore supply all nine ids with
 * matching view classes.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class TimelineSearchConditionFragment_ViewBinding implements Unbinder {
  private TimelineSearchConditionFragment target;

  @UiThread
  public TimelineSearchConditionFragment_ViewBinding(TimelineSearchConditionFragment target,
      View source) {
    // The target is kept only so unbind can reach the fragment's fields later.
    this.target = target;

    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", TextView.class);
    target.layoutSelectCategory = Utils.findRequiredViewAsType(source, R.id.layoutSelectCategory, "field 'layoutSelectCategory'", LinearLayout.class);
    target.txtCategoryName = Utils.findRequiredViewAsType(source, R.id.txtCategoryName, "field 'txtCategoryName'", TextView.class);
    target.layoutSelectGenre = Utils.findRequiredViewAsType(source, R.id.layoutSelectGenre, "field 'layoutSelectGenre'", LinearLayout.class);
    target.txtGenreName = Utils.findRequiredViewAsType(source, R.id.txtGenreName, "field 'txtGenreName'", TextView.class);
    target.rdoThreadSimple = Utils.findRequiredViewAsType(source, R.id.rdoThreadSimple, "field 'rdoThreadSimple'", CheckBox.class);
    target.rdoThreadCollective = Utils.findRequiredViewAsType(source, R.id.rdoThreadCollective, "field 'rdoThreadCollective'", CheckBox.class);
    target.rdoEventPost = Utils.findRequiredViewAsType(source, R.id.rdoEventPost, "field 'rdoEventPost'", CheckBox.class);
    target.btnOK = Utils.findRequiredViewAsType(source, R.id.btnOK, "field 'btnOK'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimelineSearchConditionFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing;
    // the target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this runs, the fragment's view fields are null, so any code that touches them after
    // unbinding fails with a NullPointerException.
    target.txtSearch = null;
    target.layoutSelectCategory = null;
    target.txtCategoryName = null;
    target.layoutSelectGenre = null;
    target.txtGenreName = null;
    target.rdoThreadSimple = null;
    target.rdoThreadCollective = null;
    target.rdoEventPost = null;
    target.btnOK = null;
  }
}
