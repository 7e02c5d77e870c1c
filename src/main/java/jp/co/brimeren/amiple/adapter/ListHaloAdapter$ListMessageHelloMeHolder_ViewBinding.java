/*
 * Binds each view of a halo list row to its field in a ListHaloAdapter row holder by view id, and
 * later clears those fields. The constructor looks up every field from the row's root view. unbind
 * then nulls the fields and the stored target, so a second unbind throws.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.MultiStateButton;

public class ListHaloAdapter$ListMessageHelloMeHolder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks that the bindings were already cleared.
   */
  private ListHaloAdapter.ListMessageHelloMeHolder target;

  @UiThread
  public ListHaloAdapter$ListMessageHelloMeHolder_ViewBinding(ListHaloAdapter.ListMessageHelloMeHolder target,
      View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required-view helper, which fails with the quoted field
    // description if the id is missing from source or the view is not of the given class.
    target.btnHalo = Utils.findRequiredViewAsType(source, R.id.btnHalo, "field 'btnHalo'", MultiStateButton.class);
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
    ListHaloAdapter.ListMessageHelloMeHolder target = this.target;
    // A second call finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references so its fields no longer point at the row's views.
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
