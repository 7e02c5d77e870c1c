/*
 * Connects MemberStatusActivity's views to its fields and click methods. The constructor looks up
 * each id under the source view, assigns the two TextViews and attaches click listeners that call
 * onBackClicked, registerPayCourse and onGoogleSupportClicked. findRequiredView fails at
 * construction if the layout lacks any of these ids. unbind undoes every assignment and listener
 * and may run only once.
 */
package jp.co.brimeren.amiple.subscription.memberstatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class MemberStatusActivity_ViewBinding implements Unbinder {
  private MemberStatusActivity target;

  /**
   * The clicked views are kept so that unbind can detach their listeners later.
   */
  private View btnBackView;
  private View registerPayView;
  private View googleView;

  @UiThread
  public MemberStatusActivity_ViewBinding(MemberStatusActivity target) {
    // Defaults the search root to the window's decor view, so ids anywhere in the activity's
    // window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberStatusActivity_ViewBinding(final MemberStatusActivity target, View source) {
    this.target = target;

    target.tvCourseUser = Utils.findRequiredViewAsType(source, R.id.tv_course_user, "field 'tvCourseUser'", TextView.class);
    target.tvFreeUser = Utils.findRequiredViewAsType(source, R.id.tv_free_user, "field 'tvFreeUser'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClicked'");
    btnBackView = view;
    // The debouncing listener suppresses a second click arriving before the first is handled, so a
    // double tap on back calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_pay, "method 'registerPayCourse'");
    registerPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.registerPayCourse();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_google, "method 'onGoogleSupportClicked'");
    googleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onGoogleSupportClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberStatusActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseUser = null;
    target.tvFreeUser = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    registerPayView.setOnClickListener(null);
    registerPayView = null;
    googleView.setOnClickListener(null);
    googleView = null;
  }
}
