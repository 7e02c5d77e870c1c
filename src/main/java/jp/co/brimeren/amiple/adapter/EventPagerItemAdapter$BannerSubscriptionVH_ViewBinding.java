/*
 * Puts the row's ImageView into BannerSubscriptionVH.ivBanner and clears it on unbind. There is no
 * one-argument form, so the caller passes the row's root view as source; the lookup throws if
 * iv_banner is absent or is not an ImageView.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

/**
 * Binds the banner image of the subscription row.
 */
public class EventPagerItemAdapter$BannerSubscriptionVH_ViewBinding implements Unbinder {
  private EventPagerItemAdapter.BannerSubscriptionVH target;

  @UiThread
  public EventPagerItemAdapter$BannerSubscriptionVH_ViewBinding(EventPagerItemAdapter.BannerSubscriptionVH target, View source) {
    this.target = target;

    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventPagerItemAdapter.BannerSubscriptionVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws.
    this.target = null;

    target.ivBanner = null;
  }
}
