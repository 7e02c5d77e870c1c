/*
 * Generated view binding. After the parent binding sets up the shared views, it looks up txtError
 * in the given view and assigns it to the fragment. unbind clears that field and then delegates to
 * the parent.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class TimeLineSearchResultFragment_ViewBinding extends ThreadTopPagerItemFragment_ViewBinding {
  private TimeLineSearchResultFragment target;

  @UiThread
  public TimeLineSearchResultFragment_ViewBinding(TimeLineSearchResultFragment target,
      View source) {
    super(target, source);
    this.target = target;

    target.txtError = Utils.findRequiredViewAsType(source, R.id.txtError, "field 'txtError'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeLineSearchResultFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtError = null;

    super.unbind();
  }
}
