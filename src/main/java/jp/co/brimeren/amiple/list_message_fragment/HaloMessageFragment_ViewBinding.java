/*
 * Binds the views of the HaloMessageFragment layout into that fragment's fields, and sends a
 * debounced click on the purchase text to onPurchaseClicked. The constructor does every lookup at
 * once, and unbind reverses them. Only one unbind per binding succeeds, because a second call
 * finds the target already cleared and throws.
 */
package jp.co.brimeren.amiple.list_message_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class HaloMessageFragment_ViewBinding implements Unbinder {
  private HaloMessageFragment target;

  /**
   * Kept so unbind can detach the click listener, since the fragment has no field for this view.
   */
  private View purchaseView;

  @UiThread
  public HaloMessageFragment_ViewBinding(final HaloMessageFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type, so a
    // layout mismatch fails at bind time.
    target.mRVHelloMe = Utils.findRequiredViewAsType(source, R.id.rv_HaloMe, "field 'mRVHelloMe'", RecyclerView.class);
    target.mRefreshLayoutHaloMe = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayoutHaloMe, "field 'mRefreshLayoutHaloMe'", SwipeRefreshLayout.class);
    target.tvMessageAvailable = Utils.findRequiredViewAsType(source, R.id.tv_message_available, "field 'tvMessageAvailable'", TextView.class);
    target.llAdsButton = Utils.findRequiredViewAsType(source, R.id.ll_ads_button, "field 'llAdsButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_purchase, "method 'onPurchaseClicked'");
    purchaseView = view;
    // Debouncing stops a quick double tap from calling onPurchaseClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPurchaseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HaloMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the guard above.
    this.target = null;

    target.mRVHelloMe = null;
    target.mRefreshLayoutHaloMe = null;
    target.tvMessageAvailable = null;
    target.llAdsButton = null;

    // Removing the listener drops the anonymous class, which holds a reference to the fragment.
    purchaseView.setOnClickListener(null);
    purchaseView = null;
  }
}
