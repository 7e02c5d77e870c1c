/*
 * Binds SubscriptionActivity's image and support text views and attaches click handlers for the
 * back button, the three plan rows and the support, privacy and terms links. Each clickable view
 * is kept in a field so unbind can detach its listener, and unbind clears the activity's view
 * fields. A missing id or wrong view type makes construction fail.
 */
package jp.co.brimeren.amiple.subscription;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class SubscriptionActivity_ViewBinding implements Unbinder {
  private SubscriptionActivity target;

  private View tvGoogleView;
  private View btnBackView;
  private View llAmipleView;
  private View llQuickView;
  private View llTrialView;
  private View tvPrivacyView;
  private View tvTermView;

  @UiThread
  public SubscriptionActivity_ViewBinding(SubscriptionActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionActivity_ViewBinding(final SubscriptionActivity target, View source) {
    this.target = target;

    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivDetails'", ImageView.class);
    View view;
    // The same view is both a field and a click target, so it is found once and then cast, instead
    // of looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_google, "field 'tvGoogleSupport' and method 'onGoogleSupportClicked'");
    target.tvGoogleSupport = Utils.castView(view, R.id.tv_google, "field 'tvGoogleSupport'", TextView.class);
    tvGoogleView = view;
    // The debouncing listener drops a click that arrives before the previous one has been reset,
    // so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleSupportClicked();
      }
    });
    // The back button has no field on the activity; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_amiple, "method 'onAmpleSubscription'");
    llAmipleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAmpleSubscription();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_quick, "method 'onQuickSubscription'");
    llQuickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuickSubscription();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_trial, "method 'onTrialSubscription'");
    llTrialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrialSubscription();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onPrivacyClicked'");
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_term, "method 'onTermClicked'");
    tvTermView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second call because the target is cleared on the first.
    SubscriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDetails = null;
    target.tvGoogleSupport = null;

    // Listeners are removed before the references are dropped so the views no longer hold handlers
    // that call into the activity.
    tvGoogleView.setOnClickListener(null);
    tvGoogleView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    llAmipleView.setOnClickListener(null);
    llAmipleView = null;
    llQuickView.setOnClickListener(null);
    llQuickView = null;
    llTrialView.setOnClickListener(null);
    llTrialView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    tvTermView.setOnClickListener(null);
    tvTermView = null;
  }
}
