/*
 * Binds the next Button and the category RecyclerView of a SelectCategoryFragment from its view,
 * and sets both fields back to null on unbind. Each lookup throws with the quoted field name when
 * the id is absent or of another view class.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

/**
 * Binds the next button and the category grid.
 */
public class SelectCategoryFragment_ViewBinding implements Unbinder {
  private SelectCategoryFragment target;

  @UiThread
  public SelectCategoryFragment_ViewBinding(SelectCategoryFragment target, View source) {
    this.target = target;

    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'rvCategory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCategoryFragment target = this.target;
    // A second unbind throws. After the first one, both fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.rvCategory = null;
  }
}
