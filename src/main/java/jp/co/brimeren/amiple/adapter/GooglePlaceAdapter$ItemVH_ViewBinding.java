/*
 * Connects the place row holder to its name and address TextViews on bind and detaches them on
 * unbind. A second unbind throws because target is already null.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class GooglePlaceAdapter$ItemVH_ViewBinding implements Unbinder {
  private GooglePlaceAdapter.ItemVH target;

  @UiThread
  public GooglePlaceAdapter$ItemVH_ViewBinding(GooglePlaceAdapter.ItemVH target, View source) {
    this.target = target;

    // Lookups fail immediately if the row layout lacks either id or the view found is not a
    // TextView.
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtPlaceName, "field 'mTxtName'", TextView.class);
    target.mTxtAddress = Utils.findRequiredViewAsType(source, R.id.txtPlaceAddress, "field 'mTxtAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GooglePlaceAdapter.ItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mTxtAddress = null;
  }
}
