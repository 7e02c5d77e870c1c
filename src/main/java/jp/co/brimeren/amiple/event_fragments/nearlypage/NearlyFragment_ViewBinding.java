/*
 * Connects NearlyFragment's seven view fields and its open-event click handler to an inflated
 * layout, and undoes both. The constructor finds each view by id in source and assigns it to the
 * target, then wires the iv_open_event view to call onOpenEventClick; unbind nulls the fields,
 * detaches that listener and drops the kept references. The constructor must come first, and
 * unbind can run only once.
 */
package jp.co.brimeren.amiple.event_fragments.nearlypage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class NearlyFragment_ViewBinding implements Unbinder {
  private NearlyFragment target;

  /**
   * Kept so unbind can remove the click listener; otherwise the view would still call into the
   * fragment after unbinding.
   */
  private View ivOpenEvent;

  @UiThread
  public NearlyFragment_ViewBinding(final NearlyFragment target, View source) {
    this.target = target;

    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", TextView.class);
    target.tvEventDate = Utils.findRequiredViewAsType(source, R.id.tv_event_date, "field 'tvEventDate'", TextView.class);
    target.tvEventInfo = Utils.findRequiredViewAsType(source, R.id.tv_event_info, "field 'tvEventInfo'", TextView.class);
    target.tvEventPlace = Utils.findRequiredViewAsType(source, R.id.tv_event_place, "field 'tvEventPlace'", TextView.class);
    target.ivEvent = Utils.findRequiredViewAsType(source, R.id.iv_event, "field 'ivEvent'", ImageView.class);
    target.tvEventLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_event_like_count, "field 'tvEventLikeCount'", TextView.class);
    target.btnCurious = Utils.findRequiredViewAsType(source, R.id.btn_curious, "field 'btnCurious'", Button.class);
    View view = Utils.findRequiredView(source, R.id.iv_open_event, "method 'onOpenEventClick'");
    ivOpenEvent = view;
    // The debouncing listener ignores further clicks until the main thread's next pass, so a
    // double tap opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOpenEventClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearlyFragment target = this.target;
    // A null target means unbind already ran; throwing keeps a second call from touching the
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEventName = null;
    target.tvEventDate = null;
    target.tvEventInfo = null;
    target.tvEventPlace = null;
    target.ivEvent = null;
    target.tvEventLikeCount = null;
    target.btnCurious = null;

    ivOpenEvent.setOnClickListener(null);
    ivOpenEvent = null;
  }
}
