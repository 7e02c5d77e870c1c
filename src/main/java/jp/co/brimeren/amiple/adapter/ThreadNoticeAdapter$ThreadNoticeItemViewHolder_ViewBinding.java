/*
 * Looks up the three views of a ThreadNoticeItemViewHolder by id and stores them in its fields,
 * then clears those fields on unbind.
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

public class ThreadNoticeAdapter$ThreadNoticeItemViewHolder_ViewBinding implements Unbinder {
  private ThreadNoticeAdapter.ThreadNoticeItemViewHolder target;

  @UiThread
  public ThreadNoticeAdapter$ThreadNoticeItemViewHolder_ViewBinding(ThreadNoticeAdapter.ThreadNoticeItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or has another
    // view type.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imgView'", ImageView.class);
    target.txtNotice = Utils.findRequiredViewAsType(source, R.id.txtNotice, "field 'txtNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreadNoticeAdapter.ThreadNoticeItemViewHolder target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.imgView = null;
    target.txtNotice = null;
  }
}
