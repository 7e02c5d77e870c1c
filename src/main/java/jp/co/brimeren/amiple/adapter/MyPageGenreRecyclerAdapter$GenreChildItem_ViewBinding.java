/*
 * Connects a genre child row holder to its genre name text and its separator image. The
 * constructor finds each view by id in the row view, casts it to the field's type and stores it in
 * the holder. unbind sets both fields back to null, and it can do this only once.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class MyPageGenreRecyclerAdapter$GenreChildItem_ViewBinding implements Unbinder {
  private MyPageGenreRecyclerAdapter.GenreChildItem target;

  @UiThread
  public MyPageGenreRecyclerAdapter$GenreChildItem_ViewBinding(
      MyPageGenreRecyclerAdapter.GenreChildItem target, View source) {
    this.target = target;

    target.mNameGenre = Utils.findRequiredViewAsType(source, R.id.tvNameGenre, "field 'mNameGenre'", TextView.class);
    target.mSepatator = Utils.findRequiredViewAsType(source, R.id.imgSeparator, "field 'mSepatator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageGenreRecyclerAdapter.GenreChildItem target = this.target;
    // A null target means unbind already ran, so a second call fails at once rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameGenre = null;
    target.mSepatator = null;
  }
}
