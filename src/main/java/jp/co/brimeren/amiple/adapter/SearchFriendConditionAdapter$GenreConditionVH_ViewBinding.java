/*
 * Looks up the genre name TextView and the root LinearLayout of a genre row and assigns them to a
 * GenreConditionVH; unbind nulls both fields and the stored holder, so calling it twice throws
 * IllegalStateException.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class SearchFriendConditionAdapter$GenreConditionVH_ViewBinding implements Unbinder {
  private SearchFriendConditionAdapter.GenreConditionVH target;

  @UiThread
  public SearchFriendConditionAdapter$GenreConditionVH_ViewBinding(SearchFriendConditionAdapter.GenreConditionVH target,
      View source) {
    this.target = target;

    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtGenreChildName, "field 'mTxtName'", TextView.class);
    // The root layout is the view whose selected state the holder flips and copies into the genre
    // item, so this id must exist in the genre row layout.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendConditionAdapter.GenreConditionVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.layoutRoot = null;
  }
}
