/*
 * Connects a genre master row holder to its category name text and its category icon image. The
 * constructor looks up each view by id in the row view, checks its type and writes it into the
 * holder's field. unbind hands the target back and nulls both fields.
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

public class MyPageGenreRecyclerAdapter$GenreMasterItem_ViewBinding implements Unbinder {
  private MyPageGenreRecyclerAdapter.GenreMasterItem target;

  @UiThread
  public MyPageGenreRecyclerAdapter$GenreMasterItem_ViewBinding(
      MyPageGenreRecyclerAdapter.GenreMasterItem target, View source) {
    this.target = target;

    target.mTxtGenreName = Utils.findRequiredViewAsType(source, R.id.txtGenreName, "field 'mTxtGenreName'", TextView.class);
    target.mImgCategory = Utils.findRequiredViewAsType(source, R.id.imgCategory, "field 'mImgCategory'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageGenreRecyclerAdapter.GenreMasterItem target = this.target;
    // Clearing the target before the fields makes any later unbind call throw instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtGenreName = null;
    target.mImgCategory = null;
  }
}
