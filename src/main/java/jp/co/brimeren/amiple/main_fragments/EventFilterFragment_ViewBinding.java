/*
 * Looks up EventFilterFragment's three views by id in its inflated layout and nulls them again in
 * unbind; ButterKnife.bind in onCreateView creates it. Each lookup throws if the id is missing or
 * the view has another type, naming the field in the message.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class EventFilterFragment_ViewBinding implements Unbinder {
  private EventFilterFragment target;

  @UiThread
  public EventFilterFragment_ViewBinding(EventFilterFragment target, View source) {
    this.target = target;

    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'mEdtSearch'", EditText.class);
    target.mRVPlace = Utils.findRequiredViewAsType(source, R.id.rvPlace, "field 'mRVPlace'", RecyclerView.class);
    target.txtSearchNearBy = Utils.findRequiredViewAsType(source, R.id.txtSearchNearBy, "field 'txtSearchNearBy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventFilterFragment target = this.target;
    // target is nulled before the fields are cleared, so unbind works once and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtSearch = null;
    target.mRVPlace = null;
    target.txtSearchNearBy = null;
  }
}
