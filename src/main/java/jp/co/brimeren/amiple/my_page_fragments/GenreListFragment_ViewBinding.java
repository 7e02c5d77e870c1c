/*
 * Binds GenreListFragment's genre RecyclerView by id, throwing with the field name if the view is
 * absent or of another type. unbind sets the field back to null; a second call throws because
 * target is already cleared.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class GenreListFragment_ViewBinding implements Unbinder {
  private GenreListFragment target;

  @UiThread
  public GenreListFragment_ViewBinding(GenreListFragment target, View source) {
    this.target = target;

    target.mRVGenreList = Utils.findRequiredViewAsType(source, R.id.rvGenreList, "field 'mRVGenreList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVGenreList = null;
  }
}
