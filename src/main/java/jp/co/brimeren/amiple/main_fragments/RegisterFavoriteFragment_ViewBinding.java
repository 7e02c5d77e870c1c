/*
 * Fills the fragment's view fields for ButterKnife: the constructor finds each required view by id
 * in the inflated root and assigns it, and unbind clears the fields again so that the views are no
 * longer held. The title-bar skip button is not among them.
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

public class RegisterFavoriteFragment_ViewBinding implements Unbinder {
  private RegisterFavoriteFragment target;

  @UiThread
  public RegisterFavoriteFragment_ViewBinding(RegisterFavoriteFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view with the id is missing or has a different type; the
    // field-name text is used in that error.
    target.mTxtDesc = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'mTxtDesc'", TextView.class);
    target.mRVFavLst = Utils.findRequiredViewAsType(source, R.id.rvLstFavorite, "field 'mRVFavLst'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btnSkip, "field 'btnSkip'", Button.class);
    target.pagingRegister = Utils.findRequiredViewAsType(source, R.id.pagingRegister, "field 'pagingRegister'", PagingView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layoutToolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'mBtnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFavoriteFragment target = this.target;
    // Target is cleared first, so a second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDesc = null;
    target.mRVFavLst = null;
    target.btnBack = null;
    target.btnSkip = null;
    target.pagingRegister = null;
    target.layoutRoot = null;
    target.layoutToolbar = null;
    target.mBtnNext = null;
  }
}
