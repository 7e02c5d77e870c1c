/*
 * Binds and releases the footer holder's Next button for ButterKnife. The constructor looks the
 * button up in the inflated footer layout and stores it on the holder, and unbind clears it again.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class GenreListAdapter$GenreItemFooterHolder_ViewBinding implements Unbinder {
  private GenreListAdapter.GenreItemFooterHolder target;

  @UiThread
  public GenreListAdapter$GenreItemFooterHolder_ViewBinding(GenreListAdapter.GenreItemFooterHolder target,
      View source) {
    this.target = target;

    // Fails at bind time if the layout has no view with this id, or if that view is not a Button.
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.imgNext, "field 'mBtnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreListAdapter.GenreItemFooterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnNext = null;
  }
}
