/*
 * Binds GroupMessageFragment's fields to its layout views and routes clicks on the banner image
 * and the purchase text to onPurchaseClicked; unbind undoes both. The two clicked views are kept
 * in fields of their own so their listeners can be removed, since tv_get_purchase has no fragment
 * field.
 */
package jp.co.brimeren.amiple.list_message_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class GroupMessageFragment_ViewBinding implements Unbinder {
  private GroupMessageFragment target;

  private View ivBannerView;

  private View tvGetPurchaseView;

  @UiThread
  public GroupMessageFragment_ViewBinding(final GroupMessageFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.txtNoItem = Utils.findRequiredViewAsType(source, R.id.txtNoItem, "field 'txtNoItem'", TextView.class);
    target.tvMessageAvailable = Utils.findRequiredViewAsType(source, R.id.tv_message_available, "field 'tvMessageAvailable'", TextView.class);
    target.llAdsButton = Utils.findRequiredViewAsType(source, R.id.ll_ads_button, "field 'llAdsButton'", LinearLayout.class);
    // iv_banner is looked up once and serves both as the ivBanner field and as a click source, so
    // the description names both; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.iv_banner, "field 'ivBanner' and method 'onPurchaseClicked'");
    target.ivBanner = Utils.castView(view, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    ivBannerView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before handing one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_purchase, "method 'onPurchaseClicked'");
    tvGetPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMessageFragment target = this.target;
    // Unbinding twice throws. Listeners are detached after the fields are cleared so the views
    // stop calling into the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.txtNoItem = null;
    target.tvMessageAvailable = null;
    target.llAdsButton = null;
    target.ivBanner = null;

    ivBannerView.setOnClickListener(null);
    ivBannerView = null;
    tvGetPurchaseView.setOnClickListener(null);
    tvGetPurchaseView = null;
  }
}
