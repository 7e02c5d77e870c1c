/*
 * Looks up the txtGenreChildName TextView in the source view and assigns it to the genre row
 * holder's text field, and clears that field again on unbind. The lookup throws if the view is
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

public class EventSettingGenreAdapter$GenreChildItemVH_ViewBinding implements Unbinder {
  private EventSettingGenreAdapter.GenreChildItemVH target;

  @UiThread
  public EventSettingGenreAdapter$GenreChildItemVH_ViewBinding(
      EventSettingGenreAdapter.GenreChildItemVH target, View source) {
    this.target = target;

    target.mTxtGenreChildName = Utils.findRequiredViewAsType(source, R.id.txtGenreChildName, "field 'mTxtGenreChildName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventSettingGenreAdapter.GenreChildItemVH target = this.target;
    // Unbind works only once. The target is nulled right after this check, so a second call
    // reaches here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtGenreChildName = null;
  }
}
