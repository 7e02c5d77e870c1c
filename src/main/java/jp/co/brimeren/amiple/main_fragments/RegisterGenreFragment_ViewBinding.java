/*
 * Connects RegisterGenreFragment's annotated view fields to the views in its inflated layout. The
 * constructor finds each required view by its ID, casts it to the field's type and stores it.
 * unbind then clears every field, so the views are no longer referenced once the fragment's view
 * is gone.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.PagingView;

public class RegisterGenreFragment_ViewBinding implements Unbinder {
  private RegisterGenreFragment target;

  /**
   * Each lookup fails with an exception naming the field if the layout lacks that ID or holds a
   * view of another type.
   */
  @UiThread
  public RegisterGenreFragment_ViewBinding(RegisterGenreFragment target, View source) {
    this.target = target;

    target.mRVGenreLst = Utils.findRequiredViewAsType(source, R.id.rvGenreChild, "field 'mRVGenreLst'", RecyclerView.class);
    target.mTxtSelectGenreMaster = Utils.findRequiredViewAsType(source, R.id.txtSelectGenreMaster, "field 'mTxtSelectGenreMaster'", TextView.class);
    target.pagingRegister = Utils.findRequiredViewAsType(source, R.id.pagingRegister, "field 'pagingRegister'", PagingView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btnSkip, "field 'btnSkip'", Button.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layoutToolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    RegisterGenreFragment target = this.target;
    // The target is cleared first, so a second unbind call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVGenreLst = null;
    target.mTxtSelectGenreMaster = null;
    target.pagingRegister = null;
    target.btnBack = null;
    target.btnSkip = null;
    target.layoutRoot = null;
    target.layoutToolbar = null;
    target.btnNext = null;
  }
}
