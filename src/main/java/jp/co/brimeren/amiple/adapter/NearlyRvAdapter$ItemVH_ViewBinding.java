/*
 * Wires the views of one NearlyRvAdapter row holder to their layout ids and later releases them.
 * The constructor looks up each view in the inflated row and assigns it to the holder's field.
 * unbind() nulls those fields so the holder drops its view references, and it may run only once
 * per binding.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class NearlyRvAdapter$ItemVH_ViewBinding implements Unbinder {
  /**
   * Set to the holder in the constructor and reset to null by unbind(), so a null value marks the
   * bindings as already cleared.
   */
  private NearlyRvAdapter.ItemVH target;

  @UiThread
  public NearlyRvAdapter$ItemVH_ViewBinding(NearlyRvAdapter.ItemVH target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the row or has a different widget type, and the
    // quoted field name is used in that error.
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", TextView.class);
    target.tvEventDate = Utils.findRequiredViewAsType(source, R.id.tv_event_date, "field 'tvEventDate'", TextView.class);
    target.tvEventInfo = Utils.findRequiredViewAsType(source, R.id.tv_event_info, "field 'tvEventInfo'", TextView.class);
    target.tvEventPlace = Utils.findRequiredViewAsType(source, R.id.tv_event_place, "field 'tvEventPlace'", TextView.class);
    target.ivEvent = Utils.findRequiredViewAsType(source, R.id.iv_event, "field 'ivEvent'", ImageView.class);
    target.tvEventLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_event_like_count, "field 'tvEventLikeCount'", TextView.class);
    target.btnCurious = Utils.findRequiredViewAsType(source, R.id.btn_curious, "field 'btnCurious'", Button.class);
    target.ivOpenEvent = Utils.findRequiredViewAsType(source, R.id.iv_open_event, "field 'ivOpenEvent'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearlyRvAdapter.ItemVH target = this.target;
    // A second unbind() throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field mirrors the constructor's nine assignments, so no view stays reachable
    // through the holder.
    target.tvEventName = null;
    target.tvEventDate = null;
    target.tvEventInfo = null;
    target.tvEventPlace = null;
    target.ivEvent = null;
    target.tvEventLikeCount = null;
    target.btnCurious = null;
    target.ivOpenEvent = null;
    target.rootView = null;
  }
}
