/*
 * Wires the six views of the event detail header: the constructor looks up each view by id and
 * assigns it to the holder's package-private fields, which this class can reach because it sits in
 * the same package. unbind clears them all and its own target, so it may run only once.
 */
package jp.co.brimeren.amiple.holder_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class EventDetailsItemHeaderHolder_ViewBinding implements Unbinder {
  private EventDetailsItemHeaderHolder target;

  @UiThread
  public EventDetailsItemHeaderHolder_ViewBinding(EventDetailsItemHeaderHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes binding fail, so the
    // header layout must hold all six views.
    target.mTv_ticketInformation = Utils.findRequiredViewAsType(source, R.id.tv_ticketInformation, "field 'mTv_ticketInformation'", TextView.class);
    target.mTv_MessagePost = Utils.findRequiredViewAsType(source, R.id.tv_MessagePost, "field 'mTv_MessagePost'", TextView.class);
    target.mBtnListComment = Utils.findRequiredViewAsType(source, R.id.btnListComment, "field 'mBtnListComment'", Button.class);
    target.mBtnCloseReadMore = Utils.findRequiredViewAsType(source, R.id.btnCloseReadMore, "field 'mBtnCloseReadMore'", Button.class);
    target.mLnTableReadMore = Utils.findRequiredViewAsType(source, R.id.lnTableReadMore, "field 'mLnTableReadMore'", LinearLayout.class);
    target.mBtnArtistName = Utils.findRequiredViewAsType(source, R.id.btnArtistName, "field 'mBtnArtistName'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailsItemHeaderHolder target = this.target;
    // Only the first unbind passes this check; it clears target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_ticketInformation = null;
    target.mTv_MessagePost = null;
    target.mBtnListComment = null;
    target.mBtnCloseReadMore = null;
    target.mLnTableReadMore = null;
    target.mBtnArtistName = null;
  }
}
