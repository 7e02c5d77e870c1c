/*
 * ButterKnife binder for RegisterAreaFragment: it assigns the fragment's seven annotated view
 * fields from the inflated layout, and clears them again in unbind.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.PagingView;

public class RegisterAreaFragment_ViewBinding implements Unbinder {
  private RegisterAreaFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is missing or the view has another
   * type, so the layout and the field declarations must stay in step.
   */
  @UiThread
  public RegisterAreaFragment_ViewBinding(RegisterAreaFragment target, View source) {
    this.target = target;

    target.mTxtState = Utils.findRequiredViewAsType(source, R.id.txtState, "field 'mTxtState'", TextView.class);
    target.mTxtCity = Utils.findRequiredViewAsType(source, R.id.txtCity, "field 'mTxtCity'", TextView.class);
    target.mLnBuilding = Utils.findRequiredViewAsType(source, R.id.lnBuilding, "field 'mLnBuilding'", LinearLayout.class);
    target.mEdtBuiding = Utils.findRequiredViewAsType(source, R.id.tv_Building, "field 'mEdtBuiding'", EditText.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'btnDone'", Button.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.pagingRegister = Utils.findRequiredViewAsType(source, R.id.pagingRegister, "field 'pagingRegister'", PagingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterAreaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw the exception above; the nulls drop the
    // fragment's references to its views.
    this.target = null;

    target.mTxtState = null;
    target.mTxtCity = null;
    target.mLnBuilding = null;
    target.mEdtBuiding = null;
    target.btnDone = null;
    target.btnBack = null;
    target.pagingRegister = null;
  }
}
