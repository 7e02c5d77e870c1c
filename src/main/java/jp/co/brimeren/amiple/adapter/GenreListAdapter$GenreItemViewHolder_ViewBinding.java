/*
 * Looks up the genre row's four views in the inflated row layout, stores them on the holder, and
 * unbind releases them. Unbind may run only once: it nulls target, so a second call finds null and
 * throws.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class GenreListAdapter$GenreItemViewHolder_ViewBinding implements Unbinder {
  private GenreListAdapter.GenreItemViewHolder target;

  @UiThread
  public GenreListAdapter$GenreItemViewHolder_ViewBinding(GenreListAdapter.GenreItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or the view has a
    // different type, so the row layout must keep all four ids.
    target.mTxtGenreName = Utils.findRequiredViewAsType(source, R.id.txtGenreName, "field 'mTxtGenreName'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutGenreItem, "field 'mLayoutRoot'", LinearLayout.class);
    target.imgCommon = Utils.findRequiredViewAsType(source, R.id.imgCommon, "field 'imgCommon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreListAdapter.GenreItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtGenreName = null;
    target.imgIcon = null;
    target.mLayoutRoot = null;
    target.imgCommon = null;
  }
}
