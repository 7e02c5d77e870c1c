/*
 * Connects MyPageNoticeDetailFragment to its inflated layout. The constructor looks up four
 * TextViews by id in the given root view and stores them in the fragment's fields, and unbind()
 * later sets those fields back to null. The constructor must run on the UI thread before the
 * fields are read, and unbind() works only once per binding.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class MyPageNoticeDetailFragment_ViewBinding implements Unbinder {
  private MyPageNoticeDetailFragment target;

  @UiThread
  public MyPageNoticeDetailFragment_ViewBinding(MyPageNoticeDetailFragment target, View source) {
    this.target = target;

    target.txtNoticeKind = Utils.findRequiredViewAsType(source, R.id.txtNoticeKind, "field 'txtNoticeKind'", TextView.class);
    target.txtNoticeTime = Utils.findRequiredViewAsType(source, R.id.txtNoticeTime, "field 'txtNoticeTime'", TextView.class);
    target.txtNoticeTittle = Utils.findRequiredViewAsType(source, R.id.txtNoticeTittle, "field 'txtNoticeTittle'", TextView.class);
    target.txtNoticeContent = Utils.findRequiredViewAsType(source, R.id.txtNoticeContent, "field 'txtNoticeContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageNoticeDetailFragment target = this.target;
    // A second unbind() finds target already null and throws, so a repeated teardown is reported
    // rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNoticeKind = null;
    target.txtNoticeTime = null;
    target.txtNoticeTittle = null;
    target.txtNoticeContent = null;
  }
}
