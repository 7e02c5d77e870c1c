/*
 * Wires an ItemEmpty row holder to its layout: the constructor looks up the find-user button by id
 * and stores it on the holder, and unbind clears it again.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class HomePagerItemAdapter$ItemEmpty_ViewBinding implements Unbinder {
  private HomePagerItemAdapter.ItemEmpty target;

  /**
   * findRequiredViewAsType throws IllegalStateException when an id is missing from source or the
   * view has another class, and the quoted field name goes into that message. The row layout must
   * therefore contain every id below with the listed widget type.
   */
  @UiThread
  public HomePagerItemAdapter$ItemEmpty_ViewBinding(HomePagerItemAdapter.ItemEmpty target,
      View source) {
    this.target = target;

    target.btnGoFindUser = Utils.findRequiredViewAsType(source, R.id.btnGoFindUser, "field 'btnGoFindUser'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePagerItemAdapter.ItemEmpty target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGoFindUser = null;
  }
}
