/*
 * Binds the category fragment's genre grid, back and skip buttons, paging view, root layout and
 * toolbar layout to their views with ButterKnife, and unbind sets each of those six fields back to
 * null. Any missing id or wrong view type makes the lookup fail in the constructor.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.PagingView;

public class RegisterCategoryFragment_ViewBinding implements Unbinder {
  private RegisterCategoryFragment target;

  @UiThread
  public RegisterCategoryFragment_ViewBinding(RegisterCategoryFragment target, View source) {
    this.target = target;

    // The grid field is found under the id rvGenreMaster.
    target.mRVGenreLst = Utils.findRequiredViewAsType(source, R.id.rvGenreMaster, "field 'mRVGenreLst'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btnSkip, "field 'btnSkip'", Button.class);
    target.pagingRegister = Utils.findRequiredViewAsType(source, R.id.pagingRegister, "field 'pagingRegister'", PagingView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layoutToolbar, "field 'layoutToolbar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterCategoryFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVGenreLst = null;
    target.btnBack = null;
    target.btnSkip = null;
    target.pagingRegister = null;
    target.layoutRoot = null;
    target.layoutToolbar = null;
  }
}
