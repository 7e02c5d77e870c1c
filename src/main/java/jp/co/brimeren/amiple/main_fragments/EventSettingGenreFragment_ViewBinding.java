/*
 * Looks up EventSettingGenreFragment's RecyclerView and button by id in the layout that
 * onCreateView inflates, and nulls both in unbind. Each lookup throws if the id is missing or the
 * view has the wrong type.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class EventSettingGenreFragment_ViewBinding implements Unbinder {
  private EventSettingGenreFragment target;

  @UiThread
  public EventSettingGenreFragment_ViewBinding(EventSettingGenreFragment target, View source) {
    this.target = target;

    target.mRVGenreLst = Utils.findRequiredViewAsType(source, R.id.rvGenreChild, "field 'mRVGenreLst'", RecyclerView.class);
    target.mTxtSelectGenreMaster = Utils.findRequiredViewAsType(source, R.id.txtSelectGenreMaster, "field 'mTxtSelectGenreMaster'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventSettingGenreFragment target = this.target;
    // target is nulled before the fields are cleared, so only the first unbind call succeeds and
    // any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVGenreLst = null;
    target.mTxtSelectGenreMaster = null;
  }
}
