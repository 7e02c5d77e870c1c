/*
 * Looks up the txtGenreName TextView in the source view and assigns it to the category header
 * holder's name field, and clears that field again on unbind. The lookup throws if the view is
 * absent or is not a TextView.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class EventSettingGenreAdapter$CategoryHeaderVH_ViewBinding implements Unbinder {
  private EventSettingGenreAdapter.CategoryHeaderVH target;

  @UiThread
  public EventSettingGenreAdapter$CategoryHeaderVH_ViewBinding(
      EventSettingGenreAdapter.CategoryHeaderVH target, View source) {
    this.target = target;

    target.mTxtGenreMasterName = Utils.findRequiredViewAsType(source, R.id.txtGenreName, "field 'mTxtGenreMasterName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventSettingGenreAdapter.CategoryHeaderVH target = this.target;
    // Unbind works only once. The target is nulled right after this check, so a second call
    // reaches here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtGenreMasterName = null;
  }
}
