/*
 * Generated view binding. It finds the sort radio group and the three post-kind checkboxes in the
 * given view by id and assigns them to the fragment's fields. unbind sets the same four fields to
 * null so the fragment no longer holds the views. Unlike the search-result binding, it has no
 * parent binding to delegate to.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class TimeLineSettingFragment_ViewBinding implements Unbinder {
  private TimeLineSettingFragment target;

  @UiThread
  public TimeLineSettingFragment_ViewBinding(TimeLineSettingFragment target, View source) {
    this.target = target;

    target.rdoGroupSortSetting = Utils.findRequiredViewAsType(source, R.id.rdoGroupSettingSort, "field 'rdoGroupSortSetting'", RadioGroup.class);
    target.rdoThreadSimple = Utils.findRequiredViewAsType(source, R.id.rdoThreadSimple, "field 'rdoThreadSimple'", CheckBox.class);
    target.rdoThreadCollective = Utils.findRequiredViewAsType(source, R.id.rdoThreadCollective, "field 'rdoThreadCollective'", CheckBox.class);
    target.rdoEventPost = Utils.findRequiredViewAsType(source, R.id.rdoEventPost, "field 'rdoEventPost'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLineSettingFragment target = this.target;
    // Only the first unbind succeeds, because the target is cleared before the fields and a
    // repeated call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rdoGroupSortSetting = null;
    target.rdoThreadSimple = null;
    target.rdoThreadCollective = null;
    target.rdoEventPost = null;
  }
}
