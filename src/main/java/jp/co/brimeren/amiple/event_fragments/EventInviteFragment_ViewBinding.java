/*
 * Connects the fragment's annotated view fields to views in the inflated layout and attaches the
 * purchase click handler. unbind nulls those fields and detaches the handler, and calling it a
 * second time throws. It keeps the fragment and the purchase view only so unbind can release them.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class EventInviteFragment_ViewBinding implements Unbinder {
  private EventInviteFragment target;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View purchaseView;

  @UiThread
  public EventInviteFragment_ViewBinding(final EventInviteFragment fragment, View source) {
    target = fragment;

    // Each lookup is required: a view missing from the layout, or one of the wrong type, fails
    // here, with the field name in the message.
    fragment.mRVFriend = Utils.findRequiredViewAsType(source, R.id.rvFriend, "field 'mRVFriend'", RecyclerView.class);
    fragment.mRVGroup = Utils.findRequiredViewAsType(source, R.id.rvGroup, "field 'mRVGroup'", RecyclerView.class);
    fragment.mBtnTabFriend = Utils.findRequiredViewAsType(source, R.id.btnTabFriend, "field 'mBtnTabFriend'", RadioButton.class);
    fragment.mBtnTabGroup = Utils.findRequiredViewAsType(source, R.id.btnTabGroup, "field 'mBtnTabGroup'", RadioButton.class);
    fragment.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'mEdtSearch'", EditText.class);
    fragment.mLayoutStatusInvite = Utils.findRequiredViewAsType(source, R.id.layoutImageInvite, "field 'mLayoutStatusInvite'", RecyclerView.class);
    fragment.llAdsButton = Utils.findRequiredViewAsType(source, R.id.ll_ads_button, "field 'llAdsButton'", LinearLayout.class);
    fragment.tvMessageAvailable = Utils.findRequiredViewAsType(source, R.id.tv_message_available, "field 'tvMessageAvailable'", TextView.class);
    View view;
    // The purchase view is found only so a click handler can be attached to it; it is not assigned
    // to a fragment field.
    view = Utils.findRequiredView(source, R.id.tv_get_purchase, "method 'onPurchaseClicked'");
    purchaseView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so the subscription screen opens once per
    // tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onPurchaseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventInviteFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVFriend = null;
    target.mRVGroup = null;
    target.mBtnTabFriend = null;
    target.mBtnTabGroup = null;
    target.mEdtSearch = null;
    target.mLayoutStatusInvite = null;
    target.llAdsButton = null;
    target.tvMessageAvailable = null;

    // Detaches the purchase listener so the view no longer holds a reference to the fragment.
    purchaseView.setOnClickListener(null);
    purchaseView = null;
  }
}
