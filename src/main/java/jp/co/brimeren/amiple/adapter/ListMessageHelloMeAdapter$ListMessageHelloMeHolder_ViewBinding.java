/*
 * Wires the nine views of one user row into the holder's fields and later releases them. The
 * constructor looks up each view by id in the row's root view and assigns it straight to the
 * holder's package-visible field, and unbind reverses this. ButterKnife.bind in the holder
 * constructor creates this binding, and unbind may run only once per binding.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class ListMessageHelloMeAdapter$ListMessageHelloMeHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private ListMessageHelloMeAdapter.ListMessageHelloMeHolder target;

  @UiThread
  public ListMessageHelloMeAdapter$ListMessageHelloMeHolder_ViewBinding(ListMessageHelloMeAdapter.ListMessageHelloMeHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the row layout or the
    // view is not of the given class, so a layout mismatch fails at bind time rather than as a
    // later null.
    target.btnHalo = Utils.findRequiredViewAsType(source, R.id.btnHalo, "field 'btnHalo'", Button.class);
    target.mLinearMessageStatus = Utils.findRequiredViewAsType(source, R.id.ln_message_list_status, "field 'mLinearMessageStatus'", LinearLayout.class);
    target.mStatus1 = Utils.findRequiredViewAsType(source, R.id.tvStatus1, "field 'mStatus1'", TextView.class);
    target.mStatus2 = Utils.findRequiredViewAsType(source, R.id.tvStatus2, "field 'mStatus2'", TextView.class);
    target.mTxtInfoUser = Utils.findRequiredViewAsType(source, R.id.txtInfoUser, "field 'mTxtInfoUser'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.mLayoutInfoUser = Utils.findRequiredViewAsType(source, R.id.layoutInfoUser, "field 'mLayoutInfoUser'", LinearLayout.class);
    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'mImgUser'", ImageView.class);
    target.imgSeparator = Utils.findRequiredViewAsType(source, R.id.imgSeparator, "field 'imgSeparator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListMessageHelloMeAdapter.ListMessageHelloMeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views; code reading them after
    // unbind sees null.
    target.btnHalo = null;
    target.mLinearMessageStatus = null;
    target.mStatus1 = null;
    target.mStatus2 = null;
    target.mTxtInfoUser = null;
    target.txtName = null;
    target.mLayoutInfoUser = null;
    target.mImgUser = null;
    target.imgSeparator = null;
  }
}
